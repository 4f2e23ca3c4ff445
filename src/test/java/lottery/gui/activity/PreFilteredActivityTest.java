/*
 * Robolectric tests of the Pre-Filtered screen. One test marks the pre-filtered products as bought
 * in the purchases preferences, then presses each list button. It checks the intent that opens
 * FilteredValuesActivity and the size of each list, then narrows the last list by a key digit. The
 * other test checks that the help menu item shows text about the key digit.
 */
package lottery.gui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.gui.LauncherDriver;
import lottery.gui.R;
import stubs.ResultsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreFilteredActivityTest {
    private ResultsServer server;

    @After
    public void stopServer() {
        // helpShowsTheHelpText starts no server, so server stays null there.
        if (server != null) server.stop();
    }

    @Test
    public void eachEntryListsItsNumbersAndTheKeyDigitNarrowsThem() throws Exception {
        server = LauncherDriver.startServer(LauncherDriver.days("texas/pick-3-night", 20, 3));
        MainActivity main = LauncherDriver.load("Texas", PickType.pick3, DrawTime.evening);
        PreFilteredActivity activity = Robolectric.buildActivity(PreFilteredActivity.class,
                LauncherDriver.press(main, "Pre-Filtered")).setup().get();
        assertEquals("Pre-Filtered", activity.getSupportActionBar().getTitle().toString());
        // purchase records as completed purchases would leave them
        SharedPreferences.Editor purchases = activity.getSharedPreferences(BillingActivity.PURCHASES, Context.MODE_PRIVATE).edit();
        for (String product : new String[]{BillingActivity.PRODUCT_ID_PICK_3_SINGLES_AND_KEY_NUMBERS,
                BillingActivity.PRODUCT_ID_PICK_3_DOUBLES_AND_KEY_NUMBERS, BillingActivity.PRODUCT_ID_PICK_4_SINGLES_AND_KEY_NUMBERS,
                BillingActivity.PRODUCT_ID_PICK_4_TRIPLES_AND_KEY_NUMBERS}) {
            purchases.putBoolean(product, true);
        }
        // commit() writes synchronously, so the flags are stored before the first click.
        purchases.commit();
        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.preFiltered);
        String[] labels = {"Pick 3 Singles", "Pick 3 Doubles", "Pick 4 Singles", "Pick 4 Doubles", "Pick 4 Triples"};
        // Pick 3 singles: 10·9·8/6 = 120; Pick 3 doubles: 10·9 = 90. Pick 4 singles: C(10,4) =
        // 210. Pick 4 doubles: 10·C(9,2) = 360 of the form AABC plus C(10,2) = 45 of the form
        // AABB, so 405. Pick 4 triples: 10·9 = 90.
        String[] totals = {"120 numbers", "90 numbers", "210 numbers", "405 numbers", "90 numbers"};
        assertEquals(labels.length, buttons.getChildCount());
        // After the loop this holds the last list opened, Pick 4 Triples.
        FilteredValuesActivity list = null;
        for (int i = 0; i < labels.length; i++) {
            Button button = (Button) buttons.getChildAt(i);
            assertEquals(labels[i], button.getText().toString());
            button.performClick();
            // getNextStartedActivity takes the intent from the queue, so each pass reads only the
            // intent its own click started.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(FilteredValuesActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(labels[i], intent.getStringExtra("filter"));
            list = Robolectric.buildActivity(FilteredValuesActivity.class, intent).setup().get();
            assertEquals(totals[i], ((TextView) list.findViewById(R.id.total)).getText().toString());
        }

        // Pick 4 Triples holding a 7: 7 three times and another digit, or three of another and a 7
        ((Spinner) list.findViewById(R.id.spinner)).setSelection(8);
        shadowOf(Looper.getMainLooper()).idle();
        // Nine numbers have three of another digit and one 7, and nine have three 7s and another
        // digit: 18. The list is in ascending order, so 0007 comes before 0777.
        assertEquals("18 numbers", ((TextView) list.findViewById(R.id.total)).getText().toString());
        ListView values = (ListView) list.findViewById(R.id.list);
        assertEquals("0007", values.getAdapter().getItem(0));
        assertEquals("0777", values.getAdapter().getItem(1));
    }

    @Test
    public void helpShowsTheHelpText() {
        // Built without an intent or a server; the help dialog needs neither.
        PreFilteredActivity activity = Robolectric.buildActivity(PreFilteredActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.help);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The text is the assertion message, so a failure shows what the dialog said.
        assertTrue(text, text.contains("key digit"));
    }
}
