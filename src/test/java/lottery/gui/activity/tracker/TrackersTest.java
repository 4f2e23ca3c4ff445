/*
 * Runs the Green Money and Platinum Cash trackers end to end. open() starts a ResultsServer with
 * all but the newest skipped draws and opens a tracker through the launcher. A refresh click, or
 * for Platinum Cash the opening itself, starts TrackersNotificationService, and runService runs
 * that service until it stops itself. The tests then read list rows, stored rows, preferences, the
 * history screen and the win report. Restarting the server with every draw between two refreshes
 * shows which days a second refresh adds.
 */
package lottery.gui.activity.tracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import lottery.engine.database.GreenMoneyDB;
import lottery.engine.database.PlatinumCashDB;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.utils.PreferenceUtility;
import lottery.gui.LauncherDriver;
import lottery.gui.R;
import lottery.gui.activity.MainActivity;
import lottery.gui.service.TrackersNotificationService;
import stubs.ResultsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trackers, opened from the launcher on Texas Pick 3 evening draws and refreshed by the
 * service from the stand-in results server.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackersTest {
    /**
     * Each line is page, date and number, newest first, which is why the tests read the number
     * with split(",")[2] and match DRAWS.get(0) to the newest row.
     */
    private static final List<String> DRAWS = LauncherDriver.days("texas/pick-3-night", 63, 5);
    /** The tracked state's id: Texas (0), pick3 (0), evening (1). */
    private static final int TEXAS_PICK_3_EVENING = 1;
    private ResultsServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Starts the stand-in with the draws but the newest skipped ones, and opens the tracker from
     * the launcher.
     */
    private <T extends Activity> T open(Class<T> tracker, String label, int skipped) throws Exception {
        return open(tracker, label, DRAWS, skipped);
    }

    private <T extends Activity> T open(Class<T> tracker, String label, List<String> draws, int skipped) throws Exception {
        // subList drops the first skipped lines, which are the newest draws, so a later restart
        // with the whole list brings new days.
        server = LauncherDriver.startServer(draws.subList(skipped, draws.size()));
        MainActivity launcher = LauncherDriver.load("Texas", PickType.pick3, DrawTime.evening);
        // press returns the intent that the launcher button fires, and setup takes the activity
        // through its start-up so the screen is on show.
        return Robolectric.buildActivity(tracker, LauncherDriver.press(launcher, label)).setup().get();
    }

    /**
     * Runs the service the screen started, as Robolectric runs a started service, until the stop
     * broadcast.
     */
    private void runService(Activity screen) throws Exception {
        // Robolectric records started services without running them, so the intent is taken from
        // the screen and the service is built and started here.
        Intent started = shadowOf(screen).getNextStartedService();
        final TrackersNotificationService service = Robolectric.buildService(TrackersNotificationService.class, started)
                .create().startCommand(0, 1).get();
        // The wait ends only when the service reports it has stopped itself, which marks the
        // refresh as done.
        LauncherDriver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(service).isStoppedBySelf();
            }
        });
        // Runs the main-thread tasks still queued, so the screen shows the refreshed rows before
        // the assertions read them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView row(RecyclerView rv, int position, int id) {
        // Creating and binding a holder here gives the row's views at any position without laying
        // out the list.
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(holder, position);
        return (TextView) holder.itemView.findViewById(id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void refreshFillsTheHistoryAndTheDayRows() throws Exception {
        GreenMoneyTrackListActivity screen = open(GreenMoneyTrackListActivity.class, "Green Money Tracker", 0);
        shadowOf(screen).clickMenuItem(R.id.refresh);
        runService(screen);

        RecyclerView rv = (RecyclerView) screen.findViewById(R.id.rv);
        // A first refresh yields a single day row for the newest draw, while the stored history
        // holds all 63 draws.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("WED, DEC 16, 2026", row(rv, 0, R.id.date).getText().toString());
        assertEquals(DRAWS.get(0).split(",")[2], row(rv, 0, R.id.result).getText().toString());
        assertEquals(63, GreenMoneyTrackListActivity.getSystemNumbers(screen, 0, TEXAS_PICK_3_EVENING).size());
        // The dates preference key is built as 0_<id>_dates, and each stored date has its commas
        // replaced by '*'.
        assertEquals("WED* DEC 16* 2026", PreferenceUtility.getStringPrefrence(screen, "0_" + TEXAS_PICK_3_EVENING + "_dates", null).split(",")[0]);
    }

    @Test
    public void secondRefreshAddsOnlyTheNewDaysAndShowsStatistics() throws Exception {
        // The first refresh sees the draws without the three newest. The second runs after the
        // server restarts with them and must add just those three days.
        GreenMoneyTrackListActivity screen = open(GreenMoneyTrackListActivity.class, "Green Money Tracker", 3);
        shadowOf(screen).clickMenuItem(R.id.refresh);
        runService(screen);
        server.stop();
        server = LauncherDriver.startServer(DRAWS);
        shadowOf(screen).clickMenuItem(R.id.refresh);
        runService(screen);

        RecyclerView rv = (RecyclerView) screen.findViewById(R.id.rv);
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("WED, DEC 16, 2026", row(rv, 0, R.id.date).getText().toString());
        assertEquals("SUN, DEC 13, 2026", row(rv, 3, R.id.date).getText().toString());
        GreenMoneyDB db = new GreenMoneyDB(screen);
        // The three new day rows plus the first refresh's row make four.
        assertEquals(4, GreenMoneyTrackListActivity.sortSavedGreenMoneyData(db.getGreenMoney(0, TEXAS_PICK_3_EVENING)).size());
        // the first refresh's row is kept, not made again
        assertEquals(1, db.getGreenMoney("SUN, DEC 13, 2026", 0, TEXAS_PICK_3_EVENING).size());

        assertEquals("Money Green", text(screen.findViewById(R.id.stat_1_view), R.id.title));
        assertEquals("Full system", text(screen.findViewById(R.id.stat_2_view), R.id.title));
        assertEquals("Straight", text(screen.findViewById(R.id.stat_3_view), R.id.title));
        assertEquals("Gold", text(screen.findViewById(R.id.stat_4_view), R.id.title));
        // Only three of the four rows have a known next draw, so the full system hits can only be
        // 0 to 3.
        assertTrue(text(screen.findViewById(R.id.stat_2_view), R.id.hits).matches("Hits: [0-3]"));
    }

    @Test
    public void opensWithSixHundredStoredDays() throws Exception {
        // The rows are stored before the screen opens and no refresh runs, so the list comes from
        // the stored table alone.
        TrackerRulesTest.storeSixHundredDays(new GreenMoneyDB(RuntimeEnvironment.getApplication()), TEXAS_PICK_3_EVENING);
        GreenMoneyTrackListActivity screen = open(GreenMoneyTrackListActivity.class, "Green Money Tracker", 0);
        RecyclerView rv = (RecyclerView) screen.findViewById(R.id.rv);
        assertEquals(600, rv.getAdapter().getItemCount());
        assertEquals("DAY 599", row(rv, 0, R.id.date).getText().toString());
    }

    @Test
    public void historyListsTheSavedDrawsNewestFirst() throws Exception {
        GreenMoneyTrackListActivity screen = open(GreenMoneyTrackListActivity.class, "Green Money Tracker", 0);
        shadowOf(screen).clickMenuItem(R.id.refresh);
        runService(screen);
        shadowOf(screen).clickMenuItem(R.id.history);

        GreenMoneyTrackHistoryActivity history = Robolectric.buildActivity(GreenMoneyTrackHistoryActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ListView list = (ListView) history.findViewById(R.id.list);
        assertEquals(63, list.getAdapter().getCount());
        // Each history entry is the date, four spaces and the number, newest first.
        assertEquals("WED, DEC 16, 2026    " + DRAWS.get(0).split(",")[2], list.getAdapter().getItem(0));
        assertEquals("TUE, DEC 15, 2026    " + DRAWS.get(1).split(",")[2], list.getAdapter().getItem(1));
    }

    @Test
    public void rowClickShowsTheWinReport() throws Exception {
        GreenMoneyTrackListActivity screen = open(GreenMoneyTrackListActivity.class, "Green Money Tracker", 0);
        shadowOf(screen).clickMenuItem(R.id.refresh);
        runService(screen);

        RecyclerView rv = (RecyclerView) screen.findViewById(R.id.rv);
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(holder, 0);
        // Clicking the bound row opens the win report as an AlertDialog once the main looper has
        // run.
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String report = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(report, report.startsWith("Draw Result - " + DRAWS.get(0).split(",")[2] + "\nWED, DEC 16, 2026\n\n"));
        assertTrue(report, report.contains("Tickets : ") && report.contains("Cost : $") && report.contains("Winnings : $"));
        assertTrue(report, report.contains("Straight Win \n"));
        assertTrue(report, report.contains("Box Win \n"));
    }

    @Test
    public void platinumCashRefreshesOnOpeningAndKeepsTheDaysWithoutGreyNumbers() throws Exception {
        // draws of the digits 1, 2 and 3 alone: a day whose draw holds all three has no grey numbers
        String[] numbers = {"123", "312", "112", "231", "321", "223", "132", "213", "331"};
        List<String> draws = new ArrayList<>();
        for (int i = 0; i < DRAWS.size(); i++) {
            // Swaps the last three characters of each line, which are the number, for one made
            // only of 1, 2 and 3, cycling every nine draws.
            draws.add(DRAWS.get(i).replaceAll("...$", numbers[i % numbers.length]));
        }
        PlatinumCashTrackListActivity screen = open(PlatinumCashTrackListActivity.class, "Platinum Cash Tracker", draws, 4);
        // There is no refresh click here, because opening this tracker starts the service by
        // itself.
        runService(screen);

        RecyclerView rv = (RecyclerView) screen.findViewById(R.id.rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        // With four draws skipped, the one row is numbers[4], 321, which holds all three digits
        // and so has no grey numbers.
        assertEquals("Grey: 0  Full: 52", row(rv, 0, R.id.counts).getText().toString());
        assertEquals("Platinum Cash Tracker", screen.getTitle().toString());
        assertEquals("Platinum Cash", text(screen.findViewById(R.id.stat_1_view), R.id.title));

        server.stop();
        server = LauncherDriver.startServer(draws);
        shadowOf(screen).clickMenuItem(R.id.refresh);
        runService(screen);
        String[] days = {"WED, DEC 16, 2026", "TUE, DEC 15, 2026", "MON, DEC 14, 2026", "SUN, DEC 13, 2026", "SAT, DEC 12, 2026"};
        assertEquals(days.length, rv.getAdapter().getItemCount());
        for (int i = 0; i < days.length; i++) {
            assertEquals(days[i], row(rv, i, R.id.date).getText().toString());
        }
        assertEquals("Grey: 0  Full: 52", row(rv, 0, R.id.counts).getText().toString());
        // Row 2 is the draw 112, numbers[2]. It is the only one of the five without a 3 and the
        // only one with grey numbers, while the rows with zero grey numbers are still kept.
        assertEquals("Grey: 8  Full: 52", row(rv, 2, R.id.counts).getText().toString());
    }
}
