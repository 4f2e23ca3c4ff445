package lottery.gui.activity.tracker;

import java.util.ArrayList;

/**
 * The draw history saved for a Platinum Cash tracked state, newest first.
 */
public class PlatinumCashTrackHistoryActivity extends GreenMoneyTrackHistoryActivity {

    @Override
    protected ArrayList<String> getSystemNumbers(int trackerId, int stateRankId) {
        return PlatinumCashTrackListActivity.getSystemNumbers(this, trackerId, stateRankId);
    }

    @Override
    protected ArrayList<String> getSystemDates(int trackerId, int stateRankId) {
        return PlatinumCashTrackListActivity.getSystemDates(this, trackerId, stateRankId);
    }
}
