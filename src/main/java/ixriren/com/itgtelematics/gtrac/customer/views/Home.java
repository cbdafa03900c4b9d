/*
 * Main screen shown inside the inherited drawer. It applies the stored night-mode choice, offers a
 * switch to change it, and sends the user to FsrReport or Nextamc through two cards. The
 * night-mode flag lives in InitApplication: onCreate reads it before inflating the layout, and the
 * switch writes it and restarts this activity so the next onCreate applies the new mode.
 */
package ixriren.com.itgtelematics.gtrac.customer.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import ixriren.com.itgtelematics.gtrac.customer.BaseActivity;
import ixriren.com.itgtelematics.gtrac.customer.InitApplication;
import ixriren.com.itgtelematics.gtrac.customer.R;

public class Home extends BaseActivity {


    CardView mdayinout;
    CardView mtodays;
    private boolean mIsDestroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default mode is set before the layout is inflated, so the views are created under
        // the chosen mode.
        if (InitApplication.getInstance().isNightModeEnabled()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_home, null, false);
        // The home layout goes in at index 0 of the drawer from BaseActivity, as in the other
        // drawer screens.
        drawer.addView(contentView, 0);

        Toolbar toolbar = (Toolbar) findViewById(R.id.trending_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);

        checkid();
    }

    private void checkid() {
        mdayinout = (CardView) findViewById(R.id.currentrip);
        mtodays = (CardView) findViewById(R.id.currentrip2);
        SwitchCompat aSwitch = (SwitchCompat) findViewById(R.id.switchCompat);
        // The switch is checked before its listener is attached, so bringing it in line with the
        // current mode does not set off the restart below.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES)
            aSwitch.setChecked(true);

        // toggling night mode restarts the activity so the new theme applies
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    InitApplication.getInstance().setIsNightModeEnabled(true);
                    // Reuses the intent that opened this screen; finish followed by startActivity
                    // replaces this screen with a fresh instance, with no transition animation.
                    Intent intent = getIntent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    finish();
                    startActivity(intent);

                } else {
                    InitApplication.getInstance().setIsNightModeEnabled(false);
                    Intent intent = getIntent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    finish();
                    startActivity(intent);

                }
            }
        });


        // The first card opens the service booking form.
        mdayinout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent todayscard = new Intent(Home.this, FsrReport.class);
                startActivity(todayscard);

            }
        });
        // The second card opens Nextamc.
        mtodays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent todayscard = new Intent(Home.this, Nextamc.class);
                startActivity(todayscard);

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity also finishes the activities below this one in the task, so Back from
        // Home closes all of them.
        finishAffinity();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIsDestroyed = true;
    }
}
