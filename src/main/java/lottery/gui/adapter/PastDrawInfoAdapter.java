/*
 * Shows a list of PastDrawInfo entries, one row_past_draw_info row each, with six labelled text
 * fields. The list and the draw count are set once in the constructor. noOfDraws goes to the
 * average and due strings of every row, so all rows are measured over the same number of draws.
 */
package lottery.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import lottery.engine.entity.PastDrawInfo;
import lottery.gui.R;

/**
 * One row per info: its number, total appearances, last appeared, longest gap, and the average
 * and due over the given number of draws.
 */
public class PastDrawInfoAdapter extends BaseAdapter {
    private final Context context;
    private final List<PastDrawInfo> infos;
    /**
     * The number of draws the infos were counted over; TopCombinationsFragment passes the size of
     * its draw list.
     */
    private final int noOfDraws;

    public PastDrawInfoAdapter(Context context, List<PastDrawInfo> infos, int noOfDraws) {
        this.context = context;
        this.infos = infos;
        this.noOfDraws = noOfDraws;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public PastDrawInfo getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is refilled in full below, so each of its six fields is overwritten.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_past_draw_info, parent, false);
        }
        PastDrawInfo info = getItem(position);
        ((TextView) convertView.findViewById(R.id.number)).setText(info.number);
        ((TextView) convertView.findViewById(R.id.total)).setText("Total: " + info.getTotalAppearedStr());
        ((TextView) convertView.findViewById(R.id.lastAppeared)).setText("Last: " + info.getLastAppearedStr());
        ((TextView) convertView.findViewById(R.id.longestGap)).setText("Longest gap: " + info.getLongestGapStr());
        ((TextView) convertView.findViewById(R.id.average)).setText("Average: " + info.getAverageStr(noOfDraws));
        ((TextView) convertView.findViewById(R.id.due)).setText("Due: " + info.getDueStr(noOfDraws));
        return convertView;
    }
}
