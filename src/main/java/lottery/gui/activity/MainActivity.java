/*
 * Loads a year of draws of the chosen state, pick and draw time, and opens the analysis screens
 * with them. load builds an HtmlParser with this activity as its callback; beforeLoading,
 * afterLoading, onNetworkError and publishProgress then update the status text and the screen
 * buttons. The buttons stay disabled until afterLoading gets at least one draw, because
 * screenIntent reads the draws on each click and, for some screens, derives extra data from them
 * at that moment. All screens share the stored lists, pick type, draw time and state id; the
 * tracker screens also get ids made from them.
 */
package lottery.gui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lottery.engine.entity.AppearancePastDrawInfo;
import lottery.engine.entity.DrawInfo;
import lottery.engine.entity.track.StateTrack;
import lottery.engine.entity.track.Tracker;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.DrawItemConverter;
import lottery.engine.utils.drawresult.HtmlParser;
import lottery.engine.utils.factory.MillsBoxRankFactory;
import lottery.engine.utils.generator.MillsPastDrawInfoGenerator;
import lottery.gui.R;
import lottery.gui.activity.tracker.GreenMoneyTrackListActivity;
import lottery.gui.activity.tracker.PlatinumCashTrackListActivity;
import lottery.gui.adapter.RankCalculatorAdapter;

/**
 * The launcher: loads a year of results of the chosen state, pick and draw time, and opens each
 * screen with the loaded draws.
 */
public class MainActivity extends AppCompatActivity implements HtmlParser.DataLoaderCallback {

    private Spinner stateSpinner, pickSpinner, timeSpinner;
    private TextView status;
    private LinearLayout screens;
    /**
     * The loader in use, kept so that a new load and onDestroy can stop it.
     */
    private HtmlParser parser;
    /**
     * The loaded draws, newest first; null until a load finishes.
     */
    private ArrayList<String> numbers, dates;
    /**
     * The selection read at the last press of load, not the spinners' current one; every screen is
     * given these values.
     */
    private int stateId;
    private PickType pickType;
    private DrawTime drawTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        stateSpinner = (Spinner) findViewById(R.id.state);
        pickSpinner = (Spinner) findViewById(R.id.pickType);
        timeSpinner = (Spinner) findViewById(R.id.drawTime);
        status = (TextView) findViewById(R.id.status);
        screens = (LinearLayout) findViewById(R.id.screens);

        // The state spinner is filled in DrawInfo.DRAWS order, so its position later serves as the
        // index into that list.
        setItems(stateSpinner, DrawInfo.DRAWS);
        setItems(pickSpinner, Arrays.asList(PickType.values()));
        setItems(timeSpinner, Arrays.asList(DrawTime.values()));

