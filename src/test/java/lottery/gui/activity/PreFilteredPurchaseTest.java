package lottery.gui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import lottery.gui.PaidBuildRunner;
import lottery.gui.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(PaidBuildRunner.class)
public class PreFilteredPurchaseTest {

    @Test
    public void paidBuildAsksForThePurchaseUntilItIsMade() {
        PreFilteredActivity activity = Robolectric.buildActivity(PreFilteredActivity.class).setup().get();
        assertEquals("com.example.lotto", activity.getPackageName());
        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.preFiltered);

        buttons.getChildAt(0).performClick();
        Intent billing = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), billing.getComponent().getClassName());
        assertEquals(BillingActivity.PRODUCT_ID_PICK_3_SINGLES_AND_KEY_NUMBERS,
                billing.getStringExtra(BillingActivity.KEY_PRODUCT_ID));

        // a purchase record as a completed purchase would leave it
        activity.getSharedPreferences(BillingActivity.PURCHASES, Context.MODE_PRIVATE).edit()
                .putBoolean(BillingActivity.PRODUCT_ID_PICK_3_SINGLES_AND_KEY_NUMBERS, true).commit();
        buttons.getChildAt(0).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilteredValuesActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("Pick 3 Singles", list.getStringExtra("filter"));
    }
}
