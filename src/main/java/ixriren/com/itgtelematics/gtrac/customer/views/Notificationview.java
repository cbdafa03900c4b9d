/*
 * Lists notifications for a date range. onCreate shows a spinner the user cannot cancel.
 * checkstorage loads id, branch id, phone and name from preference files, plus the "fromdata" and
 * "todata" extras of the launching intent. getnotifications then sends id, branch id and the two
 * dates in an asynchronous Notificationview request. When the first item's message is "Data
 * Found", each row shows that item's request date and notification message. Any other result opens
 * a dialog that cannot be cancelled, and both of its buttons open Home. Pressing back opens
 * Formlist instead of Home.
 */
package ixriren.com.itgtelematics.gtrac.customer.views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixriren.com.itgtelematics.gtrac.customer.R;
import ixriren.com.itgtelematics.gtrac.customer.model.notification;
import ixriren.com.itgtelematics.gtrac.customer.network.ForRestBase;
import ixriren.com.itgtelematics.gtrac.customer.network.forinterface;

public class Notificationview extends AppCompatActivity{
    ListView fornotificationlist;
    ProgressDialog progress;
    /**
     * fromdate and todate come from the launching intent, not from preferences.
     */
    String mbranchid,mid,mname,jobid,fromdate,todate;
    String mphone;
    /**
     * Holds the last response body, which the adapter reads each time it draws.
     */
    List<notification> notifications;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificationview);
        fornotificationlist=(ListView)findViewById(R.id.notifiationlist);
        progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setTitle("Loading");
        progress.setMessage("Please wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        // The spinner is dismissed only inside the request callbacks.
        progress.show();
        // checkstorage must run first, because the request reads mid, mbranchid, fromdate and
        // todate from the fields it sets.
        checkstorage();
        getnotifications();

    }

    private void getnotifications() {
        forinterface service = ForRestBase.createService(forinterface.class);
        // Parameters go as id, branch id, from date, to date. If an intent extra was absent,
        // getStringExtra returns null and that null is what gets passed.
        service.Notificationview(mid,mbranchid,fromdate,todate).enqueue(new Callback<List<notification>>() {
            @Override
            public void onResponse(Call<List<notification>> call, Response<List<notification>> response) {
                if (response!=null){
                    progress.dismiss();
                    notifications=response.body();
                    // an error status gives no body; it and an empty list take the no-data branch
                    String message=notifications==null||notifications.isEmpty()?"":notifications.get(0).getMessage();
                    // Only the exact text "Data Found" in the first item shows the list. A missing
                    // body, an empty list or any other message, such as "No Data", opens the
                    // dialog.
                    if (message.equals("Data Found")){
                        BaseAdapter adapter = new BaseAdapter() {
                            @Override
                            public int getCount() {
                                // If reading the list throws, the catch makes the list show zero
                                // rows instead of crashing.
                                try{
                                    return notifications.size();
                                }catch (Exception e){
                                    e.printStackTrace();
                                    return 0;
                                }
                            }

                            @Override
                            public Object getItem(int i) {
                                return notifications.get(i);
                            }

                            @Override
                            public long getItemId(int i) {
                                // Every row reports id 0.
                                return 0;
                            }

                            @Override
                            public View getView(final int position, View view, ViewGroup viewGroup) {
                                // A fresh row is inflated on every call, and the recycled view
                                // argument is not reused.
                                View v = getLayoutInflater().inflate(R.layout.notificationlist, viewGroup, false);

                                try {

                                    TextView type= (TextView) v.findViewById(R.id.coldroom);

                                    // The view with id coldroom shows the request date, and the
                                    // one with id message shows the notification text.
                                    type.setText(notifications.get(position).getRequest_date());

                                    TextView Customer= (TextView) v.findViewById(R.id.message);
                                    Customer.setText(notifications.get(position).getNotification_message());

                                } catch (Exception e) {
                                    // Any failure while filling a row is printed, and the row is
                                    // still returned with whatever was set before the failure.
                                    e.printStackTrace();
                                }
                                return v;
                            }
                        };
                        fornotificationlist.setAdapter(adapter);

                    } else{
                        // The content root only supplies layout parameters. The dialog view is not
                        // attached to it.
                        ViewGroup viewGroup = (ViewGroup)findViewById(android.R.id.content);

                        View dialogView = LayoutInflater.from(Notificationview.this).inflate(R.layout.my_dialogyessss, viewGroup, false);

                        AlertDialog.Builder builder = new AlertDialog.Builder(Notificationview.this);

                        builder.setView(dialogView);
                        // Since the dialog cannot be cancelled, back and outside touches are
                        // ignored, and the user must press one of the two buttons.
                        builder.setCancelable(false);


                        Button yes=(Button)dialogView.findViewById(R.id.buttonOk);
                        Button no=(Button) dialogView.findViewById(R.id.buttonno);
                        final AlertDialog alertDialog = builder.create();

                        // Both buttons do the same thing: open Home, then close the dialog. This
                        // activity is left on the back stack.
                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(Notificationview.this,Home.class);
                                startActivity(intent);
                                alertDialog.dismiss();
                            }
                        });
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(Notificationview.this,Home.class);
                                startActivity(intent);
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<notification>> call, Throwable t) {
                // Runs when no response could be obtained or parsed. It clears the spinner and
                // shows a long toast.
                progress.dismiss();
                Toast.makeText(Notificationview.this, "error in server",Toast.LENGTH_LONG).show();
            }
        });
    }

    private void checkstorage() {
        SharedPreferences mSharedPreferencesphone =getApplicationContext().getSharedPreferences("PHONE",getApplicationContext().MODE_PRIVATE);
        mphone = mSharedPreferencesphone.getString("phone", "");

        SharedPreferences mSharedPreferencesbranchid =getApplicationContext().getSharedPreferences("Branch",getApplicationContext().MODE_PRIVATE);
        mbranchid = mSharedPreferencesbranchid.getString("branchid", "");

        SharedPreferences mSharedPreferencesid =getApplicationContext().getSharedPreferences("ID",getApplicationContext().MODE_PRIVATE);
        mid = mSharedPreferencesid.getString("id", "");

        SharedPreferences mSharedPreferencesname =getApplicationContext().getSharedPreferences("NAME",getApplicationContext().MODE_PRIVATE);
        mname = mSharedPreferencesname.getString("name", "");

        Intent intent=getIntent();
        // The keys "fromdata" and "todata" must match whatever key names the launching screen used
        // when it put the extras.
        fromdate=intent.getStringExtra("fromdata");
        todate=intent.getStringExtra("todata");
    }
    @Override
    public void onBackPressed() {
        // The default back handling finishes this screen, and a new Formlist is then started.
        super.onBackPressed();
        Intent integcp=new Intent(Notificationview.this,Formlist.class);
        startActivity(integcp);
    }
}
