/*
 * Counts how often each past winning number, or a two- or three-digit slice of it chosen in the
 * spinner, occurs among the first RESULT_SIZE entries of the numbers list passed in the starting
 * Intent, and shows the ranking in a ListView. getFrequency fills frequency, appearances,
 * straight_ranks and total_counts. loadStatistics, the copy dialog and probableFilter only read
 * those fields, so getFrequency must run first, and onCreate ensures it does. The days dialog
 * changes RESULT_SIZE and reruns getFrequency, while the spinner listener refreshes whichever view
 * the list currently holds. Copy actions put the chosen values on the clipboard through
 * CopyPasteUtil, either as they are, extended with each trailing digit 0 to 9, or filtered against
 * a generated most probable number.
 */
package lottery.gui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lottery.engine.entity.PastDrawInfo;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.model.StraightRank;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DigitCounter;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.Utils;
import lottery.engine.utils.generator.MostProbableNumberGenerator;
import lottery.gui.R;
import lottery.gui.adapter.PastDrawInfoAdapter;
import lottery.gui.adapter.StraightDrawResultAdapter;

public class PastDrawFrequencyActivity extends AppCompatActivity {

    /**
     * One rank per distinct key from the last getFrequency run, sorted by descending count; the
     * copy dialog and its buttons read it.
     */
    ArrayList<StraightRank> straight_ranks;
    /**
     * Distinct counts in the order they are first met in the sorted ranks, so highest first; copy
     * dialog row i (for i of 1 or more) stands for total_counts.get(i - 1).
     */
    ArrayList<Integer> total_counts;
    /**
     * Maps each key to the ascending indices into numbers where it occurred; each list's size
     * equals that key's value in frequency, which loadStatistics relies on when it groups keys by
     * count.
     */
    HashMap<String, ArrayList<Integer>> appearances;
    /**
     * Maps each key to its number of occurrences within the current window; rebuilt on every
     * getFrequency call.
     */
    HashMap<String, Integer> frequency;
    /**
     * The meaning of a position depends on pickType, because the two label arrays built in
     * onCreate differ.
     */
    Spinner spinner;
    private ArrayList<String> numbers, dates;
    private String[] spinnerItems;
    private PickType pickType;
    int stateId = 0;
    DrawTime drawTime = null;
    /**
     * Window length; getFrequency and loadStatistics take subList(0, RESULT_SIZE), so it must stay
     * between 0 and numbers.size() or an IndexOutOfBoundsException follows; onCreate replaces the
     * 30.
     */
    int RESULT_SIZE = 30;
    public enum LIST_TYPE {
        LIST, PAST_DRAW_INFO
    }

    /**
     * Constants follow the order of the days dialog rows, from 10 days up to Year.
     */
    public enum SELECTION {
        TEN_DAYS, FIFTEEN_DAYS, THIRTY_DAYS, SIXTY_DAYS, NINETY_DAYS,
        ONE_20, ONE_80, TWO_40, YEAR
    }

