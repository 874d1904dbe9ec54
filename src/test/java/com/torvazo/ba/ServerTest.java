package com.torvazo.ba;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

import standin.StandInServer;

/**
 * Starts the stand-in server (stubs/) for each test, points the JVM's HTTP proxy at it so the
 * app's URLs reach it as written, and waits on the main looper for the app's replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0, "stubs/store.tsv");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.tlsPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(server.sslSocketFactory());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.call()) return;
            } catch (RuntimeException notYet) {
                // a view or value that isn't there yet
            }
            if (System.currentTimeMillis() > deadline) fail("timed out waiting on the main looper");
            Thread.sleep(20);
        }
    }

    /**
     * Starts the screen and leaves it before the server answers (its handler waits on the server's
     * lock): the replies that still come must find nothing to do, and the screen's Volley threads
     * must end.
     */
    protected void leaveAtOnce(Class<? extends Activity> screen, Intent intent) throws Exception {
        long threads = volleyThreads();
        synchronized (server) {
            Robolectric.buildActivity(screen, intent).setup().destroy();
        }
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(() -> volleyThreads() <= threads);
    }

    private static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getName().equals("com.android.volley.NetworkDispatcher")).count();
    }

    /** The text of the Snackbar that the activity shows, or null. */
    protected static String snackbar(Activity activity) {
        TextView text = (TextView) activity.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The activity that the given one started last, or fails. */
    protected static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) fail("no activity was started");
        return intent;
    }
}
