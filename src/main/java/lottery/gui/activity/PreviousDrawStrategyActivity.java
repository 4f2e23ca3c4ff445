/*
 * Shows appearance statistics for a look-back period typed by the user, computed over the draw
 * numbers held by an ActionBarNavigationListener. onCreate binds the views, builds the listener
 * from the intent extras, creates a generator from the listener's numbers, and then runs load.
 * Selecting a spinner item rebuilds the generator, stores the number count in total and reloads;
 * the filter button reloads with the current period. load parses the period field, asks the
 * generator for an AppearancePastDrawInfo, and writes its five strings to the text views.
 */
package lottery.gui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import lottery.engine.entity.AppearancePastDrawInfo;
import lottery.engine.utils.NumberDateHolder;
import lottery.gui.R;
import lottery.gui.utils.generator.PreviousDrawStrategyGenerator;
import lottery.gui.view.ActionBarNavigationListener;

public class PreviousDrawStrategyActivity extends AppCompatActivity implements ActionBarNavigationListener.NavigationListenerCallback {

    protected ActionBarNavigationListener listener;
    private EditText periodField;
    private TextView totalView;
    private TextView dueView;
    private TextView averageView;
    private TextView longestGapView;
    private TextView lastAppearedView;
    private PreviousDrawStrategyGenerator generator;
    /**
     * Count of the listener's numbers. It stays 0 until afterItemSelected first runs, so the load
     * at the end of onCreate passes 0 to getDueStr and getAverageStr.
     */
    private int total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previous_draw_strategy);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        periodField = (EditText) findViewById(R.id.period);
        totalView = (TextView) findViewById(R.id.total);
        dueView = (TextView) findViewById(R.id.due);
        averageView = (TextView) findViewById(R.id.average);
        longestGapView = (TextView) findViewById(R.id.longestGap);
        lastAppearedView = (TextView) findViewById(R.id.lastAppeared);

        NumberDateHolder holder = new NumberDateHolder(getIntent().getExtras());

        listener = new ActionBarNavigationListener(holder, this);
        listener.setUpActionBar(this, (Spinner) findViewById(R.id.spinner), holder);

        // Built once here. afterItemSelected replaces it whenever the selection changes the list
        // that getNumbers returns.
        generator = new PreviousDrawStrategyGenerator(listener.getNumbers());

        load();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.previous_draw_strategy, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void afterItemSelected(int position) {
        // Recreated from the list getNumbers returns after the selection, and total is updated
        // before load uses it.
        generator = new PreviousDrawStrategyGenerator(listener.getNumbers());
        total = listener.getNumbers().size();
        load();
    }

    /**
     * Public with a View parameter so it can act as a click handler; it ignores the view and
     * recomputes from the period field.
     */
    public void onFilterClick(View view) {
        load();
    }

    private void load() {
        String periodVal = periodField.getText().toString();
        // An empty field leaves the previously shown results unchanged.
        if (periodVal.length() == 0)
            return;
        // Text that is not an int, such as "2147483648", computes nothing as well.
        int period;
        try {
            period = Integer.parseInt(periodVal);
        } catch (NumberFormatException e) {
            return;
        }
        // Example: "10" parses to 10 and is passed as is; a negative text such as "-3" also parses
        // and reaches generate unchanged.
        AppearancePastDrawInfo result = generator.generate(period);

        totalView.setText(result.getTotalAppearedStr());
        dueView.setText(result.getDueStr(total));
        averageView.setText(result.getAverageStr(total));
        longestGapView.setText(result.getLongestGapStr());
        lastAppearedView.setText(result.getLastAppearedStr());

    }

}
