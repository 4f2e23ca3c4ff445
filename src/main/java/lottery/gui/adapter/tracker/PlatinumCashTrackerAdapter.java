/*
 * Feeds a RecyclerView with stored PlatinumCash rows, reusing GreenMoneyTrackerAdapter's
 * RowHolder, its row_tracker layout and its count helper, so both tracker lists look alike. Rows
 * are bound in the given order and get no click action.
 */
package lottery.gui.adapter.tracker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

import lottery.engine.enums.PickType;
import lottery.engine.model.PlatinumCash;
import lottery.gui.R;

/**
 * One row per tracked day: its date, draw result and the counts of its grey and full numbers.
 */
public class PlatinumCashTrackerAdapter extends RecyclerView.Adapter<GreenMoneyTrackerAdapter.RowHolder> {
    private final Context context;
    /**
     * Shown in list order; getItemCount is its size.
     */
    private final ArrayList<PlatinumCash> rows;

    public PlatinumCashTrackerAdapter(Context context, PickType pickType, ArrayList<PlatinumCash> rows) {
        this.context = context;
        this.rows = rows;
    }

    @Override
    public GreenMoneyTrackerAdapter.RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GreenMoneyTrackerAdapter.RowHolder(LayoutInflater.from(context).inflate(R.layout.row_tracker, parent, false));
    }

    @Override
    public void onBindViewHolder(GreenMoneyTrackerAdapter.RowHolder holder, int position) {
        PlatinumCash row = rows.get(position);
        // The grey count is read from the row's GREEN_NUMBERS field, the same field
        // PlatinumCashStatisticsGenerator uses for grey numbers.
        holder.bind(row.DRAW_DATE, row.DRAW_RESULT,
                "Grey: " + GreenMoneyTrackerAdapter.count(row.GREEN_NUMBERS) + "  Full: " + GreenMoneyTrackerAdapter.count(row.FULL_NUMBERS));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
