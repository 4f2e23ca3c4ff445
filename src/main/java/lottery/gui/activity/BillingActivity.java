package lottery.gui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import lottery.gui.R;

/**
 * The billing stand-in: no store is connected here, so nothing can be bought. It holds the product
 * ids of the pre-filtered lists, answers the purchase check from the purchase record (which only a
 * completed purchase would write, and this stand-in never completes one, so it answers unpaid),
 * and its screen shows the product asked for and says that purchases are not available.
 */
public class BillingActivity extends AppCompatActivity {

    /**
     * The extra that names the product to buy.
     */
    public static final String KEY_PRODUCT_ID = "product_id";
    public static final String PRODUCT_ID_PICK_3_SINGLES_AND_KEY_NUMBERS = "pick_3_singles_and_key_numbers";
    public static final String PRODUCT_ID_PICK_3_DOUBLES_AND_KEY_NUMBERS = "pick_3_doubles_and_key_numbers";
    public static final String PRODUCT_ID_PICK_4_SINGLES_AND_KEY_NUMBERS = "pick_4_singles_and_key_numbers";
    public static final String PRODUCT_ID_PICK_4_TRIPLES_AND_KEY_NUMBERS = "pick_4_triples_and_key_numbers";

    /**
     * The preferences file of the purchase record: one true entry per purchased product id.
     */
    static final String PURCHASES = "purchases";

    /**
     * Whether the purchase record holds the product.
     */
    public static boolean isPurchased(Context context, String productId) {
        return context.getSharedPreferences(PURCHASES, Context.MODE_PRIVATE).getBoolean(productId, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        String productId = getIntent().getStringExtra(KEY_PRODUCT_ID);
        ((TextView) findViewById(R.id.title)).setText("Product: " + productId
                + "\n\nPurchases are not available in this build.");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }
}
