package ixriren.com.itgtelematics.gtrac.customer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import ixriren.com.itgtelematics.gtrac.customer.network.ForRestBase;
import stubs.StandInServer;

/** Starts the stand-in server for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        ForRestBase.BASE_URL = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** has the server answer the path with this status and body; returns the request bodies it gets */
    protected List<String> answer(String path, int status, String body) {
        List<String> requests = new CopyOnWriteArrayList<>();
        server.createContext("/" + path, exchange -> {
            requests.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        return requests;
    }

    /** what the sign-in screen keeps for a customer of stubs/data.json */
    protected static void signedInAs(String id, String branchid, String phone) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("ID", Context.MODE_PRIVATE).edit().putString("id", id).commit();
        context.getSharedPreferences("Branch", Context.MODE_PRIVATE).edit().putString("branchid", branchid).commit();
        context.getSharedPreferences("PHONE", Context.MODE_PRIVATE).edit().putString("phone", phone).commit();
    }

    /** runs the main looper until the server's reply has been handled */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** the class name of the screen that the activity starts next */
    protected static String nextStarted(Activity activity) {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** the dialog that the screen shows once the reply is in; its button clicked if one is named */
    protected static Dialog awaitDialog(int buttonId) {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (buttonId != 0) {
            dialog.findViewById(buttonId).performClick();
        }
        return dialog;
    }
}
