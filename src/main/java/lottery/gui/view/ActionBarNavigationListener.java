package lottery.gui.view;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.utils.NumberDateHolder;

/**
 * Lets a spinner in the action bar choose which draws a screen works on: midday and evening
 * together, midday or evening. Every selection, the first one included, is told to the callback.
 */
public class ActionBarNavigationListener implements AdapterView.OnItemSelectedListener {

    public interface NavigationListenerCallback {
        void afterItemSelected(int position);
    }

    private final NavigationListenerCallback callback;
    private final ArrayList<List<String>> parts = new ArrayList<>();
    private List<String> numbers;

    public ActionBarNavigationListener(NumberDateHolder holder, NavigationListenerCallback callback) {
        this.callback = callback;
        this.numbers = holder.numbers;
    }

    /**
     * Fills the spinner with the parts of the draws the holder has: "Midday & Evening", "Midday"
     * and "Evening" when it holds both, else the one list.
     */
    public void setUpActionBar(AppCompatActivity activity, Spinner spinner, NumberDateHolder holder) {
        ArrayList<String> labels = new ArrayList<>();
        parts.clear();
        if (!holder.middayNumbers.isEmpty() && !holder.eveningNumbers.isEmpty()) {
            labels.add("Midday & Evening");
            parts.add(holder.numbers);
            labels.add("Midday");
            parts.add(holder.middayNumbers);
            labels.add("Evening");
            parts.add(holder.eveningNumbers);
        } else {
            labels.add("Draws");
            parts.add(holder.numbers);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);
    }

    /**
     * The draws of the selected part, newest first.
     */
    public List<String> getNumbers() {
        return numbers;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        numbers = parts.get(position);
        callback.afterItemSelected(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