    /**
     * Must stay in step with the checked row of the days dialog; see the checkedItem switch in
     * selectDaysDialogList.
     */
    SELECTION days = SELECTION.YEAR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_draws_frequency);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Draw Frequency");
        }

        // Each extra falls back to its type's default when missing; a missing numbers list leaves
        // the later size() calls with null.
        stateId = getIntent().getIntExtra("state_id", stateId);
        drawTime = (DrawTime) getIntent().getSerializableExtra("drawTime");
        pickType = (PickType) getIntent().getSerializableExtra("pickType");
        numbers = getIntent().getStringArrayListExtra("numbers");
        dates = getIntent().getStringArrayListExtra("dates");

        // A position means a different slice per pick type: position 3 is Split Pair for pick3 but
        // Back Pair (2) for pick4, and every pickType other than pick3 gets the six-label list.
        if (pickType == PickType.pick3) {
            spinnerItems = new String[]{"Winning Draw",
                    "Front Pair (2)", "Back Pair (2)", "Split Pair"};
        } else {
            spinnerItems = new String[]{"Winning Draw",
                    "Front Pair (2)", "Front Pair (3)", "Back Pair (2)",
                    "Back Pair (3)", "Split Pair"};
        }

        spinner = (Spinner) findViewById(R.id.numberOfBalls);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, spinnerItems);
        spinnerArrayAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerArrayAdapter);
        // The listener only recomputes when the list already has an adapter, so the initial
        // selection relies on the getFrequency call below to fill the list.
        spinner.setOnItemSelectedListener(listener);
        spinner.setSelection(0);

        // Matches the initial days value YEAR and counts every entry except the last; numbers must
        // hold at least one entry, because -1 would make subList throw.
        RESULT_SIZE = numbers.size()-1;
        getFrequency();
    }

    AdapterView.OnItemSelectedListener listener = new
            AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View view,
                                           int position, long id) {
                    // Looks at which adapter is shown so a spinner change refreshes the current
                    // view.
                    ListView listView = (ListView) findViewById(R.id.list);
                    ListAdapter adapter = listView.getAdapter();

                    if(adapter != null) {
                        if(adapter instanceof StraightDrawResultAdapter) {
                            getFrequency();
                        } else if(adapter instanceof PastDrawInfoAdapter) {
                            // loadStatistics reads total_counts and appearances, so the counts
                            // must be rebuilt for the new slice before it runs.
                            getFrequency();
                            loadStatistics();
                        }
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            };

    /**
     * Builds the ranking for the selected slice over the first RESULT_SIZE numbers, fills every
     * shared field loadStatistics and copyDialog read, and installs a StraightDrawResultAdapter.
     */
    public void getFrequency() {
        LinearLayout title_holder = (LinearLayout) findViewById(R.id.title_holder);
        // getLongestGap hides this header while statistics are built, so the ranking view shows it
        // again.
        title_holder.setVisibility(View.VISIBLE);

        int selected = spinner.getSelectedItemPosition();
        frequency = new HashMap<String, Integer>();
        appearances = new HashMap<>();
        frequency.clear();
        appearances.clear();

        // The bound is numbers.subList(0, RESULT_SIZE).size(), which equals RESULT_SIZE once
        // subList has accepted it, so only the first RESULT_SIZE indices are counted.
        for (int nn = 0, firstN = RESULT_SIZE; nn < numbers.subList(0, firstN).size(); nn++) {

            String lotteryNumber = numbers.get(nn);
            String key = lotteryNumber;

            // Example for pick3 "472": selection 0 gives "472", 1 gives "47", 2 gives "72", 3
            // gives "4-2".
            if (this.pickType == PickType.pick3) {
                if (selected == 0) {
                    key = "" + lotteryNumber;
                } else if (selected == 1) { // 2 Digit Front Pair
                    int digits[] = DigitCounter.convertToArray(lotteryNumber);
                    key = "" + digits[0] + digits[1];
                } else if (selected == 2) { // 2 Digit Back Pair
                    int digits[] = DigitCounter.convertToArray(lotteryNumber);
                    key = "" + digits[1] + digits[2];
                } else if (selected == 3) { // Split Pair
                    int digits[] = DigitCounter.convertToArray(lotteryNumber);
                    key = "" + digits[0] + "-" + digits[2];
                }
            }

            // Example for pick4 "4725": selection 0 gives "4725", 1 "47", 2 "472", 3 "25", 4
            // "725", 5 "4--5"; any other pickType keeps the whole number as the key.
            if (this.pickType == PickType.pick4) {
                if (selected == 0) {
                    key = "" + lotteryNumber;
                } else if (selected == 1) { // 2 Digit Front Pair
                    int digits[] = DigitCounter.convertToArray(lotteryNumber);
                    key = "" + digits[0] + digits[1];
                } else if (selected == 2) { // 3 Digit Front Pair
                    int digits[] = DigitCounter.convertToArray(lotteryNumber);
                    key = "" + digits[0] + digits[1] + digits[2];
                } else if (selected == 3) { // 2 Digit Back Pair
                    int digits[] = DigitCounter.convertToArray(lotteryNumber);
                    key = "" + digits[2] + digits[3];
                } else if (selected == 4) { // 3 Digit Back Pair
                    int digits[] = DigitCounter.convertToArray(lotteryNumber);
                    key = "" + digits[1] + digits[2] + digits[3];
                } else if (selected == 5) { // Split Pair
                    int digits[] = DigitCounter.convertToArray(lotteryNumber);
                    key = "" + digits[0] + "--" + digits[3];
                }
            }

            // Indices are added in increasing nn, so each appearances list stays ascending and its
            // size matches the count stored in frequency.
            if (frequency.containsKey(key)) {
                frequency.put(key, frequency.get(key) + 1);

                ArrayList<Integer> list = appearances.get(key);
                list.add(nn);
                appearances.put(key, list);
            } else {
                frequency.put(key, 1);

                ArrayList<Integer> list = new ArrayList<>();
                list.add(nn);
                appearances.put(key, list);
            }
        }

        // Collections.sort is stable, so keys with equal counts keep HashMap iteration order,
        // which is unspecified.
        List<Map.Entry<String, Integer>> list = new ArrayList<>(frequency.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> lhs,
                               Map.Entry<String, Integer> rhs) {
                // descending by count
                return (rhs.getValue()).compareTo(lhs.getValue());
            }
        });

        straight_ranks = new ArrayList<>();
        total_counts = new ArrayList<>();
        straight_ranks.clear();
        total_counts.clear();

        // Example: counts 3, 3, 2, 1 in sorted order give total_counts [3, 2, 1], because a count
        // is added only the first time it is seen.
        for (Map.Entry<String, Integer> entry : list) {

            StraightRank rank = new StraightRank();
            rank.RANK_VALUE = entry.getKey();
            rank.COUNT = entry.getValue();

            if (!total_counts.contains(rank.COUNT))
                total_counts.add(rank.COUNT);

            // Rebuilds each number's key with the same rules as above and stops at the lowest
            // matching index. Every ranked key came from the window, so the first match is
            // appearances.get(key).get(0), although the scan may run over the whole list.
            for (int nn = 0; nn < (numbers.size()); nn++) {
                String lotteryNumber = numbers.get(nn);
                String key = lotteryNumber;
                if (this.pickType == PickType.pick3) {
                    if (selected == 0) {
                        key = "" + lotteryNumber;
                    } else if (selected == 1) { // 2 Digit Front Pair
                        int digits[] = DigitCounter
                                .convertToArray(lotteryNumber);
                        key = "" + digits[0] + digits[1];
                    } else if (selected == 2) { // 2 Digit Back Pair
                        int digits[] = DigitCounter
                                .convertToArray(lotteryNumber);
                        key = "" + digits[1] + digits[2];
                    } else if (selected == 3) { // Split Pair
                        int digits[] = DigitCounter
                                .convertToArray(lotteryNumber);
                        key = "" + digits[0] + "-" + digits[2];
                    }
                }

                if (this.pickType == PickType.pick4) {
                    if (selected == 0) {
                        key = "" + lotteryNumber;
                    } else if (selected == 1) { // 2 Digit Front Pair
                        int digits[] = DigitCounter.convertToArray(lotteryNumber);
                        key = "" + digits[0] + digits[1];
                    } else if (selected == 2) { // 3 Digit Front Pair
                        int digits[] = DigitCounter.convertToArray(lotteryNumber);
                        key = "" + digits[0] + digits[1] + digits[2];
                    } else if (selected == 3) { // 2 Digit Back Pair
                        int digits[] = DigitCounter.convertToArray(lotteryNumber);
                        key = "" + digits[2] + digits[3];
                    } else if (selected == 4) { // 3 Digit Back Pair
                        int digits[] = DigitCounter.convertToArray(lotteryNumber);
                        key = "" + digits[1] + digits[2] + digits[3];
                    } else if (selected == 5) { // Split Pair
                        int digits[] = DigitCounter.convertToArray(lotteryNumber);
                        key = "" + digits[0] + "--" + digits[3];
                    }
                }

                // equalsIgnoreCase matches exactly here, since the keys hold only digits and
                // dashes.
                if (rank.RANK_VALUE.equalsIgnoreCase(key)) {
                    rank.APPEARANCE = nn;
                    break;
                }

            }
            straight_ranks.add(rank);
        }

        // Replacing the adapter is also the signal the spinner listener uses to tell that the
        // ranking view is showing.
        StraightDrawResultAdapter adapter = new StraightDrawResultAdapter(this);
        adapter.setData(straight_ranks);
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
    }

    /**
     * Shows the window choices with the current days row checked; picking a row sets days and
     * RESULT_SIZE and reruns getFrequency at once.
     */
    private void selectDaysDialogList() {

        int checkedItem = 0;
        // The checkedItem values are positions in items below, and the switch in onClick must use
        // the same order. TEN_DAYS falls to the default row 0.
        switch (days) {
            case FIFTEEN_DAYS:
                checkedItem = 1;
                break;
            case THIRTY_DAYS:
                checkedItem = 2;
                break;
            case SIXTY_DAYS:
                checkedItem = 3;
                break;
            case NINETY_DAYS:
                checkedItem = 4;
                break;
            case ONE_20:
                checkedItem = 5;
                break;
            case ONE_80:
                checkedItem = 6;
                break;
            case TWO_40:
                checkedItem = 7;
                break;
            case YEAR:
                checkedItem = 8;
                break;
            default:
                checkedItem = 0;
        }

        // Row order must match both the checkedItem switch above and the selection switch below.
        final String[] items = new String[]{"10 days", "15 days", "30 days", "60 days",
                "90 days", "120 days", "180 days", "240 days","Year"};
        // Creating and Building the Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A tap applies the choice at once and leaves the dialog open; only the OK button
        // dismisses it.
        builder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int selection) {

                switch (selection) {
                    case 0:
                        days = SELECTION.TEN_DAYS;
                        RESULT_SIZE = 10;
                        getFrequency();
                        break;
                    case 1:
                        days = SELECTION.FIFTEEN_DAYS;
                        RESULT_SIZE = 15;
                        getFrequency();
                        break;
                    case 2:
                        days = SELECTION.THIRTY_DAYS;
                        RESULT_SIZE = 30;
                        getFrequency();
                        break;
                    case 3:
                        days = SELECTION.SIXTY_DAYS;
                        RESULT_SIZE = 60;
                        getFrequency();
                        break;
                    case 4:
                        days = SELECTION.NINETY_DAYS;
                        RESULT_SIZE = 90;
                        getFrequency();
                        break;
                    case 5:
                        days = SELECTION.ONE_20;
                        RESULT_SIZE = 120;
                        getFrequency();
                        break;
                    case 6:
                        days = SELECTION.ONE_80;
                        RESULT_SIZE = 180;
                        getFrequency();
                        break;
                    case 7:
                        days = SELECTION.TWO_40;
                        RESULT_SIZE = 240;
                        getFrequency();
                        break;
                    case 8:
                        days = SELECTION.YEAR;
                        // Year uses every entry except the last, the same window onCreate starts
                        // with.
                        RESULT_SIZE = numbers.size()-1;
                        getFrequency();
                        break;
                    default:
                        break;
                }
            }
        }).setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        // Shows the dialog anchored to the bottom of the window.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Same choices and checked row as selectDaysDialogList, but it calls loadStatistics without
     * getFrequency, so the grouped counts come from the last getFrequency run and only the size
     * passed to PastDrawInfoAdapter changes.
     */
    private void selectStatisticsDaysDialog() {

        int checkedItem = 0;
        switch (days) {
            case FIFTEEN_DAYS:
                checkedItem = 1;
                break;
            case THIRTY_DAYS:
                checkedItem = 2;
                break;
            case SIXTY_DAYS:
                checkedItem = 3;
                break;
            case NINETY_DAYS:
                checkedItem = 4;
                break;
            case ONE_20:
                checkedItem = 5;
                break;
            case ONE_80:
                checkedItem = 6;
                break;
            case TWO_40:
                checkedItem = 7;
                break;
            case YEAR:
                checkedItem = 8;
                break;
            default:
                checkedItem = 0;
        }

        final String[] items = new String[]{"10 days", "15 days", "30 days", "60 days",
                                            "90 days", "120 days", "180 days", "240 days","Year"};
        // Creating and Building the Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int selection) {

                switch (selection) {
                    case 0:
                        days = SELECTION.TEN_DAYS;
                        RESULT_SIZE = 10;
                        loadStatistics();
                        break;
                    case 1:
                        days = SELECTION.FIFTEEN_DAYS;
                        RESULT_SIZE = 15;
                        loadStatistics();
                        break;
                    case 2:
                        days = SELECTION.THIRTY_DAYS;
                        RESULT_SIZE = 30;
                        loadStatistics();
                        break;
                    case 3:
                        days = SELECTION.SIXTY_DAYS;
                        RESULT_SIZE = 60;
                        loadStatistics();
                        break;
                    case 4:
                        days = SELECTION.NINETY_DAYS;
                        RESULT_SIZE = 90;
                        loadStatistics();
                        break;
                    case 5:
                        days = SELECTION.ONE_20;
                        RESULT_SIZE = 120;
                        loadStatistics();
                        break;
                    case 6:
                        days = SELECTION.ONE_80;
                        RESULT_SIZE = 180;
                        loadStatistics();
                        break;
                    case 7:
                        days = SELECTION.TWO_40;
                        RESULT_SIZE = 240;
                        loadStatistics();
                        break;
                    case 8:
                        days = SELECTION.YEAR;
                        RESULT_SIZE = numbers.size()-1;
                        loadStatistics();
                        break;
                    default:
                        break;
                }
            }
        }).setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }


    /**
     * Lets the user pick count groups from the last ranking and copy the matching values, with
     * extra combo and probable-filter buttons for some slices.
     */
    private void copyDialog() {
        int selected = spinner.getSelectedItemPosition();
        boolean combo = false;
        // combo is true for pick3 positions 1 to 3, and for other pick types only for positions 2
        // and 4, the three-digit front and back slices; appending one digit to those makes a full
        // number.
        if (this.pickType == PickType.pick3) {
            switch (selected) {
                case 1:
                case 2:
                case 3:
                    combo = true;
            }
        } else {
            if (selected == 2 || selected == 4) {
                combo = true;
            }
        }

        // Holds checked row indices in the order they were checked, which sets the order of the
        // copied groups.
        final ArrayList<Integer> selections = new ArrayList<>();


        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);

        ArrayList<String> items = new ArrayList<>();
        ArrayList<Boolean> values = new ArrayList<Boolean>();

        // Row 0 stands for every rank; rows after it stand for one count each from total_counts.
        items.add("All times");
        values.add(false);

        for (Integer value : total_counts) {
            // Utils.getPrural supplies the suffix appended after " time".
            String plural = Utils.getPrural(value);
            items.add(value + " time" + plural);
            values.add(false);
        }

        String[] str_display_values = items.toArray(new String[items.size()]);
        boolean[] selected_values = new boolean[values.size()];
        for (int i = 0; i < values.size(); i++)
            selected_values[i] = values.get(i);

        builder.setCancelable(true);

        builder.setMultiChoiceItems(str_display_values, selected_values,
                new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selection,
                                        boolean checked) {
                        // Guards against duplicate indices; removal uses Integer.valueOf so the
                        // list drops the value instead of the element at that position.
                        if (checked) {
                            if (!selections.contains(selection)) {
                                selections.add(selection);
                            }
                        } else {
                            if (selections.contains(selection)) {
                                selections.remove(Integer.valueOf(selection));
                            }
                        }
                    }
                });

        builder.setPositiveButton(R.string.copy, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                String string = "";

                // With "All times" checked, any other checked row is ignored and every rank value
                // is copied in ranking order.
                if (selections.contains(0)) {
                    for (StraightRank rK : straight_ranks) {
                        string += (rK.RANK_VALUE) + ",\n";
                    }
                } else {
                    for (int choice : selections) {
                        // Example: total_counts [3, 2, 1] and row 2 checked copy every value seen
                        // exactly twice. If nothing is checked, an empty string is copied.
                        int total_count = total_counts.get((choice - 1));
                        for (StraightRank rank : straight_ranks) {
                            String rank_value = rank.RANK_VALUE;
                            if (total_count == rank.COUNT) {
                                string += (rank_value) + ",\n";
                            }
                        }
                    }
                }
                CopyPasteUtil.copy(PastDrawFrequencyActivity.this, string);

            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Combo buttons strip the dash from split pairs, for example "4-2" becomes "42", then add
        // ten lines per value through getCombos.
        if (combo) {
            if (this.pickType == PickType.pick3) {
                builder.setNeutralButton(R.string.combo_copy,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                String string = "";

                                if (selections.contains(0)) {
                                    for (StraightRank rK : straight_ranks) {
                                        String pair = rK.RANK_VALUE;
                                        if (pair.contains("-")) {
                                            pair = pair.replace("-", "");
                                        }
                                        string += getCombos(pair);
                                    }
                                } else {
                                    for (int choice : selections) {
                                        int total_count = total_counts.get((choice - 1));
                                        for (StraightRank rank : straight_ranks) {
                                            String pair = rank.RANK_VALUE;
                                            if (pair.contains("-")) {
                                                pair = pair.replace("-", "");
                                            }
                                            if (total_count == rank.COUNT) {
                                                string += getCombos(pair);
                                            }
                                        }
                                    }
                                }
                                CopyPasteUtil.copy(PastDrawFrequencyActivity.this, string);

                            }

                        });
            }

            if (this.pickType == PickType.pick4) {
                // Setting the negative button again on the same builder replaces Cancel, so for
                // pick4 that slot copies combos and the neutral slot runs the probable filter.
                builder.setNegativeButton(R.string.combo_copy,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                String string = "";

                                if (selections.contains(0)) {
                                    for (StraightRank rK : straight_ranks) {
                                        String pair = rK.RANK_VALUE;
                                        if (pair.contains("-")) {
                                            pair = pair.replace("-", "");
                                        }
                                        string += getCombos(pair);
                                    }
                                } else {
                                    for (int choice : selections) {
                                        int total_count = total_counts.get((choice - 1));
                                        for (StraightRank rank : straight_ranks) {
                                            String pair = rank.RANK_VALUE;
                                            if (pair.contains("-")){
                                                pair = pair.replace("-","");
                                            }
                                            if (total_count == rank.COUNT ) {
                                                string += getCombos(pair);
                                            }
                                        }
                                    }
                                }
                                CopyPasteUtil.copy(PastDrawFrequencyActivity.this, string);

                            }
                        });

                builder.setNeutralButton(R.string.probable_filter,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                ArrayList<String> results = new ArrayList<>();

                                // Collects the same values the copy button would, with dashes
                                // removed, and hands them to probableFilter instead of the
                                // clipboard.
                                if (selections.contains(0)) {
                                    for (StraightRank rK : straight_ranks) {
                                        String pair = rK.RANK_VALUE;
                                        if (pair.contains("-")) {
                                            pair = pair.replace("-", "");
                                        }
                                        results.add(pair);
                                    }
                                    probableFilter(results);
                                } else {
                                    for (int choice : selections) {
                                        int total_count = total_counts.get((choice - 1));
                                        for (StraightRank rank : straight_ranks) {
                                            String pair = rank.RANK_VALUE;
                                            if (pair.contains("-")){
                                                pair = pair.replace("-","");
                                            }
                                            if (total_count == rank.COUNT ) {
                                                results.add(pair);
                                            }
                                        }
                                    }
                                    probableFilter(results);
                                }
                            }
                        });
            }

        }


        android.app.AlertDialog dialog = builder.create();
        dialog.show();

    }


    /**
     * Keeps the values that share at least two digits with a generated most probable number, then
     * shows them with copy and combo-copy buttons.
     */
    private void probableFilter(ArrayList<String> results) {

        // Feeds the generator the first Limit.skip.getNoOfDays() numbers; numbers must hold at
        // least that many entries or subList throws.
        List<String> subList = numbers.subList(0, Limit.skip.getNoOfDays());

        MostProbableNumberGenerator probableNumberGenerator = new MostProbableNumberGenerator(subList, pickType);
        String mostProbable = probableNumberGenerator.generate(0);

        String result_str = "";
        final ArrayList<String> common_digits = new ArrayList<>();

        for (String str : results) {
            // DigitMatcher compares each candidate against the single value from generate(0), and
            // only a count of two or more keeps it.
            DigitMatcher digitMatcher = new DigitMatcher(str, mostProbable);
            int numberOfCommonDigits = digitMatcher.getNumberOfCommonDigits();
            if(numberOfCommonDigits >= 2) {
                common_digits.add(str);
                result_str += str + "\n";
            }
        }

        // The "<EMPTY>" marker is both the message text and the test below that leaves only the
        // cancel button when nothing matched.
        if(result_str.isEmpty())
            result_str = "<EMPTY>";

        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this);

        alert.setMessage(result_str);

        alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        if(!result_str.equalsIgnoreCase("<EMPTY>")) {
            alert.setPositiveButton(R.string.copy, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    String string = "";
                    // Copies the kept values, not the message text, each followed by ",\n".
                    for(String str : common_digits) {
                        string += str + ",\n";
                    }
                    CopyPasteUtil.copy(PastDrawFrequencyActivity.this, string);
                }
            });

            alert.setNeutralButton(R.string.combo_copy, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    String string = "";
                    for(String pair : common_digits) {
                        string += getCombos(pair);
                    }
                    CopyPasteUtil.copy(PastDrawFrequencyActivity.this, string);
                }
            });
        }

        alert.create().show();

    }

    /**
     * Appends each digit 0 to 9 to the value, one per line with a trailing comma; for example
     * "472" gives "4720,\n" through "4729,\n", ten lines in total.
     */
    private String getCombos(String pair) {
        String string = "";
        for(int trio = 0; trio < 10; trio++){
            string += pair  + trio + ",\n";
        }
        return string;
    }


    /**
     * Returns the largest difference between neighbouring elements, or 0 when there are fewer than
     * two; for example [2, 5, 11] gives 6. It also hides the ranking header as a side effect.
     */
    public int getLongestGap(ArrayList<Integer> integers) {

        LinearLayout title_holder = (LinearLayout) findViewById(R.id.title_holder);
        title_holder.setVisibility(View.GONE);

        int longestGap = 0;
        // A negative difference never beats the 0 start, so only increasing steps can be returned.
        for (int index = 0; index < integers.size() - 1; index++) {
            int gap = integers.get(index + 1) - integers.get(index);
            if (gap > longestGap)
                longestGap = gap;
        }
        return longestGap;
    }


    /**
     * Builds one statistics row per distinct count in total_counts from the fields getFrequency
     * filled, then shows it through a PastDrawInfoAdapter.
     */
    private void loadStatistics() {

        ArrayList<PastDrawInfo> list = new ArrayList<>();

            for(Integer count : total_counts) {

                // 3000 is a starting bound for the minimum; it is replaced by any index below it,
                // and each count here has at least one key because total_counts comes from the
                // same data as appearances.
                int lastAppears = 3000;
                ArrayList<Integer> appears_list = new ArrayList<>();

                // Gathers the indices of every key that occurred exactly count times. The lists
                // are joined in HashMap order and not sorted, so getLongestGap sees steps inside
                // each list as well as the jumps between lists.
                for(Map.Entry<String, ArrayList<Integer>> entry : appearances.entrySet()) {
                    ArrayList<Integer> appearances = entry.getValue();
                    int count_ = appearances.size();
                    if(count.intValue() == count_){
                        appears_list.addAll(appearances);
                    }
                }

                for(int appear_index : appears_list) {
                    if(appear_index < lastAppears) {
                        lastAppears = appear_index;
                    }
                }

                PastDrawInfo info = new PastDrawInfo();
                info.number = count + " Count";
                info.longestGap = getLongestGap(appears_list);
                info.lastAppeared =  lastAppears;
                // Equals count times the number of keys with that count; for example two keys seen
                // twice each, at [0, 5] and [3, 9], give 4 appearances and a lastAppeared of 0.
                info.totalAppeared = appears_list.size();
                list.add(info);
            }

        // The last argument equals RESULT_SIZE after subList checks it against numbers.size().
        PastDrawInfoAdapter adapter = new PastDrawInfoAdapter(this,list,
                numbers.subList(0, RESULT_SIZE).size());

        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.past_draw_frequency, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen, since onCreate enabled it.
        if(item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        if (item.getItemId() == R.id.filter) {
            // The days dialog recomputes the ranking view; the statistics item rebuilds rows from
            // the counts already held.
            selectDaysDialogList();
            return true;
        }

        if (item.getItemId() == R.id.stat) {
            loadStatistics();
            return true;
        }

        if (item.getItemId() == R.id.copy) {
            copyDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
