package lottery.gui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lottery.engine.database.GreenMoneyDB;
import lottery.engine.database.PlatinumCashDB;
import lottery.engine.entity.track.StateTrack;
import lottery.engine.entity.track.Tracker;
import lottery.engine.enums.Limit;
import lottery.engine.model.GreenMoney;
import lottery.engine.model.PlatinumCash;
import lottery.engine.utils.PreferenceUtility;
import lottery.engine.utils.drawresult.HtmlParser;
import lottery.gui.activity.tracker.GreenMoneyTrackListActivity;
import lottery.gui.activity.tracker.PlatinumCashTrackListActivity;

/**
 * Refreshes a tracker: loads the year of draws of the tracked state (STATE_RANK_ID), saves them
 * as the tracker's draw history, adds the newest day's row when it is missing and the rows of the
 * days between, then sends "processing.draws.stopped" and stops.
 */
public class TrackersNotificationService extends Service {
    /**
     * Draws in the window a day's row is generated from.
     */
    private static final int WINDOW = 362;

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final long trackerId = intent.getLongExtra(GreenMoneyTrackListActivity.TRACKER_ID, -1);
        final long stateRankId = intent.getLongExtra("STATE_RANK_ID", 0);
        final StateTrack stateTrack = StateTrack.fromId(stateRankId);

        new HtmlParser(stateTrack.stateId, stateTrack.pickType, stateTrack.drawTime, Limit.year, new HtmlParser.DataLoaderCallback() {
            @Override
            public void beforeLoading() {
            }

            @Override
            public void afterLoading(List<String> numbers, List<String> dates) {
                if (!numbers.isEmpty()) {
                    update(trackerId, stateRankId, stateTrack, numbers, dates);
                }
                finish(startId);
            }

            @Override
            public void onNetworkError() {
                finish(startId);
            }

            @Override
            public void publishProgress(String message) {
            }
        });
        return START_NOT_STICKY;
    }

    private void update(long trackerId, long stateRankId, StateTrack stateTrack, List<String> numbers, List<String> dates) {
        String key = trackerId + "_" + stateRankId;
        ArrayList<String> storedDates = new ArrayList<>();
        for (String date : dates) {
            // commas inside dates are stored as '*'
            storedDates.add(date.replace(",", "*"));
        }
        PreferenceUtility.setStringPrefrence(this, key + "_draws", TextUtils.join(",", numbers));
        PreferenceUtility.setStringPrefrence(this, key + "_dates", TextUtils.join(",", storedDates));

        int window = Math.min(WINDOW, numbers.size());
        ArrayList<String> pastDraws = new ArrayList<>(numbers.subList(0, window));
        ArrayList<String> pastDates = new ArrayList<>(dates.subList(0, window));
        if (trackerId == Tracker.Type.GreenMoney.ordinal()) {
            GreenMoneyDB db = new GreenMoneyDB(this);
            if (db.getGreenMoney(dates.get(0), (int) trackerId, (int) stateRankId).isEmpty()) {
                GreenMoneyTrackListActivity.saveGreenMoneyForDate(this, pastDraws, pastDates, db, stateTrack.pickType, trackerId, stateRankId);
            }
            GreenMoneyTrackListActivity.reConstruct(this, db, stateTrack.pickType, trackerId, stateRankId);
            ArrayList<GreenMoney> rows = db.getGreenMoney((int) trackerId, (int) stateRankId);
            if (!rows.get(rows.size() - 1).DRAW_DATE.equals(dates.get(0))) {
                // The screens merge the histories of the first and the last stored rows, a date
                // counting at its last occurrence, so the newest day's row is stored again last.
                db.insertGreenMoney(db.getGreenMoney(dates.get(0), (int) trackerId, (int) stateRankId).get(0));
            }
        } else {
            PlatinumCashDB db = new PlatinumCashDB(this);
            if (db.getPlatinumCash(dates.get(0), (int) trackerId, (int) stateRankId).isEmpty()) {
                PlatinumCashTrackListActivity.savePlatinumCashForDate(this, pastDraws, pastDates, db, stateTrack.pickType, trackerId, stateRankId);
            }
            PlatinumCashTrackListActivity.reConstruct(this, db, stateTrack.pickType, trackerId, stateRankId);
            ArrayList<PlatinumCash> rows = db.getPlatinumCash((int) trackerId, (int) stateRankId);
            if (!rows.get(rows.size() - 1).DRAW_DATE.equals(dates.get(0))) {
                db.insertPlatinumCash(db.getPlatinumCash(dates.get(0), (int) trackerId, (int) stateRankId).get(0));
            }
        }
    }

    private void finish(int startId) {
        sendBroadcast(new Intent("processing.draws.stopped"));
        stopSelf(startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A new list in the opposite order; the given list stays as it is.
     */
    public static ArrayList<GreenMoney> reverseGreenMoney(ArrayList<GreenMoney> greenMoneyList) {
        ArrayList<GreenMoney> reversed = new ArrayList<>(greenMoneyList);
        Collections.reverse(reversed);
        return reversed;
    }
}