        // Nothing is loaded until this button is pressed.
        findViewById(R.id.load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                load();
            }
        });

        // Buttons appear in this order; a screen with null extras gets box-form appearance data
        // from screenIntent.
        addScreen("Draw Frequency", PastDrawFrequencyActivity.class, null);
        addScreen("Past Draws DNA", PastDrawsDnaActivity.class, null);
        addScreen("Top Balls", TopBallPositionActivity.class, null);
        addScreen("Ranks To Draw Number", RankToDrawNumberActivity.class, null);
        addScreen("Top Ranks", TopRankActivity.class, null);
        addScreen("Rank Strategy", TopPairRankStrategyActivity.class, null);
        addScreen("Previous Draw Strategy", PreviousDrawStrategyActivity.class, null);
        addScreen("Time Pattern", TimesStraightPatternActivity.class, patternExtras(TimesStraightPatternActivity.TIME_PATTERN));
        addScreen("Straight Pattern", TimesStraightPatternActivity.class, patternExtras(TimesStraightPatternActivity.STRAIGHT_PATTERN));
        addScreen("Top Combo Ranks", TopComboRankActivity.class, null);
        addScreen("Top Combinations", TopComboActivity.class, null);
        addScreen("Pre-Filtered", PreFilteredActivity.class, null);
        addScreen("Green Money Tracker", GreenMoneyTrackListActivity.class, null);
        addScreen("Platinum Cash Tracker", PlatinumCashTrackListActivity.class, null);
    }

    /**
     * The pattern screen's type: the time pattern matches draws in box form, the straight pattern
     * as drawn.
     */
    private Bundle patternExtras(int type) {
        // The screen receives both values, since the click adds this bundle to its intent; e.g.
        // the straight pattern gets filter 0.
        Bundle extras = new Bundle();
        extras.putInt("type", type);
        extras.putInt("filter", type == TimesStraightPatternActivity.TIME_PATTERN ? 1 : 0);
        return extras;
    }

    private <T> void setItems(Spinner spinner, List<T> items) {
        ArrayAdapter<T> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Loads the year of draws of the selected state, pick and draw time; a load still running is
     * stopped first.
     */
    private void load() {
        // Stopped before its reference is replaced; afterwards the old loader could no longer be
        // reached to stop it.
        if (parser != null) parser.stop();
        stateId = stateSpinner.getSelectedItemPosition();
        pickType = (PickType) pickSpinner.getSelectedItem();
        drawTime = (DrawTime) timeSpinner.getSelectedItem();
        // Progress, results and errors come back through this activity's callback methods below.
        parser = new HtmlParser(stateId, pickType, drawTime, Limit.year, this);
    }

    /**
     * Adds a screen button; a click opens the screen with the loaded draws and the given extras.
     */
    private Button addScreen(String label, final Class<?> screen, final Bundle extras) {
        Button button = new Button(this);
        button.setText(label);
        // numbers is still null when onCreate adds the buttons, so each one starts disabled.
        button.setEnabled(numbers != null);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = screenIntent(screen, extras);
                // These extras go in after screenIntent's own ones.
                if (extras != null) intent.putExtras(extras);
                startActivity(intent);
            }
        });
        screens.addView(button);
        return button;
    }

    /**
     * The loaded draws (newest first), their pick type, draw time and state, for the screen; its
     * appearance data is in box form unless its extras ask for exact matching (filter 0).
     */
    private Intent screenIntent(Class<?> screen, Bundle extras) {
        Intent intent = new Intent(this, screen);
        intent.putStringArrayListExtra("numbers", numbers);
        intent.putStringArrayListExtra("dates", dates);
        intent.putExtra("pickType", pickType);
        intent.putExtra("drawTime", drawTime);
        intent.putExtra("state_id", stateId);
        // Only these two screens receive appearance data; it is computed from all loaded draws at
        // each click.
        if (screen == TimesStraightPatternActivity.class || screen == TopComboRankActivity.class) {
            // Box form unless the extras say filter 0, so Top Combo Ranks (null extras) and Time
            // Pattern get box form and Straight Pattern gets exact numbers.
            ArrayList<AppearancePastDrawInfo> infos = MillsPastDrawInfoGenerator.generateAppearancePastDrawInfos(numbers, extras == null || extras.getInt("filter") == 1);
            intent.putParcelableArrayListExtra("data", infos);
            if (screen == TimesStraightPatternActivity.class) {
                intent.putExtra("no_of_draws", numbers.size());
                // The generator sorts most appearances first, so entry 0 carries the highest
                // count; the list is never empty here, since buttons are enabled only when at
                // least one draw was loaded.
                intent.putExtra("count", infos.get(0).totalAppeared);
            }
        }
        if (screen == TopRankActivity.class) {
            // One box rank per draw that has Holder.maxBall draws after it.
            RankCalculatorAdapter calculator = new RankCalculatorAdapter(this, numbers, dates, pickType);
            intent.putParcelableArrayListExtra("data", new DrawItemConverter<>(new MillsBoxRankFactory())
                    .convertToDrawNumber(calculator.getRankValues(), pickType));
        }
        if (screen == GreenMoneyTrackListActivity.class || screen == PlatinumCashTrackListActivity.class) {
            // The tracked state: its id is made from the state, pick and draw time.
            Tracker.Type type = screen == GreenMoneyTrackListActivity.class ? Tracker.Type.GreenMoney : Tracker.Type.PlatinumCash;
            // The tracker id is the type's ordinal sent as a long; the history screen reads it
            // with getLongExtra and casts it to int.
            intent.putExtra(GreenMoneyTrackListActivity.TRACKER_ID, (long) type.ordinal());
            intent.putExtra("_id", new StateTrack(stateId, pickType, drawTime).getId());
            // stateId is a position of the state spinner, which lists DrawInfo.DRAWS in order, so
            // the lookup yields the loaded state.
            intent.putExtra("state_name", DrawInfo.DRAWS.get(stateId).getName());
            intent.putExtra("pick_type", pickType.name());
            intent.putExtra("time", drawTime.name());
            intent.putExtra("track_type", type.name());
        }
        return intent;
    }

    private void setScreensEnabled(boolean enabled) {
        // Covers every button added by addScreen, since the container holds only those.
        for (int i = 0; i < screens.getChildCount(); i++) {
            screens.getChildAt(i).setEnabled(enabled);
        }
    }

    @Override
    public void beforeLoading() {
        // Clearing the draws while a load runs, together with the disabled buttons, keeps a screen
        // from opening with old data.
        numbers = null;
        setScreensEnabled(false);
    }

    @Override
    public void afterLoading(List<String> numbersList, List<String> dates) {
        // Copies, so the activity keeps its own lists apart from the loader's.
        this.numbers = new ArrayList<>(numbersList);
        this.dates = new ArrayList<>(dates);
        status.setText(numbers.size() + " draws loaded");
        // An empty year leaves every screen disabled, which screens that read the first draw
        // depend on.
        setScreensEnabled(!numbers.isEmpty());
    }

    @Override
    public void onNetworkError() {
        // The buttons are not re-enabled here.
        status.setText("Network error: the results could not be loaded");
    }

    @Override
    public void publishProgress(String message) {
        status.setText(message);
    }

    @Override
    protected void onDestroy() {
        // The load is stopped when the activity ends.
        if (parser != null) parser.stop();
        super.onDestroy();
    }
}
