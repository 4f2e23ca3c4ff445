/*
 * Loads pick-3 or pick-4 draw results for one state in a background AsyncTask and reports them
 * through DataLoaderCallback on the UI thread. ResultFinder.getUrl builds each page address and
 * ResultFinder.query fetches it. parse turns each table row into a Result and fills the number and
 * date lists. For the combined draw time, midday and evening rows are parsed separately, then
 * merged with SortedListMerger. The task replaces the shared list fields, so the getters only hold
 * a finished load after afterLoading has been called.
 */
package lottery.engine.utils.drawresult;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lottery.engine.entity.DrawInfo;
import lottery.engine.entity.Result;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.comparator.SortedListMerger;
import lottery.engine.utils.parser.MillsNumberRankParser;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlParser {
    private static final String TAG = HtmlParser.class.getName();
    /**
     * The lists below are swapped for new ones by each run of DataLoader. A caller holding an
     * earlier reference keeps the old data.
     */
    private ArrayList<Result> results = new ArrayList<>();
    private ArrayList<String> numbers = new ArrayList<>();
    private ArrayList<String> dates = new ArrayList<>();
    private ArrayList<String> middayNumbers = new ArrayList<>();
    private ArrayList<String> middayDates = new ArrayList<>();
    private ArrayList<String> eveningNumbers = new ArrayList<>();
    private ArrayList<String> eveningDates = new ArrayList<>();
    /**
     * Set to null by stop so that later task callbacks are dropped.
     */
    public DataLoaderCallback callback;
    private PickType pickType;
    private DrawTime drawTime;
    private Limit limit;
    private int stateId;
    private DrawInfo drawInfo;
    /**
     * Every task started by start is kept here so stop can cancel all of them, not just the
     * latest.
     */
    private ArrayList<DataLoader> tasks = new ArrayList<>();

    public HtmlParser(int stateId, PickType pickType, DrawTime drawTime, Limit limit, DataLoaderCallback callback) {
        this(stateId, pickType, drawTime, limit, callback, true);
    }

    /**
     * With autoStart false, the caller must call start itself before any result arrives.
     */
    public HtmlParser(int stateId, PickType pickType, DrawTime drawTime, Limit limit, DataLoaderCallback callback, boolean autoStart) {
        this.stateId = stateId;
        this.pickType = pickType;
        this.drawTime = drawTime;
        this.limit = limit;
        this.callback = callback;
        // Looked up by stateId; getUrl reads this DrawInfo's paths and version.
        drawInfo = DrawInfo.DRAWS.get(stateId);

        if (autoStart) {
            start();
        }
    }

    /**
     * Each call launches a new task. Several can run at once and write the same fields.
     */
    public void start() {
        dataLoader = (DataLoader) new DataLoader().execute();
        tasks.add(dataLoader);
    }

    /**
     * Nulling callback first means a task that still completes calls nothing. cancel(true) may
     * also interrupt a fetch in progress.
     */
    public void stop() {
        callback = null;
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i) != null){
                tasks.get(i).cancel(true);
            }
        }
    }

    private ArrayList<Result> parse(Document doc, ArrayList<String> numbers, ArrayList<String> dates) {
        return parse(doc, numbers, dates, "");
    }

    /**
     * Only rows with both ball text and a date are kept; header or empty rows yield empty strings
     * and are skipped. The li texts are concatenated, so balls 4, 0, 7 become "407" before
     * MillsNumberRankParser converts them. Each row is added to the returned list and to the two
     * caller-supplied lists in the same order. A null doc yields an empty list.
     */
    private ArrayList<Result> parse(Document doc, ArrayList<String> numbers, ArrayList<String> dates, String dateSuffix) {
        ArrayList<Result> results = new ArrayList<>();
        if (doc != null) {
            MillsNumberRankParser nr = new MillsNumberRankParser(pickType);

            for (Element row : doc.select("tr")) {
                Elements li = row.select("ul").select("li");
                String digits = "";

                for (int i = 0; i < li.size(); i++) {
                    digits += li.get(i).text();
                }

                String dat = row.select("time").text();

                if (!digits.isEmpty() && !dat.isEmpty()) {
                    // dateSuffix marks the draw time, e.g. a date gets " MID" added when midday and
                    // evening are loaded together.
                    dat = dat.toUpperCase() + dateSuffix;
                    String num = nr.toNumber(nr.getBalls(digits));
                    results.add(new Result(num, dat));
                    numbers.add(num);
                    dates.add(dat);
                }
            }
        }
        return results;
    }

    public ArrayList<Result> getResults() {
        return results;
    }

    public ArrayList<String> getNumbers() {
        return numbers;
    }

    public ArrayList<String> getMiddayNumbers() {
        return middayNumbers;
    }

    public ArrayList<String> getMiddayDates() {
        return middayDates;
    }

    public ArrayList<String> getEveningNumbers() {
        return eveningNumbers;
    }

    public ArrayList<String> getEveningDates() {
        return eveningDates;
    }

    public ArrayList<String> getDates() {
        return dates;
    }

    /**
     * Throws IndexOutOfBoundsException when no results were loaded.
     */
    public String getLastNumber() {
        return results.get(0).number;
    }

    public DrawTime getDrawTime() {
        return drawTime;
    }

    public PickType getPickType() {
        return pickType;
    }

    public DrawInfo getDrawInfo() {
        return drawInfo;
    }

    /**
     * For a single draw time this counts that time's draws; for the combined mode it counts both
     * times' merged rows.
     */
    public int getNoOfDraws() {
        return numbers.size();
    }

    public int getNoOfMiddayDraws() {
        return middayNumbers.size();
    }

    public int getNoOfEveningDraws() {
        return eveningNumbers.size();
    }

    public int getStateId() {
        return stateId;
    }

    DataLoader dataLoader = null;

    private class DataLoader extends AsyncTask<Void, String, Void> {
        private boolean error = false;

        /**
         * Runs off the UI thread. Progress messages are routed through publishProgress so they
         * reach the callback on the UI thread.
         */
        @Override
        protected Void doInBackground(Void... params) {
            // Each run starts from fresh lists, so results from an earlier run are not kept.
            results = new ArrayList<>();
            middayNumbers = new ArrayList<>();
            middayDates = new ArrayList<>();
            eveningNumbers = new ArrayList<>();
            eveningDates = new ArrayList<>();

            try {
                // For a single draw time, numbers and dates are made to alias that time's lists,
                // so the midday/evening getters and the general getters return the same objects.
                if (drawTime == DrawTime.midday || drawTime == DrawTime.evening) {
                    String url = ResultFinder.getUrl(drawInfo, pickType, drawTime, limit);

                    // When no path exists for this pick type and draw time, nothing is fetched and
                    // no error is flagged.
                    if (url != null) {
                        publishProgress("Fetching " + drawTime.name() + " result");
                        Document doc = ResultFinder.query(url);

                        publishProgress("Preparing " + drawTime.name() + " result");
                        if (drawTime == DrawTime.midday) {
                            results = parse(doc, middayNumbers, middayDates);
                            numbers = middayNumbers;
                            dates = middayDates;
                        } else {
                            results = parse(doc, eveningNumbers, eveningDates);
                            numbers = eveningNumbers;
                            dates = eveningDates;
                        }
                    }
                } else {
                    // Combined mode: either fetch is skipped when its address is null, and parse
                    // turns the resulting null Document into an empty list.
                    String midUrl = ResultFinder.getUrl(drawInfo, pickType, DrawTime.midday, limit);
                    String eveUrl = ResultFinder.getUrl(drawInfo, pickType, DrawTime.evening, limit);
                    Document middayRes = null, eveningRes = null;

                    if (midUrl != null) {
                        publishProgress("Fetching midday results");

                        middayRes = ResultFinder.query(midUrl);
                    }

                    if (eveUrl != null) {
                        publishProgress("Fetching evening results");

                        eveningRes = ResultFinder.query(eveUrl);
                    }

                    publishProgress("Preparing midday results");
                    // The " MID" and " EVE" suffixes keep both times' dates distinguishable after
                    // merging, e.g. a midday row dated "jan 5" becomes "JAN 5 MID".
                    List<Result> mResults = parse(middayRes, middayNumbers, middayDates, " MID");

                    publishProgress("Preparing evening results");
                    List<Result> eResults = parse(eveningRes, eveningNumbers, eveningDates, " EVE");

                    publishProgress("Merging results together");
                    // The merge uses Result's natural order and assumes each parsed list is
                    // already sorted by it.
                    results = new ArrayList<>(new SortedListMerger<>(mResults, eResults).merge());

                    Log.v(TAG, "Preparing final results");

                    // numbers and dates are rebuilt from the merged order, so index k of each
                    // matches results.get(k).
                    numbers = new ArrayList<>();
                    dates = new ArrayList<>();

                    for (Result r : results) {
                        numbers.add(r.number);
                        dates.add(r.date);
                    }
                }

                publishProgress("Finished");
            } catch (IOException e) {
                e.printStackTrace();
                error = true;
            }

            Log.v(TAG, "Parsing finished");
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // values[0] is the only message sent per call, so only it is forwarded.
            String message = values[0] + "...";
            if (callback != null) callback.publishProgress(message);
        }

        @Override
        protected void onPreExecute() {
            if (callback != null) callback.beforeLoading();
        }

        @Override
        protected void onPostExecute(Void v) {
            if (callback != null) {
                // error decides between the two outcomes: onNetworkError, or afterLoading with the
                // lists built by this run.
                if (error) {
                    callback.onNetworkError();
                } else {
                    callback.afterLoading(numbers, dates);
                }
            }
        }
    }

    public static interface DataLoaderCallback {
        void beforeLoading();
        void afterLoading(List<String> numbersList, List<String> dates);
        void onNetworkError();
        void publishProgress(String message);
    }

    // Interleaves the two lists element by element
    public static <T> ArrayList<T> joinList(ArrayList<T> a, ArrayList<T> b) {
        ArrayList<T> joined = new ArrayList<>();

        for (int i = 0; i < a.size() || i < b.size(); i++) {
            if (i < a.size()) {
                joined.add(a.get(i));
            }

            if (i < b.size()) {
                joined.add(b.get(i));
            }
        }

        return joined;
    }
}
