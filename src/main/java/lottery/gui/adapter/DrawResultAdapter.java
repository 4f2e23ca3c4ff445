/*
 * Backs a list view with a replaceable list of PastDrawInfo entries, one row_straight_rank row
 * each. setData swaps in the caller's list and redraws. getView shows each entry's number, then
 * its total followed by " time" and whatever Utils.getPrural returns for that total, then its
 * last-appeared string.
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

import lottery.engine.entity.PastDrawInfo;
import lottery.engine.utils.Utils;
import lottery.gui.R;

/**
 * One row per draw item: its text, how many times it came, and the index of the draw where it
 * last came.
 */
public class DrawResultAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty so getCount returns 0 until setData is first called.
     */
    private List<PastDrawInfo> items = new ArrayList<>();

    public DrawResultAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PastDrawInfo> items) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show on the
        // next redraw.
        this.items = items;
        notifyDataSetChanged();
    }

    public List<PastDrawInfo> getDrawItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PastDrawInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, and every text view is set again below each time, so no text from an
        // earlier row stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_straight_rank, parent, false);
        }
        PastDrawInfo item = getItem(position);
        ((TextView) convertView.findViewById(R.id.rankValue)).setText(item.number);
        ((TextView) convertView.findViewById(R.id.count)).setText(item.totalAppeared + " time" + Utils.getPrural(item.totalAppeared));
        ((TextView) convertView.findViewById(R.id.lastAppeared)).setText(item.getLastAppearedStr());
        return convertView;
    }
}
