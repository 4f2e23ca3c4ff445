/*
 * Shows the saved draw history of one tracked state as date and number rows. onCreate reads the
 * tracker id and the state id from the extras and gets the numbers and the dates through two
 * protected methods. By default these call GreenMoneyTrackListActivity's static readers, and a
 * subclass can override them to read another source.
 */
package lottery.gui.activity.tracker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import lottery.gui.R;

/**
 * The draw history saved for the tracked state (the tracker list's extras), one row per draw,
 * newest first.
 */
public class GreenMoneyTrackHistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_history);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("History");

        // Both ids arrive as longs and are cast to int; a missing tracker id gives -1 and a
        // missing state id gives 0.
        int trackerId = (int) getIntent().getLongExtra(GreenMoneyTrackListActivity.TRACKER_ID, -1);
        int stateRankId = (int) getIntent().getLongExtra("_id", 0);
        ArrayList<String> numbers = getSystemNumbers(trackerId, stateRankId);
        ArrayList<String> dates = getSystemDates(trackerId, stateRankId);
        ArrayList<String> rows = new ArrayList<>();
        // Rows pair the numbers and dates by index and stop at the shorter list, so any extra
        // entry of the longer one is not shown.
        for (int i = 0; i < numbers.size() && i < dates.size(); i++) {
            rows.add(dates.get(i) + "    " + numbers.get(i));
        }
        ((ListView) findViewById(R.id.list)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    /**
     * Hook for subclasses.
     */
    protected ArrayList<String> getSystemNumbers(int trackerId, int stateRankId) {
        return GreenMoneyTrackListActivity.getSystemNumbers(this, trackerId, stateRankId);
    }

    protected ArrayList<String> getSystemDates(int trackerId, int stateRankId) {
        return GreenMoneyTrackListActivity.getSystemDates(this, trackerId, stateRankId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
