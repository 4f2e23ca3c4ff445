/*
 * Backs a list view with a replaceable list of StraightRank entries, reusing DrawResultAdapter's
 * row_straight_rank layout. Each row shows the rank value, then its count followed by " time" and
 * Utils.getPrural's text, then its APPEARANCE field as a string.
 */
package lottery.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.model.StraightRank;
import lottery.engine.utils.Utils;
import lottery.gui.R;

/**
 * One row per ranked value: the value, how many times it came, and the index of the draw where it
 * last came.
 */
public class StraightDrawResultAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Empty at first, so the list shows no rows until setData is called.
     */
    private List<StraightRank> ranks = new ArrayList<>();

    public StraightDrawResultAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<StraightRank> ranks) {
        // The list is kept as given; notifyDataSetChanged then makes the view call getCount and
        // getView again.
        this.ranks = ranks;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ranks.size();
    }

    @Override
    public StraightRank getItem(int position) {
        return ranks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated only when no row is offered for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_straight_rank, parent, false);
        }
        StraightRank rank = getItem(position);
        ((TextView) convertView.findViewById(R.id.rankValue)).setText(rank.RANK_VALUE);
        ((TextView) convertView.findViewById(R.id.count)).setText(rank.COUNT + " time" + Utils.getPrural(rank.COUNT));
        ((TextView) convertView.findViewById(R.id.lastAppeared)).setText(String.valueOf(rank.APPEARANCE));
        return convertView;
    }
}
