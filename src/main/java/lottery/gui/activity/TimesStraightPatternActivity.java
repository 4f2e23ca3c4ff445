/*
 * Shows a pattern summary for a list of past-draw appearance records, grouped either by number
 * type (single, double, triple) or by orientation (high, low). onCreate reads the records and
 * options from the intent and, when filtering is on, builds a spinner of appearance counts. It
 * then calls select, which filters the records, feeds them to TimesStraightPatternGenerator, and
 * fills the pattern text and the list of rows. The two lastAppeared helpers find, for each row, a
 * position in numbers where a matching record occurs, using exact or box matching depending on the
 * filter extra. Subclasses can override getAppearanceInfo, getOwner and filteringEnabled to supply
 * records, add time rows to the straight view, or drop the spinner.
 */
package lottery.gui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.entity.AppearancePastDrawInfo;
import lottery.engine.entity.NumberOrientaiton;
import lottery.engine.entity.PastDrawInfo;
import lottery.engine.enums.NumberType;
import lottery.engine.utils.DigitCounter;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.Utils;
import lottery.gui.R;
import lottery.gui.adapter.PastDrawInfoAdapter;
import lottery.gui.utils.generator.TimesStraightPatternGenerator;

public class TimesStraightPatternActivity extends AppCompatActivity {
    /**
     * Values of the "type" extra; any value other than TIME_PATTERN, including the missing-extra
     * defaults, is handled as the straight pattern.
     */
    public static final int TIME_PATTERN = 1;
    public static final int STRAIGHT_PATTERN = 2;
    /**
     * Records shown by select; a subclass may fill them in getAppearanceInfo, but a "data" extra
     * replaces them because it is read afterwards.
     */
    public ArrayList<AppearancePastDrawInfo> appearancePastDrawInfos;
    /**
     * Draw numbers searched by the lastAppeared helpers; the index of a match in this list becomes
     * a row's lastAppeared value.
     */
    private ArrayList<String> numbers;
    private TextView patternView;
    /**
     * Generator output kept in a field so showFullPatternDialog can show the whole string later.
     */
    private String pattern;
    private int noOfDraws;
    /**
     * Highest count offered in the spinner; 0 leaves only "Any Times".
     */
    private int maxAppearance;
    private int patternType;
    /**
     * 0 means exact, case-insensitive comparison with numbers; any other value switches the
     * helpers to DigitMatcher.isBoxNumber.
     */
    private int isStraightBoxFilterActive;
    private Spinner timesCountSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_times_straight_pattern);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Runs before the extras are read, so whatever it stores in appearancePastDrawInfos is
        // overridden when a "data" extra is present.
        getAppearanceInfo();

        if (getIntent() != null) {
            if (getIntent().hasExtra("data")) {
                appearancePastDrawInfos = getIntent().getParcelableArrayListExtra("data");
            }
        }

        // -1 when the extra is missing; passed unchanged to PastDrawInfoAdapter.
        noOfDraws = getIntent().getIntExtra("no_of_draws", -1);
        patternType = getIntent().getIntExtra("type", -1);
        numbers = getIntent().getStringArrayListExtra("numbers");
        isStraightBoxFilterActive = getIntent().getIntExtra("filter", 0);

        if (patternType == TIME_PATTERN) {
            setTitle("Time Pattern");
        } else {
            setTitle("Straight Pattern");
        }

        patternView = (TextView) findViewById(R.id.pattern);
        timesCountSelector = (Spinner) findViewById(R.id.timesCount);

        if (filteringEnabled()) {
            maxAppearance = getIntent().getIntExtra("count", 0);
            // Read again, here with default 0 instead of -1; neither default equals TIME_PATTERN,
            // so both lead to the straight branch.
            patternType = getIntent().getIntExtra("type", 0);
            // Under this package name only, the counts are labelled with letters instead of "n
            // time" text.
            boolean useAlphabet = getPackageName().equals("com.example.lottoalpha");

            List<String> counts = new ArrayList<>();
            counts.add("Any Times");
            // Spinner position equals appearance count, which select relies on when it compares
            // totalAppeared with the position. Example: with letter labels and maxAppearance 3 the
            // items are Any Times, A, B, C; i = 3 gives 'A' + 2 = 'C', and choosing C keeps
            // records that appeared 3 times.
            for (int i = 1; i <= maxAppearance; i++) {
                counts.add(useAlphabet ? String.valueOf((char)(i + 'A' - 1)) : i + " time" + Utils.getPrural(i));
            }

            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, counts);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            timesCountSelector.setAdapter(spinnerArrayAdapter);
            timesCountSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    select(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Fills the screen with all records right away instead of depending on the listener.
            select(0);
        } else {
            timesCountSelector.setVisibility(View.GONE);
            // With filtering off select ignores the position and shows the whole list.
            select(0);
        }
    }

    // Type: 0-single; 1-double; 2-triple
    private int[] getTimePatternLastAppeared(List<AppearancePastDrawInfo> list) {
        // For each of single, double and triple, takes the first record of that type in list order
        // that matches any entry of numbers and stores the index of the first matching entry; -1
        // stays when nothing matches. This is the first match in record order, not the smallest
        // index over all records. Example: numbers ["123","112","445"] with the first Double
        // record "112" and exact matching gives lastAppeared[1] = 1.
        int lastAppeared[] = new int[3];
        for (int i = 0; i < lastAppeared.length; i++) {
            lastAppeared[i] = -1;
        }

        // Reset before each of the three passes so every type stops at its own first match.
        boolean found = false;

        // Single
        for (AppearancePastDrawInfo info : list) {
            if (NumberType.getNumberType(info.number) == NumberType.Single) {
                for (int i = 0; i < numbers.size(); i++) {
                    if (isStraightBoxFilterActive == 0) {
                        if (info.number.equalsIgnoreCase(numbers.get(i))) {
                            lastAppeared[0] = i;
                            found = true;
                            // Leaving the inner loop keeps the first matching index in numbers.
                            break;
                        }
                    } else {
                        if (DigitMatcher.isBoxNumber(info.number, numbers.get(i))) {
                            lastAppeared[0] = i;
                            found = true;
                            break;
                        }
                    }
                }
            }

            if(found) {
                // Stops the outer loop so later records of the same type cannot overwrite the
                // result.
                break;
            }
        }

        found = false;

        // Double
        for (AppearancePastDrawInfo info : list) {
            if (NumberType.getNumberType(info.number) == NumberType.Double) {
                for (int i = 0; i < numbers.size(); i++) {
                    if (isStraightBoxFilterActive == 0) {
                        if (info.number.equalsIgnoreCase(numbers.get(i))) {
                            lastAppeared[1] = i;
                            found = true;
                            break;
                        }
                    } else {
                        if (DigitMatcher.isBoxNumber(info.number, numbers.get(i))) {
                            lastAppeared[1] = i;
                            found = true;
                            break;
                        }
                    }
                }
            }

            if(found) {
                break;
            }
        }

        found = false;

        // Triple
        for (AppearancePastDrawInfo info : list) {
            if (NumberType.getNumberType(info.number) == NumberType.Triple) {
                for (int i = 0; i < numbers.size(); i++) {
                    if (isStraightBoxFilterActive == 0) {
                        if (info.number.equalsIgnoreCase(numbers.get(i))) {
                            lastAppeared[2] = i;
                            found = true;
                            break;
                        }
                    } else {
                        if (DigitMatcher.isBoxNumber(info.number, numbers.get(i))) {
                            lastAppeared[2] = i;
                            found = true;
                            break;
                        }
                    }
                }
            }

            if(found) {
                break;
            }
        }

        return lastAppeared;
    }

    // Type: 0-high; 1-low;
    private int[] getStraightPatternLastAppeared(List<AppearancePastDrawInfo> list) {
        // Unlike the time helper, every record is tested against every entry and the smallest
        // matching index is kept; the High or Low test is applied to the entry in numbers, not to
        // the record. 1000 marks "not found". Example: a high entry matching records at indexes 4
        // and 9 leaves lastAppeared[0] = 4.
        int lastAppeared[] = new int[2];
        for (int i = 0; i < lastAppeared.length; i++) {
            lastAppeared[i] = 1000;
        }

        // High
        for (AppearancePastDrawInfo info : list) {
            for (int i = 0; i < numbers.size(); i++) {
                if (isStraightBoxFilterActive == 0) {
                    if (info.number.equalsIgnoreCase(numbers.get(i)) && NumberOrientaiton.isHigh(DigitCounter.convertToArray(numbers.get(i)))) {
                        if (i < lastAppeared[0]) {
                            lastAppeared[0] = i;
                        }
                    }
                } else {
                    if (DigitMatcher.isBoxNumber(info.number, numbers.get(i)) && NumberOrientaiton.isHigh(DigitCounter.convertToArray(numbers.get(i)))) {
                        if (i < lastAppeared[0]) {
                            lastAppeared[0] = i;
                        }
                    }
                }
            }
        }

        // Low
        for (AppearancePastDrawInfo info : list) {
            for (int i = 0; i < numbers.size(); i++) {
                if (isStraightBoxFilterActive == 0) {
                    if (info.number.equalsIgnoreCase(numbers.get(i)) && NumberOrientaiton.isLow(DigitCounter.convertToArray(numbers.get(i)))) {
                        if (i < lastAppeared[1]) {
                            lastAppeared[1] = i;
                        }
                    }
                } else {
                    if (DigitMatcher.isBoxNumber(info.number, numbers.get(i)) && NumberOrientaiton.isLow(DigitCounter.convertToArray(numbers.get(i)))) {
                        if (i < lastAppeared[1]) {
                            lastAppeared[1] = i;
                        }
                    }
                }
            }
        }

        // Turns the 1000 marker into -1, the same "no match" value the time helper uses.
        for (int i = 0; i < lastAppeared.length; i++) {
            if (lastAppeared[i] == 1000) {
                lastAppeared[i] = -1;
            }
        }

        return lastAppeared;
    }

    /**
     * Position is treated as an appearance count only when filtering is enabled, and 0 means all
     * records. Every call rebuilds the generator, rows, adapter and More button.
     */
    private void select(int position) {
        List<AppearancePastDrawInfo> appearancePatternInfos = new ArrayList<>();

        if (filteringEnabled()) {
            if (position == 0) {
                // Shares the field's list instead of copying it.
                appearancePatternInfos = appearancePastDrawInfos;
            } else {
                for (AppearancePastDrawInfo info : appearancePastDrawInfos) {
                    // Example: position 2 keeps only records whose totalAppeared is 2.
                    if (info.totalAppeared == position) {
                        appearancePatternInfos.add(info);
                    }
                }
            }
        } else {
            appearancePatternInfos = appearancePastDrawInfos;
        }

        // Built from the filtered list, so the rows describe only the chosen appearance count.
        TimesStraightPatternGenerator generator = new TimesStraightPatternGenerator(appearancePatternInfos);
        generator.generate();
        List<PastDrawInfo> patternInfos = new ArrayList<>();

        if (patternType == TIME_PATTERN) {
            // One row per NumberType except Number; the row's number field is overwritten with the
            // type name so the list shows the type as its label.
            for (NumberType type : NumberType.values()) {
                if (type == NumberType.Number) {
                    continue;
                }

                PastDrawInfo info = generator.getTimesPatternInfo(type);
                info.number = type.name();
                patternInfos.add(info);
            }

            pattern = generator.getTimesPatternAsString();
            int[] lastAppeared = getTimePatternLastAppeared(appearancePatternInfos);
            // Results are paired with rows by position, so the rows left after skipping Number
            // must come as single, double, triple; empty rows keep the lastAppeared the generator
            // gave them.
            for (int i = 0; i < lastAppeared.length; i++) {
                if (!patternInfos.get(i).isEmpty()) {
                    patternInfos.get(i).lastAppeared = lastAppeared[i];
                }
            }
        } else {
            // Same scheme with orientations minus None, paired with high at index 0 and low at
            // index 1.
            for (NumberOrientaiton orientaiton : NumberOrientaiton.values()) {
                if (orientaiton == NumberOrientaiton.None) {
                    continue;
                }

                PastDrawInfo info = generator.getStraightPatternInfo(orientaiton);
                info.number = orientaiton.name();
                patternInfos.add(info);
            }

            pattern = generator.getStraightPatternAsString();
            int[] lastAppeared = getStraightPatternLastAppeared(appearancePatternInfos);
            for (int i = 0; i < lastAppeared.length; i++) {
                if (!patternInfos.get(i).isEmpty()) {
                    patternInfos.get(i).lastAppeared = lastAppeared[i];
                }
            }

            // getOwner returns null here, so only an overriding subclass gets the time rows
            // appended after the high and low rows, with their lastAppeared taken from the time
            // helper.
            if (getOwner() != null) {
                List<PastDrawInfo> timesPatternInfo = new ArrayList<>();

                for (NumberType type : NumberType.values()) {
                    if (type == NumberType.Number) {
                        continue;
                    }

                    PastDrawInfo info = generator.getTimesPatternInfo(type);
                    info.number = type.name();
                    timesPatternInfo.add(info);
                }

                int[] lastAppearedTimes = getTimePatternLastAppeared(appearancePatternInfos);
                for (int i = 0; i < lastAppearedTimes.length; i++) {
                    if (!timesPatternInfo.get(i).isEmpty()) {
                        timesPatternInfo.get(i).lastAppeared = lastAppearedTimes[i];
                    }
                }

                patternInfos.addAll(timesPatternInfo);
            }
        }

        patternView.setText(pattern);
        // A fresh adapter and click listener are installed on each call, replacing the earlier
        // ones.
        PastDrawInfoAdapter adapter = new PastDrawInfoAdapter(this, patternInfos, noOfDraws);
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter);

        Button button = (Button) findViewById(R.id.more);
        // Over 150 characters the More button appears and opens the full text in a dialog; shorter
        // patterns hide it.
        if (pattern.length() > 150) {
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFullPatternDialog();
                }
            });
        } else {
            button.setVisibility(View.GONE);
        }
    }

    private List<PastDrawInfo> generatePattern(int appearCount) {
        List<AppearancePastDrawInfo> appearancePatternInfos = new ArrayList<>();

        for (AppearancePastDrawInfo info : appearancePastDrawInfos) {
            if (info.totalAppeared == appearCount) {
                appearancePatternInfos.add(info);
            }
        }

        List<PastDrawInfo> singleList = new ArrayList<>();
        List<PastDrawInfo> doubleList = new ArrayList<>();
        List<PastDrawInfo> tripleList = new ArrayList<>();
        List<PastDrawInfo> patternInfos = new ArrayList<>();

        if (patternType == TIME_PATTERN) {
            for (AppearancePastDrawInfo appearancePastDrawInfo : appearancePatternInfos) {
                PastDrawInfo info = new PastDrawInfo();
                info.number = appearancePastDrawInfo.number;
                info.lastAppeared = appearancePastDrawInfo.lastAppeared;
                info.longestGap = appearancePastDrawInfo.longestGap;
                info.totalAppeared = appearancePastDrawInfo.totalAppeared;

                if (NumberType.getNumberType(info.number) == NumberType.Single) {
                    singleList.add(info);
                } else if (NumberType.getNumberType(info.number) == NumberType.Double) {
                    doubleList.add(info);
                } else if (NumberType.getNumberType(info.number) == NumberType.Triple) {
                    tripleList.add(info);
                }
            }
        }

        return patternInfos;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Null here; a non-null value makes the straight view also list the time-pattern rows.
     */
    protected String getOwner() {
        return null;
    }

    /**
     * Returning false hides the spinner and makes select always show every record.
     */
    protected boolean filteringEnabled() {
        return true;
    }

    /**
     * Takes a View so it can act as a click handler; shows the same dialog as the More button.
     */
    public void onPatternClick (View v) {
        showFullPatternDialog();
    }

    /**
     * Shows the current value of pattern, so it reflects the latest select call.
     */
    private void showFullPatternDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setTitle("Pattern");
        dialog.setMessage(pattern);
        dialog.setPositiveButton("OK", null);
        dialog.show();
    }

    /**
     * Called in onCreate before the intent extras are read.
     */
    protected void getAppearanceInfo() {
        // Override in child activity if necessary
    }
}
