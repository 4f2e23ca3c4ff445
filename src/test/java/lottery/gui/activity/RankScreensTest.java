/*
 * Robolectric tests of the rank screens: Ranks To Draw Number, Top Ranks, Rank Strategy and
 * Previous Draw Strategy. Each test serves CSV lines from a stub server through open(). It loads
 * them in the launcher, presses the screen's button and passes the intent through a Parcel before
 * starting the screen. The tests read list rows from the views the adapter builds, read statistics
 * from text views, and read the clipboard after copy actions. The server started in open() is
 * stopped after each test.
 */
package lottery.gui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.gui.LauncherDriver;
import lottery.gui.R;
import stubs.ResultsServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rank screens, opened from the launcher on loaded Texas Pick 3 draws.
 */
@RunWith(RobolectricTestRunner.class)
public class RankScreensTest {
    /**
     * Newest first. Draw i is ranked against draws i+1..i+10 (balls 1, 2, 3 lead there), so the
     * three newest get the ranks 4-6-5, 4-5-6 and 6-5-7; over the newest ten 1..6 rank first, 0
     * seventh.
     */
    private static final String[] RANKED = {"465", "456", "546",
            "123", "123", "123", "123", "123", "123", "123", "123", "123", "123"};
    private ResultsServer server;
    /**
     * Kept so the launcher activity lives as long as the test.
     */
    private MainActivity launcher;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void ranksToDrawNumberCountsStraightThenBoxAndCopiesAChosenCount() throws Exception {
        RankToDrawNumberActivity screen = open(RankToDrawNumberActivity.class, "Ranks To Draw Number",
                DrawTime.evening, lines("texas/pick-3-night", RANKED));
        assertEquals(Arrays.asList("465 1 time", "456 1 time", "650 1 time"), rows(screen));

        screen.findViewById(R.id.box).performClick();
        // In box mode 465 and 456 count as the same number, so each shows 2 times, while 650 stays
        // at 1.
        assertEquals(Arrays.asList("465 2 times", "456 2 times", "650 1 time"), rows(screen));

        shadowOf(screen).clickMenuItem(R.id.copy);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView choices = dialog.getListView();
        // Item 0 is "All times", item 1 "2 times".
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("465,\n456,\n", clipboard(screen));
    }

    @Test
    public void topRanksCountsGroupsCopiesThemAndGeneratesNumbers() throws Exception {
        TopRankActivity screen = open(TopRankActivity.class, "Top Ranks",
                DrawTime.evening, lines("texas/pick-3-night", RANKED));
        // The rank triples 4-6-5, 4-5-6 and 6-5-7 give pairs 4-5, 4-6 and 5-6 twice, plus 5-6, 5-7
        // and 6-7 from the last. So 5-6 counts 3, 4-5 and 4-6 count 2, and 5-7 and 6-7 count 1.
        assertEquals(Arrays.asList("5-6 3 times", "4-5 2 times", "4-6 2 times", "5-7 1 time", "6-7 1 time"),
                rows(screen));

        ((Spinner) screen.findViewById(R.id.numberOfBalls)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("4-5-6 2 times", "5-6-7 1 time"), rows(screen));

        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.copy, 0);
        // This copy joins the values with newlines and adds no trailing separator, unlike the
        // Ranks To Draw Number copy.
        assertEquals("4-5-6\n5-6-7", clipboard(screen));

