/*
 * Lists every number of one pre-filtered list that is in box form and of the list's number type,
 * and lets a key-digit spinner narrow the list. onCreate finds the "filter" extra's position in
 * R.array.preFiltered and uses it to look up the pick and the type in PICKS and TYPES. It then
 * walks every zero-padded value of that pick once, fills values, and builds the list and the
 * spinner. values is filled only in that loop, and each spinner choice makes showValues refill the
 * one list adapter from it, so the loop must finish before the first showValues.
 */
package lottery.gui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import lottery.engine.enums.NumberType;
import lottery.engine.enums.PickType;
import lottery.gui.R;

/**
 * Lists every number, in box form, of the pick and number type of the "filter" extra (an entry of
 * R.array.preFiltered); the key-digit spinner keeps the numbers that hold that digit.
 */
public class FilteredValuesActivity extends AppCompatActivity {

    /**
     * The pick and the number type of each position of R.array.preFiltered.
     */
    private static final PickType[] PICKS = {PickType.pick3, PickType.pick3, PickType.pick4, PickType.pick4, PickType.pick4};
    /**
     * Index for index with PICKS; both arrays need one entry per position of R.array.preFiltered,
     * in the same order as the resource.
     */
    private static final NumberType[] TYPES = {NumberType.Single, NumberType.Double, NumberType.Single, NumberType.Double, NumberType.Triple};

    /**
     * All numbers of the filter, digits sorted, smallest first.
     */
    private ArrayList<String> values = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filtered_values);
        String filter = getIntent().getStringExtra("filter");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(filter);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The extra must be an entry of the resource array: indexOf gives -1 for anything else,
        // and the PICKS lookup below then throws.
        int position = Arrays.asList(getResources().getStringArray(R.array.preFiltered)).indexOf(filter);
        int noOfPicks = PICKS[position].getNoOfPicks();
        // Ten to the number of picks covers every value of the pick, e.g. 1000 values, 0 to 999,
        // for a three-ball pick.
        int limit = (int) Math.pow(10, noOfPicks);
        for (int value = 0; value < limit; value++) {
            // Zero padding keeps leading zeros as digits, e.g. 7 becomes "007" for three picks, so
            // its length always equals the pick's.
            String number = String.format(Locale.US, "%0" + noOfPicks + "d", value);
            // Box form keeps one ordering per set of digits, e.g. "112" stays while "121" and
            // "211" are skipped; the type check then keeps only the type of this list.
            if (isBoxForm(number) && NumberType.getNumberType(number) == TYPES[position]) {
                values.add(number);
            }
        }

        total = (TextView) findViewById(R.id.total);
        // Starts empty; showValues fills it.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);

        // Position 0 is "Any" and digit d sits at position d + 1, which the listener undoes.
        ArrayList<String> keyDigits = new ArrayList<>();
        keyDigits.add("Any");
        for (int digit = 0; digit <= 9; digit++) {
            keyDigits.add(String.valueOf(digit));
        }
        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        ArrayAdapter<String> keyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, keyDigits);
        keyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(keyAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // E.g. position 3 gives key digit "2"; position 0 gives null, meaning no key
                // digit.
                showValues(position == 0 ? null : String.valueOf(position - 1));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Shows the whole list right away, before any digit is chosen.
        showValues(null);
    }

    /**
     * Whether the digits never fall from left to right.
     */
    private static boolean isBoxForm(String number) {
        // Comparing chars works because '0' to '9' come in numeric order; e.g. "121" fails at the
        // last digit, since '1' is below '2'.
        for (int i = 1; i < number.length(); i++) {
            if (number.charAt(i) < number.charAt(i - 1)) return false;
        }
        return true;
    }

    /**
     * Lists the numbers that hold the key digit (all when it is null) and their count.
     */
    private void showValues(String keyDigit) {
        adapter.clear();
        for (String number : values) {
            // A plain substring test, so key "1" matches "112" once, however often the digit
            // appears.
            if (keyDigit == null || number.contains(keyDigit)) adapter.add(number);
        }
        // The count is of the rows shown after the key-digit filter, not of all values.
        total.setText(adapter.getCount() + " numbers");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }
}
