/*
 * Collects a service booking: a model and a serial chosen from searchable autocomplete fields,
 * plus symptom, defect, email, customer and purchase date, all sent through
 * forinterface.Bookservice. On creation it reads id, branch and phone from shared preferences and
 * fires two asynchronous requests that fill the model and serial suggestion lists. Each list is
 * held twice: the adapter shows model or serial, which its filter swaps for the matches, while
 * model2 or serial2 keep the full response for the next search. A booking whose first response
 * element has status 1 opens a dialog whose OK button goes to Home.
 */
package ixriren.com.itgtelematics.gtrac.customer.views;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixriren.com.itgtelematics.gtrac.customer.R;
import ixriren.com.itgtelematics.gtrac.customer.model.modeldetails;
import ixriren.com.itgtelematics.gtrac.customer.model.serialdetails;
import ixriren.com.itgtelematics.gtrac.customer.model.ticketstatus;
import ixriren.com.itgtelematics.gtrac.customer.network.ForRestBase;
import ixriren.com.itgtelematics.gtrac.customer.network.forinterface;

public class FsrReport extends AppCompatActivity {

    TextView mmodelserial;
    String mmob;
    String memail;
    String mrt;
    String mamount;
    String mremark;
    String msyup;
    String msymp;
    String mdefect;
    String maction;
    String mserial;
    String memaildid;
    String mmodel;
    String mwor;
    String mid;
    String mjobid;
    String mpho;
    String mjobtype;
    String mdate;
    ProgressDialog progress;
    TextView customeridview;
    String mphone;
    String mname;
    String mbranchid;
    AutoCompleteTextView etserial;
    EditText etsymptom;
    EditText etdefect;
    EditText etemailid;
    EditText etcustomer;
    EditText etpurchasedate;
    AutoCompleteTextView etmodel;
    String todate;
    Button motp;
    private ArrayAdapter<String> adapter;
    List<String> model, model2;
    List<serialdetails> serialrows;
    HashMap<Object, Object> ma;
    List<String> serial, serial2;
    List<modeldetails> modelrows;
    Calendar myCalendar;
    String mworktype;
    String mcustomer;
    String mdefec;
    EditText etaction;
    EditText etroomtemp;
    EditText etworktype;
    EditText etamount;
    EditText etmobile;
    EditText etremark;

