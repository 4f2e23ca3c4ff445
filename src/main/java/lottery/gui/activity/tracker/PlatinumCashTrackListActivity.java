/*
 * Shows a tracker's Platinum Cash records for one state, pick type and draw time, rebuilding the
 * draw history from records saved in PlatinumCashDB. onCreate starts TrackersNotificationService
 * through refresh and shows a progress bar. When the service broadcasts
 * "processing.draws.stopped", the list is rebuilt. reConstruct merges the PAST_DRAWS and
 * PAST_DRAWS_DATES lists of saved records into one long history, then walks it to get one record
 * per date, generating and inserting missing ones with PlatinumGenerator. The records feed the
 * RecyclerView adapter and three statistics panels, and static helpers repeat the rebuild without
 * UI or read draw lists kept in preferences.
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
import android.view.Menu;
import android.view.MenuInflater;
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
import java.util.Map;

import lottery.engine.database.PlatinumCashDB;
import lottery.engine.entity.track.StateTrack;
import lottery.engine.entity.track.Tracker;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.model.PlatinumCash;
import lottery.engine.model.Result;
import lottery.engine.utils.PreferenceUtility;
import lottery.engine.utils.ServiceUtility;
import lottery.gui.R;
import lottery.gui.adapter.tracker.PlatinumCashTrackerAdapter;
import lottery.gui.service.TrackersNotificationService;
import lottery.gui.utils.generator.PlatinumCashStatisticsGenerator;
import lottery.gui.utils.generator.PlatinumGenerator;

/**
 * The ids read from the launching intent and the database handle are shared by reConstruct and
 * savePlatinumCashForDate, so onCreate must set all of them before either runs.
 */
public class PlatinumCashTrackListActivity extends AppCompatActivity {

    /**
     * onCreate and refresh spell this key as a literal, so the constant's value must stay equal to
     * it.
     */
    public static final String TRACKER_ID = "TRACKER_ID";
    RecyclerView rv = null;
    PlatinumCashTrackerAdapter adapter = null;
    PlatinumCashDB pcDB = null;

    private StateTrack stateTrack;
    /**
     * Read as a long from the intent, but cast to int for every database query and for the record
     * fields.
     */
    private long trackerId;
    private long stateRankId;
    private String stateName;
    private int stateId;
    private PickType pickType;
    private DrawTime drawTime;
    private Tracker.Type trackerType;
    private Context context;

    /**
     * Panels that loadStatistics fills through PlatinumCashStatisticsGenerator.
     */
    private View stat_1_view;
    private View stat_2_view;
    private View stat_3_view;
    private View stat_4_view;

