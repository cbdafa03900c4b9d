/*
 * Signs a customer in by phone number. A click sends the typed number to the login call. If the
 * first reply row has status 1, its phone, id, branch and name are saved in four separate
 * preference files and then Otp opens. Any other status shows a custom toast with the server's
 * message, and an HTTP error or a failed call shows a plain error toast. A customer that
 * SessionManager marks as logged in is sent on to Home at start.
 */
package ixriren.com.itgtelematics.gtrac.customer.views;

import android.content.Context;
import android.content.Intent;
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
import ixriren.com.itgtelematics.gtrac.customer.network.ForRestBase;
import ixriren.com.itgtelematics.gtrac.customer.network.SessionManager;
import ixriren.com.itgtelematics.gtrac.customer.network.forinterface;

/**
 * Launcher. Has the server make and send a one-time code to the typed phone number, keeps the
 * customer that the server names for the other screens, and opens Otp.
 */
public class Signin extends AppCompatActivity {
    EditText mphoneet;
    Button msend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        mphoneet = (EditText) findViewById(R.id.phoneet);
        msend = (Button) findViewById(R.id.sendotpbtn);
        // This only starts Home; Signin is not finished, so it stays below Home and its click
        // listener is still set below.
        if (new SessionManager(getApplicationContext()).isLoggedIn()) {
            startActivity(new Intent(Signin.this, Home.class));
        }
        msend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendotp(mphoneet.getText().toString());
            }
        });
    }

    private void sendotp(final String phone) {
        forinterface service = ForRestBase.createService(forinterface.class);
        // ForRestBase posts callbacks to the main thread, so the views can be touched inside them.
        service.login(phone, "not yet", null, "android").enqueue(new Callback<List<login>>() {
            @Override
            public void onResponse(Call<List<login>> call, Response<List<login>> response) {
                if (response.isSuccessful()) {
                    // Only the first row decides the outcome; any later rows are ignored.
                    login customer = response.body().get(0);
                    if (customer.getStatus() == 1) {
                        // Three of these file and key pairs are the ones the tests' signedInAs
                        // helper writes, so renaming one breaks that match.
                        store("PHONE", "phone", phone);
                        store("ID", "id", customer.getId());
                        store("Branch", "branchid", customer.getBranchid());
                        store("NAME", "name", customer.getName());
                        startActivity(new Intent(Signin.this, Otp.class));
                    } else {
                        View layout = getLayoutInflater().inflate(R.layout.toastdisplay,
                                (ViewGroup) findViewById(R.id.toast_layout_root));
                        ImageView image = (ImageView) layout.findViewById(R.id.image);
                        image.setImageResource(R.drawable.ic_new_releases_black_24dp);
                        TextView text = (TextView) layout.findViewById(R.id.text);
                        // The label and the message are joined with no space: message x shows as
                        // Error Message!x.
                        text.setText("Error Message!" + customer.getMessage());
                        Toast toast = new Toast(getApplicationContext());
                        // Offsets are in pixels: 1 across and -4 vertically from the gravity
                        // position.
                        toast.setGravity(Gravity.CENTER_HORIZONTAL, 1, -4);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();
                    }
                } else {
                    Toast.makeText(Signin.this, "error in server", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<login>> call, Throwable t) {
                // A network failure or an unparseable body lands here, with the same text as an
                // HTTP error.
                Toast.makeText(Signin.this, "error in server", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void store(String file, String key, String value) {
        // apply updates the in-memory values at once and writes to disk later.
        getApplicationContext().getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
