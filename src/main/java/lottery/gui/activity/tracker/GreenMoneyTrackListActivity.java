/*
 * Shows one tracker's draw-by-draw history for a state and pick type, rebuilt from rows stored in
 * GreenMoneyDB. reConstruct loads the rows and keeps one per draw date. It then stitches the
 * comma-joined past-draw strings of selected rows into one history with newer draws at the front.
 * Finally it walks that history, reusing each date's stored row or generating and inserting a
 * missing one through GreenMoneyGenerator, and feeds the result to the list adapter and four
 * statistics panels. Refresh starts TrackersNotificationService, and a receiver that is live
 * between onResume and onPause rebuilds the screen when processing stops.
 */
package lottery.gui.activity.tracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import lottery.engine.database.GreenMoneyDB;
import lottery.engine.entity.track.StateTrack;
import lottery.engine.entity.track.Tracker;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.model.GreenMoney;
import lottery.engine.model.Result;
import lottery.engine.utils.PreferenceUtility;
import lottery.engine.utils.ServiceUtility;
import lottery.gui.R;
import lottery.gui.adapter.tracker.GreenMoneyTrackerAdapter;
import lottery.gui.service.TrackersNotificationService;
import lottery.gui.utils.generator.GreenMoneyGenerator;
import lottery.gui.utils.generator.GreenMoneyStatisticsGenerator;

public class GreenMoneyTrackListActivity extends AppCompatActivity {

    RecyclerView rv = null;
    GreenMoneyTrackerAdapter adapter = null;
    GreenMoneyDB gmDB = null;
    private Context context;
    /**
     * Read from the launching intent, defaulting to -1 (trackerId) and 0 (stateRankId); both are
     * cast to int for every database query and every row saved here.
     */
    private long trackerId;

    private long stateRankId;
    private String stateName;
    private PickType pickType;
    private int stateId;

    private DrawTime drawTime;
    private Tracker.Type trackerType;
    public final static String TRACKER_ID = "TRACKER_ID";
    private View stat_1_view, stat_2_view, stat_3_view, stat_4_view;
    private StateTrack stateTrack;

