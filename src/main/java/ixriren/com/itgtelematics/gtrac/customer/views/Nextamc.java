/*
 * Shows the customer's next Amc service dates in a list. onCreate shows a spinner the user cannot
 * cancel. checkstorage then loads phone, branch id, id and name from four preference files, and
 * getnextamcdates sends id, branch id and phone in an asynchronous nextamcdate request. If the
 * first returned item's message is "Data Found", an inline adapter draws one row per item. Any
 * other result opens a dialog that cannot be cancelled, and both of its buttons lead to Home.
 * checkstorage must run before the request, because the request reads the fields it fills.
 */
package ixriren.com.itgtelematics.gtrac.customer.views;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import ixriren.com.itgtelematics.gtrac.customer.model.nextamcdatedata;
import ixriren.com.itgtelematics.gtrac.customer.network.ForRestBase;
import ixriren.com.itgtelematics.gtrac.customer.network.forinterface;

public class Nextamc extends AppCompatActivity{
    ListView amclist;
    ProgressDialog progress;
    String mphone,mbranchid,mid,mname;
    /**
     * Holds the response body. The adapter reads this field each time it draws, so it always shows
     * whatever list is stored here at that moment.
     */
    List<nextamcdatedata>nextamc;
    /**
     * amcid is rewritten by every row that is drawn, so it holds the id of the most recently drawn
     * row, not of any selected one.
     */
    String amcid,mflag;
    ImageView mnavigate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nextamc);
        amclist=(ListView)findViewById(R.id.insatlltionlistnext);
        progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setTitle("Loading");
        progress.setMessage("Please wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        // The spinner stays up until one of the two callbacks dismisses it, so the user waits for
        // a response or a failure.
        progress.show();
        checkstorage();
        getnextamcdates();

    }

    private void checkstorage() {
        // Each value lives in its own preferences file. A missing key gives the empty default,
        // which is passed unchanged to the request.
        SharedPreferences mSharedPreferencesphone =getApplicationContext().getSharedPreferences("PHONE",getApplicationContext().MODE_PRIVATE);
        mphone = mSharedPreferencesphone.getString("phone", "");

        SharedPreferences mSharedPreferencesbranchid =getApplicationContext().getSharedPreferences("Branch",getApplicationContext().MODE_PRIVATE);
        mbranchid = mSharedPreferencesbranchid.getString("branchid", "");

        SharedPreferences mSharedPreferencesid =getApplicationContext().getSharedPreferences("ID",getApplicationContext().MODE_PRIVATE);
        mid = mSharedPreferencesid.getString("id", "");

        SharedPreferences mSharedPreferencesname =getApplicationContext().getSharedPreferences("NAME",getApplicationContext().MODE_PRIVATE);
        mname = mSharedPreferencesname.getString("name", "");
    }

    private void getnextamcdates() {
        forinterface service = ForRestBase.createService(forinterface.class);
        // enqueue returns at once. Retrofit on Android runs onResponse or onFailure on the main
        // thread, which is why these callbacks can touch views directly.
        service.nextamcdate(mid,mbranchid,mphone).enqueue(new Callback<List<nextamcdatedata>>() {
            @Override
            public void onResponse(Call<List<nextamcdatedata>> call, Response<List<nextamcdatedata>> response) {
                if (response!=null){
                    progress.dismiss();
                    nextamc=response.body();
                    // an error status gives no body; it and an empty list take the no-data branch
                    String message=nextamc==null||nextamc.isEmpty()?"":nextamc.get(0).getMessage();

                    // Only the exact, case-sensitive text "Data Found" shows the list. For
                    // example, "No Data", a missing body or an empty list all open the dialog
                    // instead.
                    if (message.equals("Data Found")){

                        BaseAdapter adapter = new BaseAdapter() {
                            @Override
                            public int getCount() {
                                // If reading the list throws, the catch reports zero rows instead
                                // of crashing the list.
                                try{
                                    return nextamc.size();
                                }catch (Exception e){
                                    e.printStackTrace();
                                    return 0;
                                }
                            }

                            @Override
                            public Object getItem(int i) {
                                return nextamc.get(i);
                            }

                            @Override
                            public long getItemId(int i) {
                                // Every row reports id 0, so no code can tell rows apart by item
                                // id.
                                return 0;
                            }

                            @Override
                            public View getView(final int position, View view, ViewGroup viewGroup) {
                                // A fresh row is inflated on every call, and the recycled view
                                // passed in is ignored.
                                View v = getLayoutInflater().inflate(R.layout.for_all_day_rownext, viewGroup, false);
                                try {

                                    amcid = nextamc.get(position).getId();

                                    TextView date= (TextView) v.findViewById(R.id.type);
                                    // The label is fixed text followed by the item's next date
                                    // exactly as the server sent it.
                                    date.setText("Your Next Amc Service will be on .--"+nextamc.get(position).getNext_amc_dates());

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return v;
                            }
                        };
                        amclist.setAdapter(adapter);
                    } else{
                        // The activity's content root is passed only as the parent for layout
                        // parameters. With attachToRoot false, the dialog view is not added to it.
                        ViewGroup viewGroup = (ViewGroup)findViewById(android.R.id.content);

                        View dialogView = LayoutInflater.from(Nextamc.this).inflate(R.layout.my_dialogyessss, viewGroup, false);

                        AlertDialog.Builder builder = new AlertDialog.Builder(Nextamc.this);

                        builder.setView(dialogView);
                        // Because the dialog cannot be cancelled, back presses and outside touches
                        // do not close it, and only the two buttons leave it.
                        builder.setCancelable(false);


                        final Button yes=(Button)dialogView.findViewById(R.id.buttonOk);
                        final Button no=(Button) dialogView.findViewById(R.id.buttonno);
                        final AlertDialog alertDialog = builder.create();

                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(Nextamc.this,Home.class);
                                startActivity(intent);
                                // Home is started before the dialog is dismissed. This activity is
                                // not finished, so it stays beneath Home.
                                alertDialog.dismiss();
                            }
                        });
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(Nextamc.this,Home.class);
                                startActivity(intent);
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<nextamcdatedata>> call, Throwable t) {
                // Runs when there is no usable response, for example when the network fails or the
                // body cannot be converted. It always clears the spinner first.
                progress.dismiss();
                Toast.makeText(Nextamc.this, "error in server",Toast.LENGTH_LONG).show();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen by default, and a new Home is then started on
        // top.
        super.onBackPressed();
        Intent integcp=new Intent(Nextamc.this,Home.class);
        startActivity(integcp);
    }
}
