/*
 * Checks Home as a drawer screen: its content sits under the drawer layout and its toolbar has the
 * drawer icon. Its two cards open the booking form and the AMC list, the night switch saves the
 * flag and restarts Home, and each drawer entry opens its own screen.
 */
package ixriren.com.itgtelematics.gtrac.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import ixriren.com.itgtelematics.gtrac.customer.views.FsrReport;
import ixriren.com.itgtelematics.gtrac.customer.views.Formlist;
import ixriren.com.itgtelematics.gtrac.customer.views.Home;
import ixriren.com.itgtelematics.gtrac.customer.views.Nextamc;
import ixriren.com.itgtelematics.gtrac.customer.views.Servicehistory;
import ixriren.com.itgtelematics.gtrac.customer.views.Todaylist;
import ixriren.com.itgtelematics.gtrac.customer.views.Viewbookingstatus;

public class HomeTest extends JobTest {

    @Test
    public void homeOpensInItsDrawerAndItsCardsOpenBookingAndAmc() {
        Home home = Robolectric.setupActivity(Home.class);
        View card = home.findViewById(R.id.currentrip);
        // The card's parent is Home's content view, which is added straight into the drawer
        // layout.
        assertSame(home.findViewById(R.id.drawer_layout), ((View) card.getParent()).getParent());
        // The icon comes from the toggle Home builds and BaseActivity syncs in onPostCreate.
        assertNotNull(((Toolbar) home.findViewById(R.id.trending_toolbar)).getNavigationIcon());

        card.performClick();
        assertEquals(FsrReport.class.getName(), nextStarted(home));
        home.findViewById(R.id.currentrip2).performClick();
        assertEquals(Nextamc.class.getName(), nextStarted(home));
    }

    @Test
    public void nightSwitchStoresTheFlagAndRestartsHome() {
        Home home = Robolectric.setupActivity(Home.class);
        ((SwitchCompat) home.findViewById(R.id.switchCompat)).setChecked(true);

        // The flag is read from preferences, so it is already stored when Home finishes.
        assertTrue(InitApplication.getInstance().isNightModeEnabled());
        assertTrue(home.isFinishing());
        assertEquals(Home.class.getName(), nextStarted(home));
        Home restarted = Robolectric.setupActivity(Home.class);
        // A new Home reads the stored flag and starts with the switch on.
        assertTrue(((SwitchCompat) restarted.findViewById(R.id.switchCompat)).isChecked());
    }

    @Test
    public void drawerEntriesOpenTheScreensThatNothingElseOpens() {
        Home home = Robolectric.setupActivity(Home.class);
        int[] entries = {R.id.nav_bookingstatus, R.id.nav_servicehistory, R.id.nav_notifications, R.id.nav_todaylist};
        Class<?>[] screens = {Viewbookingstatus.class, Servicehistory.class, Formlist.class, Todaylist.class};
        // nextStarted pops each started intent, so each loop pass checks only its own click.
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(home));
        }
        // The last entry's screen is also opened directly to check that it starts.
        Robolectric.setupActivity(Todaylist.class);
    }
}
