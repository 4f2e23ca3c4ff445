/*
 * Opens the Draw Frequency screen with draws loaded through the launcher, then rebuilds from the
 * intent's numbers what each view should show. It covers ranked keys per digit group, a window
 * narrowed by the days dialog, statistics per appearance count, copying keys and combos to the
 * clipboard, and the filter against the most probable number. The expected values come from the
 * small helpers here, not from the screen's own code, so each view is checked independently.
 */
package lottery.gui.activity;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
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
public class PastDrawFrequencyActivityTest {
    private ResultsServer server;
    /**
     * The draws the launcher put in the intent, newest first; every expected count is computed
     * from this list.
     */
    private ArrayList<String> numbers;

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Loads the draws (newest first) through the launcher and opens Draw Frequency with them.
     */
    private PastDrawFrequencyActivity open(String page, PickType pick, List<String> draws) throws Exception {
        // Each draw gets its own day, counting back from the newest, so the served order matches
        // the given list.
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < draws.size(); i++) {
            lines.add(page + "," + java.time.LocalDate.of(2026, 12, 16).minusDays(i) + "," + draws.get(i));
        }
        server = LauncherDriver.startServer(lines);
        // Load always uses Texas evening, so the page argument must be the page that selection
        // requests, or the load ends in a network error.
        Intent intent = LauncherDriver.press(LauncherDriver.load("Texas", pick, DrawTime.evening), "Draw Frequency");
        numbers = intent.getStringArrayListExtra("numbers");
        return Robolectric.buildActivity(PastDrawFrequencyActivity.class, intent).setup().get();
    }

    private static List<String> pick3Draws() {
        List<String> draws = new ArrayList<>();
        // (i % 45) * 21 gives 45 distinct values from 000 to 924, so over 120 draws each value
        // recurs in a fixed cycle.
        for (int i = 0; i < 120; i++) draws.add(String.format("%03d", (i % 45) * 21));
        return draws;
    }

    private static ListAdapter list(PastDrawFrequencyActivity activity) {
        return ((ListView) activity.findViewById(R.id.list)).getAdapter();
    }

    /**
     * Spinner position 1 is the front pair, 2 the back pair and 3 the first and last digits joined
     * by a dash; 0 and any other position use the whole number.
     */
    private static String key(String n, int position) {
        switch (position) {
            case 1: return n.substring(0, 2);
            case 2: return n.substring(1, 3);
            case 3: return n.charAt(0) + "-" + n.charAt(2);
            default: return n;
        }
    }

    /**
     * Checks that the list ranks every key of the newest `window` draws by count, with the index of
     * its first appearance.
     */
    private void assertRanked(ListAdapter adapter, int position, int window) {
        // previous starts at the largest int so the first row passes the descending-count check.
        int total = 0, previous = Integer.MAX_VALUE;
        for (int i = 0; i < adapter.getCount(); i++) {
            StraightRank rank = (StraightRank) adapter.getItem(i);
            int count = 0, first = -1;
            // Counts the key among the newest window draws and records the index of its first
            // appearance.
            for (int n = 0; n < window; n++) {
                if (key(numbers.get(n), position).equals(rank.RANK_VALUE)) {
                    count++;
                    if (first < 0) first = n;
                }
            }
            assertEquals(rank.RANK_VALUE, count, rank.COUNT);
            assertEquals(rank.RANK_VALUE, first, rank.APPEARANCE);
            assertTrue(rank.COUNT <= previous);
            previous = rank.COUNT;
            total += count;
        }
        // Every draw in the window supplies exactly one key, so the counts must add up to the
        // window size; a key missing from the list would break this sum.
        assertEquals(window, total);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachKeyIsRankedByCountWithItsFirstAppearance() throws Exception {
        PastDrawFrequencyActivity activity = open("texas/pick-3-night", PickType.pick3, pick3Draws());
        Spinner spinner = (Spinner) activity.findViewById(R.id.numberOfBalls);
        // Pick 3 offers four digit groups, matching the four cases of key.
        assertEquals(4, spinner.getCount());
        for (int position = 0; position < 4; position++) {
            spinner.setSelection(position);
            idle();
            // The screen ranks all loaded draws but the oldest, so the window is one less than the
            // list size, here 119.
            assertRanked(list(activity), position, numbers.size() - 1);
        }
    }

    @Test
    public void daysDialogNarrowsTheWindow() throws Exception {
        PastDrawFrequencyActivity activity = open("texas/pick-3-night", PickType.pick3, pick3Draws());
        // The filter menu opens the days dialog, and its first item narrows the ranking to the
        // newest 10 draws.
        shadowOf(activity).clickMenuItem(R.id.filter);
        idle();
        // This dialog is the support library's AlertDialog, while the copy dialog is read back as
        // a platform AlertDialog.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);
        idle();
        assertRanked(list(activity), 0, 10);
    }

    @Test
    public void statisticsListOneRowPerCount() throws Exception {
        PastDrawFrequencyActivity activity = open("texas/pick-3-night", PickType.pick3, pick3Draws());
        shadowOf(activity).clickMenuItem(R.id.stat);
        idle();
        ListAdapter stats = list(activity);
        // 119 draws over 45 numbers: 29 numbers come three times, 16 twice.
        assertEquals(2, stats.getCount());
        PastDrawInfo threes = (PastDrawInfo) stats.getItem(0), twos = (PastDrawInfo) stats.getItem(1);
        assertEquals("3 Count", threes.number);
        assertEquals(87, threes.totalAppeared);
        assertEquals(0, threes.lastAppeared);
        assertEquals("2 Count", twos.number);
        assertEquals(32, twos.totalAppeared);
        assertEquals(29, twos.lastAppeared);
        // The statistics view hides the title row used by the ranked lists.
        assertEquals(View.GONE, activity.findViewById(R.id.title_holder).getVisibility());
    }

    /**
     * Opens the copy menu and clicks a row, which chooses the appearance count whose keys are
     * copied; the caller then presses a button on the returned dialog.
     */
    private AlertDialog copyDialog(PastDrawFrequencyActivity activity, int row) {
        shadowOf(activity).clickMenuItem(R.id.copy);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(row);
        return dialog;
    }

    /**
     * Idles the looper first so the work started by the button click has run before the clipboard
     * is read.
     */
    private static String clipboard(Context context) {
        idle();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void copyTakesTheKeysOfTheChosenCountAndComboCopyExpandsThem() throws Exception {
        // The oldest draw, 999, falls outside the window of the newest five.
        List<String> draws = new ArrayList<>(Arrays.asList("472", "473", "150", "472", "151", "999"));
        PastDrawFrequencyActivity activity = open("texas/pick-3-night", PickType.pick3, draws);
        ((Spinner) activity.findViewById(R.id.numberOfBalls)).setSelection(1);
        idle();
        // Front pairs of the newest five: 47 three times, 15 twice; row 2 is "2 times".
        copyDialog(activity, 2).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("15,\n", clipboard(activity));

        // Row 1 holds 47, seen three times, and the neutral button expands the pair into the ten
        // pick-3 numbers ending in each digit from 0 to 9.
        copyDialog(activity, 1).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        String combos = "";
        for (int i = 0; i < 10; i++) combos += "47" + i + ",\n";
        assertEquals(combos, clipboard(activity));
    }

    @Test
    public void probableFilterKeepsKeysSharingTwoDigitsWithTheMostProbableNumber() throws Exception {
        List<String> draws = new ArrayList<>();
        // Ten rounds of a four-draw cycle, so each front-three key comes equally often.
        String[] cycle = {"1234", "1250", "1634", "9834"};
        for (int i = 0; i < 40; i++) draws.add(cycle[i % 4]);
        PastDrawFrequencyActivity activity = open("texas/daily-4-night", PickType.pick4, draws);
        ((Spinner) activity.findViewById(R.id.numberOfBalls)).setSelection(2);
        idle();
        // For pick 4, spinner position 2 lists the first three digits, so 1234 gives 123.
        ListAdapter front3 = list(activity);
        HashSet<String> keys = new HashSet<>();
        for (int i = 0; i < front3.getCount(); i++) keys.add(((StraightRank) front3.getItem(i)).RANK_VALUE);
        assertEquals(new HashSet<>(Arrays.asList("123", "125", "163", "983")), keys);

        // The most probable number of the newest 30 draws is 1234; 983 shares only the 3.
        copyDialog(activity, 0).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        // The filter's result shows in a new alert dialog whose message holds one kept key per
        // line.
        AlertDialog filtered = ShadowAlertDialog.getLatestAlertDialog();
        HashSet<String> kept = new HashSet<>(Arrays.asList(
                shadowOf(filtered).getMessage().toString().trim().split("\n")));
        assertEquals(new HashSet<>(Arrays.asList("123", "125", "163")), kept);
    }
}
