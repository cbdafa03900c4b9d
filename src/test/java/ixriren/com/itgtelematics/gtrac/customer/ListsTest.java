/*
 * Each test stores a customer, opens a list screen against the test server, waits for the list or
 * a dialog, and checks rows, extras or the next screen. Customer 101 has data and customer 102 has
 * none; an empty result gives a dialog whose two buttons both start Home. The last test swaps the
 * four list paths for an error reply, then an empty one, to check that every screen falls back to
 * the dialog.
 */
package ixriren.com.itgtelematics.gtrac.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import ixriren.com.itgtelematics.gtrac.customer.views.Formlist;
import ixriren.com.itgtelematics.gtrac.customer.views.Home;
import ixriren.com.itgtelematics.gtrac.customer.views.Nextamc;
import ixriren.com.itgtelematics.gtrac.customer.views.Notificationview;
import ixriren.com.itgtelematics.gtrac.customer.views.Servicehistory;
import ixriren.com.itgtelematics.gtrac.customer.views.Viewbookingstatus;
import ixriren.com.itgtelematics.gtrac.customer.views.Viewfofrm;

/** The screens that list what the server holds for the signed-in customer. */
public class ListsTest extends JobTest {

    /** the rows of the screen's list, once the reply is in */
    private static View[] rows(Activity screen, int listId) {
        ListView list = (ListView) screen.findViewById(listId);
        // Rows are built only once the adapter is set; getView gets no recycled view, so each row
        // is made fresh.
        await(() -> list.getAdapter() != null);
        View[] rows = new View[list.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = list.getAdapter().getView(i, null, list);
        }
        return rows;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** no data: my_dialogyessss, whose buttons open Home and close it */
    private static void assertNoDataDialogLeadsHome(Activity screen) {
        // OK must both start Home and dismiss the dialog; no is then clicked on the latest dialog
        // and must also start Home.
        Dialog dialog = awaitDialog(R.id.buttonOk);
        assertEquals(Home.class.getName(), nextStarted(screen));
        assertFalse(dialog.isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonno).performClick();
        assertEquals(Home.class.getName(), nextStarted(screen));
    }

    private static void pick(View dateField, int year, int month, int day) {
        dateField.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the picked date has been written into the field.
        await(() -> ((EditText) dateField).getText().length() > 0);
    }

    // Viewbookingstatus

    @Test
    public void bookingsShowTicketStatusAndTheMapIconOpensTheRowsPlace() {
        signedInAs("101", "7", "9876500001");
        Viewbookingstatus screen = Robolectric.setupActivity(Viewbookingstatus.class);
        View[] rows = rows(screen, R.id.insatlltionlistnextmonth);
        // Customer 101 has two bookings, and the first row reads ticket 1002.
        assertEquals(2, rows.length);
        assertEquals("Ticket No.1002", text(rows[0], R.id.type));
        assertEquals("Open", text(rows[0], R.id.locationin));
        assertEquals("Serviced", text(rows[1], R.id.locationin));

        // The second row's map icon opens a view intent with that row's coordinates as a maps
        // query.
        rows[1].findViewById(R.id.mapnavigate).performClick();
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("http://maps.google.com?q=12.9716,77.5946", map.getDataString());
    }

    @Test
    public void noBookingsShowTheNoDataDialog() {
        signedInAs("102", "7", "9876500002");
        assertNoDataDialogLeadsHome(Robolectric.setupActivity(Viewbookingstatus.class));
    }

    // Servicehistory and Viewfofrm

    @Test
    public void historyRowOpensItsJobReadOnlyAndBackReturns() {
        signedInAs("101", "7", "9876500001");
        Servicehistory history = Robolectric.setupActivity(Servicehistory.class);
        View[] rows = rows(history, R.id.insatlltionlistnextmonth);
        assertEquals(1, rows.length);
        assertEquals("Ticket No.1001", text(rows[0], R.id.type));
        // The status text, not the row, opens the job. Its jobid extra is 1 while the ticket is
        // 1001, so the two ids differ.
        rows[0].findViewById(R.id.locationin).performClick();
        Intent job = shadowOf(history).getNextStartedActivity();
        assertEquals("1", job.getStringExtra("jobid"));

        Viewfofrm form = Robolectric.buildActivity(Viewfofrm.class, job).setup().get();
        View fields = form.getWindow().getDecorView();
        // Waiting on the ticket label makes sure the job reply has been shown before the other
        // fields are read.
        await(() -> text(fields, R.id.ticketno).equals("Ticket No  --1001"));
        assertEquals("AC-1500 Split", text(fields, R.id.incoming));
        assertEquals("SN-AC-0001", text(fields, R.id.systemet));
        assertEquals("Low gas", text(fields, R.id.Defectet));
        // Fields are filled but disabled, so the job cannot be edited.
        assertFalse(form.findViewById(R.id.incoming).isEnabled());

        // On this form the button closes it and reopens Servicehistory instead of booking.
        form.findViewById(R.id.activatecode).performClick();
        assertTrue(form.isFinishing());
        assertEquals(Servicehistory.class.getName(), nextStarted(form));
    }

    // Formlist and Notificationview

    @Test
    public void pickedDatesListTheNotificationsWithin() {
        signedInAs("101", "7", "9876500001");
        Formlist formlist = Robolectric.setupActivity(Formlist.class);
        // Picker months count from zero, so month 10 becomes 11 in the extras and day 1 is padded
        // to 01.
        pick(formlist.findViewById(R.id.fromdatemonthnotification), 2026, 10, 1);
        pick(formlist.findViewById(R.id.todatemonthnotification), 2026, 10, 30);
        formlist.findViewById(R.id.clicktoviewbtnnotification).performClick();
        Intent range = shadowOf(formlist).getNextStartedActivity();
        assertEquals("2026-11-01", range.getStringExtra("fromdata"));
        assertEquals("2026-11-30", range.getStringExtra("todata"));

        Notificationview screen = Robolectric.buildActivity(Notificationview.class, range).setup().get();
        View[] rows = rows(screen, R.id.notifiationlist);
        assertEquals(1, rows.length);
        assertEquals("2026-11-18", text(rows[0], R.id.coldroom));
        assertEquals("Ticket 1001 has been serviced.", text(rows[0], R.id.message));
    }

    @Test
    public void rangeWithoutNotificationsShowsTheNoDataDialog() {
        signedInAs("101", "7", "9876500001");
        Intent range = new Intent().putExtra("fromdata", "2020-01-01").putExtra("todata", "2020-12-31");
        assertNoDataDialogLeadsHome(Robolectric.buildActivity(Notificationview.class, range).setup().get());
    }

    @Test
    public void noDatePickedMarksTheFieldsAndOpensNothing() {
        Formlist formlist = Robolectric.setupActivity(Formlist.class);
        // a picker opened and cancelled leaves the from date empty; the to date was never touched
        formlist.findViewById(R.id.fromdatemonthnotification).performClick();
        ShadowDialog.getLatestDialog().cancel();
        formlist.findViewById(R.id.clicktoviewbtnnotification).performClick();
        // One click marks both fields, so the check does not stop at the first empty one.
        assertEquals("Text feild cannot be empty", ((EditText) formlist.findViewById(R.id.fromdatemonthnotification)).getError());
        assertEquals("Text feild cannot be empty", ((EditText) formlist.findViewById(R.id.todatemonthnotification)).getError());
        assertNull(shadowOf(formlist).getNextStartedActivity());
    }

    // Nextamc

    @Test
    public void nextAmcDatesFromTodayOn() {
        signedInAs("101", "7", "9876500001");
        View[] rows = rows(Robolectric.setupActivity(Nextamc.class), R.id.insatlltionlistnext);
        assertEquals(2, rows.length);
        // The row text joins a fixed prefix and the date with .--
        assertEquals("Your Next Amc Service will be on .--2099-03-01", text(rows[0], R.id.type));
    }

    @Test
    public void noAmcDatesShowTheNoDataDialog() {
        signedInAs("102", "7", "9876500002");
        assertNoDataDialogLeadsHome(Robolectric.setupActivity(Nextamc.class));
    }

    // every list screen

    @Test
    public void anErrorStatusOrAnEmptyReplyShowsTheNoDataDialog() {
        signedInAs("101", "7", "9876500001");
        String[] paths = {"customerServiceBookingData.php", "customerServiceHistory.php",
                "cust_notification_view.php", "cust_amc_date.php"};
        // Two rounds: an HTTP 500 with a non-JSON body, then a 200 with an empty array.
        for (String[] reply : new String[][]{{"500", "error"}, {"200", "[]"}}) {
            for (String path : paths) {
                // These more specific contexts take the requests for the round, in place of the
                // server's usual handlers.
                answer(path, Integer.parseInt(reply[0]), reply[1]);
            }
            for (Class<? extends Activity> screen : List.of(Viewbookingstatus.class, Servicehistory.class,
                    Viewfofrm.class, Notificationview.class, Nextamc.class)) {
                // Clears the latest dialog so the previous screen's dialog is not mistaken for
                // this one's.
                ShadowDialog.reset();
                Robolectric.setupActivity(screen);
                // awaitDialog has clicked OK, so the dialog must be dismissed; the screen name
                // labels a failure.
                assertFalse(screen.getSimpleName(), awaitDialog(R.id.buttonOk).isShowing());
            }
            for (String path : paths) {
                // createContext refuses a path that is already registered, so the next round needs
                // these removed.
                server.removeContext("/" + path);
            }
        }
    }
}
