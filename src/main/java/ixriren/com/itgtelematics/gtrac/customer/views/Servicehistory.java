/*
 * Shows the service request history for the stored id and branch, with each row linking to a map
 * and to a detail screen. onCreate shows a spinner the user cannot cancel. checkstorage loads the
 * stored identity values and the intent's date extras, and getservicehistory sends id and branch
 * id in an asynchronous servicehistory request. When the first item's message is "Data Found", an
 * inline adapter fills each row with ticket, service type, customer, product group, location,
 * phone, date and job number. Each row also gets a map button and a button that opens Viewfofrm
 * with that row's id. Any other result opens a dialog that cannot be cancelled and leads to Home.
 */
package ixriren.com.itgtelematics.gtrac.customer.views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixriren.com.itgtelematics.gtrac.customer.R;
import ixriren.com.itgtelematics.gtrac.customer.model.viewstatus;
import ixriren.com.itgtelematics.gtrac.customer.network.ForRestBase;
import ixriren.com.itgtelematics.gtrac.customer.network.forinterface;

public class Servicehistory extends AppCompatActivity {
    ListView historylist;
    ProgressDialog progress;
    /**
     * jobid is rewritten while rows are drawn and again when a detail button is clicked.
     */
    String mbranchid,mid,mname,jobid,fromdate,todate;
    String mphone;
    /**
     * Holds the last response body. Both the adapter and the row click handlers read this field
     * when they run.
     */
    List<viewstatus> history;
    /**
     * These two fields are reassigned for every row that is drawn. Each listener is set on the
     * row's own view, so a row's buttons are not affected by later reassignment.
     */
    ImageView mnavigate;
    Button mlocation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicehistory);
        historylist=(ListView)findViewById(R.id.insatlltionlistnextmonth);
        progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setTitle("Loading");
        progress.setMessage("Please wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        // The spinner stays until a callback dismisses it, so it covers the whole request.
        progress.show();
        // checkstorage must run first, because the request reads mid and mbranchid from it.
        checkstorage();
        getservicehistory();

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
        fromdate=intent.getStringExtra("fromdata");
        todate=intent.getStringExtra("todata");
    }

    private void getservicehistory() {
        forinterface service = ForRestBase.createService(forinterface.class);
        // Only id and branch id are sent. The results arrive asynchronously on the main thread.
        service.servicehistory(mid,mbranchid).enqueue(new Callback<List<viewstatus>>() {
            @Override
            public void onResponse(Call<List<viewstatus>> call, Response<List<viewstatus>> response) {
                if (response!=null){
                    progress.dismiss();
                    history=response.body();
                    // an error status gives no body; it and an empty list take the no-data branch
                    String message=history==null||history.isEmpty()?"":history.get(0).getMessage();

                    // Only the exact, case-sensitive text "Data Found" in the first item shows the
                    // list. A missing body, an empty list or any other message opens the dialog.
                    if (message.equals("Data Found")){
                        BaseAdapter adapter = new BaseAdapter() {
                            @Override
                            public int getCount() {
                                // If reading the list throws, the catch reports zero rows instead
                                // of crashing.
                                try{
                                    return history.size();
                                }catch (Exception e){
                                    e.printStackTrace();
                                    return 0;
                                }
                            }

                            @Override
                            public Object getItem(int i) {
                                return history.get(i);
                            }

                            @Override
                            public long getItemId(int i) {
                                // Every row reports id 0, so clicks are tied to rows through the
                                // captured position, not through item ids.
                                return 0;
                            }

                            @Override
                            public View getView(final int position, View view, ViewGroup viewGroup) {
                                // A new row view is inflated on every call, and the recycled view
                                // is ignored.
                                View v = getLayoutInflater().inflate(R.layout.servicehistory, viewGroup, false);

                                try {

                                    // This keeps the id of the most recently drawn row, which is
                                    // why the detail button reads the id again when it is clicked.
                                    jobid = history.get(position).getId();

                                    TextView type= (TextView) v.findViewById(R.id.type);
                                    // Each label joins its prefix directly to the value with no
                                    // space; for example, ticket 42 shows as "Ticket No.42".
                                    type.setText("Ticket No."+history.get(position).getTicket_no());
                                    TextView Typeservice= (TextView) v.findViewById(R.id.Typeservice);
                                    Typeservice.setText("Service Type."+history.get(position).getService_type());
                                    TextView Customer= (TextView) v.findViewById(R.id.Customer);
                                    Customer.setText("Customer No."+history.get(position).getCustomer_id());
                                    TextView coldroom= (TextView) v.findViewById(R.id.coldroom);
                                    coldroom.setText(history.get(position).getProduct_group());
                                    TextView Customername= (TextView) v.findViewById(R.id.person);
                                    Customername.setText(history.get(position).getCustomer_name());
                                    TextView location= (TextView) v.findViewById(R.id.location);
                                    location.setText(history.get(position).getJob_location());
                                    TextView mobileno= (TextView) v.findViewById(R.id.mobileno);
                                    mobileno.setText("Mobile no."+history.get(position).getCustomer_phone_no());
                                    TextView date= (TextView) v.findViewById(R.id.date);
                                    date.setText("Date."+history.get(position).getRequest_date());
                                    TextView numberservice= (TextView) v.findViewById(R.id.numberservice);
                                    numberservice.setText(String.valueOf(history.get(position).getJob_no()));

                                    mnavigate = (ImageView) v.findViewById(R.id.mapnavigate);
                                    mlocation = (Button) v.findViewById(R.id.locationin);
                                    mnavigate.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            // Latitude and longitude are joined by a comma into
                                            // the query, so 12.5 and 77.25 give q=12.5,77.25. The
                                            // final position captured in the handler selects this
                                            // row's item.
                                            String url = "http://maps.google.com?q=" + history.get(position).getLatitude()+","+history.get(position).getLongtitude();
                                            // ACTION_VIEW lets whatever app handles this URI open
                                            // the location.
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                                        }
                                    });
                                    mlocation.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {

                                            Intent intent=new Intent(Servicehistory.this,Viewfofrm.class);
                                            // The id is read again at click time so that it
                                            // matches the clicked row rather than the last row
                                            // drawn.
                                            jobid = history.get(position).getId();
                                            Log.v("DATE","serviceid: "+jobid);
                                            // Viewfofrm receives the selected row's id under the
                                            // extra key "jobid".
                                            intent.putExtra("jobid",jobid);
                                            startActivity(intent);

                                        }
                                    });

                                } catch (Exception e) {
                                    // The catch covers the view lookups and value reads. A failure
                                    // leaves the row partly filled, but it is still returned.
                                    e.printStackTrace();
                                }
                                return v;
                            }
                        };
                        historylist.setAdapter(adapter);

                    } else{
                        // The content root only provides layout parameters, and the dialog view is
                        // not attached to it.
                        ViewGroup viewGroup = (ViewGroup)findViewById(android.R.id.content);

                        View dialogView = LayoutInflater.from(Servicehistory.this).inflate(R.layout.my_dialogyessss, viewGroup, false);

                        AlertDialog.Builder builder = new AlertDialog.Builder(Servicehistory.this);

                        builder.setView(dialogView);
                        // Since the dialog cannot be cancelled, the user must choose one of the
                        // two buttons, and both go to Home.
                        builder.setCancelable(false);


                        Button yes=(Button)dialogView.findViewById(R.id.buttonOk);
                        Button no=(Button) dialogView.findViewById(R.id.buttonno);
                        final AlertDialog alertDialog = builder.create();

                        // Home starts before the dialog is dismissed, and this activity is not
                        // finished.
                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(Servicehistory.this,Home.class);
                                startActivity(intent);
                                alertDialog.dismiss();
                            }
                        });
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(Servicehistory.this,Home.class);
                                startActivity(intent);
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<viewstatus>> call, Throwable t) {
                // Covers network failures and replies that cannot be converted. It clears the
                // spinner and shows a long toast.
                progress.dismiss();
                Toast.makeText(Servicehistory.this, "error in server",Toast.LENGTH_LONG).show();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // The default back handling finishes this screen, and a new Home is then started on top.
        super.onBackPressed();
        Intent integcp=new Intent(Servicehistory.this,Home.class);
        startActivity(integcp);
    }
}
