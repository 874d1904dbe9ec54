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
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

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