    /**
     * Registered in onResume and unregistered in onPause. A stop broadcast that arrives while the
     * activity is paused is not seen here, and the list keeps what was loaded before.
     */
    private BroadcastReceiver draw_processor = new BroadcastReceiver() {
        @Override
        public void onReceive (Context context, Intent intent) {
            if(intent.getAction().equals("processing.draws.stopped")){
                ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);
                progressBar.setVisibility(View.GONE);

                // Rebuilds the list from the database now that the service has finished writing.
                reConstruct();
            }
        }
    };


    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_money_track_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        context = this;

        // Missing extras default to -1 for the tracker id and 0 for the rank and state ids.
        // pick_type, time and track_type are required, because Enum.valueOf throws on a null or
        // unknown name.
        trackerId = getIntent().getLongExtra("TRACKER_ID", -1);
        stateRankId = getIntent().getLongExtra("_id", 0);
        stateName = getIntent().getStringExtra("state_name");
        stateId = getIntent().getIntExtra("state_id", 0);
        pickType = PickType.valueOf(getIntent().getStringExtra("pick_type"));
        drawTime = DrawTime.valueOf(getIntent().getStringExtra("time"));
        trackerType = Tracker.Type.valueOf(getIntent().getStringExtra("track_type"));


        if(trackerType == Tracker.Type.PlatinumCash){
            setTitle(getString(R.string.platinum_cash_tracker));
        }

        // For one particular package name the title is replaced and an information text is shown;
        // loadStatistics later fills that text with a statistics value under the same check.
        if(getPackageName().equalsIgnoreCase("aunt.shirley")){
            setTitle("Dream Tracker");
        }

        if(getPackageName().equalsIgnoreCase("aunt.shirley")){
            ((TextView)findViewById(R.id.dream_info)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.dream_info)).setText("Aunt shirley Last Dream\nCome True.\n\nNot Available.");
        }

        stat_1_view = findViewById(R.id.stat_1_view);
        stat_2_view = findViewById(R.id.stat_2_view);
        stat_3_view = findViewById(R.id.stat_3_view);
        stat_4_view = findViewById(R.id.stat_4_view);
        // loadStatistics fills only three panels, so the fourth is hidden.
        stat_4_view.setVisibility(View.GONE);

        ((TextView)findViewById(R.id.trackName)).setText(stateName + " ("+pickType+") ("+drawTime+")");


        // The list is vertical with a divider between rows.
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rv.setHasFixedSize(true);

        // The database must exist before refresh and reConstruct run below.
        pcDB = new PlatinumCashDB(context);

        // refresh starts the background update, and reConstruct at once shows whatever is already
        // saved; the receiver rebuilds again when the update finishes.
        refresh();
        reConstruct();

    }


    /**
     * Keeps one record per DRAW_DATE in encounter order. A first occurrence is kept only when
     * FULL_NUMBERS and GREEN_NUMBERS are both non-null and FULL_NUMBERS is non-empty (the grey
     * list in GREEN_NUMBERS may be empty). A later record with the same date replaces it and,
     * through remove-then-put, moves to the end of the order.
     */
    public static ArrayList<PlatinumCash> sortSavedPlatinumCashData(ArrayList<PlatinumCash> platinumCashList){
        Map<String, PlatinumCash> sortedMap = new LinkedHashMap<>();

        for (int i=0; i < platinumCashList.size(); i++){
            String key = platinumCashList.get(i).DRAW_DATE;

            if(!sortedMap.containsKey(key)){
                if(platinumCashList.get(i).FULL_NUMBERS != null && platinumCashList.get(i).GREEN_NUMBERS != null) {
                    if (!platinumCashList.get(i).FULL_NUMBERS.isEmpty())
                        sortedMap.put(key, platinumCashList.get(i));
                }
            } else {
                sortedMap.remove(key);
                sortedMap.put(key, platinumCashList.get(i));
            }
        }

        ArrayList<PlatinumCash> sortedPlatinumCashList = new ArrayList<>();
        for(PlatinumCash platinumCash: sortedMap.values()) {
            sortedPlatinumCashList.add(platinumCash);
        }

        return sortedPlatinumCashList;
    }

    /**
     * Finds the first date of newDates in s_dates and puts the s entries before that index ahead
     * of the whole new list. Example: newDates [d3,d2,d1] and s_dates [d5,d4,d3,d2] give index 2
     * and dates [d5,d4,d3,d2,d1], with the numbers following the same positions. If that date is
     * absent (-1) or already first (0), the s lists are returned and the new lists are not used.
     */
    private static Result reconstructDrawAndDates(ArrayList<String> newNumbers, ArrayList<String> newDates,
                                                  ArrayList<String> s_numbers, ArrayList<String> s_dates){

        Result result = new Result();

        // newDates must be non-empty, since get(0) throws on an empty list.
        int index = s_dates.indexOf(newDates.get(0));

        if(index <= 0){
            result.system_numbers = s_numbers;
            result.system_dates = s_dates;
        }else{
            // Copies are taken because subList is a view of the s lists; appending to the view
            // would change the caller's lists.
            ArrayList<String> additional_draws = new ArrayList<>(s_numbers.subList(0, index));
            ArrayList<String> additional_dates = new ArrayList<>(s_dates.subList(0, index));

            additional_draws.addAll(newNumbers);
            additional_dates.addAll(newDates);

            result.system_numbers = additional_draws;
            result.system_dates = additional_dates;
        }

        return result;
    }

    /**
     * Splits on commas and trims whitespace around each one. An empty string gives one empty
     * entry, and a null string throws.
     */
    public static ArrayList<String> extractDrawNumbers(String draws){
        ArrayList<String> pickedDraws = new ArrayList<>();
        List<String> ds = Arrays.asList(draws.split("\\s*,\\s*"));

        for (int i = 0; i< ds.size(); i++){
            pickedDraws.add(ds.get(i));
        }

        return pickedDraws;
    }

    public static ArrayList<String> extractDrawDates(String drawDates){
        ArrayList<String> pickedDrawDates = new ArrayList<>();
        List<String> dds = Arrays.asList(drawDates.split("\\s*,\\s*"));

        // Commas inside stored dates are saved as "*"
        for (int j = 0; j < dds.size(); j++){
            if(dds.get(j).contains("*")){
                // Arrays.asList returns a fixed-size list that still allows set, so entries are
                // decoded in place before being copied into a growable list.
                dds.set(j, dds.get(j).replace("*", ","));
            }
        }

        for (int i = 0; i< dds.size(); i++){
            pickedDrawDates.add(dds.get(i));
        }

        return pickedDrawDates;
    }


    /**
     * Seeds the history with the first sorted record's lists, merges in the last record or every
     * 300th record through reconstructDrawAndDates, then builds one record per date for the
     * adapter and statistics. With no saved record the screen is left as it was.
     */
    private void reConstruct(){

        // The sort keeps one record per draw date, so each date is read once here.
        ArrayList<PlatinumCash> sorted_pcDB = sortSavedPlatinumCashData(pcDB.getPlatinumCash(((int) trackerId), ((int) stateRankId)));

        ArrayList<String> s_numbers = new ArrayList<>();
        ArrayList<String> s_dates = new ArrayList<>();


        if(sorted_pcDB.size() > 0){

            // PAST_DRAWS and PAST_DRAWS_DATES are parallel comma lists, with commas inside dates
            // stored as "*".
            ArrayList<String> newest_draws = extractDrawNumbers(sorted_pcDB.get(0).PAST_DRAWS);
            ArrayList<String> newest_dates = extractDrawDates(sorted_pcDB.get(0).PAST_DRAWS_DATES);
            s_numbers = newest_draws;
            s_dates = newest_dates;


            // With a single record, its own lists are the whole history.
            if(sorted_pcDB.size() != 1){

                if(sorted_pcDB.size() <= 300){

                    ArrayList<String> oldest_draws = extractDrawNumbers(sorted_pcDB.get(sorted_pcDB.size() -1).PAST_DRAWS);
                    ArrayList<String> oldest_dates = extractDrawDates(sorted_pcDB.get(sorted_pcDB.size() -1).PAST_DRAWS_DATES);

                    Result result = reconstructDrawAndDates(newest_draws, newest_dates, oldest_draws, oldest_dates);

                    s_numbers = result.system_numbers;
                    s_dates = result.system_dates;

                }else if(sorted_pcDB.size() > 300){

                    // Merge the saved history in chunks of 300 entries
                    int no_of_chunks = (sorted_pcDB.size() / 300);

                    // Example: with 650 records there are 2 chunks, which merge records 300 and
                    // 600; the checkpoint step then merges record 649. With 600 records the second
                    // target is clamped to 599, and the checkpoint step is skipped because 600 is
                    // not greater than 600.
                    for (int i = 1; i <= no_of_chunks; i++){

                        int target = Math.min(300 * i, sorted_pcDB.size() - 1);
                        ArrayList<String> oldest_draws = extractDrawNumbers(sorted_pcDB.get(target).PAST_DRAWS);
                        ArrayList<String> oldest_dates = extractDrawDates(sorted_pcDB.get(target).PAST_DRAWS_DATES);

                        // Each pass feeds the lists merged so far back in as the new lists, so the
                        // history grows one record at a time.
                        Result result = reconstructDrawAndDates(s_numbers, s_dates, oldest_draws, oldest_dates);

                        s_numbers = result.system_numbers;
                        s_dates = result.system_dates;
                    }

                    int checkpoint = (300 * no_of_chunks);

                    if(sorted_pcDB.size() > checkpoint){

                        ArrayList<String> oldest_draws = extractDrawNumbers(sorted_pcDB.get(sorted_pcDB.size() -1).PAST_DRAWS);
                        ArrayList<String> oldest_dates = extractDrawDates(sorted_pcDB.get(sorted_pcDB.size() -1).PAST_DRAWS_DATES);

                        Result result = reconstructDrawAndDates(s_numbers, s_dates, oldest_draws, oldest_dates);

                        s_numbers = result.system_numbers;
                        s_dates = result.system_dates;

                    }
                }
            }

            // The walk starts at the first record's own date. If that date is missing from the
            // merged list, indexOf gives -1, the loop does not run and the list stays empty.
            int position = s_dates.indexOf(sorted_pcDB.get(0).DRAW_DATE);

            ArrayList<PlatinumCash> pcList = new ArrayList<PlatinumCash>();

            for (int i = position; i >= 0; i--) {
                String currentDate = s_dates.get(i);

                // A saved record for this date is reused; otherwise one is generated from the
                // history window that starts at this index.
                ArrayList<PlatinumCash> pcDbList = pcDB.getPlatinumCash(currentDate, (int) trackerId, (int) stateRankId);

                if (pcDbList.size() > 0) {
                    pcList.add(pcDbList.get(0));
                } else {
                    // The window starts at i and runs up to but not including toDate, so it holds
                    // at most 362 entries; toDate is clamped to the last index. Example: with 400
                    // dates and i = 100, toDate becomes 399 and 299 entries are used.
                    int toDate = i + 362;
                    if (toDate > (s_dates.size() - 1))
                        toDate = s_dates.size() - 1;

                    ArrayList<String> pastDraws = new ArrayList<String>(s_numbers.subList(i, toDate));

                    ArrayList<String> pastDates = new ArrayList<String>(s_dates.subList(i, toDate));


                    // The generated record is also inserted, so a later rebuild finds it in the
                    // database instead of generating it again.
                    pcList.add(savePlatinumCashForDate(pastDraws, pastDates));
                }
            }


            // pcList runs from position down to index 0. It is reversed for the adapter, while the
            // statistics receive the order as built.
            adapter = new PlatinumCashTrackerAdapter(this, pickType, reversePlatinumCash(pcList));

            rv.setAdapter(adapter);

            loadStatistics(pcList, s_numbers, s_dates);

        }
    }



    /**
     * Generates the record for pastDates.get(0) from the window and inserts it. Both lists must be
     * non-empty, since get(0) throws on an empty window. The generator gets copies, so any change
     * it makes to them does not reach the caller's lists.
     */
    private PlatinumCash savePlatinumCashForDate(ArrayList<String> pastDraws, ArrayList<String> pastDates){

        PlatinumGenerator pg = new PlatinumGenerator(PlatinumCashTrackListActivity.this, new ArrayList<>(pastDraws),
                new ArrayList<>(pastDates), pickType);
        ArrayList<String> full_numbers = pg.getFullNumbers();
        // GREEN_NUMBERS is filled from the generator's grey list.
        ArrayList<String> green_numbers = pg.getGreyNumbers();

        String full_str = TextUtils.join(",", full_numbers);
        String green_str = TextUtils.join(",", green_numbers);

        String drawDate = pastDates.get(0);
        String drawResult = pastDraws.get(0);

        PlatinumCash platinumCash = new PlatinumCash();
        platinumCash.GREEN_MONEY_ID = (int) trackerId;
        platinumCash.STATE_ID = (int) stateRankId;
        platinumCash.DRAW_DATE = drawDate;
        platinumCash.DRAW_RESULT = drawResult;
        platinumCash.GREEN_NUMBERS = green_str;
        platinumCash.FULL_NUMBERS = full_str;
        platinumCash.GROUP_TWO_TOP_RANKS = pg.getGroupTwoTopRanks();
        // The window is stored as comma-joined text, so extractDrawNumbers can split it back.
        platinumCash.PAST_DRAWS = TextUtils.join(",", pastDraws);

        ArrayList<String> tempDates = new ArrayList<>();
        tempDates.addAll(pastDates);

        // Dates may contain commas. They are stored as "*" so that the comma join can still be
        // split, and extractDrawDates turns them back.
        for (int i = 0; i < tempDates.size(); i++){
            if(tempDates.get(i).contains(",")){
                tempDates.set(i, tempDates.get(i).replace(",", "*"));
            }
        }

        platinumCash.PAST_DRAWS_DATES = TextUtils.join(",", tempDates);

        pcDB.insertPlatinumCash(platinumCash);

        return platinumCash;
    }

    /**
     * Fills the three panels from the same record list and merged history. Each generator writes
     * into the view it is handed.
     */
    private void loadStatistics(ArrayList<PlatinumCash> pcList,ArrayList<String> past_draws, ArrayList<String> dDates ){

        PlatinumCashStatisticsGenerator p1 = new PlatinumCashStatisticsGenerator(PlatinumCashTrackListActivity.this,
                "Platinum Cash",
                past_draws,
                dDates,
                pcList, pickType, stat_1_view);

        p1.setPlatinumCashStatistics();

        PlatinumCashStatisticsGenerator p2 = new PlatinumCashStatisticsGenerator(PlatinumCashTrackListActivity.this,
                "Full system",
                past_draws,
                dDates,
                pcList, pickType, stat_2_view);

        p2.setFullSystemStatistics();

        // This reads a value produced by setFullSystemStatistics, so it must run after that call.
        if(getPackageName().equalsIgnoreCase("aunt.shirley")){
            ((TextView)findViewById(R.id.dream_info)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.dream_info)).setText("Aunt Shirley Last Dream\nCome True.\n\n"+p2.getLastAppearedLongStr);
        }

        PlatinumCashStatisticsGenerator p3 = new PlatinumCashStatisticsGenerator(PlatinumCashTrackListActivity.this,
                "Straight",
                past_draws,
                dDates,
                pcList, pickType, stat_3_view);

        p3.setStraightStatistics();
    }

    /**
     * Passes the tracker and rank ids to the service and shows the progress bar. The bar is hidden
     * by the receiver when the service reports it stopped, or in onResume if the service is no
     * longer running.
     */
    private void refresh(){

        Intent updateService = new Intent(this, TrackersNotificationService.class);
        updateService.putExtra("TRACKER_ID", trackerId);
        updateService.putExtra("STATE_RANK_ID", stateRankId);
        startService(updateService);

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);

        Toast.makeText(this, "Refreshing data", Toast.LENGTH_SHORT).show();
    }


    /**
     * Reads the draws saved in preferences under the key trackId_rankId_draws as a comma list. A
     * missing preference gives an empty list.
     */
    public static ArrayList<String> getSystemNumbers(Context context, int trackId, int rankId){

        ArrayList<String> s_numbers = new ArrayList<>();

        String numbers = PreferenceUtility.getStringPrefrence(context,
                trackId+"_"+rankId+"_"+ "draws", null);

        if(numbers == null ){
            return s_numbers;
        }

        List<String> ds = Arrays.asList(numbers.split("\\s*,\\s*"));

        for (int i = 0; i< ds.size(); i++){
            s_numbers.add(ds.get(i));
        }

        return s_numbers;
    }

    /**
     * Reads the key trackId_rankId_dates the same way and turns "*" back into commas, as
     * extractDrawDates does.
     */
    public static ArrayList<String> getSystemDates(Context context, int trackId, int rankId){

        ArrayList<String> s_dates = new ArrayList<>();

        String all_dates = PreferenceUtility.getStringPrefrence(context,
                trackId+"_"+rankId+"_"+ "dates", null);

        if(all_dates == null ){
            return s_dates;
        }

        List<String> ds = Arrays.asList(all_dates.split("\\s*,\\s*"));

        for (int i = 0; i< ds.size(); i++){
            if(ds.get(i).contains("*")){
                ds.set(i, ds.get(i).replace("*", ","));
            }
        }

        for (int i = 0; i< ds.size(); i++){
            s_dates.add(ds.get(i));
        }

        return s_dates;
    }


    /**
     * Pairs dates with draws by position into a map keyed by date. Example: draws "a,b" with dates
     * "d1,d2" give {d1=a, d2=b}. The map is empty when either preference is missing or the counts
     * differ, and a repeated date keeps the later draw.
     */
    public static HashMap<String, String> getPastDrawsData(Context context, int trackId, int rankId){

        HashMap<String, String> pastDrawsData = new HashMap<>();


        String past_draws = PreferenceUtility.getStringPrefrence(context, trackId+"_"+rankId+"_"+ "draws", null);
        String past_dates = PreferenceUtility.getStringPrefrence(context, trackId+"_"+rankId+"_"+ "dates", null);

        if(past_draws == null || past_dates == null)
            return pastDrawsData;

        List<String> draws = Arrays.asList(past_draws.split("\\s*,\\s*"));
        List<String> dates = Arrays.asList(past_dates.split("\\s*,\\s*"));

        if(draws.size() != dates.size())
            return pastDrawsData;

        for(int i=0; i < dates.size(); i++){
            if(dates.get(i).contains("*")){
                dates.set(i, dates.get(i).replace("*", ","));
            }
        }

        for (int i=0; i < draws.size(); i++){
            pastDrawsData.put(dates.get(i), draws.get(i));
        }

        return pastDrawsData;
    }



    /**
     * Builds a new list in reverse order and leaves the input as it is; an empty input gives an
     * empty list.
     */
    public static ArrayList<PlatinumCash> reversePlatinumCash(ArrayList<PlatinumCash> fgmList){
        ArrayList<PlatinumCash> reversed_fgm_list = new ArrayList<>();

        int j = fgmList.size() -1;

        for(int i=0; i < fgmList.size(); i++){
            reversed_fgm_list.add(fgmList.get(j));
            j--;
        }

        return reversed_fgm_list;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume. unregisterReceiver throws for a receiver that
        // is not registered, so the two calls must stay matched.
        unregisterReceiver(draw_processor);
    }

    @Override
    protected void onResume() {
        super.onResume();

        registerReceiver(draw_processor, new IntentFilter("processing.draws.stopped"));

        // If the service finished while the activity was paused, its stop broadcast was not
        // received, so the bar is hidden here instead.
        if(!ServiceUtility.isServiceRunning(this, TrackersNotificationService.class)){

            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.green_money_tracker_menu, menu);

        // The shared tracker menu is reused, with its help item removed for this screen.
        menu.removeItem(R.id.help);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        if (item.getItemId() == R.id.refresh) {
            refresh();
            return true;
        }

        if (item.getItemId() == R.id.history) {

            Intent platinumCashHistory = new Intent(PlatinumCashTrackListActivity.this, PlatinumCashTrackHistoryActivity.class);
            // Copies all extras, so the history screen gets the same tracker, state, pick type,
            // time and track type values.
            platinumCashHistory.putExtras(getIntent());
            startActivity(platinumCashHistory);
            return true;
        }

        return false;
    }



    /**
     * Performs the same rebuild as the instance reConstruct, with explicit parameters and no UI.
     * It returns the records in walk order (position down to 0) with the merged numbers and dates.
     * With no saved record it returns the new Result with none of those fields assigned.
     */
    public static Result reConstruct(Context context, PlatinumCashDB pcDB, PickType pickType, long trackId, long rankId){

        Result result = new Result();

        int tracker_id = (int) trackId;
        int state_rank_id = (int) rankId;

        // Ids are cast to int here and in the per-date query, matching the int fields stored on
        // each record.
        ArrayList<PlatinumCash> sorted_pcDB = sortSavedPlatinumCashData(pcDB.getPlatinumCash(tracker_id, state_rank_id));

        ArrayList<String> s_numbers = new ArrayList<>();
        ArrayList<String> s_dates = new ArrayList<>();


        if(sorted_pcDB.size() > 0){

            ArrayList<String> newest_draws = extractDrawNumbers(sorted_pcDB.get(0).PAST_DRAWS);
            ArrayList<String> newest_dates = extractDrawDates(sorted_pcDB.get(0).PAST_DRAWS_DATES);
            s_numbers = newest_draws;
            s_dates = newest_dates;


            if(sorted_pcDB.size() != 1){

                if(sorted_pcDB.size() <= 300){

                    ArrayList<String> oldest_draws = extractDrawNumbers(sorted_pcDB.get(sorted_pcDB.size() -1).PAST_DRAWS);
                    ArrayList<String> oldest_dates = extractDrawDates(sorted_pcDB.get(sorted_pcDB.size() -1).PAST_DRAWS_DATES);

                    Result result_ = reconstructDrawAndDates(newest_draws, newest_dates, oldest_draws, oldest_dates);

                    s_numbers = result_.system_numbers;
                    s_dates = result_.system_dates;

                }else if(sorted_pcDB.size() > 300){

                    // Merge the saved history in chunks of 300 entries
                    int no_of_chunks = (sorted_pcDB.size() / 300);

                    for (int i = 1; i <= no_of_chunks; i++){

                        int target = Math.min(300 * i, sorted_pcDB.size() - 1);
                        ArrayList<String> oldest_draws = extractDrawNumbers(sorted_pcDB.get(target).PAST_DRAWS);
                        ArrayList<String> oldest_dates = extractDrawDates(sorted_pcDB.get(target).PAST_DRAWS_DATES);

                        Result result_ = reconstructDrawAndDates(s_numbers, s_dates, oldest_draws, oldest_dates);

                        s_numbers = result_.system_numbers;
                        s_dates = result_.system_dates;
                    }

                    int checkpoint = (300 * no_of_chunks);

                    if(sorted_pcDB.size() > checkpoint){

                        ArrayList<String> oldest_draws = extractDrawNumbers(sorted_pcDB.get(sorted_pcDB.size() -1).PAST_DRAWS);
                        ArrayList<String> oldest_dates = extractDrawDates(sorted_pcDB.get(sorted_pcDB.size() -1).PAST_DRAWS_DATES);

                        Result result_ = reconstructDrawAndDates(s_numbers, s_dates, oldest_draws, oldest_dates);

                        s_numbers = result_.system_numbers;
                        s_dates = result_.system_dates;
                    }
                }
            }

            int position = s_dates.indexOf(sorted_pcDB.get(0).DRAW_DATE);

            ArrayList<PlatinumCash> pcList = new ArrayList<PlatinumCash>();

            for (int i = position; i >= 0; i--) {
                String currentDate = s_dates.get(i);

                ArrayList<PlatinumCash> pcDbList = pcDB.getPlatinumCash(currentDate, (int) trackId, (int) rankId);

                if (pcDbList.size() > 0) {
                    pcList.add(pcDbList.get(0));
                } else {
                    int toDate = i + 362;
                    if (toDate > (s_dates.size() - 1))
                        toDate = s_dates.size() - 1;

                    ArrayList<String> pastDraws = new ArrayList<String>(s_numbers.subList(i, toDate));

                    ArrayList<String> pastDates = new ArrayList<String>(s_dates.subList(i, toDate));

                    // Missing dates are generated and inserted through the static saver, using the
                    // database and ids passed in.
                    pcList.add(savePlatinumCashForDate(context, pastDraws, pastDates, pcDB, pickType, trackId, rankId));
                }
            }

            result.platinum_cash = pcList;
            result.system_numbers = s_numbers;
            result.system_dates = s_dates;

            return result;
        }
        return result;
    }



    /**
     * Static counterpart of the instance saver that uses the given context, database, pick type
     * and ids. It inserts the record as well as returning it, and needs the same non-empty window.
     */
    public static PlatinumCash savePlatinumCashForDate(Context context, ArrayList<String> pastDraws, ArrayList<String> pastDates,
                                                      PlatinumCashDB pcDB, PickType pickType, long trackId, long rankId){

        PlatinumGenerator pg = new PlatinumGenerator(context, new ArrayList<>(pastDraws),
                new ArrayList<>(pastDates), pickType);
        ArrayList<String> full_numbers = pg.getFullNumbers();
        ArrayList<String> green_numbers = pg.getGreyNumbers();

        String full_str = TextUtils.join(",", full_numbers);
        String green_str = TextUtils.join(",", green_numbers);

        String drawDate = pastDates.get(0);
        String drawResult = pastDraws.get(0);

        PlatinumCash platinumCash = new PlatinumCash();
        platinumCash.GREEN_MONEY_ID = (int) trackId;
        platinumCash.STATE_ID = (int) rankId;
        platinumCash.DRAW_DATE = drawDate;
        platinumCash.DRAW_RESULT = drawResult;
        platinumCash.GREEN_NUMBERS = green_str;
        platinumCash.FULL_NUMBERS = full_str;
        platinumCash.GROUP_TWO_TOP_RANKS = pg.getGroupTwoTopRanks();
        platinumCash.PAST_DRAWS = TextUtils.join(",", pastDraws);

        ArrayList<String> tempDates = new ArrayList<>();
        tempDates.addAll(pastDates);

        for (int i = 0; i < tempDates.size(); i++){
            // Commas inside dates are encoded as "*" for the same reason as in the instance
            // method.
            if(tempDates.get(i).contains(",")){
                tempDates.set(i, tempDates.get(i).replace(",", "*"));
            }
        }

        platinumCash.PAST_DRAWS_DATES = TextUtils.join(",", tempDates);

        pcDB.insertPlatinumCash(platinumCash);

        return platinumCash;
    }


}