    /**
     * Hides the progress bar and rebuilds the list and statistics from the database when draw
     * processing ends. It is registered in onResume and unregistered in onPause, so it only fires
     * while the screen is resumed.
     */
    private BroadcastReceiver draw_processor = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {


            if (intent.getAction().equals("processing.draws.stopped")) {
                ProgressBar progress = (ProgressBar) findViewById(R.id.progress);
                progress.setVisibility(View.GONE);
                reConstruct();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_money_track_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;


        this.trackerId = getIntent().getLongExtra(TRACKER_ID, -1);
        this.stateRankId = getIntent().getLongExtra("_id", 0);
        this.stateName = getIntent().getStringExtra("state_name");
        this.stateId = getIntent().getIntExtra("state_id", 0);
        // These three valueOf calls need the intent to carry pick_type, time and track_type
        // strings that name enum constants. A missing extra or an unknown name throws, and the
        // screen does not open.
        this.pickType = PickType.valueOf(getIntent().getStringExtra("pick_type"));
        this.drawTime = DrawTime.valueOf(getIntent().getStringExtra("time"));
        this.trackerType = Tracker.Type.valueOf(getIntent().getStringExtra("track_type"));
        if (trackerType == Tracker.Type.GreenMoney)
            setTitle("Green Money Tracker");
        // The package-name check runs after the tracker-type title, so for that package its title
        // wins. The dream text set just below is later replaced by loadStatistics once a history
        // exists.
        if (getPackageName().equalsIgnoreCase("uncle.billie"))
            setTitle("Dream Tracker");
        if (getPackageName().equalsIgnoreCase("uncle.billie")) {
            TextView dream_info = (TextView) findViewById(R.id.dream_info);
            dream_info.setVisibility(View.VISIBLE);
            dream_info.setText("Uncle Billies Last Dream\nCome True.\n\nNot Available.");
        }
        stat_1_view = findViewById(R.id.stat_1_view);
        stat_2_view = findViewById(R.id.stat_2_view);
        stat_3_view = findViewById(R.id.stat_3_view);
        stat_4_view = findViewById(R.id.stat_4_view);
        TextView trackName = ((TextView) findViewById(R.id.trackName));

        // Shows the state name, then on a second line the pick type and draw time, upper-cased and
        // each in brackets.
        trackName.setText(stateName + "  \n(" + pickType.toString().toUpperCase(Locale.getDefault()) + ")  (" + drawTime.toString().toUpperCase(Locale.getDefault()) + ")");
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rv.setHasFixedSize(true);
        // The database must exist before reConstruct runs, because reConstruct queries it at once.
        gmDB = new GreenMoneyDB(context);
        reConstruct();
    }

    /**
     * Keeps one row per DRAW_DATE, in order of first appearance. A date seen for the first time is
     * kept only if its FULL_NUMBERS and GREEN_NUMBERS are both non-null and non-empty. A repeat of
     * an already kept date always replaces the entry and moves it to the end, without that check.
     * Example: rows dated A, B, A give [B, A], holding the second A row.
     */
    public static ArrayList<GreenMoney> sortSavedGreenMoneyData(
            ArrayList<GreenMoney> greens_arrayList) {
        LinkedHashMap<String, GreenMoney> map = new LinkedHashMap<String, GreenMoney>();
        for (int i = 0; i < greens_arrayList.size(); i++) {
            String dKey = greens_arrayList.get(i).DRAW_DATE;
            if (!map.containsKey(dKey)) {
                if (greens_arrayList.get(i).FULL_NUMBERS != null
                        && greens_arrayList.get(i).GREEN_NUMBERS != null) {
                    if (!greens_arrayList.get(i).FULL_NUMBERS.isEmpty()
                            && !greens_arrayList.get(i).GREEN_NUMBERS.isEmpty())
                        map.put(dKey, greens_arrayList.get(i));
                }
            } else {
                map.remove(dKey);
                map.put(dKey, greens_arrayList.get(i));
            }
        }
        ArrayList<GreenMoney> green_arr = new ArrayList<GreenMoney>();

        for (GreenMoney gm : map.values()) {
            green_arr.add(gm);

        }
        return green_arr;
    }

    /**
     * Both histories are parallel number and date lists with the newest entry at index 0. The head
     * date of the history built so far is looked up in the extracted one. Example: current dates
     * [D3, D2, D1] and extracted [D5, D4, D3, D2] give startIndex 2 and the result [D5, D4, D3,
     * D2, D1]. If the head sits at index 0 or is not found (-1), the extracted lists are returned
     * as they are and the current ones are dropped. currentDates must be non-empty.
     */
    private static Result reconstructDrawAndDates(ArrayList<String> currentDraw, ArrayList<String> currentDates, ArrayList<String> extractedDraw, ArrayList<String> extractedDates) {
        Result result = new Result();

        // Prepend the newer part of the extracted history in front of the current one
        int startIndex = extractedDates.indexOf(currentDates.get(0));
        if (startIndex > 0) {
            ArrayList<String> subList_1 = new ArrayList<>(extractedDraw.subList(0, startIndex));
            ArrayList<String> subList_2 = new ArrayList<>(extractedDates.subList(0, startIndex));
            subList_1.addAll(currentDraw);
            subList_2.addAll(currentDates);
            result.system_numbers = subList_1;
            result.system_dates = subList_2;
        } else {
            result.system_numbers = extractedDraw;
            result.system_dates = extractedDates;
        }
        return result;
    }

    /**
     * Splits on commas and trims the spaces around each one. The copy into an ArrayList matters
     * because Arrays.asList is fixed-size and callers later build sublists and merged lists from
     * the result. An empty string yields one empty entry.
     */
    public static ArrayList<String> extractDrawNumbers(String past_draws) {
        ArrayList<String> draws = new ArrayList<>();
        List<String> fixedLenghtList = Arrays.asList(past_draws.split("\\s*,\\s*"));
        for (int i = 0; i < fixedLenghtList.size(); i++) {
            draws.add(fixedLenghtList.get(i));
        }
        return draws;
    }

    /**
     * Uses the same split as extractDrawNumbers, then undoes the '*' encoding applied in
     * saveGreenMoneyForDate, so the dates stay index-aligned with the draws.
     */
    public static ArrayList<String> extractDrawDates(String past_dates) {
        ArrayList<String> dates = new ArrayList<>();
        List<String> fixedLenghtList = Arrays.asList(past_dates.split("\\s*,\\s*"));
        // commas inside dates are stored as '*'
        for (int i = 0; i < fixedLenghtList.size(); i++) {
            if (fixedLenghtList.get(i).contains("*")) {
                fixedLenghtList.set(i, fixedLenghtList.get(i).replace("*", ","));
            }
        }
        for (int i = 0; i < fixedLenghtList.size(); i++) {
            dates.add(fixedLenghtList.get(i));
        }
        return dates;
    }

    /**
     * Row 0's PAST_DRAWS and PAST_DRAWS_DATES give the base history, and the histories of later
     * rows are merged in front of it. With no valid rows nothing happens, and any earlier adapter
     * and statistics stay on screen.
     */
    private void reConstruct() {
        ArrayList<GreenMoney> green_arr = gmDB.getGreenMoney((int) trackerId, (int) stateRankId);
        ArrayList<GreenMoney> greens_arr = sortSavedGreenMoneyData(green_arr);

        ArrayList<String> system_numbers = new ArrayList<>();
        ArrayList<String> system_dates = new ArrayList<>();

        if (greens_arr.size() > 0) {
            system_numbers = extractDrawNumbers(greens_arr.get(0).PAST_DRAWS);
            system_dates = extractDrawDates(greens_arr.get(0).PAST_DRAWS_DATES);

            ArrayList<String> numbers = system_numbers;
            ArrayList<String> dates = system_dates;
            // A single row needs no merge. Two to 300 rows merge only the last row's history.
            if (greens_arr.size() != 1) {
                if (greens_arr.size() <= 300) {

                    int lastItem = greens_arr.size() - 1;
                    ArrayList<String> numbers_extracted = extractDrawNumbers(greens_arr.get(lastItem).PAST_DRAWS);
                    ArrayList<String> dates_extracted = extractDrawDates(greens_arr.get(lastItem).PAST_DRAWS_DATES);

                    Result result = reconstructDrawAndDates(numbers, dates, numbers_extracted, dates_extracted);
                    numbers = result.system_numbers;
                    dates = result.system_dates;
                } else if (greens_arr.size() > 300) {

                    // Merges the histories stored on every 300th row (300, 600, …) into the base
                    // history, each merge prepending only dates newer than the current head. At an
                    // exact multiple of 300 the last step reads the last row instead.
                    int count = greens_arr.size() / 300;
                    for (int o = 1; o <= count; o++) {
                        // Example: 650 rows give count 2, so rows 300 and 600 are merged here and
                        // row 649 below. With 600 rows, rows 300 and 599 are merged, and the final
                        // step is skipped because 600 is not greater than 600.
                        int pos = Math.min(300 * o, greens_arr.size() - 1);
                        ArrayList<String> numbers_extracted = extractDrawNumbers(greens_arr.get(pos).PAST_DRAWS);
                        ArrayList<String> dates_extracted = extractDrawDates(greens_arr.get(pos).PAST_DRAWS_DATES);
                        Result result = reconstructDrawAndDates(numbers, dates, numbers_extracted, dates_extracted);
                        numbers = result.system_numbers;
                        dates = result.system_dates;
                    }
                    if (greens_arr.size() > 300 * count) {
                        int lastItem = greens_arr.size() - 1;
                        ArrayList<String> numbers_extracted = extractDrawNumbers(greens_arr.get(lastItem).PAST_DRAWS);
                        ArrayList<String> dates_extracted = extractDrawDates(greens_arr.get(lastItem).PAST_DRAWS_DATES);
                        Result result = reconstructDrawAndDates(numbers, dates, numbers_extracted, dates_extracted);
                        numbers = result.system_numbers;
                        dates = result.system_dates;
                    }
                } else {
                    numbers = new ArrayList<>();
                    dates = new ArrayList<>();
                }
            }
            system_numbers = numbers;
            system_dates = dates;

            // Finds where the first row's draw date sits in the merged history. If it is absent,
            // indexOf gives -1, the loop does not run, and the adapter gets an empty list.
            int o = system_dates.indexOf(greens_arr.get(0).DRAW_DATE);
            ArrayList<GreenMoney> green_arr2 = new ArrayList<>();
            int i = o;
            // Walks from that date toward index 0, the newest end, so rows are collected from
            // older to newer. Each date reuses its stored row when the database has one.
            for (; i >= 0; i--) {
                String date = system_dates.get(i);

                ArrayList<GreenMoney> data = gmDB.getGreenMoney(date, (int) trackerId, (int) stateRankId);
                if (data.size() > 0) {
                    green_arr2.add(data.get(0));
                } else {
                    // The generator gets a window that starts at date i and holds at most 362
                    // entries, cut off at the end of the history. Example: with 1000 dates and i =
                    // 5 it covers indices 5 to 366. With 100 dates, e is clamped to 99 and subList
                    // covers indices 5 to 98.
                    int e = i + 362;
                    if (e > system_dates.size() - 1)
                        e = system_dates.size() - 1;
                    GreenMoney greenMoney = saveGreenMoneyForDate(new ArrayList<String>(system_numbers.subList(i, e)), new ArrayList<String>(system_dates.subList(i, e)));
                    green_arr2.add(greenMoney);
                }

            }
            // The adapter gets the collected rows passed through
            // TrackersNotificationService.reverseGreenMoney, while loadStatistics gets them in the
            // order they were collected.
            adapter = new GreenMoneyTrackerAdapter(this, pickType, drawTime, stateId, TrackersNotificationService.reverseGreenMoney(green_arr2));
            rv.setAdapter(adapter);
            loadStatistics(green_arr2, system_numbers, system_dates);

        }
    }

    /**
     * Runs the generator over the window and stores its full, green and gold numbers as
     * comma-joined strings, together with the window itself. It inserts the row and returns it,
     * and the next reConstruct finds that stored row for this date instead of generating it again.
     * Both lists must be non-empty and parallel, because element 0 supplies the draw date and the
     * draw result.
     */
    private GreenMoney saveGreenMoneyForDate(ArrayList<String> pastDraws, ArrayList<String> pastDates) {
        GreenMoneyGenerator generator = new GreenMoneyGenerator(GreenMoneyTrackListActivity.this, new ArrayList<>(pastDraws), new ArrayList<>(pastDates), pickType);
        ArrayList<String> full_numbers = generator.getFullNumbers();
        ArrayList<String> green_numbers = generator.getGreenNumbers();
        ArrayList<String> gold_numbers = generator.getGoldNumbers();
        String fullNumbers = TextUtils.join(",", full_numbers);
        String greenNumbers = TextUtils.join(",", green_numbers);
        String goldNumbers = TextUtils.join(",", gold_numbers);
        String drawDate = pastDates.get(0);
        String drawResult = pastDraws.get(0);
        GreenMoney greenMoney = new GreenMoney();
        greenMoney.GREEN_MONEY_ID = (int) trackerId;
        greenMoney.STATE_ID = (int) stateRankId;
        greenMoney.DRAW_DATE = drawDate;
        greenMoney.DRAW_RESULT = drawResult;
        greenMoney.GREEN_NUMBERS = greenNumbers;
        greenMoney.GOLD_NUMBERS = goldNumbers;
        greenMoney.FULL_NUMBERS = fullNumbers;

        greenMoney.GROUP_TWO_TOP_RANKS = generator.getGroupTwoTopRanks();
        greenMoney.PAST_DRAWS = TextUtils.join(",", pastDraws);
        ArrayList<String> dates = new ArrayList<>();
        dates.addAll(pastDates);
        // Dates are stored comma-joined, so a comma inside a date is written as '*' here. Without
        // this, a date containing a comma would split into two entries on reading and shift every
        // later date against its draw.
        for (int i = 0; i < dates.size(); i++) {
            if (dates.get(i).contains(",")) {
                dates.set(i, dates.get(i).replace(",", "*"));
            }
        }
        greenMoney.PAST_DRAWS_DATES = TextUtils.join(",", dates);

        gmDB.insertGreenMoney(greenMoney);
        return greenMoney;
    }

    /**
     * Each of the four stat views gets its own generator over the same rows and merged history,
     * and each generator calls a different statistics setter. The dream text reads
     * getLastAppearedLongStr from the full-system generator after its setFullSystemStatistics
     * call.
     */
    private void loadStatistics(ArrayList<GreenMoney> greenMoneyArrayList, ArrayList<String> system_numbers, ArrayList<String> system_dates) {

        GreenMoneyStatisticsGenerator greenMoneyStatisticsGenerator = new GreenMoneyStatisticsGenerator(GreenMoneyTrackListActivity.this, "Money Green", system_numbers, system_dates, greenMoneyArrayList, pickType, stat_1_view);
        greenMoneyStatisticsGenerator.setGreenMoneyStatistics();

        GreenMoneyStatisticsGenerator fullGreenMoneyGenerator = new GreenMoneyStatisticsGenerator(GreenMoneyTrackListActivity.this, "Full system", system_numbers, system_dates, greenMoneyArrayList, pickType, stat_2_view);
        fullGreenMoneyGenerator.setFullSystemStatistics();

        if (getPackageName().equalsIgnoreCase("uncle.billie")) {
            TextView dream_info = (TextView) findViewById(R.id.dream_info);
            dream_info.setVisibility(View.VISIBLE);
            dream_info.setText("Uncle Billies Last Dream\nCome True.\n\n" + fullGreenMoneyGenerator.getLastAppearedLongStr);
        }

        GreenMoneyStatisticsGenerator straightGenerator = new GreenMoneyStatisticsGenerator(GreenMoneyTrackListActivity.this, "Straight", system_numbers, system_dates, greenMoneyArrayList, pickType, stat_3_view);
        straightGenerator.setStraightStatistics();

        GreenMoneyStatisticsGenerator goldStatGenerator = new GreenMoneyStatisticsGenerator(GreenMoneyTrackListActivity.this, "Gold", system_numbers, system_dates, greenMoneyArrayList, pickType, stat_4_view);
        goldStatGenerator.setGoldStatistics();
    }

    /**
     * Splits a long message into 4000-character pieces by recursion, one debug log call per piece.
     * Example: 9000 characters are logged as 4000, 4000 and 1000.
     */
    public static void largeLog(String tag, String content) {
        if (content.length() > 4000) {
            Log.d(tag, content.substring(0, 4000));
            largeLog(tag, content.substring(4000));
        } else {
            Log.d(tag, content);
        }
    }

    /**
     * Starts TrackersNotificationService for this tracker and state rank and shows the progress
     * bar. The list is rebuilt only when the receiver gets the stop broadcast, not here.
     */
    private void refresh() {
        Intent intent = new Intent(this, TrackersNotificationService.class);
        intent.putExtra(TRACKER_ID, trackerId);
        intent.putExtra("STATE_RANK_ID", stateRankId);
        startService(intent);
        ProgressBar progress = ((ProgressBar) findViewById(R.id.progress));
        progress.setVisibility(View.VISIBLE);
        Toast.makeText(this, "Refreshing data", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads the preference stored under "<trackerId>_<stateRankId>_draws" and splits it on commas.
     * It returns an empty list when no such preference exists.
     */
    public static ArrayList<String> getSystemNumbers(Context context, int trackerId, int stateRankId) {
        ArrayList<String> draws = new ArrayList<>();
        String draw_numbers = PreferenceUtility.getStringPrefrence(context, trackerId
                + "_" + stateRankId + "_draws", null);
        if (draw_numbers == null) {
            return draws;
        }
        List<String> notOptPastDrawList = Arrays.asList(draw_numbers.split("\\s*,\\s*"));

        for (int i = 0; i < notOptPastDrawList.size(); i++) {
            draws.add(notOptPastDrawList.get(i));
        }

        return draws;
    }

    /**
     * Reads the key ending in "_dates" in the same way, and turns each '*' back into a comma, as
     * extractDrawDates does.
     */
    public static ArrayList<String> getSystemDates(Context context, int trackerId, int stateRankId) {
        ArrayList<String> dates = new ArrayList<>();
        String dates_log = PreferenceUtility.getStringPrefrence(context, trackerId
                + "_" + stateRankId + "_dates", null);
        if (dates_log == null) {
            return dates;
        }
        List<String> notOptPastDatesList = Arrays.asList(dates_log.split("\\s*,\\s*"));
        for (int i = 0; i < notOptPastDatesList.size(); i++) {
            if (notOptPastDatesList.get(i).contains("*")) {
                notOptPastDatesList.set(i, notOptPastDatesList.get(i).replace("*", ","));
            }
        }
        for (int i = 0; i < notOptPastDatesList.size(); i++) {
            dates.add(notOptPastDatesList.get(i));
        }
        return dates;
    }

    /**
     * Builds a map from each date to its draw out of the two parallel preferences. It returns an
     * empty map if either preference is missing.
     */
    public static HashMap<String, String> getPastDrawsData(Context context, int trackerId, int stateRankId) {
        String draw_numbers = PreferenceUtility.getStringPrefrence(context, trackerId
                + "_" + stateRankId + "_draws", null);
        String dates_log = PreferenceUtility.getStringPrefrence(context, trackerId
                + "_" + stateRankId + "_dates", null);
        HashMap<String, String> map = new HashMap<>();
        if (draw_numbers == null || dates_log == null) {
            return map;
        }

        List<String> notOptPastDrawList = Arrays.asList(draw_numbers.split("\\s*,\\s*"));
        List<String> notOptPastDatesList = Arrays.asList(dates_log.split("\\s*,\\s*"));
        // Pairing is by index, so the two lists must have the same length. On a mismatch an empty
        // map is returned instead of misaligned pairs.
        if (notOptPastDrawList.size() != notOptPastDatesList.size())
            return map;
        for (int i = 0; i < notOptPastDatesList.size(); i++) {
            if (notOptPastDatesList.get(i).contains("*")) {
                notOptPastDatesList.set(i, notOptPastDatesList.get(i).replace("*", ","));
            }
        }
        // If the same date appears twice, the later draw overwrites the earlier one.
        for (int i = 0; i < notOptPastDrawList.size(); i++) {
            map.put(notOptPastDatesList.get(i), notOptPastDrawList.get(i));
        }
        return map;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must be paired with the registration in onResume. Unregistering a receiver that was
        // never registered throws.
        unregisterReceiver(draw_processor);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(draw_processor, new IntentFilter("processing.draws.stopped"));
        // If the service ended while the screen was paused, its stop broadcast was missed, so only
        // the progress bar is hidden here and the list is not rebuilt.
        if (!ServiceUtility.isServiceRunning(this, TrackersNotificationService.class)) {
            ProgressBar progress = (ProgressBar) findViewById(R.id.progress);
            progress.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.green_money_tracker_menu, menu);
        // The inflated menu's help item is removed, so only the refresh and history items remain
        // reachable from this screen.
        menu.removeItem(R.id.help);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.refresh) {
            refresh();
            return true;
        }
        if (item.getItemId() == R.id.history) {
            Intent intent = new Intent(this, GreenMoneyTrackHistoryActivity.class);
            // Forwards every extra of this screen's intent, so the history screen gets the same
            // tracker, state and draw identifiers.
            intent.putExtras(getIntent());
            startActivity(intent);
            return true;
        }
        return false;
    }


    /**
     * Performs the same rebuild as the instance reConstruct without touching any view. It returns
     * a Result holding the collected rows in collection order (not reversed) and the merged
     * history. With no valid rows it returns a new Result without setting those fields.
     */
    public static Result reConstruct(Context context, GreenMoneyDB gmDB, PickType pickType,long trackerId,long stateRankId) {
        Result result = new Result();

        ArrayList<GreenMoney> green_arr = gmDB.getGreenMoney((int) trackerId, (int) stateRankId);
        ArrayList<GreenMoney> greens_arr = sortSavedGreenMoneyData(green_arr);

        ArrayList<String> system_numbers = new ArrayList<>();
        ArrayList<String> system_dates = new ArrayList<>();

        if (greens_arr.size() > 0) {
            system_numbers = extractDrawNumbers(greens_arr.get(0).PAST_DRAWS);
            system_dates = extractDrawDates(greens_arr.get(0).PAST_DRAWS_DATES);

            ArrayList<String> numbers = system_numbers;
            ArrayList<String> dates = system_dates;
            if (greens_arr.size() != 1) {
                if (greens_arr.size() <= 300) {

                    int lastItem = greens_arr.size() - 1;
                    ArrayList<String> numbers_extracted = extractDrawNumbers(greens_arr.get(lastItem).PAST_DRAWS);
                    ArrayList<String> dates_extracted = extractDrawDates(greens_arr.get(lastItem).PAST_DRAWS_DATES);

                    Result result_1 = reconstructDrawAndDates(numbers, dates, numbers_extracted, dates_extracted);
                    numbers = result_1.system_numbers;
                    dates = result_1.system_dates;
                } else if (greens_arr.size() > 300) {

                    int count = greens_arr.size() / 300;
                    for (int o = 1; o <= count; o++) {
                        int pos = Math.min(300 * o, greens_arr.size() - 1);
                        ArrayList<String> numbers_extracted = extractDrawNumbers(greens_arr.get(pos).PAST_DRAWS);
                        ArrayList<String> dates_extracted = extractDrawDates(greens_arr.get(pos).PAST_DRAWS_DATES);

                        Result result_3 = reconstructDrawAndDates(numbers, dates, numbers_extracted, dates_extracted);
                        numbers = result_3.system_numbers;
                        dates = result_3.system_dates;
                    }
                    if (greens_arr.size() > 300 * count) {
                        int lastItem = greens_arr.size() - 1;
                        ArrayList<String> numbers_extracted = extractDrawNumbers(greens_arr.get(lastItem).PAST_DRAWS);
                        ArrayList<String> dates_extracted = extractDrawDates(greens_arr.get(lastItem).PAST_DRAWS_DATES);

                        Result result_2 = reconstructDrawAndDates(numbers, dates, numbers_extracted, dates_extracted);
                        numbers = result_2.system_numbers;
                        dates = result_2.system_dates;


                    }
                } else {
                    numbers = new ArrayList<>();
                    dates = new ArrayList<>();
                }
            }
            system_numbers = numbers;
            system_dates = dates;

            int o = system_dates.indexOf(greens_arr.get(0).DRAW_DATE);

            ArrayList<GreenMoney> green_arr2 = new ArrayList<>();
            int i = o;
            for (; i >= 0; i--) {
                String date = system_dates.get(i);
                ArrayList<GreenMoney> data = gmDB.getGreenMoney(date, (int) trackerId, (int) stateRankId);
                if (data.size() > 0) {
                    green_arr2.add(data.get(0));
                } else {

                    // Uses the same 362-entry window rule as the instance rebuild, clamped to the
                    // last index.
                    int e = i + 362;
                    if (e > system_dates.size() - 1)
                        e = system_dates.size() - 1;
                    GreenMoney greenMoney = saveGreenMoneyForDate(context, new ArrayList<String>(system_numbers.subList(i, e)), new ArrayList<String>(system_dates.subList(i, e)),gmDB,pickType,trackerId,stateRankId);
                    green_arr2.add(greenMoney);

                }
            }
            result.green_numbers = green_arr2;
            result.system_numbers = system_numbers;
            result.system_dates = system_dates;
            return result;
        }
        return result;
    }

    /**
     * Does the same as the instance saveGreenMoneyForDate, but takes the context, database, pick
     * type and ids as arguments instead of reading them from activity fields. It likewise inserts
     * the row before returning it.
     */
    public static GreenMoney saveGreenMoneyForDate(Context context, ArrayList<String> pastDraws, ArrayList<String> pastDates,GreenMoneyDB gmDB,PickType pickType,long tracker_id,long state_rank_id) {
        GreenMoneyGenerator generator = new GreenMoneyGenerator(context, new ArrayList<>(pastDraws), new ArrayList<>(pastDates), pickType);
        ArrayList<String> full_numbers = generator.getFullNumbers();
        ArrayList<String> green_numbers = generator.getGreenNumbers();
        ArrayList<String> gold_numbers = generator.getGoldNumbers();
        String fullNumbers = TextUtils.join(",", full_numbers);
        String greenNumbers = TextUtils.join(",", green_numbers);
        String goldNumbers = TextUtils.join(",", gold_numbers);
        String drawDate = pastDates.get(0);
        String drawResult = pastDraws.get(0);
        GreenMoney greenMoney = new GreenMoney();
        greenMoney.GREEN_MONEY_ID = (int) tracker_id;
        greenMoney.STATE_ID = (int) state_rank_id;
        greenMoney.DRAW_DATE = drawDate;
        greenMoney.DRAW_RESULT = drawResult;
        greenMoney.GREEN_NUMBERS = greenNumbers;
        greenMoney.GOLD_NUMBERS = goldNumbers;
        greenMoney.FULL_NUMBERS = fullNumbers;

        greenMoney.GROUP_TWO_TOP_RANKS = generator.getGroupTwoTopRanks();
        greenMoney.PAST_DRAWS = TextUtils.join(",", pastDraws);
        ArrayList<String> dates = new ArrayList<>();
        dates.addAll(pastDates);
        // Encodes commas inside dates as '*' so the comma-joined PAST_DRAWS_DATES splits back into
        // the right number of entries.
        for (int i = 0; i < dates.size(); i++) {
            if (dates.get(i).contains(",")) {
                dates.set(i, dates.get(i).replace(",", "*"));
            }
        }
        greenMoney.PAST_DRAWS_DATES = TextUtils.join(",", dates);

        gmDB.insertGreenMoney(greenMoney);
        return greenMoney;
    }

}
