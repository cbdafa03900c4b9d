/*
 * Checks a one-time code the user types in and starts the logged-in session. onCreate builds a
 * spinner, wires the activate and resend buttons, and then loads phone, branch id, id and name
 * from preference files. The click handlers read these fields only when clicked, and no click can
 * run before onCreate returns on the main thread. confirmotp sends phone, the typed code, id and
 * branch id; a status of 1 passes the returned inst id to SessionManager and opens Home. resendotp
 * repeats the login call for the stored phone and reopens this screen when the status is 1. Any
 * other status shows a custom toast containing the server's message.
 */
package ixriren.com.itgtelematics.gtrac.customer.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixriren.com.itgtelematics.gtrac.customer.R;
import ixriren.com.itgtelematics.gtrac.customer.model.login;
import ixriren.com.itgtelematics.gtrac.customer.model.otppojo;
import ixriren.com.itgtelematics.gtrac.customer.network.ForRestBase;
import ixriren.com.itgtelematics.gtrac.customer.network.SessionManager;
import ixriren.com.itgtelematics.gtrac.customer.network.forinterface;

public class Otp extends AppCompatActivity {
    EditText mnumber;
    Button mactivate,mresend;
    /**
     * Created in onCreate from the application context. It is read once there to skip this screen,
     * and written when a code is confirmed.
     */
    private SessionManager mSessionManager;
    String versionName ;
    ProgressDialog progress;
    String mphone,mbranchid,mid,mname;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setTitle("Loading");
        progress.setMessage("Please wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        mnumber=(EditText)findViewById(R.id.numberet);
        mactivate=(Button)findViewById(R.id.activatecode);
        mresend=(Button)findViewById(R.id.resenrbtn);
        // The application context is used so that the manager does not hold a reference to this
        // activity.
        mSessionManager = new SessionManager(getApplicationContext());
        // Check if user is already logged in or not
        if (mSessionManager.isLoggedIn()) {
            // User is already logged in. Take him to the home screen
            Intent intent = new Intent(Otp.this, Home.class);
            // Starting Home does not stop onCreate, so the buttons are still wired and the stored
            // values are still loaded afterwards.
            startActivity(intent);
        }

        listeners();
        // This runs after listeners() without harm, because the handlers read mphone, mid and
        // mbranchid only at click time.
        checkstorage();

    }

    private void checkstorage() {
        SharedPreferences mSharedPreferencesphone =getApplicationContext().getSharedPreferences("PHONE", Context.MODE_PRIVATE);
        mphone = mSharedPreferencesphone.getString("phone", "");

        SharedPreferences mSharedPreferencesbranchid =getApplicationContext().getSharedPreferences("Branch", Context.MODE_PRIVATE);
        mbranchid = mSharedPreferencesbranchid.getString("branchid", "");

        SharedPreferences mSharedPreferencesid =getApplicationContext().getSharedPreferences("ID", Context.MODE_PRIVATE);
        mid = mSharedPreferencesid.getString("id", "");

        SharedPreferences mSharedPreferencesname =getApplicationContext().getSharedPreferences("NAME", Context.MODE_PRIVATE);
        mname = mSharedPreferencesname.getString("name", "");

    }

