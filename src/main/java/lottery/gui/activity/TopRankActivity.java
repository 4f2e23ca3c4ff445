/*
 * Shows past-draw ranks regrouped by a chosen group size, and lets the user copy the shown items
 * or open the number generator with the same input. onCreate reads a BoxRank list and the pick
 * type from the intent and calls sort on each rank in place. The spinner listener then regenerates
 * the list through MillsPastDrawInfoGenerator for the selected size and swaps in a new adapter,
 * which onCopyClick reads.
 */
package lottery.gui.activity;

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
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lottery.engine.entity.drawitem.BoxRank;
import lottery.engine.enums.PickType;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.StringUtils;
import lottery.engine.utils.factory.MillsBoxRankFactory;
import lottery.engine.utils.generator.MillsPastDrawInfoGenerator;
import lottery.gui.R;
import lottery.gui.adapter.DrawResultAdapter;

public class TopRankActivity extends AppCompatActivity {
    private ArrayList<BoxRank> ranks;

    private DrawResultAdapter adapter;

    private Spinner spinner;
    private String[] spinnerItems;
    /**
     * Maps spinner position to the group size passed to the generator: position 0 is 2, 1 is 3 and
     * 2 is 4. Pick 3 shows only two items, so size 4 is reachable only for other pick types.
     */
    private int[] spinnerIndices = {2, 3, 4};

    private PickType pickType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_ranks);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Top Ranks");
        }

        Intent intent = getIntent();
        ranks = intent.getParcelableArrayListExtra("data");
        pickType = (PickType) getIntent().getSerializableExtra("pickType");
        // Each BoxRank is sorted before any grouping; set writes the same object back.
        for (int i = 0; i < ranks.size(); i++) {
            BoxRank b = ranks.get(i);
            b.sort();
            ranks.set(i, b);
        }

        if (pickType == PickType.pick3) {
            spinnerItems = new String[]{"Group Two", "Group Three"};
        } else {
            spinnerItems = new String[]{"Group Two", "Group Three", "Group Four"};
        }
        spinner = (Spinner) findViewById(R.id.numberOfBalls);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, spinnerItems);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(listener);
        spinner.setSelection(0);
    }

    AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Each selection builds a new adapter, so adapter holds the results of the latest
            // group size.
            MillsBoxRankFactory factory = new MillsBoxRankFactory();
            int n = spinnerIndices[position];
            List generatedRanks = MillsPastDrawInfoGenerator.generatePastDrawInfos(ranks, n, factory);
            // The raw list is sorted by the natural ordering of the generated items.
            Collections.sort(generatedRanks);

            adapter = new DrawResultAdapter(getBaseContext());
            adapter.setData(generatedRanks);
            ListView listView = (ListView) findViewById(R.id.list);
            listView.setAdapter(adapter);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.top_rank_menu, menu);
        return true;
    }

    /**
     * Copies the current adapter's draw items, one per line; adapter is set only once the spinner
     * has reported a selection.
     */
    public boolean onCopyClick(MenuItem item) {
        String copyString;
        copyString = StringUtils.getCollectionAsString(adapter.getDrawItems(), "\n");
        CopyPasteUtil.copy(this, copyString);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.combination) {
            // Passes this activity's own intent extras on, so the generator receives the same data
            // and pickType.
            Intent intent = new Intent(this, NumberGeneratorActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