        shadowOf(screen).clickMenuItem(R.id.combination);
        Intent combination = shadowOf(screen).getNextStartedActivity();
        // The combination intent carries the triples on to the number generator, whose rows are
        // checked the same way.
        NumberGeneratorActivity generator = Robolectric.buildActivity(NumberGeneratorActivity.class, combination).setup().get();
        assertEquals(Arrays.asList("456 2 times", "560 1 time"), rows(generator));
    }

    @Test
    public void rankStrategyJoinsTheTopPairsAndShowsTheirStatistics() throws Exception {
        // Pairs 7-8, 1-7, 1-8, 5-7, 5-8 give 06, 10, 16, 30, 36, completed with the newest draw's
        // 1; only 611 (index 10) and 601 came of them, so with 12 draws it is overdue.
        final TopPairRankStrategyActivity screen = open(TopPairRankStrategyActivity.class, "Rank Strategy",
                DrawTime.evening, lines("texas/pick-3-night", "081", "836", "584", "929", "414", "654",
                        "154", "099", "313", "187", "611", "601"));
        // Blocks until the main container becomes visible; the result and statistics are read only
        // after that.
        LauncherDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(R.id.mainViewContainer).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("061\n101\n161\n301\n361", text(screen, R.id.result));
        assertEquals("2 6 -4 1 10", statistics(screen));
        // The due value is drawn in the app's red colour.
        assertEquals(screen.getResources().getColor(R.color.red), ((TextView) screen.findViewById(R.id.due)).getCurrentTextColor());

        shadowOf(screen).clickMenuItem(R.id.copy);
        assertEquals("061\n101\n161\n301\n361", clipboard(screen));
    }

    @Test
    public void previousDrawStrategyCountsRepeatsOverTheTypedPeriod() throws Exception {
        List<String> csv = lines("texas/pick-3-day", "123", "231", "312", "456", "654", "777");
        // With DrawTime.both, midday and evening lines for the same days are both served.
        csv.addAll(lines("texas/pick-3-night", "900", "901", "902", "903", "904", "905"));
        PreviousDrawStrategyActivity screen = open(PreviousDrawStrategyActivity.class, "Previous Draw Strategy",
                DrawTime.both, csv);
        EditText period = (EditText) screen.findViewById(R.id.period);
        period.setText("2");
        clickFilter(screen);
        // Midday & Evening: 123, 231 and 456 (indices 1, 3, 7) repeat a draw two before them.
        assertEquals("3 4 3 4 1", statistics(screen));

        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Midday: 123, 231 and 456 at indices 0, 1, 3 of six.
        assertEquals("3 2 2 2 0", statistics(screen));

        // An empty period leaves the statistics as they were after the last filter.
        period.setText("");
        clickFilter(screen);
        assertEquals("3 2 2 2 0", statistics(screen));
    }

    /**
     * Loads the draws in the launcher, presses the screen's button and opens the screen with the
     * intent as the system hands it over (parcelled).
     */
    private <T extends Activity> T open(Class<T> screen, String label, DrawTime time, List<String> csv) throws Exception {
        server = LauncherDriver.startServer(csv);
        launcher = LauncherDriver.load("Texas", PickType.pick3, time);
        Intent intent = LauncherDriver.press(launcher, label);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Writing the intent to a Parcel and reading it back gives the screen an intent built the
        // same way as one delivered between processes, so its extras must survive marshalling.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start, since the write left the position at the end.
        parcel.setDataPosition(0);
        Intent sent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The extras are unparcelled lazily with this loader, which lets classes of the app in
        // them be found.
        sent.setExtrasClassLoader(screen.getClassLoader());
        T activity = Robolectric.buildActivity(screen, sent).setup().get();
        // Lets work the screen posted during setup run before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * One draw a day for the page, newest first from 2026-12-16.
     */
    private static List<String> lines(String page, String... numbers) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < numbers.length; i++) {
            // Index 0 is 2026-12-16 and each later number is one day older.
            lines.add(page + "," + java.time.LocalDate.of(2026, 12, 16).minusDays(i) + "," + numbers[i]);
        }
        return lines;
    }

    /**
     * The list's rows as "value count".
     */
    private static List<String> rows(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row's view so the test reads the text the user would see rather than the
            // adapter's items.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.rankValue)).getText() + " "
                    + ((TextView) row.findViewById(R.id.count)).getText());
        }
        return rows;
    }

    /**
     * Total, average, due, longest gap and last appeared.
     */
    private static String statistics(Activity screen) {
        // Joined with single spaces, in the order total, average, due, longest gap, last appeared.
        return text(screen, R.id.total) + " " + text(screen, R.id.average) + " " + text(screen, R.id.due)
                + " " + text(screen, R.id.longestGap) + " " + text(screen, R.id.lastAppeared);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void clickFilter(Activity screen) {
        ArrayList<View> buttons = new ArrayList<>();
        // Collects the views whose text contains "Filter" and clicks the first one found.
        screen.getWindow().getDecorView().findViewsWithText(buttons, "Filter", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
    }

    private static String clipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip; this throws if nothing was copied.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
