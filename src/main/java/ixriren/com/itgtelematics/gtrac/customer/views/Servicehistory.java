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
    ListView forpmlist;
    ProgressDialog progress;
    String mbranchid,mid,mname,monthlyjobid,fromdate,todate;
    String mphone;
    List<viewstatus> asss2;
    ImageView mnvagigate;
    Button mlocation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicehistory);
        forpmlist=(ListView)findViewById(R.id.insatlltionlistnextmonth);
        progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setTitle("Loading");
        progress.setMessage("Please wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
        Checkstorage();
        getmonthlylist();

    }
    private void Checkstorage() {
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

    private void getmonthlylist() {
        forinterface service = ForRestBase.createService(forinterface.class);
        Call<List<viewstatus>> servicehistory = service.servicehistory(mid,mbranchid);
        servicehistory.enqueue(new Callback<List<viewstatus>>() {
            @Override
            public void onResponse(Call<List<viewstatus>> call, Response<List<viewstatus>> response) {
                if (response!=null){
                    progress.dismiss();
                    asss2=response.body();
                    // an error status gives no body; it and an empty list take the no-data branch
                    String message=asss2==null||asss2.isEmpty()?"":asss2.get(0).getMessage();

                    if (message.equals("Data Found")){
                        BaseAdapter adapter = new BaseAdapter() {
                            @Override
                            public int getCount() {
                                try{
                                    return asss2.size();
                                }catch (Exception e){
                                    e.printStackTrace();
                                    return 0;
                                }
                            }

                            @Override
                            public Object getItem(int i) {
                                return asss2.get(i);
                            }

                            @Override
                            public long getItemId(int i) {
                                return 0;
                            }

                            @Override
                            public View getView(final int position, View view, ViewGroup viewGroup) {
                                View v = getLayoutInflater().inflate(R.layout.servicehistory, viewGroup, false);

                                try {

                                    monthlyjobid = asss2.get(position).getId();

                                    String ss=asss2.get(position).getTicket_no();
                                    TextView type= (TextView) v.findViewById(R.id.type);
                                    type.setText("Ticket No."+ss);
                                    String ss1=asss2.get(position).getService_type();
                                    TextView Typeservice= (TextView) v.findViewById(R.id.Typeservice);
                                    Typeservice.setText("Service Type."+ss1);
                                    String ss2=asss2.get(position).getCustomer_id();
                                    TextView Customer= (TextView) v.findViewById(R.id.Customer);
                                    Customer.setText("Customer No."+ss2);
                                    String ss3=asss2.get(position).getProduct_group();
                                    TextView coldroom= (TextView) v.findViewById(R.id.coldroom);
                                    coldroom.setText(ss3);
                                    String ss4=asss2.get(position).getCustomer_name();
                                    TextView Customername= (TextView) v.findViewById(R.id.person);
                                    Customername.setText(ss4);
                                    String ss5=asss2.get(position).getJob_location();
                                    TextView location= (TextView) v.findViewById(R.id.location);
                                    location.setText(ss5);
                                    String ss6=asss2.get(position).getCustomer_phone_no();
                                    TextView mobileno= (TextView) v.findViewById(R.id.mobileno);
                                    mobileno.setText("Mobile no."+ss6);
                                    String ss7=asss2.get(position).getRequest_date();
                                    TextView date= (TextView) v.findViewById(R.id.date);
                                    date.setText("Date."+ss7);
                                    int ss8=asss2.get(position).getJob_no();
                                    TextView numberservice= (TextView) v.findViewById(R.id.numberservice);
                                    numberservice.setText(String.valueOf(ss8));

                                    mnvagigate = (ImageView) v.findViewById(R.id.mapnavigate);
                                    mlocation = (Button) v.findViewById(R.id.locationin);
                                    mnvagigate.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            String url = "http://maps.google.com?q=" + asss2.get(position).getLatitude()+","+asss2.get(position).getLongtitude();
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                                        }
                                    });
                                    mlocation.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {

                                            Intent intent=new Intent(Servicehistory.this,Viewfofrm.class);
                                            monthlyjobid = asss2.get(position).getId();
                                            Log.v("DATE","serviceid: "+monthlyjobid);
                                            intent.putExtra("jobid",monthlyjobid);
                                            startActivity(intent);

                                        }
                                    });

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return v;
                            }
                        };
                        forpmlist.setAdapter(adapter);

                    } else{
                        ViewGroup viewGroup = (ViewGroup)findViewById(android.R.id.content);

                        View dialogView = LayoutInflater.from(Servicehistory.this).inflate(R.layout.my_dialogyessss, viewGroup, false);

                        AlertDialog.Builder builder = new AlertDialog.Builder(Servicehistory.this);

                        builder.setView(dialogView);
                        builder.setCancelable(false);


                        Button yes=(Button)dialogView.findViewById(R.id.buttonOk);
                        Button no=(Button) dialogView.findViewById(R.id.buttonno);
                        final AlertDialog alertDialog = builder.create();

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
                progress.dismiss();
                Toast.makeText(Servicehistory.this, "error in server",Toast.LENGTH_LONG).show();
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent integcp=new Intent(Servicehistory.this,Home.class);
        startActivity(integcp);
    }
}
