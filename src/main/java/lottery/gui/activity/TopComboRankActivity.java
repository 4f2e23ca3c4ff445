/*
 * Counts how often fragments of past winning numbers recur in a list of drawn numbers, shows them
 * most frequent first, and lets the user copy chosen groups. onCreate reads the past draws, the
 * drawn numbers and the pick type from the intent. Both the spinner (which digits to rank) and the
 * radio group (straight or box matching) call updateList. updateList rebuilds straight_ranks
 * through getStraightRanks and getRank, counts matches, sorts, drops repeats and records the
 * distinct counts in total_counts. copyDialog reads those two fields, so it works on whatever
 * updateList built last.
 */
package lottery.gui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lottery.engine.entity.AppearancePastDrawInfo;
import lottery.engine.entity.NumberOrientaiton;
import lottery.engine.enums.PickType;
import lottery.engine.model.StraightRank;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DigitCounter;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.Utils;
import lottery.gui.R;
import lottery.gui.adapter.StraightDrawResultAdapter;
import lottery.gui.adapter.StraightRankAdapter;

public class TopComboRankActivity extends AppCompatActivity {

    public ArrayList<AppearancePastDrawInfo> appearancePastDrawInfos;
    private ArrayList<String> numbers, dates;

    private Spinner spinner;
    private StraightRankAdapter adapter;

    private PickType pickType;

    boolean is_straight = true;

