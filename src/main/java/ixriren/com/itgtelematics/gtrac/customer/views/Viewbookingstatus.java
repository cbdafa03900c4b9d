/*
 * Shows a customer's booking statuses as a scrolling list of rows. onCreate shows a blocking
 * spinner, then checkstorage loads stored values and the launching intent's dates into fields, and
 * getbookingstatus sends the stored id and branch id through a Retrofit service. The response
 * callback clears the spinner and either attaches an adapter over the returned list or shows a
 * dialog that leads to Home. In each row, a map icon opens that row's coordinates in a viewing
 * app. Leaving by the back key also starts Home.
 */
package ixriren.com.itgtelematics.gtrac.customer.views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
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

public class Viewbookingstatus extends AppCompatActivity {
    String mphone;
    String mid;
    String mbranchid, mname;
    String fromdate;
    String todate;
    ListView bookinglist;
    ProgressDialog progress;
    /**
     * Set once from the response body before the adapter is attached. The adapter reads this field
     * on every bind rather than keeping its own copy, so a later reassignment would change what
     * the list shows.
     */
    List<viewstatus> bookings;
    ImageView mnavigate;
    Button mlocation;
    String jobid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewbookingstatus);
        bookinglist = (ListView) findViewById(R.id.insatlltionlistnextmonth);
        // The spinner cannot be cancelled by the user, so it stays up until a callback dismisses
        // it.
        progress = new ProgressDialog(Viewbookingstatus.this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setTitle("Loading");
        progress.setMessage("Please wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
        // Must run before getbookingstatus, because the request is built from mid and mbranchid.
        checkstorage();
        getbookingstatus();


    }
    private void checkstorage() {
        // Each value lives in its own preference file. A missing key yields an empty string, so
        // the request is then sent with empty id and branch values rather than failing here.
        SharedPreferences settings2 = getApplicationContext().getSharedPreferences("PHONE", MODE_PRIVATE);
        mphone = settings2.getString("phone", "");
        SharedPreferences settings3 = getApplicationContext().getSharedPreferences("Branch", MODE_PRIVATE);
        mbranchid = settings3.getString("branchid", "");
        SharedPreferences settingasds3 = getApplicationContext().getSharedPreferences("ID", MODE_PRIVATE);
        mid = settingasds3.getString("id","");
        SharedPreferences settingasds4 = getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE);
        mname = settingasds4.getString("name","");
        Intent mintent = getIntent();
        // The extras are read under the keys "fromdata" and "todata". If the launching intent did
        // not set them, both fields are null.
        fromdate = mintent.getStringExtra("fromdata");
        todate = mintent.getStringExtra("todata");

    }
    private void getbookingstatus() {
        // enqueue runs the call off the main thread. Retrofit on Android delivers the callbacks on
        // the main thread, which is why they can touch views and dialogs directly.
        final forinterface request = ForRestBase.createService(forinterface.class);
        request.bookingstatus(mid,mbranchid).enqueue(new Callback<List<viewstatus>>() {
            @Override
            public void onResponse(Call<List<viewstatus>> call, Response<List<viewstatus>> response) {
                if (response != null) {
                // The spinner is dismissed before the branch, so both the list path and the dialog
                // path start with it gone.
                progress.dismiss();
                    // Retrofit gives a null body for a non-success HTTP status, which the check
                    // below sends to the dialog.
                    bookings = response.body();

                                 // The message of the first entry alone decides between filling
                                 // the list and showing the dialog. The match is exact and
                                 // case-sensitive. An error status (no body) or an empty list
                                 // shows the dialog.
                                 if (bookings != null && !bookings.isEmpty() && bookings.get(0).getMessage().equals("Data Found")) {
                                     bookinglist.setAdapter(new BaseAdapter() {
                                         @Override
                                         public int getCount() {

                                             // The count starts at 0 and stays 0 if reading the
                                             // size throws, so the list then shows no rows instead
                                             // of crashing.
                                             int count = 0;
                                             try {
                                                 count = bookings.size();
                                             } catch (Exception e) {
                                                 e.printStackTrace();
                                             }
                                             return count;
                                         }

                                         @Override
                                         public Object getItem(int arg0) {
                                             // Returns the stored entry itself. A position outside
                                             // the list throws IndexOutOfBoundsException.
                                             return bookings.get(arg0);
                                         }

                                         @Override
                                         public long getItemId(int position) {
                                             // Every row reports the same id of 0, so an id cannot
                                             // tell rows apart.
                                             return 0;
                                         }

                                         @Override
                                         public View getView(final int position, View convertView, ViewGroup parent) {
                                             // A fresh row is inflated on every bind and
                                             // convertView is ignored, so recycled rows are never
                                             // reused and each scroll step pays for an inflation.
                                             View v = getLayoutInflater().inflate(R.layout.monthlytask, parent, false);
                                             try {
                                                 // jobid, mnavigate and mlocation are shared
                                                 // fields. After each bind they hold the most
                                                 // recently bound row, not a particular one.
                                                 jobid = bookings.get(position).getId();
                                                 ((TextView) v.findViewById(R.id.type)).setText("Ticket No." + bookings.get(position).getTicket_no());
                                                 ((TextView) v.findViewById(R.id.Typeservice)).setText("Service Type." + bookings.get(position).getService_type());
                                                 ((TextView) v.findViewById(R.id.Customer)).setText("Customer No." + bookings.get(position).getCustomer_id());
                                                 ((TextView) v.findViewById(R.id.coldroom)).setText(bookings.get(position).getProduct_group());
                                                 ((TextView) v.findViewById(R.id.person)).setText(bookings.get(position).getCustomer_name());
                                                 ((TextView) v.findViewById(R.id.location)).setText(bookings.get(position).getJob_location());
                                                 ((TextView) v.findViewById(R.id.mobileno)).setText("Mobile no." + bookings.get(position).getCustomer_phone_no());
                                                 ((TextView) v.findViewById(R.id.date)).setText("Date." + bookings.get(position).getRequest_date());
                                                 ((TextView) v.findViewById(R.id.numberservice)).setText(String.valueOf(bookings.get(position).getJob_no()));
                                                 // These findViewById calls run inside the try, so a
                                                 // missing view id is caught below and the row is
                                                 // returned partly filled.
                                                 mnavigate = (ImageView) v.findViewById(R.id.mapnavigate);
                                                 mlocation = (Button) v.findViewById(R.id.locationin);
                                                 // The button's label is the entry's ticket status
                                                 // text.
                                                 mlocation.setText(bookings.get(position).getTicket_status());
                                                 // The listener captures the final position, not the
                                                 // shared field, so each row's icon opens its own
                                                 // entry's coordinates even after mnavigate has moved
                                                 // on to another row.
                                                 mnavigate.setOnClickListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View v) {
                                                         // Latitude and longitude are joined with a comma
                                                         // into the q parameter, so a latitude of 12.9 and a
                                                         // longitude of 77.6 give q=12.9,77.6.
                                                         String url = "http://maps.google.com?q=" + bookings.get(position).getLatitude() + "," + bookings.get(position).getLongtitude();
                                                         // ACTION_VIEW with this URI lets the system choose
                                                         // the handler, such as a maps app or a browser.
                                                         Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                         startActivity(intent2);
                                                     }
                                                 });

                                             } catch (Exception e) {

                                                 // Any exception while binding is only printed. The
                                                 // row is still returned with whatever text was set
                                                 // before the failure.
                                                 e.printStackTrace();
                                             }
                                             return v;
                                         }
                                     });
                                 }
                                 else{
                                     // custom dialog
                                     final ViewGroup contentParent = (ViewGroup) findViewById(android.R.id.content);
                                     // The content root is passed as parent only so the layout's
                                     // parameters resolve. Passing false keeps the inflated view
                                     // unattached, since the dialog hosts it.
                                     View dialogView = LayoutInflater.from(Viewbookingstatus.this).inflate(R.layout.my_dialogyessss, contentParent, false);
                                     AlertDialog.Builder builder = new AlertDialog.Builder(Viewbookingstatus.this);
                                     builder.setView(dialogView);
                                     // With cancelling off, neither back nor a touch outside
                                     // closes the dialog, so the two buttons are the only way out.
                                     builder.setCancelable(false);
                                     final Button yes = (Button) dialogView.findViewById(R.id.buttonOk);
                                     final Button no = (Button) dialogView.findViewById(R.id.buttonno);
                                     final AlertDialog alertDialog = builder.create();
                                     yes.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             // Home is started without finishing this activity, so
                                             // this screen stays underneath Home on the back
                                             // stack.
                                             Intent intent = new Intent(Viewbookingstatus.this, Home.class);
                                             startActivity(intent);
                                             alertDialog.dismiss();

                                         }
                                     });
                                     no.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             // This button does exactly what the other one does,
                                             // so the choice has no effect on where the user
                                             // lands.
                                             Intent intent = new Intent(Viewbookingstatus.this, Home.class);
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
                // On failure the spinner goes away, the list stays empty and a toast tells of it.
                progress.dismiss();
                Toast.makeText(Viewbookingstatus.this, "error in server", Toast.LENGTH_LONG).show();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first, then Home is started on top of
        // whatever was below it.
        super.onBackPressed();
        Intent intentss = new Intent(Viewbookingstatus.this, Home.class);
        startActivity(intentss);
    }
}
