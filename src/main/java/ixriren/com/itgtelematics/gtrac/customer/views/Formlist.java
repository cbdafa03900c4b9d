/*
 * Shows a screen inside the inherited navigation drawer where the user picks a from date and a to
 * date, then opens Notificationview with both. Clicking either date field sets flag and shows a
 * date picker. The one shared date listener writes the chosen day into myCalendar and, depending
 * on flag, formats it as yyyy-MM-dd into the matching field and into nfromdate or ntodate. The
 * submit button checks those two strings before starting the next screen. Stored phone, branch, id
 * and name values are read from shared preferences once, at creation.
 */
package ixriren.com.itgtelematics.gtrac.customer.views;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import ixriren.com.itgtelematics.gtrac.customer.BaseActivity;
import ixriren.com.itgtelematics.gtrac.customer.R;

public class Formlist extends BaseActivity {

    Button mbuttonsubmit;
    EditText mfromdate;
    EditText mtodate;
    Calendar myCalendar;
    String nfromdate;
    String ntodate;
    String mid;
    String mphone;
    String mname;
    String mbranchid;
    int flag;
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_formlist, null, false);
        // The inflated layout goes in at index 0 of the drawer from BaseActivity, so it is the
        // first child, drawn before the drawer's other children.
        drawer.addView(contentView, 0);

        Toolbar toolbar = (Toolbar) findViewById(R.id.trending_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);

        progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setTitle("Loading");
        progress.setMessage("Please wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        // injectviews must run before listeners and before the submit listener, because both
        // attach to the views it looks up.
        injectviews();
        listeners();
        checkstorage();
        mbuttonsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Viewnotification();
            }
        });

    }

    private void checkstorage() {
        SharedPreferences getpreph = getApplicationContext().getSharedPreferences("PHONE", MODE_PRIVATE);
        mphone = getpreph.getString("phone", "");

        SharedPreferences getprefh = getApplicationContext().getSharedPreferences("Branch", MODE_PRIVATE);
        mbranchid = getprefh.getString("branchid", "");

        SharedPreferences getprefn = getApplicationContext().getSharedPreferences("ID", MODE_PRIVATE);
        mid = getprefn.getString("id", "");

        SharedPreferences getprefne = getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE);
        mname = getprefne.getString("name", "");

    }

    /**
     * Both checks put an error on a field with no date, and the screen is opened only when both
     * dates are there.
     */
    private void Viewnotification() {
        // Computed before the if so the from-date check always runs and marks its field; written
        // inside the || it would be skipped whenever the to date had already failed.
        boolean validfrom = isValidfromdate(nfromdate);
        if (!isValidtodate(ntodate) || !validfrom) {
            return;
        }
        Intent intent = new Intent(Formlist.this, Notificationview.class);
        intent.putExtra("fromdata", nfromdate);
        intent.putExtra("todata", ntodate);
        startActivity(intent);
    }

    private void listeners() {

        // One calendar serves both pickers, so each picker opens on the last date chosen in either
        // field, or on today before any pick.
        myCalendar = Calendar.getInstance();

        // flag selects which field receives the picked date: 1 = from, otherwise to
        final DatePickerDialog.OnDateSetListener date = (new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Any flag value other than 1 updates the to field; flag starts at 0, but both
                // click handlers set it before showing the picker.
                if (Formlist.this.flag == 1) {
                    updateLabelfrom();
                } else
                    updateLabelto();
            }

        });
        mtodate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Formlist.this.flag = 0;
                new DatePickerDialog(Formlist.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                // show() returns at once, so this reads the text the field held before this pick;
                // the newly picked value reaches ntodate later, through updateLabelto.
                ntodate = mtodate.getText().toString();
            }
        });

        mfromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Formlist.this.flag = 1;
                new DatePickerDialog(Formlist.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                // As with the to field, this reads the text from before the new pick;
                // updateLabelfrom stores the picked value when the user confirms.
                nfromdate = mfromdate.getText().toString();
            }
        });

    }


    private void injectviews() {

        mfromdate = (EditText) findViewById(R.id.fromdatemonthnotification);
        mtodate = (EditText) findViewById(R.id.todatemonthnotification);


        mbuttonsubmit = (Button) findViewById(R.id.clicktoviewbtnnotification);
    }

    private boolean isValidtodate(String value) {
        if (value == null || value.isEmpty()) {
            mtodate.setError("Text feild cannot be empty");
            return false;
        }
        return true;
    }

    private boolean isValidfromdate(String value) {
        if (value == null || value.isEmpty()) {
            mfromdate.setError("Text feild cannot be empty");
            return false;
        }
        return true;
    }


    private void updateLabelto() {

        // monthOfYear from the picker is zero-based, so a pick with monthOfYear 2 and dayOfMonth 5
        // formats as YYYY-03-05; Locale.US keeps the digits ASCII on any device locale.
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        mtodate.setText(sdf.format(myCalendar.getTime()));
        ntodate = sdf.format(myCalendar.getTime());
        Log.v("DATE", "ntodate: " + ntodate);
    }

    private void updateLabelfrom() {

        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        // The field text and the string passed to Notificationview come from the same calendar
        // time, so they always match after a pick.
        mfromdate.setText(sdf.format(myCalendar.getTime()));
        nfromdate = sdf.format(myCalendar.getTime());
        Log.v("DATE", "nfromdate: " + nfromdate);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes this screen first, then a new Home is started on top of whatever remains
        // in the task.
        Intent toy = new Intent(Formlist.this, Home.class);
        startActivity(toy);
    }
}
