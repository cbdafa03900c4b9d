package ixriren.com.itgtelematics.gtrac.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import ixriren.com.itgtelematics.gtrac.customer.views.Formlist;
import ixriren.com.itgtelematics.gtrac.customer.views.Servicehistory;
import ixriren.com.itgtelematics.gtrac.customer.views.Todaylist;
import ixriren.com.itgtelematics.gtrac.customer.views.Viewbookingstatus;

/**
 * Screen with the navigation drawer. A subclass adds its content to drawer at index 0 and makes
 * toggle from its own Toolbar; the drawer panel opens the screens that nothing else opens.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected DrawerLayout drawer;
    protected ActionBarDrawerToggle toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        findViewById(R.id.nav_bookingstatus).setOnClickListener(this);
        findViewById(R.id.nav_servicehistory).setOnClickListener(this);
        findViewById(R.id.nav_notifications).setOnClickListener(this);
        findViewById(R.id.nav_todaylist).setOnClickListener(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // the subclass has made its toggle by now; syncing shows its icon
        if (toggle != null) {
            toggle.syncState();
        }
    }

    @Override
    public void onClick(View v) {
        Class<?> screen;
        if (v.getId() == R.id.nav_bookingstatus) {
            screen = Viewbookingstatus.class;
        } else if (v.getId() == R.id.nav_servicehistory) {
            screen = Servicehistory.class;
        } else if (v.getId() == R.id.nav_notifications) {
            screen = Formlist.class;
        } else {
            screen = Todaylist.class;
        }
        drawer.closeDrawer(GravityCompat.START);
        startActivity(new Intent(this, screen));
    }
}
