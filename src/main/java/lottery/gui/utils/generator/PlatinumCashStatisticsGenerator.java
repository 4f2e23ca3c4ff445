/*
 * Flattens stored PlatinumCash rows into three parallel lists at construction, one entry per row
 * in row order. Each setter passes the shared dates and one list to the inherited setStatistics,
 * with true only for straight.
 */
package lottery.gui.utils.generator;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import lottery.engine.enums.PickType;
import lottery.engine.model.PlatinumCash;

/**
 * The Platinum Cash statistics: platinum cash (grey numbers, box), full system and straight (grey
 * numbers, exact).
 */
public class PlatinumCashStatisticsGenerator extends TrackerStatisticsGenerator {
    private final ArrayList<String> dates = new ArrayList<>();
    private final ArrayList<String> full = new ArrayList<>(), grey = new ArrayList<>();

    public PlatinumCashStatisticsGenerator(Context context, String title, ArrayList<String> systemNumbers,
                                           ArrayList<String> systemDates, ArrayList<PlatinumCash> rows,
                                           PickType pickType, View statView) {
        super(context, title, systemNumbers, systemDates, pickType, statView);
        for (PlatinumCash row : rows) {
            dates.add(row.DRAW_DATE);
            full.add(row.FULL_NUMBERS);
            // The grey numbers are stored in the row's GREEN_NUMBERS field.
            grey.add(row.GREEN_NUMBERS);
        }
    }

    public void setPlatinumCashStatistics() {
        setStatistics(dates, grey, false);
    }

    public void setFullSystemStatistics() {
        setStatistics(dates, full, false);
    }

    public void setStraightStatistics() {
        // Uses the grey list, like setPlatinumCashStatistics, with only the flag changed.
        setStatistics(dates, grey, true);
    }
}
