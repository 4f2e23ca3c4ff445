/*
 * Feeds a RecyclerView with stored GreenMoney rows in the given order, binding each to a
 * row_tracker view through RowHolder. At bind time the row's full and green numbers are split into
 * lists and handed to a click listener. A click splits the stored past draws and dates, builds a
 * WinUtility from them and shows its winning-numbers text in a dialog titled with the draw date.
 * PlatinumCashTrackerAdapter reuses count and RowHolder.
 */
package lottery.gui.adapter.tracker;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.model.GreenMoney;
import lottery.gui.R;
import lottery.gui.activity.tracker.GreenMoneyTrackListActivity;
import lottery.gui.utils.WinUtility;

/**
 * One row per tracked day: its date, draw result and the counts of its green and full numbers. A
 * click shows WinUtility's report for that day's numbers.
 */
public class GreenMoneyTrackerAdapter extends RecyclerView.Adapter<GreenMoneyTrackerAdapter.RowHolder> {
    private final Context context;
    private final PickType pickType;
    private final ArrayList<GreenMoney> rows;

    public GreenMoneyTrackerAdapter(Context context, PickType pickType, DrawTime drawTime, int stateId, ArrayList<GreenMoney> rows) {
        this.context = context;
        // The pick type is kept for showReport, which passes it to WinUtility.
        this.pickType = pickType;
        this.rows = rows;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.row_tracker, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final GreenMoney row = rows.get(position);
        // These lists are split here and held final so the click listener below can use them. A
        // recycled holder gets a new listener on each bind, so a click reports on the row it now
        // shows.
        final ArrayList<String> full = GreenMoneyTrackListActivity.extractDrawNumbers(row.FULL_NUMBERS);
        final ArrayList<String> green = GreenMoneyTrackListActivity.extractDrawNumbers(row.GREEN_NUMBERS);
        holder.bind(row.DRAW_DATE, row.DRAW_RESULT, "Green: " + count(row.GREEN_NUMBERS) + "  Full: " + count(row.FULL_NUMBERS));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReport(row, full, green);
            }
        });
    }

    /**
     * WinUtility's report of the day's numbers against its draw, from the draws before it.
     */
    private void showReport(GreenMoney row, ArrayList<String> full, ArrayList<String> green) {
        ArrayList<String> pastDraws = GreenMoneyTrackListActivity.extractDrawNumbers(row.PAST_DRAWS);
        ArrayList<String> pastDates = GreenMoneyTrackListActivity.extractDrawDates(row.PAST_DRAWS_DATES);
        // Today's date, upper-cased, with US-locale day and month names; it is WinUtility's last
        // argument.
        String today = new SimpleDateFormat("EEE, MMM d, yyyy", Locale.US).format(new Date()).toUpperCase(Locale.US);
        // subList(1, size) leaves out the first stored past draw and its date. Each list must hold
        // at least one entry, since subList(1, 0) throws. Copying into new lists means WinUtility
        // gets lists that are not views backed by the split lists.
        WinUtility winUtility = new WinUtility(context, pickType, full, green,
                new ArrayList<>(pastDraws.subList(1, pastDraws.size())),
                new ArrayList<>(pastDates.subList(1, pastDates.size())),
                row.DRAW_RESULT, row.DRAW_DATE, today);
        new AlertDialog.Builder(context)
                .setTitle(row.DRAW_DATE)
                .setMessage(winUtility.generateWinningNumbers())
                .setPositiveButton(R.string.okay, null)
                .show();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * The numbers in a comma-joined list; 0 for an empty one.
     */
    static int count(String numbers) {
        // Splits on commas, so "123,456" gives 2. Null and "" both give 0 without splitting.
        return numbers == null || numbers.isEmpty() ? 0 : numbers.split(",").length;
    }

    /**
     * A row of row_tracker: date, result and counts.
     */
    public static class RowHolder extends RecyclerView.ViewHolder {

        public RowHolder(View itemView) {
            super(itemView);
        }

        public void bind(String date, String result, String counts) {
            ((TextView) itemView.findViewById(R.id.date)).setText(date);
            ((TextView) itemView.findViewById(R.id.result)).setText(result);
            ((TextView) itemView.findViewById(R.id.counts)).setText(counts);
        }
    }
}
