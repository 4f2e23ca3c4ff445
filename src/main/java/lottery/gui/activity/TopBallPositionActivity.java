/*
 * Ranks how often each digit 0–9 appears in each position of the leading entries of numbers and
 * shows the ranking as HTML. generateTopBalls takes the first size entries, splits each into
 * digits, gets a sorted frequency list per position from getFrequency, and lays the lists out by
 * rank. The window starts at 30 entries. The filter menu item opens a dialog whose choice updates
 * days and size and redraws at once.
 */
package lottery.gui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitCounter;
import lottery.gui.R;

public class TopBallPositionActivity extends AppCompatActivity {
    private PickType pickType;
    private ArrayList<String> numbers;
    private ArrayList<String> dates;
    int stateId = 0;
    DrawTime drawTime = null;
    /**
     * Number of leading entries of numbers that are counted; the title shows it as days.
     */
    int size = 30;
    /**
     * Current window choice, used only to preselect the dialog item.
     */
    SELECTION days = SELECTION.THIRTY_DAYS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_balls);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Top Balls (30 days)");
        }

        stateId = getIntent().getIntExtra("state_id", stateId);
        drawTime = (DrawTime) getIntent().getSerializableExtra("drawTime");
        pickType = (PickType) getIntent().getSerializableExtra("pickType");
        numbers = getIntent().getStringArrayListExtra("numbers");
        dates = getIntent().getStringArrayListExtra("dates");

        generateTopBalls();
    }

    private void selectDaysDialog() {
        // Indexes follow the choices array; FIFTEEN_DAYS keeps the initial 0.
        int selected = 0;

        if (days == SELECTION.THIRTY_DAYS) {
            selected = 1;
        } else if (days == SELECTION.SIXTY_DAYS) {
            selected = 2;
        } else if (days == SELECTION.NINETY_DAYS) {
            selected = 3;
        } else if (days == SELECTION.YEAR) {
            selected = 4;
        }

        String[] choices = new String[]{"15 days", "30 days", "60 days", "90 days", "Year",};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(choices, selected, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        days = SELECTION.FIFTEEN_DAYS;
                        size = 15;
                        generateTopBalls();
                        break;

                    case 1:
                        days = SELECTION.THIRTY_DAYS;
                        size = 30;
                        generateTopBalls();
                        break;

                    case 2:
                        days = SELECTION.SIXTY_DAYS;
                        size = 60;
                        generateTopBalls();
                        break;

                    case 3:
                        days = SELECTION.NINETY_DAYS;
                        size = 90;
                        generateTopBalls();
                        break;

                    case 4:
                        days = SELECTION.YEAR;
                        // Year counts every entry of numbers except the last one.
                        size = numbers.size() - 1;
                        generateTopBalls();
                        break;
                }
            }
        }).setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        Dialog dialog = builder.create();
        // The window exists only after create, so gravity is set between create and show to place
        // the dialog at the bottom.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    private void generateTopBalls() {
        // numbers must hold at least size entries, otherwise subList throws
        // IndexOutOfBoundsException; the copy detaches the window from the backing list.
        ArrayList<String> localnumbers = new ArrayList<>(numbers.subList(0, size));
        ArrayList<int[]> allDigits = new ArrayList<int[]>();
        ArrayList<ArrayList<String>> result = new ArrayList<ArrayList<String>>();
        String res = "";

        for (int i = 0; i < localnumbers.size(); i++) {
            allDigits.add(DigitCounter.convertToArray(localnumbers.get(i)));
        }

        // Each digit array must have at least getNoOfPicks entries; tempNumbers gathers the digit
        // at position i from every draw. Example: "123" and "173" give position 1 the list [2, 7].
        for (int i = 0; i < pickType.getNoOfPicks(); i++) {
            ArrayList<Integer> tempNumbers = new ArrayList<Integer>();

            for (int j = 0; j < allDigits.size(); j++) {
                tempNumbers.add(allDigits.get(j)[i]);
            }

            result.add(getFrequency(tempNumbers));
        }

        ArrayList<StringBuilder> stringBuilders = new ArrayList<StringBuilder>();

        // Ten builders, one per rank, because getFrequency always returns ten entries.
        for (int i = 0; i < 10; i++) {
            stringBuilders.add(new StringBuilder());
        }

        // Output is grouped by rank: builder j receives one line per position holding that
        // position's (j+1)-th most frequent digit, so with three picks the "1." block has three
        // lines.
        for (int i = 0; i < result.size(); i++) {
            ArrayList<String> temp = result.get(i);

            for (int j = 0; j < temp.size(); j++) {
                String s = temp.get(j);

                // Digits that never appeared arrive as "-1"; they are rendered as a white "9",
                // except at rank 10, where the line keeps only its label.
                if (s.equalsIgnoreCase("-1")) {
                    s = "<font color='#FFFFFF'>9</font>";

                    if (j == 9) {
                        s = "";
                    }
                }

                String htmlRow = "<b>" + (j + 1) + ".</b> " + s + "<br>";
                stringBuilders.get(j).append(htmlRow);
            }
        }

        for (int i = 0; i < stringBuilders.size(); i++) {
            // The extra break leaves a blank line between rank blocks.
            res = res + stringBuilders.get(i).toString() + "<br>";
        }

        getSupportActionBar().setTitle("Top Balls (" + size + " days)");
        TextView title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.GONE);
        TextView data = (TextView) findViewById(R.id.data);
        data.setText(Html.fromHtml(res));
    }

    /**
     * Counts the digits and sorts them by count, highest first, always returning ten strings:
     * "digit (n times)" with non-breaking spaces for non-zero counts, "-1" for zero. Only keys 0–9
     * are seeded, so any other value makes map.get return null. Ties keep HashMap iteration order
     * because Collections.sort is stable. Example: [3, 3, 5] gives "3 (2 times)", "5 (1 times)",
     * then eight "-1".
     */
    public static ArrayList<String> getFrequency(ArrayList<Integer> result) {
        HashMap<Integer, Integer> map = new HashMap<>();

        for (int i = 0; i < 10; i++) {
            map.put(i, 0);
        }

        for (int i = 0; i < result.size(); i++) {
            map.put(result.get(i), map.get(result.get(i)) + 1);
        }

        List<Entry<Integer, Integer>> newList = new ArrayList<Entry<Integer, Integer>>(map.entrySet());
        Collections.sort(newList, new Comparator<Entry<Integer, Integer>>() {
            @Override
            public int compare(Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) {
                // Comparing o2 to o1 reverses the natural order, so larger counts come first.
                return o2.getValue().compareTo(o1.getValue());
            }
        });

        ArrayList<String> temp = new ArrayList<String>();

        for (Entry<Integer, Integer> entry : newList) {
            if (entry.getValue() != 0) {
                temp.add(entry.getKey() + "&nbsp;&nbsp;&nbsp;" + "(" + entry.getValue() + " times)");
            } else {
                temp.add("-1");
            }
        }

        return temp;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.top_ball_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.filter) {
            selectDaysDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public enum SELECTION {
        FIFTEEN_DAYS, THIRTY_DAYS, SIXTY_DAYS, NINETY_DAYS, YEAR
    }
}
