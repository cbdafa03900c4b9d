/*
 * Drives the service-booking form against the test server as customer 101 of branch 7. Setup waits
 * for both suggestion lists to load; each test then fills fields, picks a date or clicks the book
 * button and checks the toast, the next screen or the request body. The full booking is checked
 * end to end by opening the booking list afterwards.
 */
package ixriren.com.itgtelematics.gtrac.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import ixriren.com.itgtelematics.gtrac.customer.views.FsrReport;
import ixriren.com.itgtelematics.gtrac.customer.views.Home;
import ixriren.com.itgtelematics.gtrac.customer.views.Viewbookingstatus;

public class FsrReportTest extends JobTest {
    private FsrReport form;

    @Before
    public void openTheForm() {
        // The ids must be stored before setupActivity, because the form is created there.
        signedInAs("101", "7", "9876500001");
        form = Robolectric.setupActivity(FsrReport.class);
        // Tests start only once both autocomplete fields have their loaded suggestion lists.
        await(() -> field(R.id.incoming).getAdapter() != null && field(R.id.systemet).getAdapter() != null);
    }

    private AutoCompleteTextView field(int id) {
        return (AutoCompleteTextView) form.findViewById(id);
    }

    private void fill(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static String toast() {
        // A toast shown from a reply callback appears only after the main looper has run.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void bookingShowsTheDialogWhoseOkOpensHomeAndTheTicketIsListed() {
        fill(R.id.incoming, "AC-1500 Split");
        fill(R.id.systemet, "SN-AC-0001");
        fill(R.id.Defectet, "Water leaking");
        form.findViewById(R.id.Dateet).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 3 is written into the field as 04.
        picker.updateDate(2023, 3, 11);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EditText date = (EditText) form.findViewById(R.id.Dateet);
        await(() -> date.getText().toString().equals("2023-04-11"));

        form.findViewById(R.id.activatecode).performClick();
        // Clicking OK on the result dialog is what starts Home.
        awaitDialog(R.id.buttonOk);
        assertEquals(Home.class.getName(), nextStarted(form));

        Viewbookingstatus bookings = Robolectric.setupActivity(Viewbookingstatus.class);
        ListView list = (ListView) bookings.findViewById(R.id.insatlltionlistnextmonth);
        await(() -> list.getAdapter() != null);
        TextView newest = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.type);
        // The booking just made shows as ticket 1004 in the first row, above the existing ones.
        assertEquals("Ticket No.1004", newest.getText().toString());
    }

    @Test
    public void theSymptomGoesWithTheBooking() {
        // This handler records bodies and answers status 0, so only what the form sends is
        // checked.
        List<String> requests = answer("book_service.php", 200, "[{\"status\":0,\"message\":\"x\"}]");
        fill(R.id.Symptomet, "No cooling");
        form.findViewById(R.id.activatecode).performClick();
        await(() -> requests.size() == 1);
        // The space is sent as %20; on failure the whole body is the assertion message.
        assertTrue(requests.get(0), requests.get(0).contains("symptom=No%20cooling"));
    }

    @Test
    public void suggestionsAreFilteredFromTwoCharactersOn() {
        AutoCompleteTextView model = field(R.id.incoming);
        ListAdapter suggestions = model.getAdapter();
        assertEquals(3, suggestions.getCount());
        // below two characters the list is cleared, not filtered
        model.setText("w");
        await(() -> suggestions.getCount() == 0);
        model.setText("wm");
        await(() -> suggestions.getCount() == 1);
        assertEquals("WM-700 Washer", suggestions.getItem(0));

        AutoCompleteTextView serial = field(R.id.systemet);
        serial.setText("rf");
        // Matching ignores case and is not tied to the start: rf matches a serial that only
        // contains RF.
        await(() -> serial.getAdapter().getCount() == 1);
        assertEquals("SN-RF-0002", serial.getAdapter().getItem(0));
    }

    @Test
    public void emptyFormIsRefused() {
        form.findViewById(R.id.activatecode).performClick();
        assertEquals("Please fill all the details", toast());
    }

    @Test
    public void serverDownShowsErrorInServer() {
        // Stopping the server before the click makes the call fail, which the form shows as a
        // server error.
        server.stop(0);
        form.findViewById(R.id.activatecode).performClick();
        assertEquals("error in server", toast());
    }
}
