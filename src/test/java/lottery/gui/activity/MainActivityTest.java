/*
 * Drives the launcher through LauncherDriver against a local results server and checks the status
 * line after Load, both for a served page and for a page the server does not have.
 */
package lottery.gui.activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.gui.LauncherDriver;
import stubs.ResultsServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ResultsServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void loadShowsTheCountOfDraws() throws Exception {
        // Fifty evening pick-3 lines with seed 3; the status reports exactly the number of lines
        // served.
        server = LauncherDriver.startServer(LauncherDriver.days("texas/pick-3-night", 50, 3));
        MainActivity activity = LauncherDriver.load("Texas", PickType.pick3, DrawTime.evening);
        assertEquals("50 draws loaded", LauncherDriver.status(activity));
    }

    @Test
    public void missingPageShowsTheNetworkError() throws Exception {
        server = LauncherDriver.startServer(LauncherDriver.days("texas/pick-3-night", 50, 3));
        // Only pick-3 evening lines are served, so a pick-4 midday load fails and the status shows
        // the network error text.
        MainActivity activity = LauncherDriver.load("Texas", PickType.pick4, DrawTime.midday);
        assertEquals("Network error: the results could not be loaded", LauncherDriver.status(activity));
    }
}