    String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fsr_report);
        progress = new ProgressDialog(this);
        injectview();
        // checkstorage must run after injectview because it writes to customeridview. It must also
        // run before the two loads because both requests send mid, mbranchid and mphone.
        checkstorage();
        // The two loads run at the same time and their callbacks can arrive in either order; both
        // assign ma, so once both finish it holds the map from whichever arrived last.
        getmodelno();
        getserialno();
        motp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The booking is sent with whatever the fields hold at click time, whether or not
                // the suggestion loads have finished.
                insertform();
            }
        });


        // The purchase-date picker first opens on today and later on the last date picked.
        myCalendar = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener date = (new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabelto();

            }

        });
        etpurchasedate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DatePickerDialog(FsrReport.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });


    }


    /**
     * Loads serial numbers for etserial. The adapter is attached only when the HTTP call
     * succeeds and the first element's status is 1.
     */
    private void getserialno() {
        forinterface api = ForRestBase.createService(forinterface.class);
        api.serialno(mid, mbranchid, mphone).enqueue(new Callback<List<serialdetails>>() {
            @Override
            public void onResponse(Call<List<serialdetails>> call, Response<List<serialdetails>> response) {
                if (response.isSuccessful()) {
                    // Only the first row's status is checked; after that, the whole body is used
                    // as the serial list.
                    if (response.body().get(0).getStatus() == 1) {
                        serialrows = response.body();
                        serial = new ArrayList<String>();
                        serial2 = new ArrayList<String>();
                        ma = new HashMap<Object, Object>();
                        for (serialdetails v : serialrows) {
                            serial.add(v.getSerial_no());
                            // ma maps serial_no to id; a repeated serial keeps the id of its last
                            // row, while it still appears twice in serial.
                            ma.put(v.getSerial_no(), v.getId());
                        }
                        // serial2 now points at the same list as serial. It stays the full list
                        // because publishResults points serial at a new filtered list and does not
                        // change this one.
                        serial2 = serial;
                        // Suggestions start only once two characters are typed.
                        etserial.setThreshold(2);
                        etserial.setAdapter(new SearchableSerialAdapter());
                        Log.v("TEST", " vehreg.size(): " + serial.size());
                    } else {
                        progress.dismiss();
                        Toast.makeText(FsrReport.this, "Please fill all the details", Toast.LENGTH_LONG).show();
                    }
                } else {
                    progress.dismiss();
                    Toast.makeText(FsrReport.this, "error in server", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<List<serialdetails>> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(FsrReport.this, "error in server", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Loads model names for etmodel under the same success rule as getserialno.
     */
    private void getmodelno() {
        forinterface api = ForRestBase.createService(forinterface.class);
        api.model(mid, mbranchid, mphone).enqueue(new Callback<List<modeldetails>>() {
            @Override
            public void onResponse(Call<List<modeldetails>> call, Response<List<modeldetails>> response) {
                if (response.isSuccessful()) {
                    // The same flow as the serial load, keyed on model_purchased.
                    if (response.body().get(0).getStatus() == 1) {
                        modelrows = response.body();
                        model = new ArrayList<String>();
                        model2 = new ArrayList<String>();
                        // A new map replaces ma, so a serial mapping stored by the other load is
                        // lost if this callback runs second.
                        ma = new HashMap<Object, Object>();
                        for (modeldetails v : modelrows) {
                            model.add(v.getModel_purchased());
                            ma.put(v.getModel_purchased(), v.getId());
                        }
                        // As with serial2, model2 shares the response list and stays whole,
                        // because filtering only reassigns model.
                        model2 = model;
                        etmodel.setThreshold(2);
                        Log.v("TEST", " vehreg.size(): " + model.size());
                        etmodel.setAdapter(new SearchableModelAdapter());
                    } else {
                        progress.dismiss();
                        Toast.makeText(FsrReport.this, "Please fill all the details", Toast.LENGTH_LONG).show();
                    }
                } else {
                    progress.dismiss();
                    Toast.makeText(FsrReport.this, "error in server", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<List<modeldetails>> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(FsrReport.this, "error in server", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void injectview() {
        // View ids don't follow the field names: etmodel is R.id.incoming and customeridview is
        // R.id.modelet.
        etmodel = (AutoCompleteTextView) findViewById(R.id.incoming);
        etserial = (AutoCompleteTextView) findViewById(R.id.systemet);
        etsymptom = (EditText) findViewById(R.id.Symptomet);
        etdefect = (EditText) findViewById(R.id.Defectet);
        etemailid = (EditText) findViewById(R.id.Emailet);
        etcustomer = (EditText) findViewById(R.id.Customeret);
        etpurchasedate = (EditText) findViewById(R.id.Dateet);
        motp = (Button) findViewById(R.id.activatecode);
        customeridview= (TextView) findViewById(R.id.modelet);
    }

    private void checkstorage() {
        SharedPreferences getpreph = getApplicationContext().getSharedPreferences("PHONE", MODE_PRIVATE);
        mphone = getpreph.getString("phone", "");

        SharedPreferences getprefh = getApplicationContext().getSharedPreferences("Branch", MODE_PRIVATE);
        mbranchid = getprefh.getString("branchid", "");

        SharedPreferences getprefn = getApplicationContext().getSharedPreferences("ID", MODE_PRIVATE);
        mid = getprefn.getString("id", "");
        // Shows the stored customer id on screen, or an empty string when none was saved.
        customeridview.setText(mid);

        SharedPreferences getprefne= getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE);
        mname= getprefne.getString("name","");

    }

    /**
     * Only the purchase-date field uses this picker; the yyyy-MM-dd text it writes is what
     * insertform sends as mdate.
     */
    private void updateLabelto() {

        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        etpurchasedate.setText(sdf.format(myCalendar.getTime()));

    }

    /**
     * All values are read from the fields at click time as plain text. The server's reply decides
     * the outcome: status 1 in the first element opens the success dialog, and any other status
     * shows the fill-all-details toast.
     */
    private void insertform() {
        mmodel = etmodel.getText().toString();
        mserial = etserial.getText().toString();
        msymp = etsymptom.getText().toString();
        mdefect = etdefect.getText().toString();
        memaildid = etemailid.getText().toString();
        mcustomer = etcustomer.getText().toString();
        mdate = etpurchasedate.getText().toString();
        forinterface api=ForRestBase.createService(forinterface.class);
        // The argument order here is id, phone, branch, while both load calls send id, branch,
        // phone.
        api.Bookservice(mid,mphone,mbranchid,mmodel,mserial,msymp,mdefect,memaildid,mcustomer,mdate).enqueue(new Callback<List<ticketstatus>>() {
            @Override
            public void onResponse(Call<List<ticketstatus>> call, Response<List<ticketstatus>> response) {
                if(response.isSuccessful()){
                    if(response.body().get(0).getStatus()==1) {
                        showCustomDialog();
                    }else {
                        progress.dismiss();
                        Toast.makeText(FsrReport.this, "Please fill all the details", Toast.LENGTH_LONG).show();
                    }
                }
                else{
                    progress.dismiss();
                    Toast.makeText(FsrReport.this,"error in server", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<ticketstatus>> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(FsrReport.this,"error in server", Toast.LENGTH_LONG).show();
            }
        });

    }
    private void showCustomDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);


        //then we will inflate the custom alert dialog xml that we created
        View dialogView = LayoutInflater.from(this).inflate(R.layout.my_dialog, viewGroup, false);


        //Now we need an AlertDialog.Builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);
        // Because the dialog can't be cancelled, it closes only through one of its two buttons.
        builder.setCancelable(false);

        //creating the alert dialog and wiring its buttons
        Button d = (Button) dialogView.findViewById(R.id.buttonOk);
        Button ds = (Button) dialogView.findViewById(R.id.buttonno);
        // The dialog is created before the listeners so both click handlers can capture it as a
        // final local and dismiss it.
        final AlertDialog alertDialog = builder.create();
        d.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // OK starts Home and closes the dialog; this activity is not finished here, so it
                // stays in the back stack.
                Intent intent = new Intent(FsrReport.this, Home.class);
                startActivity(intent);
                alertDialog.dismiss();
            }
        });
        ds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No closes only the dialog, leaving the filled form in place for another submit.
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes this screen, then a new Home is started on top of whatever remains in the
        // task.
        Intent toy = new Intent(FsrReport.this, Home.class);
        startActivity(toy);
    }
    /**
     * Adapter for etmodel: it draws rows from model, the current filtered view, and its filter
     * searches model2, the full list.
     */
    public class SearchableModelAdapter extends BaseAdapter implements Filterable {
        ItemFilter mFilter = new ItemFilter();

        @Override
        public int getCount() {
            // model is null before the model load succeeds, and also after a filter pass that
            // produced no values, which gives an empty dropdown.
            if (model != null)
                return model.size();
            else return 0;
        }

        @Override
        public Object getItem(int position) {
            return model.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                if (convertView == null) {
                    //Inflate the list layout
                    LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // A convertView that is passed in is reused; only new rows are inflated from
                    // nayi.
                    convertView = vi.inflate(R.layout.nayi, null);
                }

                TextView vname = (TextView) convertView.findViewById(R.id.textView1001);
                vname.setText(model.get(position));
                Log.v("TEST", " vehreg.size(): " + model.get(position));



            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        private class ItemFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence filterString) {

                FilterResults filterResults = new FilterResults();
                // A null constraint leaves values null, which publishResults turns into model =
                // null and an empty dropdown.
                if (filterString != null) {
                    try {
                        // Matching is a case-insensitive substring test. With model2 holding
                        // "AB-100", "xab" and "CD" and the input "Ab", nlist becomes "AB-100" and
                        // "xab".
                        String filterStringLowerCase = filterString.toString().toLowerCase();
                        Log.i("cdc", filterStringLowerCase);
                        // The filter reads the full list, not model, so narrowing one search never
                        // hides items from the next one.
                        final List<String> list = model2;
                        final ArrayList<String> nlist = new
                                ArrayList<String>(list.size());
                        for (String filterableString : list) {
                            if (filterableString.toLowerCase().contains(filterStringLowerCase)) {
                                nlist.add(filterableString);
                            }
                        }
                        Log.i("ddfd", "fdfdfdfd");
                        filterResults.values = nlist;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                return filterResults;
            }

            protected void publishResults(CharSequence charSequence, final FilterResults filterResults) {
                try {
                    Log.i("ddfd", "sax");
                    // publishResults runs on the UI thread; reassigning model here is what changes
                    // getCount and getView, and notifyDataSetChanged redraws the dropdown.
                    model = (ArrayList<String>) filterResults.values;
                    if (model != null)
                        Log.i("lop", model.toString());
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
    /**
     * Same adapter as SearchableModelAdapter, but over serial, with serial2 as the full list.
     */
    public class SearchableSerialAdapter extends BaseAdapter implements Filterable {
        ItemFilter mFilter = new ItemFilter();

        @Override
        public int getCount() {
            // serial is null until the serial load succeeds, and after any filter pass whose
            // values stayed null.
            if (serial != null)
                return serial.size();
            else return 0;
        }

        @Override
        public Object getItem(int position) {
            return serial.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                if (convertView == null) {
                    //Inflate the list layout
                    LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = vi.inflate(R.layout.nayi, null);
                }

                TextView vname = (TextView) convertView.findViewById(R.id.textView1001);
                // Each row shows one string from the current filtered serial list, in response
                // order.
                vname.setText(serial.get(position));
                Log.v("TEST", " vehreg.size(): " + serial.get(position));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        private class ItemFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence filterString) {

                FilterResults filterResults = new FilterResults();
                if (filterString != null) {
                    try {
                        String filterStringLowerCase = filterString.toString().toLowerCase();
                        Log.i("cdc", filterStringLowerCase);
                        // Before the serial load succeeds, serial2 is null and size() throws; the
                        // exception is printed and values stays null, which empties the dropdown.
                        final List<String> list = serial2;
                        final ArrayList<String> nlist = new
                                ArrayList<String>(list.size());
                        for (String filterableString : list) {
                            // For example, the input "12" against "SN120" and "A9" keeps only
                            // "SN120".
                            if (filterableString.toLowerCase().contains(filterStringLowerCase)) {
                                nlist.add(filterableString);
                            }
                        }
                        Log.i("ddfd", "fdfdfdfd");
                        filterResults.values = nlist;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                return filterResults;
            }

            protected void publishResults(CharSequence charSequence, final FilterResults filterResults) {
                try {
                    Log.i("ddfd", "sax");
                    // Pointing serial at the new list leaves serial2 whole for the next search.
                    serial = (ArrayList<String>) filterResults.values;
                    if (serial != null)
                        Log.i("lop", serial.toString());
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


}