    private String[] spinnerItems;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_straight_ranks);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Top Combo Ranks");
        }

        Intent intent = getIntent();

        // The past draws, numbers and pick type are read without null checks, and updateList
        // iterates the first two directly, so callers must put all of them in the intent.
        appearancePastDrawInfos = intent.getParcelableArrayListExtra("data");
        numbers = intent.getStringArrayListExtra("numbers");
        dates = intent.getStringArrayListExtra("dates");
        pickType = (PickType) getIntent().getSerializableExtra("pickType");

        // Item order must match the position branches in updateList: for pick 3, position 1 is
        // front 2 and 2 is back 2. Any pick type other than pick3 gets the five pick-4 items.
        if (pickType == PickType.pick3)
            spinnerItems = new String[]{"All 3 ranks", "Front 2 top ranks", "Back 2 top ranks"};
        else
            spinnerItems = new String[]{"All 4 ranks", "Front 2 top ranks", "Front 3 top ranks", "Back 2 top ranks", "Back 3 top ranks"};
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.straight_box);
        // Toggling the match mode recomputes the list for the spinner's current choice. spinner is
        // assigned below, but this callback only runs on a later check change.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.straight)
                    is_straight = true;
                else if (checkedId == R.id.box)
                    is_straight = false;
                int position = spinner.getSelectedItemPosition();
                updateList(position);
            }
        });
        spinner = (Spinner) findViewById(R.id.numberOfBalls);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, spinnerItems);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(listener);
        // The spinner reports its initial selection through listener, and that first updateList
        // call is what fills the list.
        spinner.setSelection(0);
    }

    AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            updateList(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };


    /**
     * Rebuilds and shows the ranking for a spinner position. It maps the position to a RankType
     * and builds one candidate rank per past draw. It then counts how many entries of numbers
     * match each candidate, sorts by count descending, drops repeated rank values and records the
     * distinct counts.
     */
    private void updateList(int position) {
        // Stays null when the pick type is neither pick3 nor pick4 or the position has no branch;
        // getRank then adds nothing and an empty list is shown.
        StraightRankAdapter.RankType rankType = null;
        if (pickType == PickType.pick3) {
            if (position == 0)
                rankType = StraightRankAdapter.RankType.PICK_3_ALL_RANKS;
            else if (position == 1)
                rankType = StraightRankAdapter.RankType.PICK_3_FRONT_2;
            else if (position == 2)
                rankType = StraightRankAdapter.RankType.PICK_3_BACK_2;
        }
        if (pickType == PickType.pick4) {
            if (position == 0)
                rankType = StraightRankAdapter.RankType.PICK_4_ALL_RANKS;
            else if (position == 1)
                rankType = StraightRankAdapter.RankType.PICK_4_FRONT_2;
            else if (position == 2)
                rankType = StraightRankAdapter.RankType.PICK_4_FRONT_3;
            else if (position == 3)
                rankType = StraightRankAdapter.RankType.PICK_4_BACK_2;
            else if (position == 4)
                rankType = StraightRankAdapter.RankType.PICK_4_BACK_3;
        }

        // A fresh list is needed because getRank appends to this field; clearing the new list
        // changes nothing.
        straight_ranks = new ArrayList<StraightRank>();
        straight_ranks.clear();
        getStraightRanks(rankType);

        // i is the position in numbers, so APPEARANCE ends up as the index of the first entry that
        // matched, or stays -1 when none did.
        for (int i = 0; i < numbers.size(); i++) {
            String number = numbers.get(i);
            for (StraightRank rank : straight_ranks) {
                String rank_value = rank.RANK_VALUE;
                if (is_straight) {
                    // A straight match is a substring test on the whole number. With rank value 12
                    // and numbers 123, 512, 901, the first two match, giving COUNT 2 and
                    // APPEARANCE 0.
                    if (number.contains(rank_value)) {
                        rank.COUNT++;
                        if (rank.APPEARANCE == -1)
                            rank.APPEARANCE = i;
                    }
                } else {
                    // A box match ignores digit order: the rank matches when getCommonDigits
                    // returns as many digits as the rank value has.
                    boolean okay = false;
                    String[] convert1 = new DigitCounter(number).convertToArray();
                    String[] convert2 = new DigitCounter(rank_value).convertToArray();
                    List<String> common = DigitMatcher.getCommonDigits(convert1, convert2);
                    if (common.size() == convert2.length)
                        okay = true;
                    if (okay) {
                        rank.COUNT++;
                        if (rank.APPEARANCE == -1)
                            rank.APPEARANCE = i;
                    }
                }
            }
        }

        // Sorts by COUNT descending. Collections.sort is stable, so ranks with equal counts keep
        // the order of the past draws.
        Collections.sort(straight_ranks, new Comparator<StraightRank>() {
            @Override
            public int compare(StraightRank lhs, StraightRank rhs) {
                return Integer.valueOf(rhs.COUNT).compareTo(lhs.COUNT);
            }
        });

        // keep the first rank of each value and collect the distinct counts
        ArrayList<StraightRank> temphs = new ArrayList<StraightRank>();
        // Because the list is already sorted, distinct counts are collected in descending order;
        // for example, counts 5, 5, 3, 1 give 5, 3, 1.
        total_counts = new ArrayList<>();
        for (int i = 0; i < straight_ranks.size(); i++) {
            StraightRank srd = straight_ranks.get(i);
            boolean okay = true;
            for (int j = 0; j < temphs.size(); j++) {
                StraightRank erd = temphs.get(j);
                if (erd.RANK_VALUE.equalsIgnoreCase(srd.RANK_VALUE)) {
                    okay = false;
                    break;
                }
            }
            if (okay) {
                temphs.add(srd);
                boolean isOkay = true;
                // A count is added only the first time it is seen, so total_counts never holds
                // duplicates.
                for (int t = 0; t < total_counts.size(); t++) {
                    int s = total_counts.get(t);
                    if (s == srd.COUNT)
                        isOkay = false;
                }
                if (isOkay)
                    total_counts.add(srd.COUNT);
            }
        }

        // straight_ranks now holds one rank per distinct value, and copyDialog reads it together
        // with total_counts.
        straight_ranks.clear();
        straight_ranks.addAll(temphs);
        StraightDrawResultAdapter straightDrawResultAdapter = new StraightDrawResultAdapter(this);
        straightDrawResultAdapter.setData(straight_ranks);
        ListView listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(straightDrawResultAdapter);
    }

    /**
     * Both fields are replaced on each updateList call; straight_ranks is also the list that
     * getRank appends to.
     */
    ArrayList<StraightRank> straight_ranks;
    ArrayList<Integer> total_counts;

    /**
     * Adds one rank per past draw. Each starts with COUNT 0 and APPEARANCE -1 so the counting loop
     * in updateList can spot the first match.
     */
    private void getStraightRanks(StraightRankAdapter.RankType rankType) {
        for (AppearancePastDrawInfo pastDrawInfo : appearancePastDrawInfos) {
            String number = pastDrawInfo.number;
            getRank(rankType, number, "", -1, 0);
        }
    }

    /**
     * Builds a StraightRank from number for the given type and appends it to straight_ranks. DATE
     * comes from game_pick_name, which getStraightRanks passes as empty, and the APPEARANCE and
     * COUNT values come from index and count.
     */
    public void getRank(StraightRankAdapter.RankType rankType, String number, String game_pick_name, int index,
                        int count) {
        if (rankType == StraightRankAdapter.RankType.PICK_3_ALL_RANKS) {
            StraightRank rank = new StraightRank();
            rank.DATE = game_pick_name;
            rank.NUMBER = number;
            rank.APPEARANCE = index;
            rank.COUNT = count;
            rank.RANK_VALUE = number;
            // The all-digit types use the whole number as the rank value and keep it only when
            // NumberOrientaiton.isLow accepts its digits.
            if (NumberOrientaiton.isLow(DigitCounter.convertToArray(number)))
                straight_ranks.add(rank);
        }
        if (rankType == StraightRankAdapter.RankType.PICK_3_FRONT_2) {
            StraightRank rank = new StraightRank();
            rank.DATE = game_pick_name;
            rank.NUMBER = number;
            rank.APPEARANCE = index;
            rank.COUNT = count;
            int[] integers = DigitCounter.convertToArray(number);
            // The empty string forces string concatenation; without it the two digits would be
            // added as ints. For 473, front 2 gives 47 and back 2 gives 73.
            rank.RANK_VALUE = integers[0] + "" + integers[1];
            straight_ranks.add(rank);
        }
        if (rankType == StraightRankAdapter.RankType.PICK_3_BACK_2) {
            StraightRank rank = new StraightRank();
            rank.DATE = game_pick_name;
            rank.NUMBER = number;
            rank.APPEARANCE = index;
            rank.COUNT = count;
            int[] integers = DigitCounter.convertToArray(number);
            rank.RANK_VALUE = integers[1] + "" + integers[2];
            straight_ranks.add(rank);
        }

        if (rankType == StraightRankAdapter.RankType.PICK_4_ALL_RANKS) {
            StraightRank rank = new StraightRank();
            rank.DATE = game_pick_name;
            rank.NUMBER = number;
            rank.APPEARANCE = index;
            rank.COUNT = count;
            rank.RANK_VALUE = number;
            if (NumberOrientaiton.isLow(DigitCounter.convertToArray(number)))
                straight_ranks.add(rank);
        }
        if (rankType == StraightRankAdapter.RankType.PICK_4_FRONT_2) {
            StraightRank rank = new StraightRank();
            rank.DATE = game_pick_name;
            rank.NUMBER = number;
            rank.APPEARANCE = index;
            rank.COUNT = count;
            int[] integers = DigitCounter.convertToArray(number);
            rank.RANK_VALUE = integers[0] + "" + integers[1];
            straight_ranks.add(rank);
        }
        // Pick 4 slices by digit index: for 4821, front 3 gives 482, back 2 gives 21 and back 3
        // gives 821.
        if (rankType == StraightRankAdapter.RankType.PICK_4_FRONT_3) {
            StraightRank rank = new StraightRank();
            rank.DATE = game_pick_name;
            rank.NUMBER = number;
            rank.APPEARANCE = index;
            rank.COUNT = count;
            int[] integers = DigitCounter.convertToArray(number);
            rank.RANK_VALUE = integers[0] + "" + integers[1] + "" + integers[2];
            straight_ranks.add(rank);
        }
        if (rankType == StraightRankAdapter.RankType.PICK_4_BACK_2) {
            StraightRank rank = new StraightRank();
            rank.DATE = game_pick_name;
            rank.NUMBER = number;
            rank.APPEARANCE = index;
            rank.COUNT = count;
            int[] integers = DigitCounter.convertToArray(number);
            rank.RANK_VALUE = integers[2] + "" + integers[3];
            straight_ranks.add(rank);
        }
        if (rankType == StraightRankAdapter.RankType.PICK_4_BACK_3) {
            StraightRank rank = new StraightRank();
            rank.DATE = game_pick_name;
            rank.NUMBER = number;
            rank.APPEARANCE = index;
            rank.COUNT = count;
            int[] integers = DigitCounter.convertToArray(number);
            rank.RANK_VALUE = integers[1] + "" + integers[2] + "" + integers[3];
            straight_ranks.add(rank);
        }

    }

    /**
     * Offers All times plus one entry per distinct count from the last updateList. It copies the
     * chosen rank values to the clipboard, each followed by a comma and a newline.
     */
    private void copyDialog() {
        final ArrayList<Integer> selections = new ArrayList<>();
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        ArrayList<String> items = new ArrayList<>();
        ArrayList<Boolean> bs = new ArrayList<>();
        items.add("All times");
        bs.add(false);
        for (Integer c : total_counts) {
            items.add(c + " time" + Utils.getPrural(c));
            bs.add(false);
        }

        String[] itemsz = items.toArray(new String[items.size()]);
        boolean[] bsz = new boolean[bs.size()];
        for (int i = 0; i < bs.size(); i++)
            bsz[i] = bs.get(i);

        builder.setMultiChoiceItems(itemsz, bsz, new DialogInterface.OnMultiChoiceClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                // selections keeps the checked item indices, without duplicates, in the order they
                // were checked.
                if (b) {
                    if (!selections.contains(i))
                        selections.add(i);
                } else if (selections.contains(i)) {
                    selections.remove(Integer.valueOf(i));
                }
            }
        });
        builder.setPositiveButton(R.string.copy,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String results = "";
                        // All times overrides any other checks and copies every shown rank value.
                        if (selections.contains(0)) {
                            for (StraightRank hs : straight_ranks) {
                                results += hs.RANK_VALUE + ",\n";
                            }
                        } else {
                            for (Integer sel : selections) {
                                // Item indices are offset by one for the All times entry: with
                                // total_counts 5, 3, 1, checking item 2 copies the ranks whose
                                // COUNT is 3. Values are grouped in selection order, and with
                                // nothing checked an empty string is copied.
                                int st = total_counts.get((sel - 1));
                                for (StraightRank hs : straight_ranks) {
                                    String name = hs.RANK_VALUE;
                                    int cnt = hs.COUNT;
                                    if (st == cnt) {
                                        results += name + ",\n";
                                    }
                                }
                            }
                        }


                        CopyPasteUtil.copy(TopComboRankActivity.this, results);
                    }
                });
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.straight_rank_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes this activity; the copy item opens the selection dialog.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.copy) {
            copyDialog();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
