/*
 * Abstract screen that ranks past draws, keeps the best ranks, and turns them back into numbers. A
 * subclass merges those numbers with the draw history through join, and the screen reports how the
 * merged group has appeared. onCreate only binds views, reads pickType and sets up the
 * ActionBarNavigationListener. The work starts in afterItemSelected, whose AsyncTask shows a
 * progress view, computes on a background thread, then fills the result and statistic views on the
 * UI thread. The copy menu item copies whatever text the result view currently holds.
 */
package lottery.gui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lottery.engine.entity.BallRank;
import lottery.engine.entity.PastDrawInfo;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DrawItemConverter;
import lottery.engine.utils.Holder;
import lottery.engine.utils.MillsRankToNumberConverter;
import lottery.engine.utils.NumberDateHolder;
import lottery.engine.utils.StringUtils;
import lottery.engine.utils.factory.MillsBoxDrawNumberFactory;
import lottery.engine.utils.factory.MillsBoxRankFactory;
import lottery.engine.utils.factory.MillsItemFactory;
import lottery.engine.utils.generator.MillsBallRankGenerator;
import lottery.engine.utils.generator.MillsPastDrawInfoGenerator;
import lottery.engine.utils.parser.MillsNumberRankParser;
import lottery.engine.utils.parser.NumberParser;
import lottery.gui.R;
import lottery.gui.view.ActionBarNavigationListener;

public abstract class RankStrategyActivity extends AppCompatActivity implements ActionBarNavigationListener.NavigationListenerCallback {
    private static final String TAG = RankStrategyActivity.class.getName();
    protected ActionBarNavigationListener listener;
    private TextView resultView;
    private View progressContainer;
    private View mainViewContainer;
    private TextView totalView;
    private TextView dueView;
    private TextView averageView;
    private TextView longestGapView;
    private TextView lastAppearedView;

