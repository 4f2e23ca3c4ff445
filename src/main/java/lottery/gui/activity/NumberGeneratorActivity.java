/*
 * Turns box-rank groups into numbers and lists them. onCreate reads the ranks, the draws and the
 * pick type from the intent, and groups the ranks with MillsPastDrawInfoGenerator, one group size
 * per pick ball. It sorts the groups, then replaces each group's rank string by a number from
 * MillsRankToNumberConverter, which is built from ball ranks over a limited slice of the draws.
 * The appearance counts from the rank groups stay with each converted number.
 */
package lottery.gui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lottery.engine.entity.PastDrawInfo;
import lottery.engine.entity.drawitem.BoxRank;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.MillsRankToNumberConverter;
import lottery.engine.utils.factory.MillsBoxRankFactory;
import lottery.engine.utils.generator.MillsBallRankGenerator;
import lottery.engine.utils.generator.MillsPastDrawInfoGenerator;
import lottery.gui.R;
import lottery.gui.adapter.DrawResultAdapter;

/**
 * Turns the groups of the box ranks in "data" that have as many ranks as the pick has balls into
 * numbers, with the balls ranked over the newest ten "numbers", and lists them most frequent
 * first.
 */
public class NumberGeneratorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_ranks);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Number Generator");
        }
        // The top-ranks layout is reused; the ball-count control is hidden because the group size
        // is fixed by the pick.
        findViewById(R.id.numberOfBalls).setVisibility(View.GONE);

        ArrayList<BoxRank> ranks = getIntent().getParcelableArrayListExtra("data");
        ArrayList<String> numbers = getIntent().getStringArrayListExtra("numbers");
        PickType pickType = (PickType) getIntent().getSerializableExtra("pickType");

        // With three picks a rank "1-3-7" yields only itself, while "1-3-7-9" yields four groups;
        // each group is counted at most once per rank.
        List<PastDrawInfo> groups = MillsPastDrawInfoGenerator.generatePastDrawInfos(ranks, pickType.getNoOfPicks(), new MillsBoxRankFactory());
        // Sorted before conversion, so the order follows the rank groups' counts.
        Collections.sort(groups);
        MillsRankToNumberConverter converter = new MillsRankToNumberConverter(
                new MillsBallRankGenerator(pickType, Limit.ten.limitList(numbers)).getBallRanks());
        for (PastDrawInfo group : groups) {
            // The number is replaced in place.
            group.number = converter.convert(group.number);
        }

        DrawResultAdapter adapter = new DrawResultAdapter(this);
        adapter.setData(groups);
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
