/*
 * Converts each past draw's rank string into a number, made from the balls that hold those ranks
 * across the first ten draws. It counts how often each converted value recurs and lists the
 * distinct values by descending count. numbers, dates and pickType come from the intent,
 * RankCalculatorAdapter supplies the rank strings, and MillsBallRankGenerator supplies the ball
 * order. updateList rebuilds everything at start and whenever the straight/box choice changes. It
 * also stores the distinct counts in total_counts, which copyDialog offers as choices for copying
 * rank values.
 */
package lottery.gui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lottery.engine.entity.BallRank;
import lottery.engine.entity.drawitem.Rank;
import lottery.engine.enums.PickType;
import lottery.engine.model.StraightRank;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DigitCounter;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.Utils;
import lottery.engine.utils.generator.MillsBallRankGenerator;
import lottery.gui.R;
import lottery.gui.adapter.RankCalculatorAdapter;
import lottery.gui.adapter.StraightDrawResultAdapter;
import lottery.gui.adapter.StraightRankAdapter;

public class RankToDrawNumberActivity extends AppCompatActivity {

    private Spinner spinner;
    private StraightRankAdapter adapter;
    private String[] spinnerItems;
    private ArrayList<String> numbers;
    private ArrayList<String> dates;
    private PickType pickType;
    /**
     * The list rows. After updateList, it holds one entry per distinct RANK_VALUE, sorted by COUNT
     * from highest to lowest, and copyDialog copies from it.
     */
    ArrayList<StraightRank> straight_ranks;
    ArrayList<String> rankValues;
    RankCalculatorAdapter rank_calculator_adapter;
    ArrayList<Rank> ranks;

