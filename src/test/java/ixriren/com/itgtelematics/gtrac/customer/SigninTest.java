/*
 * Tests the customer sign-in flow under Robolectric: entering a phone on Signin, getting a
 * one-time code, confirming it on Otp and landing on Home. Codes are read back from what
 * StandInServer.answer prints, so standard output is redirected into a buffer before each test and
 * restored after. The helpers nextStarted, await and answer come from JobTest.
 */
package ixriren.com.itgtelematics.gtrac.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ixriren.com.itgtelematics.gtrac.customer.network.SessionManager;
import ixriren.com.itgtelematics.gtrac.customer.views.Home;
import ixriren.com.itgtelematics.gtrac.customer.views.Otp;
import ixriren.com.itgtelematics.gtrac.customer.views.Signin;

public class SigninTest extends JobTest {
    /** the stand-in prints the text message that it would send */
    private final ByteArrayOutputStream messages = new ByteArrayOutputStream();
    private PrintStream console;

    @Before
    public void catchTextMessages() {
        // Keep the real stream so restoreConsole can reinstate it; otherwise output from later
        // tests would keep landing in this buffer.
        console = System.out;
        // Autoflush is on, so each println reaches the buffer at once and lastCodeSentTo sees it
        // without waiting.
        System.setOut(new PrintStream(messages, true));
    }

    @After
    public void restoreConsole() {
        System.setOut(console);
    }

    private String lastCodeSentTo(String phone) {
        // This matches the exact line StandInServer.answer prints when it issues a code for this
        // phone.
        Matcher m = Pattern.compile("SMS to " + phone + ": your one-time code is (\\d{4})").matcher(messages.toString());
        String code = null;
        // The loop keeps the last match, so after a resend the newest code wins; for example, a
        // buffer holding 1234 and then 5678 gives 5678. It returns null when no code was printed.
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    private Otp signIn(String phone) {
        Signin signin = Robolectric.setupActivity(Signin.class);
        ((EditText) signin.findViewById(R.id.phoneet)).setText(phone);
        // Tapping send must lead to Otp being started. A fresh Otp activity is then returned for
        // the rest of the test to drive.
        signin.findViewById(R.id.sendotpbtn).performClick();
        assertEquals(Otp.class.getName(), nextStarted(signin));
        return Robolectric.setupActivity(Otp.class);
    }

    private static String errorToast() {
        await(() -> ShadowToast.getLatestToast() != null);
        // The message is read from the view with id text inside the latest toast's view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void knownPhoneAndItsCodeEndOnHomeWithTheSessionStored() {
        Otp otp = signIn("9876500001");
        Context context = RuntimeEnvironment.getApplication();
        // These are the id, branchid and name fields that the code request copies from the
        // customer row.
        assertEquals("101", context.getSharedPreferences("ID", Context.MODE_PRIVATE).getString("id", ""));
        assertEquals("7", context.getSharedPreferences("Branch", Context.MODE_PRIVATE).getString("branchid", ""));
        assertEquals("Asha Rao", context.getSharedPreferences("NAME", Context.MODE_PRIVATE).getString("name", ""));

        ((EditText) otp.findViewById(R.id.numberet)).setText(lastCodeSentTo("9876500001"));
        otp.findViewById(R.id.activatecode).performClick();
        assertEquals(Home.class.getName(), nextStarted(otp));
        assertTrue(new SessionManager(context).isLoggedIn());
        // signed in: the launcher goes straight to Home
        assertEquals(Home.class.getName(), nextStarted(Robolectric.setupActivity(Signin.class)));
    }

    @Test
    public void unknownPhoneShowsTheError() {
        Signin signin = Robolectric.setupActivity(Signin.class);
        ((EditText) signin.findViewById(R.id.phoneet)).setText("5550000000");
        signin.findViewById(R.id.sendotpbtn).performClick();
        assertEquals("Error Message!This phone number is not registered", errorToast());
    }

    @Test
    public void wrongCodeShowsTheErrorAndResendSendsANewCode() {
        Otp otp = signIn("9876500003");
        String first = lastCodeSentTo("9876500003");
        ((EditText) otp.findViewById(R.id.numberet)).setText(first.equals("1000") ? "1001" : "1000");
        otp.findViewById(R.id.activatecode).performClick();
        assertEquals("Error Message!Wrong code", errorToast());
        assertFalse(new SessionManager(otp).isLoggedIn());

        // Clearing the buffer means the assertion below can only pass on a code printed by the
        // resend, not the first one.
        messages.reset();
        otp.findViewById(R.id.resenrbtn).performClick();
        assertEquals(Otp.class.getName(), nextStarted(otp));
        assertNotNull(lastCodeSentTo("9876500003"));
    }

    @Test
    public void onlyTheServerMakesTheCode() {
        List<String> requests = answer("tokenRecd_customer.php", 200, "[{\"status\":0,\"message\":\"x\"}]");
        Signin signin = Robolectric.setupActivity(Signin.class);
        ((EditText) signin.findViewById(R.id.phoneet)).setText("9876500001");
        signin.findViewById(R.id.sendotpbtn).performClick();
        // The resend is tapped on a freshly started Otp, so both requests go out without depending
        // on what the send reply leads to.
        Robolectric.setupActivity(Otp.class).findViewById(R.id.resenrbtn).performClick();
        await(() -> requests.size() == 2);
        for (String request : requests) {
            // Neither the send request nor the resend request may carry an otp field, so the code
            // can only come from the server.
            assertFalse(request, request.contains("otp="));
        }
    }
}