    private void listeners() {
        mactivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmotp();

            }
        });
        mresend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendotp();
            }
        });
    }

    private void resendotp() {
        forinterface service = ForRestBase.createService(forinterface.class);
        // Sends the stored phone, the fixed text "not yet", a null third argument and the platform
        // name "android".
        service.login(mphone,"not yet",null,"android").enqueue(new Callback<List<login>>() { // the server makes the code

            @Override
            public void onResponse(Call<List<login>> call, Response<List<login>> response) {
                // isSuccessful is true only for HTTP 2xx codes. Only then is the body read, and
                // its first element decides the outcome.
                if (response.isSuccessful()){
                    progress.dismiss();
                    int status=response.body().get(0).getStatus();
                    if (status == 1) {
                        try {

                            // A status of 1 starts a new Otp screen on top of this one, so the
                            // user can type the newly sent code there.
                            Intent integcp=new Intent(Otp.this,Otp.class);
                            startActivity(integcp);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        progress.dismiss();
                        LayoutInflater inflater = getLayoutInflater();
                        // When toast_layout_root is found in this activity, inflate attaches the
                        // layout to it and returns that root. When it is null, the inflated layout
                        // itself is returned.
                        View layout = inflater.inflate(R.layout.toastdisplay,
                                (ViewGroup)findViewById(R.id.toast_layout_root));
                        ImageView image = (ImageView) layout.findViewById(R.id.image);
                        image.setImageResource(R.drawable.ic_new_releases_black_24dp);
                        TextView text = (TextView) layout.findViewById(R.id.text);
                        // There is no separator, so a server message of "Invalid" becomes "Error
                        // Message!Invalid".
                        text.setText("Error Message!"+response.body().get(0).getMessage());
                        Toast toast = new Toast(getApplicationContext());
                        // The toast is centred horizontally and moved 1 pixel along x and -4
                        // pixels along y.
                        toast.setGravity(Gravity.CENTER_HORIZONTAL, 1, -4);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();

                    }
                }else {
                    // This branch handles non-2xx replies such as 404 or 500. The body is not
                    // read, so only a generic toast appears.
                    progress.dismiss();
                    Toast.makeText(Otp.this, "error in server",Toast.LENGTH_LONG).show();
                }}

            @Override
            public void onFailure(Call<List<login>> call, Throwable t) {
                // This covers network errors and replies that cannot be converted to a list of
                // login.
                progress.dismiss();
                Toast.makeText(Otp.this, "error in server",Toast.LENGTH_LONG).show();
            }
        });
    }

    private void confirmotp() {
        forinterface service = ForRestBase.createService(forinterface.class);
        // The code is read from the field at click time with no trimming, so any spaces typed by
        // the user are sent as they are.
        service.ConfirmOtp(mphone,mnumber.getText().toString(),mid,mbranchid).enqueue(new Callback<List<otppojo>>() {

            @Override
            public void onResponse(Call<List<otppojo>> call, Response<List<otppojo>> response) {
                if (response.isSuccessful()){
                    progress.dismiss();
                    // Only the first element of the reply is checked. A status of 1 means the code
                    // was accepted, and any other value shows the server's message.
                    int status=response.body().get(0).getStatus();
                    if (status == 1) {
                        try {
                            // The login flag and the inst id returned by the server are stored
                            // through SessionManager before Home is opened.
                            mSessionManager.setLogin(true, response.body().get(0).getInstId());

                            Intent integcp=new Intent(Otp.this,Home.class);
                            startActivity(integcp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        progress.dismiss();
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.toastdisplay,
                                (ViewGroup)findViewById(R.id.toast_layout_root));
                        ImageView image = (ImageView) layout.findViewById(R.id.image);
                        image.setImageResource(R.drawable.ic_new_releases_black_24dp);
                        TextView text = (TextView) layout.findViewById(R.id.text);
                        text.setText("Error Message!"+response.body().get(0).getMessage());
                        Toast toast = new Toast(getApplicationContext());
                        toast.setGravity(Gravity.CENTER_HORIZONTAL, 1, -4);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();

                    }
                }else {
                    // Non-2xx replies show the same generic toast as a network failure.
                    progress.dismiss();
                    Toast.makeText(Otp.this, "error in server",Toast.LENGTH_LONG).show();
                }}

            @Override
            public void onFailure(Call<List<otppojo>> call, Throwable t) {
                // Clears the spinner and shows the same generic server-error toast as a non-2xx
                // reply.
                progress.dismiss();
                Toast.makeText(Otp.this, "error in server",Toast.LENGTH_LONG).show();
            }
        });
    }
}
