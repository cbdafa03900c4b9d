/*
 * Shows the stored details of one service job in a read-only form. injectview binds the views,
 * reads the job id from the launching intent and shows a spinner. checkstorage then loads stored
 * ids, and prefillform fetches the service history for the stored id and branch id through
 * Retrofit. When the first entry reports success, each entry whose id equals the job id has its
 * values copied into the form, and those fields are then disabled. Otherwise a dialog leads to
 * Home. The on-screen back button and the system back key both go to Servicehistory.
 */
package ixriren.com.itgtelematics.gtrac.customer.views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public class Viewfofrm extends AppCompatActivity {
    EditText model;
    EditText etemailid;
    EditText serialno;
    EditText symptom;
    EditText defect;
    EditText etcustomer;
    EditText etpurchasedate;
    Button mback;
    TextView customeridview;
    TextView ticketnoview;
    String mbranchid;
    /**
     * The job id taken from the intent extra "jobid" picks the entry to show. If the extra is
     * absent it is null, and equals(null) is false for every entry, so nothing is filled.
     */
    String mjobid;
    String mjobtype;
    ProgressDialog progress;
    String todate;
    String mid, mname, mphone;
    List<viewstatus> jobs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewfofrm);
        // Must run first. checkstorage writes to customeridview, and this call also reads mjobid
        // and shows the spinner before the request starts.
        injectview();
        checkstorage();
        prefillform();
        mback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing the button through onBackPressed makes it behave exactly like the system
                // back key.
                onBackPressed();
            }
        });

    }

    private void prefillform() {
        final forinterface service = ForRestBase.createService(forinterface.class);
        service.servicehistory(mid, mbranchid).enqueue(new Callback<List<viewstatus>>() {
            @Override
            public void onResponse(Call<List<viewstatus>> call, Response<List<viewstatus>> response) {
                if (response != null) {
                    // The spinner is dismissed here for the success path. The else branch
                    // dismisses it again before showing its dialog.
                    progress.dismiss();


                    // A status of 1 on the first entry means success. Any other value, an error
                    // status (no body) or an empty list shows the dialog instead.
                    if (response.body()!=null && !response.body().isEmpty() && response.body().get(0).getStatus()==1){
                         // The loop below does not break on a match, so if several entries share
                         // the job id, the last one's values stay in the fields. For example, if
                         // entries 2 and 5 both match, entry 5's values are shown.
                         jobs=response.body();
                        for(int i=0;i<jobs.size();i++){
                           if( jobs.get(i).getId().equals(mjobid)){
                               Log.v("DATE", "viewformid: "+mjobid);
                               ticketnoview.setText("Ticket No  --" + jobs.get(i).getTicket_no());
                               // This replaces the bare id that checkstorage placed in the same
                               // view with the matched entry's customer id and a label.
                               customeridview.setText("Customer Id  --" + jobs.get(i).getCustomer_id());
                               // Fields are disabled only inside a match. A successful list with
                               // no matching id leaves every field enabled and empty, and shows no
                               // dialog.
                               model.setEnabled(false);
                               etemailid.setEnabled(false);
                               serialno.setEnabled(false);
                               symptom.setEnabled(false);
                               defect.setEnabled(false);
                               // The customer field is disabled here but is not given text from
                               // the entry.
                               etcustomer.setEnabled(false);
                               etpurchasedate.setEnabled(false);
                               model.setText(jobs.get(i).getModel_no());
                               etemailid.setText(jobs.get(i).getCustomer_email_id());
                               symptom.setText(jobs.get(i).getSymptom());
                               serialno.setText(jobs.get(i).getSerial_no());
                               defect.setText(jobs.get(i).getDefect());
                               // The date field shows the entry's request date.
                               etpurchasedate.setText(jobs.get(i).getRequest_date());
                           }
                        }
                    }

                    else{
                        progress.dismiss();
                        final ViewGroup contentParent = (ViewGroup) findViewById(android.R.id.content);
                        View dialogView = LayoutInflater.from(Viewfofrm.this).inflate(R.layout.my_dialogyessss, contentParent, false);
                        AlertDialog.Builder builder = new AlertDialog.Builder(Viewfofrm.this);
                        builder.setView(dialogView);
                        builder.setCancelable(false);
                        final Button yes = (Button) dialogView.findViewById(R.id.buttonOk);
                        final Button no = (Button) dialogView.findViewById(R.id.buttonno);
                        final AlertDialog alertDialog = builder.create();
                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Viewfofrm.this, Home.class);
                                startActivity(intent);
                                alertDialog.dismiss();
                            }
                        });
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Viewfofrm.this, Home.class);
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
                // On failure the spinner goes away and a toast tells of it. The fields stay enabled
                // and unfilled, because they are only disabled for a matched entry.
                progress.dismiss();
                // The toast is the only sign of failure, and the screen stays open.
                Toast.makeText(Viewfofrm.this, "error in server",Toast.LENGTH_LONG).show();
            }
        });
    }

    private void injectview() {
        model = (EditText) findViewById(R.id.incoming);
        serialno = (EditText) findViewById(R.id.systemet);
        symptom = (EditText) findViewById(R.id.Symptomet);
        defect = (EditText) findViewById(R.id.Defectet);
        etemailid = (EditText) findViewById(R.id.Emailet);
        etcustomer = (EditText) findViewById(R.id.Customeret);
        etpurchasedate = (EditText) findViewById(R.id.Dateet);
        mback = (Button) findViewById(R.id.activatecode);
        customeridview = (TextView) findViewById(R.id.modelet);
        ticketnoview = (TextView) findViewById(R.id.ticketno);
        Intent mintent = getIntent();
        // Read before the request is sent, because the response handler compares every entry's id
        // against this value.
        mjobid = mintent.getStringExtra("jobid");
        progress = new ProgressDialog(Viewfofrm.this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setTitle("Loading");
        progress.setMessage("Please wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        // The spinner is shown before checkstorage and prefillform run, so it covers the whole
        // fetch and can only be closed by a callback.
        progress.show();

    }
    private void checkstorage() {
        SharedPreferences settings2 = getApplicationContext().getSharedPreferences("PHONE", MODE_PRIVATE);
        mphone = settings2.getString("phone", "");
        SharedPreferences settings3 = getApplicationContext().getSharedPreferences("Branch", MODE_PRIVATE);
        mbranchid = settings3.getString("branchid", "");
        SharedPreferences settingasds3 = getApplicationContext().getSharedPreferences("ID", MODE_PRIVATE);
        mid = settingasds3.getString("id","");
        // The stored id is shown at once. A matched entry later overwrites it with a labelled
        // customer id.
        customeridview.setText(mid);
        SharedPreferences settingasds4 = getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE);
        mname = settingasds4.getString("name","");


    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, then Servicehistory is started as a new
        // screen.
        super.onBackPressed();
        Intent  intentssss=new Intent(this,Servicehistory.class);
        startActivity(intentssss);

    }

}
