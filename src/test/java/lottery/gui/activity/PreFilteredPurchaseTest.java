/*
 * Robolectric test of the Pre-Filtered screen with no products bought. Each list button then
 * starts BillingActivity with the product id the button needs, and the billing screen's title
 * names that product.
 */
package lottery.gui.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.gui.LauncherDriver;
import lottery.gui.R;
import stubs.ResultsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreFilteredPurchaseTest {
    private ResultsServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void withoutAPurchaseEachListOpensTheBillingScreenForItsProduct() throws Exception {
        server = LauncherDriver.startServer(LauncherDriver.days("texas/pick-3-night", 20, 3));
        MainActivity main = LauncherDriver.load("Texas", PickType.pick3, DrawTime.evening);
        PreFilteredActivity activity = Robolectric.buildActivity(PreFilteredActivity.class,
                LauncherDriver.press(main, "Pre-Filtered")).setup().get();
        // Asserts the application's package name as the test build sees it.
        assertEquals("com.example.lotto", activity.getPackageName());
        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.preFiltered);
        // Pick 4 Doubles asks for the Pick 4 Singles product
        String[] products = {BillingActivity.PRODUCT_ID_PICK_3_SINGLES_AND_KEY_NUMBERS,
                BillingActivity.PRODUCT_ID_PICK_3_DOUBLES_AND_KEY_NUMBERS,
                BillingActivity.PRODUCT_ID_PICK_4_SINGLES_AND_KEY_NUMBERS,
                BillingActivity.PRODUCT_ID_PICK_4_SINGLES_AND_KEY_NUMBERS,
                BillingActivity.PRODUCT_ID_PICK_4_TRIPLES_AND_KEY_NUMBERS};
        assertEquals(products.length, buttons.getChildCount());
        for (int i = 0; i < products.length; i++) {
            // No purchase flags are written in this test, so every button takes the billing path.
            buttons.getChildAt(i).performClick();
            Intent billing = shadowOf(activity).getNextStartedActivity();
            assertEquals(BillingActivity.class.getName(), billing.getComponent().getClassName());
            assertEquals(products[i], billing.getStringExtra(BillingActivity.KEY_PRODUCT_ID));
            BillingActivity screen = Robolectric.buildActivity(BillingActivity.class, billing).setup().get();
            String text = ((TextView) screen.findViewById(R.id.title)).getText().toString();
            // The product id is the assertion message, so a failure names the product.
            assertTrue(text, text.contains(products[i]));
        }
    }
}
