/*
 * Robolectric test of the Past Draws DNA screen. It serves five Texas Pick 3 evening draws from a
 * stub results server, loads them through the launcher and opens the screen from the launcher's
 * button intent. It then checks the text of each column and which parts of it carry a red
 * foreground span. The server the test starts is stopped after each test.
 */
package lottery.gui.activity;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.gui.LauncherDriver;
import lottery.gui.R;
import stubs.ResultsServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PastDrawsDnaActivityTest {
    private ResultsServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    private static String text(PastDrawsDnaActivity activity, int id) {
        // Non-breaking spaces become plain spaces so the expected strings can pad dates and
        // numbers with ordinary spaces.
        return ((TextView) activity.findViewById(id)).getText().toString().replace('\u00A0', ' ');
    }

    /**
     * The parts of the column drawn in red.
     */
    private static List<String> red(PastDrawsDnaActivity activity, int id) {
        // The cast holds only if the column's text is styled; a plain String text would throw
        // ClassCastException here.
        Spanned text = (Spanned) ((TextView) activity.findViewById(id)).getText();
        List<String> red = new ArrayList<>();
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            // 0xFFFF0000 is opaque red in ARGB, so only spans of exactly that colour are
            // collected, in the order getSpans returns them.
            if (span.getForegroundColor() == 0xFFFF0000) {
                red.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
            }
        }
        return red;
    }

    @Test
    public void eachDrawShowsItsCodeAndPairsInRedWhereTheNeighbourRepeats() throws Exception {
        String[] draws = {"472", "478", "135", "235", "205"};
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < draws.length; i++) {
            // Newest first: i = 0 gives "texas/pick-3-night,2026-12-16,472", and i = 4 gives the
            // 12th with 205.
            lines.add("texas/pick-3-night,2026-12-" + (16 - i) + "," + draws[i]);
        }
        server = LauncherDriver.startServer(lines);
        Intent intent = LauncherDriver.press(LauncherDriver.load("Texas", PickType.pick3, DrawTime.evening), "Past Draws DNA");
        PastDrawsDnaActivity activity = Robolectric.buildActivity(PastDrawsDnaActivity.class, intent).setup().get();

        // The oldest draw is only the neighbour of the one before it.
        assertEquals("Draw\nDEC 16, 2026    472\nDEC 15, 2026    478\nDEC 14, 2026    135\n"
                + "DEC 13, 2026    235\n", text(activity, R.id.data_1));
        // Each digit is marked even or odd: 472 gives E O E, 135 all odd, 235 E O O. 472 and 478
        // share EOE, so both of those codes are red.
        assertEquals("Code\nEOE\nEOE\nOOO\nEOO\n", text(activity, R.id.data_2));
        assertEquals(Arrays.asList("EOE", "EOE"), red(activity, R.id.data_2));
        assertEquals("Front Pair\n47F\n47F\nFFF\nFFF\n", text(activity, R.id.data_3));
        // 472 and 478 share the front pair 47, and 135 and 235 share the back pair 35. 235 and the
        // unlisted 205 share the split pair 2_5, which is drawn as 2S5 with the 2 and the 5 as two
        // separate red spans.
        assertEquals(Arrays.asList("47", "47"), red(activity, R.id.data_3));
        assertEquals("Back Pair\nBBB\nBBB\nB35\nB35\n", text(activity, R.id.data_4));
        assertEquals(Arrays.asList("35", "35"), red(activity, R.id.data_4));
        assertEquals("Split Pair\nSSS\nSSS\nSSS\n2S5\n", text(activity, R.id.data_5));
        assertEquals(Arrays.asList("2", "5"), red(activity, R.id.data_5));
    }
}
