/*
 * Checks the tracker rules without opening a screen: reConstruct merging stored day rows into one
 * history, the generators splitting full numbers into green, gold and grey ones, and the
 * statistics written into a tracker_stat view. Rows are built by row() and star() and stored in a
 * GreenMoneyDB on the Robolectric application. storeSixHundredDays is shared with TrackersTest to
 * seed a large table.
 */
package lottery.gui.activity.tracker;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import lottery.engine.database.GreenMoneyDB;
import lottery.engine.enums.PickType;
import lottery.engine.model.GreenMoney;
import lottery.engine.model.Result;
import lottery.gui.R;
import lottery.gui.utils.generator.GreenMoneyGenerator;
import lottery.gui.utils.generator.GreenMoneyStatisticsGenerator;
import lottery.gui.utils.generator.PlatinumGenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TrackerRulesTest {
    private static final String D1 = "FRI, DEC 11, 2026", D2 = "SAT, DEC 12, 2026", D3 = "SUN, DEC 13, 2026",
            D4 = "MON, DEC 14, 2026", D5 = "TUE, DEC 15, 2026";

    /**
     * Builds a stored day whose result is the first of its comma-joined past draws. The dates must
     * already be joined with their commas as '*', as star makes them.
     */
    private static GreenMoney row(String date, String draws, String dates) {
        GreenMoney row = new GreenMoney();
        // The 7 matches the last argument the tests pass to reConstruct and getGreenMoney.
        row.STATE_ID = 7;
        row.DRAW_DATE = date;
        row.DRAW_RESULT = draws.split(",")[0];
        row.FULL_NUMBERS = "123";
        row.GREEN_NUMBERS = "123";
        row.PAST_DRAWS = draws;
        row.PAST_DRAWS_DATES = dates;
        return row;
    }

    @Test
    public void reConstructMergesTheStoredHistoriesAndFillsTheDaysBetween() {
        GreenMoneyDB db = new GreenMoneyDB(RuntimeEnvironment.getApplication());
        db.insertGreenMoney(row(D3, "333,222,111", star(D3, D2, D1)));
        // The two rows overlap on the middle draws and leave one day between them with no row of
        // its own.
        db.insertGreenMoney(row(D5, "555,444,333,222", star(D5, D4, D3, D2)));

        Result result = GreenMoneyTrackListActivity.reConstruct(RuntimeEnvironment.getApplication(), db, PickType.pick3, 0, 7);
        assertEquals(Arrays.asList(D5, D4, D3, D2, D1), result.system_dates);
        assertEquals(Arrays.asList("555", "444", "333", "222", "111"), result.system_numbers);
        ArrayList<String> days = new ArrayList<>();
        for (GreenMoney row : result.green_numbers) days.add(row.DRAW_DATE + " " + row.DRAW_RESULT);
        // Day rows come oldest first and start at the oldest stored day, so the two oldest history
        // days get no row.
        assertEquals(Arrays.asList(D3 + " 333", D4 + " 444", D5 + " 555"), days);
        // the day between was made from its window and stored once, with the '*' date encoding
        GreenMoney made = db.getGreenMoney(D4, 0, 7).get(0);
        assertEquals("444,333,222", made.PAST_DRAWS);
        assertEquals(star(D4, D3, D2), made.PAST_DRAWS_DATES);
        // The two inserted rows plus the one made for the day between give three.
        assertEquals(3, db.getGreenMoney(0, 7).size());
    }

    /**
     * Stores 600 days, "DAY 0" the oldest: rows 300 and 599 carry the history back to rows 0 and
     * 300, the others only their own day.
     */
    static void storeSixHundredDays(GreenMoneyDB db, int stateRankId) {
        for (int day = 0; day < 600; day++) {
            // Day 300 reaches back to day 0 and day 599 to day 300, so the newest row together
            // with day 300 covers all 600 days.
            int from = day == 300 ? 0 : day == 599 ? 300 : day;
            StringBuilder draws = new StringBuilder(), dates = new StringBuilder();
            for (int d = day; d >= from; d--) {
                // Draws are zero-padded to three digits, so day 7 gives 007, and they are listed
                // newest first like the stored rows.
                draws.append(d == day ? "" : ",").append(String.format("%03d", d));
                dates.append(d == day ? "" : ",").append("DAY ").append(d);
            }
            GreenMoney row = row("DAY " + day, draws.toString(), dates.toString());
            // Replaces the 7 set by row so the rows belong to the state the caller tracks.
            row.STATE_ID = stateRankId;
            db.insertGreenMoney(row);
        }
    }

    @Test
    public void reConstructReadsTheLastRowWhenSixHundredAreStored() {
        GreenMoneyDB db = new GreenMoneyDB(RuntimeEnvironment.getApplication());
        storeSixHundredDays(db, 7);
        // With 600 rows stored, the dates and the day rows still reach all 600 days, with the
        // newest date first.
        Result result = GreenMoneyTrackListActivity.reConstruct(RuntimeEnvironment.getApplication(), db, PickType.pick3, 0, 7);
        assertEquals(600, result.system_dates.size());
        assertEquals("DAY 599", result.system_dates.get(0));
        assertEquals(600, result.green_numbers.size());
    }

    /**
     * The dates joined by commas, their own commas stored as '*'.
     */
    private static String star(String... dates) {
        StringBuilder joined = new StringBuilder();
        // Two dates "A, B" and "C" join as "A* B,C", so splitting on commas gives each date back.
        for (String date : dates) joined.append(joined.length() == 0 ? "" : ",").append(date.replace(",", "*"));
        return joined.toString();
    }

    @Test
    public void generatorsMakeFullGreenGoldAndGreyNumbersFromTheTopRanks() {
        // newest first: 789, then 123 apart from 127 at index 25
        ArrayList<String> draws = new ArrayList<>(Collections.nCopies(36, "123"));
        // The newest draw 789 and the single 127 at index 25 are the only draws that differ from
        // 123.
        draws.set(0, "789");
        draws.set(25, "127");
        GreenMoneyGenerator green = new GreenMoneyGenerator(null, draws, draws, PickType.pick3);
        assertTrue(green.getGroupTwoTopRanks(), green.getGroupTwoTopRanks().startsWith("1-2, 1-3, 2-3, 8-9, 8-10, 9-10"));
        // over the newest ten 1, 2, 3 rank first, then 7, 8, 9: ranks 8, 9, 10 are the balls 4, 5, 6
        ArrayList<String> full = green.getFullNumbers();
        assertTrue(full.containsAll(Arrays.asList("012", "123", "129", "045", "446", "569")));
        assertFalse(full.contains("789"));
        ArrayList<String> sorted = new ArrayList<>(full);
        Collections.sort(sorted);
        assertEquals(sorted, full);

        // Green numbers are the full numbers that hold one of the balls 7, 8 or 9, and the grey
        // numbers below are the rest.
        for (String number : green.getGreenNumbers()) assertTrue(number, number.matches(".*[789].*"));
        assertTrue(green.getGreenNumbers().containsAll(Arrays.asList("127", "129", "457", "569")));
        ArrayList<String> gold = new ArrayList<>(green.getGreenNumbers());
        gold.remove("127");
        // Gold keeps the green numbers in their order and leaves out only 127, the number drawn
        // inside the history at index 25.
        assertEquals(gold, green.getGoldNumbers());

        ArrayList<String> grey = new PlatinumGenerator(null, draws, draws, PickType.pick3).getGreyNumbers();
        // Grey numbers hold none of 7, 8 or 9, so they cannot overlap green ones, and together the
        // two account for every full number.
        assertEquals(full.size(), grey.size() + green.getGreenNumbers().size());
        for (String number : grey) assertFalse(number, number.matches(".*[789].*"));
    }

    @Test
    public void statisticsCountHitsOfRowsWhoseNextDrawIsKnown() {
        // The view is inflated with no parent. Every generator below writes its title, hits and
        // gap into this one view, so each set call overwrites the last.
        View view = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.tracker_stat, null);
        ArrayList<String> numbers = new ArrayList<>(Arrays.asList("321", "999", "555", "123", "777"));
        ArrayList<String> dates = new ArrayList<>(Arrays.asList(D5, D4, D3, D2, D1));
        ArrayList<GreenMoney> rows = new ArrayList<>();
        // oldest first: D1 misses (next 123 vs 456), D2 misses, D3 misses, D4 hits box (321), D5 unknown
        for (String date : Arrays.asList(D1, D2, D3, D4, D5)) {
            GreenMoney row = row(date, "", "");
            // Only the fourth day's row carries 123, which box-matches the next draw 321. Every
            // other row carries 456, which matches nothing.
            row.GREEN_NUMBERS = date.equals(D4) ? "123,888" : "456";
            row.FULL_NUMBERS = "123";
            row.GOLD_NUMBERS = "";
            rows.add(row);
        }
        GreenMoneyStatisticsGenerator stats = new GreenMoneyStatisticsGenerator(null, "Money Green", numbers, dates, rows, PickType.pick3, view);
        // A row counts only when the draw after its day is known, so the newest row is left out.
        // The three misses before the hit make the longest gap 3.
        stats.setGreenMoneyStatistics();
        assertEquals("Hits: 1", text(view, R.id.hits));
        assertEquals("Longest gap: 3", text(view, R.id.longestGap));
        // The hit is reported by the day it was drawn on, the newest, hence 0 draws ago.
        assertEquals(D5 + " 321, 0 draws ago", stats.getLastAppearedLongStr);

        stats.setStraightStatistics();
        // 123 against 321 is only a box match, so straight finds none.
        assertEquals("Hits: 0", text(view, R.id.hits));

        stats.setFullSystemStatistics();
        // full 123 box-matches the draws after D1 (123) and D4 (321)
        assertEquals("Hits: 2", text(view, R.id.hits));
        // The full number 123 hits after the first and fourth days and misses on the two days
        // between, giving a gap of 2.
        assertEquals("Longest gap: 2", text(view, R.id.longestGap));

        GreenMoneyStatisticsGenerator gold = new GreenMoneyStatisticsGenerator(null, "Gold", numbers, dates, rows, PickType.pick3, view);
        gold.setGoldStatistics();
        // No row has gold numbers, so there is no last hit to report.
        assertEquals("Not Available.", gold.getLastAppearedLongStr);
        assertEquals("Gold", text(view, R.id.title));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