    /**
     * When true, only identical values are counted; when false, values are compared by their
     * digits through DigitCounter and DigitMatcher.
     */
    boolean is_straight = true;
    /**
     * The distinct COUNT values in the order first met in the sorted list, so they run from
     * highest to lowest. Dialog item k + 1 stands for total_counts index k.
     */
    ArrayList<Integer> total_counts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_straight_ranks);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Ranks To Draw Number");
        }
        numbers = getIntent().getStringArrayListExtra("numbers");
        dates = getIntent().getStringArrayListExtra("dates");
        pickType = (PickType) getIntent().getSerializableExtra("pickType");
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.straight_box);
        // Each change of the radio choice recomputes the whole list with the new mode.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.straight) {
                    is_straight = true;
                } else if (checkedId == R.id.box) {
                    is_straight = false;
                }
                updateList();
            }
        });
        spinner = ((Spinner) findViewById(R.id.numberOfBalls));
        // Hidden because this screen does not use a number of balls.
        spinner.setVisibility(View.GONE);
        updateList();
    }

    // Maps a 1-based rank to the ball holding that rank
    private String rankToNumber(List<BallRank> ballRanks, String rank) {
        // Example: rank "3" matches at i = 2 and returns the third BallRank's ball. Text that is
        // not a decimal index from 1 to ballRanks.size(), such as "0" or " 3", falls through to
        // "0".
        for (int i = 0; i < ballRanks.size(); i++) {
            BallRank ball_rank = ballRanks.get(i);
            String num = String.valueOf(i + 1);
            if (rank.equalsIgnoreCase(num)) {
                return String.valueOf(ball_rank.getBall());
            }
        }
        return "0";
    }

    private void updateList() {
        rank_calculator_adapter = new RankCalculatorAdapter(this, numbers, dates, pickType);
        ranks = rank_calculator_adapter.getRanks();
        rankValues = new ArrayList<String>(rank_calculator_adapter.getRankValues());
        // subList(0, 10) needs at least ten numbers; with fewer it throws
        // IndexOutOfBoundsException.
        MillsBallRankGenerator generatedRank = new MillsBallRankGenerator(pickType, numbers.subList(0, 10));
        List<BallRank> ballRanks = generatedRank.getBallRanks();

        straight_ranks = new ArrayList<>();
        ArrayList<String> calculatedRank = new ArrayList<>();
        // Index k of rankValues is paired with numbers and dates at index k, so both lists must be
        // at least as long as rankValues.
        for (int rank_entry = 0; rank_entry < rankValues.size(); rank_entry++) {
            String number_entry = numbers.get(rank_entry);
            String date_entry = dates.get(rank_entry);
            String rank_entry_str = rankValues.get(rank_entry);
            // Example: "-3-1" splits into "", "3" and "1". If the balls in rank order are 7, 2 and
            // 9, the empty piece is skipped and the rest give "9" then "7", so the value is "97".
            String[] rank_values = rank_entry_str.split("-");
            StraightRank straight_rank = new StraightRank();
            straight_rank.DATE = date_entry;
            straight_rank.NUMBER = number_entry;
            // The entry's index in the history is kept as its appearance value.
            straight_rank.APPEARANCE = rank_entry;
            String rankToOtherVal = "";
            for (String rank : rank_values) {
                if (rank.isEmpty())
                    continue;
                String ballRank = rankToNumber(ballRanks, rank);
                rankToOtherVal += ballRank;
            }
            // An entry whose rank string yields no pieces is left out of both the rows and the
            // calculated values.
            if (!rankToOtherVal.isEmpty()) {
                straight_rank.RANK_VALUE = rankToOtherVal;
                straight_ranks.add(straight_rank);
                calculatedRank.add(rankToOtherVal);
            }
        }

        // Each calculated value adds one to every row it matches. In straight mode that includes
        // its own row, so three rows holding "97" each end with a COUNT of 3 higher than they
        // started.
        for (String rank_val : calculatedRank) {
            for (StraightRank straight : straight_ranks) {
                String rank = straight.RANK_VALUE;
                if (is_straight) {
                    if (rank_val.equalsIgnoreCase(rank))
                        straight.COUNT++;
                } else {
                    DigitCounter drawNumberCounter = new DigitCounter(rank_val);
                    DigitCounter potentialCombinationCounter = new DigitCounter(rank);
                    String[] drawCount = drawNumberCounter.convertToArray();
                    String[] potentialCount = potentialCombinationCounter.convertToArray();
                    List<String> matches = DigitMatcher.getCommonDigits(drawCount, potentialCount);
                    // A row is counted when the number of common digits equals the length of the
                    // row's own digit array.
                    if (matches.size() == potentialCount.length) {
                        straight.COUNT++;
                    }
                }
            }
        }

        // Sorts from highest to lowest COUNT. Collections.sort is stable, so rows with equal
        // counts keep their history order.
        Collections.sort(straight_ranks, new Comparator<StraightRank>() {
            @Override
            public int compare(StraightRank a, StraightRank b) {
                return Integer.valueOf(b.COUNT).compareTo(Integer.valueOf(a.COUNT));
            }
        });

        // Drop duplicate rank values and collect the distinct counts
        ArrayList<StraightRank> uniqueStraight = new ArrayList();
        total_counts = new ArrayList<>();
        // Keeps the first row for each RANK_VALUE, compared ignoring case. Because the list is
        // already sorted, counts 3, 3, 3, 1 and 1 leave total_counts as [3, 1].
        for (int index = 0; index < straight_ranks.size(); index++) {
            StraightRank value = straight_ranks.get(index);
            boolean add = true;
            for (int unique = 0; unique < uniqueStraight.size(); unique++) {
                StraightRank check_value = uniqueStraight.get(unique);
                if (check_value.RANK_VALUE.equalsIgnoreCase(value.RANK_VALUE)) {
                    add = false;
                    break;
                }
            }

            if (add) {
                uniqueStraight.add(value);
                // found stays true only when no earlier entry in total_counts equals value.COUNT.
                boolean found = true;
                for (int i = 0; i < total_counts.size(); i++) {
                    int count = total_counts.get(i);
                    if (count == value.COUNT) {
                        found = false;
                        break;
                    }
                }
                if (found) {
                    total_counts.add(value.COUNT);
                }
            }
        }

        // Refills the same list object in place, so later readers see only the deduplicated rows.
        straight_ranks.clear();
        straight_ranks.addAll(uniqueStraight);

        StraightDrawResultAdapter listAdapter = new StraightDrawResultAdapter(this);
        listAdapter.setData(straight_ranks);
        ((ListView) findViewById(R.id.list)).setAdapter(listAdapter);
    }


    private void copyDialog() {
        // Holds the checked item indices as boxed Integers; index 0 is the "All times" item.
        final ArrayList selections = new ArrayList();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ArrayList<String> appearances = new ArrayList<>();
        ArrayList<Boolean> total = new ArrayList<>();
        appearances.add("All times");
        total.add(false);
        for (Integer app_count : total_counts) {
            appearances.add(app_count + " time" + Utils.getPrural(app_count));
            total.add(false);
        }
        String[] time_appeared = appearances.toArray(new String[appearances.size()]);
        // Every choice starts unchecked each time the dialog opens.
        boolean[] checked = new boolean[total.size()];
        for (int i = 0; i < total.size(); i++) {
            checked[i] = total.get(i);
        }

        builder.setMultiChoiceItems(time_appeared, checked, new DialogInterface.OnMultiChoiceClickListener() {
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {

                if (isChecked) {
                    if (!selections.contains(which)) {
                        selections.add(which);
                    }
                } else if (selections.contains(which)) {
                    // Integer.valueOf makes remove delete the element equal to which, not the
                    // element at position which.
                    selections.remove(Integer.valueOf(which));
                }
            }
        });
        builder.setPositiveButton(R.string.copy, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                String straight = "";
                // "All times" overrides any other checked choice and copies every row in list
                // order.
                if (selections.contains(0)) {
                    for (StraightRank rankValue : straight_ranks) {
                        String singleRank = rankValue.RANK_VALUE;
                        straight += singleRank + ",\n";
                    }
                } else {
                    // Choices are handled in the order they were checked, so each group of values
                    // follows that order; each value ends with a comma and a newline.
                    for (Object time : selections) {
                        int total_time = (int) time;
                        // Index 0 is "All times", so counts start at index 1
                        int appearance = total_counts.get(total_time - 1);
                        for (StraightRank rankValue : straight_ranks) {
                            String singleRank = rankValue.RANK_VALUE;
                            if (appearance == rankValue.COUNT) {
                                straight += singleRank + ",\n";
                            }
                        }
                    }
                }
                // If no item was checked, nothing is appended before the copy.
                CopyPasteUtil.copy(RankToDrawNumberActivity.this, straight);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.straight_rank_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (id == R.id.copy) {
            copyDialog();
            return true;
        }
        // Other items go to the superclass handling.
        return super.onOptionsItemSelected(item);
    }
}
