package lottery.gui.utils.generator;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitMatcher;
import lottery.gui.R;

/**
 * Fills a tracker's statistics view (title, hits, last hit, longest gap) for one kind of the day
 * rows' numbers. A row's outcome is the draw after its date in the system history (newest
 * first); the row hits when that draw box-matches one of its numbers (straight: equals one). Rows
 * whose next draw is not known yet are left out.
 */
public class TrackerStatisticsGenerator {
    private final String title;
    private final ArrayList<String> systemNumbers, systemDates;
    private final View statView;
    /**
     * The newest hit as "DATE NUMBER, N draws ago", once statistics are set.
     */
    public String getLastAppearedLongStr = "Not Available.";

    public TrackerStatisticsGenerator(Context context, String title, ArrayList<String> systemNumbers,
                                      ArrayList<String> systemDates, PickType pickType, View statView) {
        this.title = title;
        this.systemNumbers = systemNumbers;
        this.systemDates = systemDates;
        this.statView = statView;
    }

    /**
     * Counts the hits of the rows (their dates and comma-joined numbers, oldest row first) and
     * shows them.
     */
    protected void setStatistics(List<String> rowDates, List<String> rowNumbers, boolean straight) {
        int hits = 0, gap = 0, longestGap = 0, newestHit = Integer.MAX_VALUE;
        for (int r = 0; r < rowDates.size(); r++) {
            int next = systemDates.indexOf(rowDates.get(r)) - 1;
            if (next < 0) continue;
            if (isHit(systemNumbers.get(next), rowNumbers.get(r), straight)) {
                hits++;
                gap = 0;
                if (next < newestHit) {
                    newestHit = next;
                    getLastAppearedLongStr = systemDates.get(next) + " " + systemNumbers.get(next) + ", " + next + " draws ago";
                }
            } else {
                gap++;
                longestGap = Math.max(longestGap, gap);
            }
        }
        ((TextView) statView.findViewById(R.id.title)).setText(title);
        ((TextView) statView.findViewById(R.id.hits)).setText("Hits: " + hits);
        ((TextView) statView.findViewById(R.id.lastHit)).setText("Last: " + getLastAppearedLongStr);
        ((TextView) statView.findViewById(R.id.longestGap)).setText("Longest gap: " + longestGap);
    }

    private static boolean isHit(String draw, String numbers, boolean straight) {
        if (numbers == null || numbers.isEmpty()) return false;
        for (String number : Arrays.asList(numbers.split(","))) {
            if (straight ? number.equals(draw) : DigitMatcher.isBoxNumber(number, draw)) return true;
        }
        return false;
    }
}
