/*
 * Robolectric tests for the Time Pattern, Straight Pattern, Top Combo Ranks and Top Combinations
 * screens. Each test serves CSV draws from a stub results server, loads Texas evening draws
 * through the launcher and opens the screen from the launcher's button. The test then reads the
 * list's adapter items as compact "key:count:index" strings. Spinner changes and some clicks are
 * followed by idling the main looper, so that posted work runs before the checks.
 */
package lottery.gui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lottery.engine.entity.PastDrawInfo;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.model.StraightRank;
import lottery.gui.LauncherDriver;
import lottery.gui.R;
import stubs.ResultsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PatternAndComboScreensTest {
    private ResultsServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /** CSV lines of the page, one draw a day, the first number the newest. */
    private static List<String> draws(String page, List<String> numbers) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < numbers.size(); i++) {
            // LocalDate prints in ISO form, so i = 1 gives "page,2026-12-15,number"; index 0 is
            // the newest draw.
            lines.add(page + "," + LocalDate.of(2026, 12, 16).minusDays(i) + "," + numbers.get(i));
        }
        return lines;
    }

    /** 211 and 555, then every pick3 number in box form once (112 and 555 among them). */
    private static List<String> patternDraws() {
        List<String> numbers = new ArrayList<>(Arrays.asList("211", "555"));
        // With a ≤ b ≤ c each digit multiset comes out once, in ascending order: 220 numbers, of
        // which 10 are triples, 90 doubles and 120 singles. With 211 and 555 in front there are
        // 222 draws.
        for (int a = 0; a < 10; a++)
            for (int b = a; b < 10; b++)
                for (int c = b; c < 10; c++)
                    numbers.add("" + a + b + c);
        return draws("texas/pick-3-night", numbers);
    }

    /** Loads the Texas evening draws and opens the screen the launcher's button starts. */
    private static <T extends Activity> T open(Class<T> screen, PickType pick, String button) throws Exception {
        MainActivity main = LauncherDriver.load("Texas", pick, DrawTime.evening);
        // The launcher's press yields the intent that starts the screen; setup() runs it through
        // create, start and resume.
        return Robolectric.buildActivity(screen, LauncherDriver.press(main, button)).setup().get();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, such as spinner selection callbacks, so the
        // views are updated before being read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows as "number:total:lastAppeared" (PastDrawInfo) or "value:count:appearance" (StraightRank). */
    private static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            // Top Combinations and Time Pattern rows hold PastDrawInfo, the rank screens hold
            // StraightRank; any other item type fails the cast.
            if (row instanceof PastDrawInfo) {
                PastDrawInfo info = (PastDrawInfo) row;
                rows.append(info.number + ":" + info.totalAppeared + ":" + info.lastAppeared + " ");
            } else {
                StraightRank rank = (StraightRank) row;
                rows.append(rank.RANK_VALUE + ":" + rank.COUNT + ":" + rank.APPEARANCE + " ");
            }
        }
        return rows.toString().trim();
    }

    private static String pattern(TimesStraightPatternActivity screen) {
        return ((TextView) screen.findViewById(R.id.pattern)).getText().toString();
    }

    @Test
    public void timePatternClassifiesTheNumbersAndFiltersByTimes() throws Exception {
        server = LauncherDriver.startServer(patternDraws());
        TimesStraightPatternActivity screen = open(TimesStraightPatternActivity.class, PickType.pick3, "Time Pattern");
        ListView list = (ListView) screen.findViewById(R.id.list);

        assertEquals("Time Pattern", screen.getTitle().toString());
        // The pattern spans 220 letters. The counts match the newest 220 draws: without the oldest
        // two (899 and 999) there are 120 singles, 90 doubles and 10 triples. The lastAppeared
        // values are indices, so Single:120:13 points at 012, the first single after the run of
        // doubles 001 to 011.
        assertEquals(220, pattern(screen).length());
        assertTrue(pattern(screen).startsWith("DTTDDDDDDDDDDS"));
        assertEquals("Single:120:13 Double:90:0 Triple:10:1", rows(list));

        View more = screen.findViewById(R.id.more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(pattern(screen), shadowOf(dialog).getMessage().toString());

        Spinner times = (Spinner) screen.findViewById(R.id.timesCount);
        // "2 times" keeps only numbers whose box form was drawn twice. 211 (with 112) and 555 each
        // were, so the pattern shrinks to "DT". Single, with no match, reports -1 as its last
        // index.
        assertEquals("2 times", times.getAdapter().getItem(2));
        times.setSelection(2);
        idle();
        assertEquals("DT", pattern(screen));
        assertEquals("Single:0:-1 Double:1:0 Triple:1:1", rows(list));
        // The More button is hidden once the pattern is this short.
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void straightPatternClassifiesHighAndLow() throws Exception {
        server = LauncherDriver.startServer(draws("texas/pick-3-night",
                Arrays.asList("482", "915", "303", "147", "760", "555", "210", "482")));
        TimesStraightPatternActivity screen = open(TimesStraightPatternActivity.class, PickType.pick3, "Straight Pattern");

        assertEquals("Straight Pattern", screen.getTitle().toString());
        // The draws as drawn (482 twice, first): 147 rises, 760 and 210 fall, 555 counts as High.
        assertEquals("NNNLHHH", pattern(screen));
        // The last index is that of the newest draw of each class: Low at 3 (147) and High first
        // at 4 (760).
        assertEquals("High:3:4 Low:1:3", rows((ListView) screen.findViewById(R.id.list)));
    }

    @Test
    public void topComboRanksCountsEachRankTypeAndCopiesTheChosenCounts() throws Exception {
        server = LauncherDriver.startServer(draws("texas/daily-4-night", Arrays.asList("1234", "4123", "2341", "1256", "7789")));
        TopComboRankActivity screen = open(TopComboRankActivity.class, PickType.pick4, "Top Combo Ranks");
        ListView list = (ListView) screen.findViewById(R.id.list);
        Spinner type = (Spinner) screen.findViewById(R.id.numberOfBalls);
        // One expected row string per position of the numberOfBalls spinner, read in straight
        // mode.
        String[] straight = {"1234:1:0 1256:1:3 7789:1:4", "12:3:0 77:1:4", "123:2:0 125:1:3 778:1:4",
                "34:2:0 56:1:3 89:1:4", "234:2:0 256:1:3 789:1:4"};
        for (int position = 0; position < straight.length; position++) {
            type.setSelection(position);
            idle();
            assertEquals(straight[position], rows(list));
        }

        // Box mode re-ranks with the spinner still at its last position, 4; afterwards position 1
        // is re-read under box counting.
        screen.findViewById(R.id.box).performClick();
        assertEquals("234:3:0 256:1:3 789:1:4", rows(list));
        type.setSelection(1);
        idle();
        assertEquals("12:4:0 77:1:4", rows(list));

        screen.findViewById(R.id.straight).performClick();
        // Back in straight mode, position 3 lists 34 twice and 56 and 89 once each.
        type.setSelection(3);
        idle();
        shadowOf(screen).clickMenuItem(R.id.copy);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1 time", dialog.getListView().getAdapter().getItem(2));
        // Choosing the "1 time" count copies only the rows whose count is 1, so 56 and 89, each
        // followed by a comma and a newline.
        shadowOf(dialog).clickOnItem(2);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("56,\n89,\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void topCombinationsListsEachTabsKeysMostFrequentFirst() throws Exception {
        server = LauncherDriver.startServer(draws("texas/pick-3-night", Arrays.asList("383", "472", "274", "112", "121", "211")));
        TopComboActivity screen = open(TopComboActivity.class, PickType.pick3, "Top Combinations");
        assertEquals("Top Combinations", screen.getSupportActionBar().getTitle().toString());
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tabs);
        // Tab 0 keys are box numbers: 383 gives 338, 472 and 274 give 247, and 112, 121 and 211
        // give 112. Tab 1 holds their digit sums 4, 13 and 14. Tab 2 holds pairs. The counts are
        // 3, 2 and 1, with the last index 3, 1 and 0.
        String[] expected = {"112:3:3 247:2:1 338:1:0", "4:3:3 13:2:1 14:1:0",
                "12:3:3 11:3:3 27:2:1 24:2:1 47:2:1 38:1:0 33:1:0"};
        for (int tab = 0; tab < expected.length; tab++) {
            tabs.getTabAt(tab).select();
            idle();
            // The fragment shown in the container has a ListView as its root view.
            View shown = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
            assertEquals(expected[tab], rows((ListView) shown));
        }
        assertEquals("Pair", tabs.getTabAt(2).getText().toString());
    }
}
