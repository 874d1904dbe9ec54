/*
 * Stops the server before the home screen loads to check the connection error snackbar, then
 * restarts the server and uses the snackbar's action to load again.
 */
package com.torvazo.ba;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.StandInServer;

public class ErrorTest extends ServerTest {

    @Test
    public void anUnreachableServerShowsPonoviWhichLoadsAgainOnceItIsBack() throws Exception {
        // The port is kept so the restarted server answers where the proxy properties already
        // point.
        int port = server.port();
        server.stop();

        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> snackbar(home) != null);
        assertEquals("Povezivanje neuspješno. Molimo provjerite internet konekciju.", snackbar(home));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.ponudaLayout).getVisibility());

        server = StandInServer.start(port, "stubs/store.tsv");
        home.findViewById(R.id.snackbar_action).performClick();
        final ViewGroup articles = (ViewGroup) home.findViewById(R.id.shopLayout);
        // Three article cards show that the retry loaded the home content.
        waitFor(() -> articles.getChildCount() == 3);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ponudaLayout).getVisibility());
    }
}
