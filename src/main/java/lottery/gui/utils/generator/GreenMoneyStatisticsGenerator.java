/*
 * Flattens stored GreenMoney rows into four parallel lists at construction, so index k of each
 * list comes from the k-th row. Each setter then hands the shared dates and one number list to the
 * inherited setStatistics, and only the straight setter passes true.
 */
package lottery.gui.utils.generator;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import lottery.engine.enums.PickType;
import lottery.engine.model.GreenMoney;

/**
 * The Green Money statistics: money green (green numbers, box), full system, straight (green
 * numbers, exact) and gold.
 */
public class GreenMoneyStatisticsGenerator extends TrackerStatisticsGenerator {
    private final ArrayList<String> dates = new ArrayList<>();
    /**
     * Each entry is a row's numbers as stored, one unsplit string per row.
     */
    private final ArrayList<String> full = new ArrayList<>(), green = new ArrayList<>(), gold = new ArrayList<>();

    public GreenMoneyStatisticsGenerator(Context context, String title, ArrayList<String> systemNumbers,
                                         ArrayList<String> systemDates, ArrayList<GreenMoney> rows,
                                         PickType pickType, View statView) {
        super(context, title, systemNumbers, systemDates, pickType, statView);
        for (GreenMoney row : rows) {
            dates.add(row.DRAW_DATE);
            full.add(row.FULL_NUMBERS);
            green.add(row.GREEN_NUMBERS);
            gold.add(row.GOLD_NUMBERS);
        }
    }

    public void setGreenMoneyStatistics() {
        setStatistics(dates, green, false);
    }

    public void setFullSystemStatistics() {
        setStatistics(dates, full, false);
    }

    public void setStraightStatistics() {
        // Uses the same green numbers as setGreenMoneyStatistics; only the flag differs.
        setStatistics(dates, green, true);
    }

    public void setGoldStatistics() {
        setStatistics(dates, gold, false);
    }
}