    /**
     * Read from the "pickType" extra, and null when that extra is absent. It is passed unchanged
     * to the rank generators, parser, converters and join.
     */
    private PickType pickType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_strategy);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        NumberDateHolder holder = new NumberDateHolder(getIntent().getExtras());

        listener = new ActionBarNavigationListener(holder, this);
        listener.setUpActionBar(this, (Spinner) findViewById(R.id.spinner), holder);

        pickType = (PickType) getIntent().getSerializableExtra("pickType");
        progressContainer = findViewById(R.id.progressContainer);
        mainViewContainer = findViewById(R.id.mainViewContainer);
        resultView = (TextView) findViewById(R.id.result);

        totalView = (TextView) findViewById(R.id.total);
        averageView = (TextView) findViewById(R.id.average);
        dueView = (TextView) findViewById(R.id.due);
        longestGapView = (TextView) findViewById(R.id.longestGap);
        lastAppearedView = (TextView) findViewById(R.id.lastAppeared);
    }

    /**
     * Supplies how draw numbers and rank-derived numbers combine. It is called from
     * doInBackground, so an implementation runs off the UI thread and must not touch views.
     */
    public abstract List<String> join(List<String> numbers, List<String> ranks, PickType pickType);

    @Override
    public void afterItemSelected(int position) {
        Log.i(TAG, "actionbar list item selected");
        // A new task starts on every selection. Its two fields carry results from doInBackground
        // to onPostExecute.
        new AsyncTask<Void, Void, String>() {

            private List<String> result;
            // Set in doInBackground and read in onPostExecute to fill the statistic views.
            private PastDrawInfo groupPastDrawInfo;

            @Override
            protected void onPreExecute() {
                // Runs on the UI thread before the background work and hides the content until
                // onPostExecute restores it.
                progressContainer.setVisibility(View.VISIBLE);
                mainViewContainer.setVisibility(View.GONE);
            }

            @Override
            protected String doInBackground(Void... params) {
                Log.i(TAG, "Background thread started execution");
                int maxBall = Holder.maxBall;

                List ranks = new ArrayList<>();
                MillsItemFactory factory = new MillsBoxRankFactory();
                MillsBallRankGenerator generator = new MillsBallRankGenerator(pickType, listener.getNumbers());
                NumberParser numberRankParser = new MillsNumberRankParser(pickType);
                // Covers indices 0 through size - maxBall - 1. For example, 30 numbers with
                // maxBall 10 rank indices 0 to 19, and a list no longer than maxBall produces no
                // ranks.
                for (int i = 0; i < listener.getNumbers().size() - maxBall; i++) {
                    String number = listener.getNumbers().get(i);
                    int[] balls = numberRankParser.getBalls(number);
                    // getRank receives the 1-based index i + 1 and maxBall; its result is turned
                    // into a string and then into a box rank item by the factory.
                    ranks.add(factory.create(generator.getRank(balls, i + 1, maxBall).toString(), pickType));
                }
                List<PastDrawInfo> pastDrawInfos = MillsPastDrawInfoGenerator.generatePastDrawInfos(ranks, 2, factory);
                // The order comes from PastDrawInfo's own compareTo, which decides which entries
                // come first and are kept below.
                Collections.sort(pastDrawInfos);
                List<String> generatedRanks = new ArrayList<>();
                // Keep at most the seven best ranks
                for (int i = 0; i < pastDrawInfos.size() && i < 7; i++) {
                    PastDrawInfo info = pastDrawInfos.get(i);
                    generatedRanks.add(info.number);
                }
                Log.d("Ranks", generatedRanks.toString());

                // The ranks are converted using ball ranks from the list cut down by Limit.ten,
                // not from the full history that was ranked above.
                ArrayList<String> limitedNumbers = Limit.ten.limitList(listener.getNumbers());
                MillsBallRankGenerator rankGenerator = new MillsBallRankGenerator(pickType, limitedNumbers);
                List<BallRank> ballRanks = rankGenerator.getBallRanks();
                MillsRankToNumberConverter converter = new MillsRankToNumberConverter(ballRanks);

                List<String> rankNumbers = new ArrayList<>();
                for (int i = 0; i < generatedRanks.size(); i++) {
                    // rankNumbers keeps the order of generatedRanks, one converted number per kept
                    // rank.
                    rankNumbers.add(converter.convert(generatedRanks.get(i)));
                }
                Log.d("RanksNumber", rankNumbers.toString());
                // join receives the full history, not the limited list.
                result = join(listener.getNumbers(), rankNumbers, pickType);
                MillsBoxDrawNumberFactory drawNumberFactory = new MillsBoxDrawNumberFactory();
                DrawItemConverter drawItemConverter = new DrawItemConverter<>(drawNumberFactory);
                List drawNumbers = drawItemConverter.convertToDrawNumber(result, pickType);
                List pastDraw = drawItemConverter.convertToDrawNumber(listener.getNumbers(), pickType);

                // Measures the joined numbers, as draw items, against the full history converted
                // with the same factory and pickType.
                groupPastDrawInfo = MillsPastDrawInfoGenerator.generateGroupPastDrawInfo(drawNumbers, pastDraw);

                // Each joined entry goes on its own line; this string becomes the onPostExecute
                // argument.
                return StringUtils.getCollectionAsString(result, "\n");
            }

            @Override
            protected void onPostExecute(String res) {
                progressContainer.setVisibility(View.GONE);
                mainViewContainer.setVisibility(View.VISIBLE);
                resultView.setText(res);
                // Uses the full history size, which also serves as the base for the average and
                // due figures.
                int total = listener.getNumbers().size();

                totalView.setText(groupPastDrawInfo.getTotalAppearedStr());
                averageView.setText(groupPastDrawInfo.getAverageStr(total));
                dueView.setText(groupPastDrawInfo.getDueStr(total));
                longestGapView.setText(groupPastDrawInfo.getLongestGapStr());
                lastAppearedView.setText(groupPastDrawInfo.getLastAppearedStr());

                // A negative due value turns the text red. Otherwise the colour is set back to
                // black, which matters because the same view is reused on later selections.
                if (groupPastDrawInfo.getDue(total) < 0) {
                    dueView.setTextColor(getResources().getColor(R.color.red));
                } else {
                    dueView.setTextColor(getResources().getColor(android.R.color.black));
                }
            }
        }.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.rank_strategy, menu);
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
            CopyPasteUtil.copy(this, resultView.getText().toString());
            return true;
        }
        // Other items return false without calling the superclass.
        return false;
    }
}
