/*
 * Drives the Top Balls screen for Texas Pick 3 evening against a ResultsServer fed 100 daily
 * draws, then reads the ranked text it shows. It checks the default 30-day window first, then
 * picks an entry in the days dialog and checks that the ranking and the title move to 60 days.
 */
package lottery.gui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.gui.LauncherDriver;
import lottery.gui.R;
import stubs.ResultsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopBallPositionActivityTest {
    private ResultsServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    private static String data(TopBallPositionActivity activity) {
        // The shown text is padded with no-break spaces, and turning them into plain spaces lets
        // the expected strings use ordinary spaces.
        return ((TextView) activity.findViewById(R.id.data)).getText().toString().replace('\u00A0', ' ');
    }

    @Test
    public void ranksTheDigitsOfEachPositionAndTheDaysDialogChangesTheWindow() throws Exception {
        // Newest 30: first position 9 eighteen times, second 4 twenty times and 1 ten times;
        // older draws hold 1 in the second position.
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            // For i = 19 the number is 949. Once i reaches 16 the first digit follows i % 10, so 9
            // also comes at i = 19 and 29, giving 18 in the newest 30 and 21 in the newest 60.
            String number = "" + (i < 16 ? 9 : i % 10) + (i < 20 ? 4 : 1) + (i % 10);
            lines.add("texas/pick-3-night," + java.time.LocalDate.of(2026, 12, 16).minusDays(i) + "," + number);
        }
        server = LauncherDriver.startServer(lines);
        Intent intent = LauncherDriver.press(LauncherDriver.load("Texas", PickType.pick3, DrawTime.evening), "Top Balls");
        TopBallPositionActivity activity = Robolectric.buildActivity(TopBallPositionActivity.class, intent).setup().get();

        String data = data(activity);
        assertTrue(data, data.startsWith("1. 9   (18 times)\n1. 4   (20 times)\n1. 0   (3 times)\n\n"
                + "2. 6   (2 times)\n2. 1   (10 times)\n"));
        // Digits never drawn in the second position keep their rank lines.
        assertTrue(data, data.contains("\n3. 9\n"));
        // Each of the three positions lists ten ranks, so "10." appears exactly three times.
        assertEquals(3, data.split("10\\.").length - 1);
        assertEquals("Top Balls (30 days)", activity.getSupportActionBar().getTitle());

        shadowOf(activity).clickMenuItem(R.id.filter);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(data(activity), data(activity).startsWith("1. 9   (21 times)\n1. 1   (40 times)\n"));
        assertEquals("Top Balls (60 days)", activity.getSupportActionBar().getTitle());
    }
}
