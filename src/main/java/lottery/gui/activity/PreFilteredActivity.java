/*
 * Builds one button per entry of the preFiltered string array, and a tap opens
 * FilteredValuesActivity with that entry as the "filter" extra. When the app runs under the
 * package name checked in the click handler, the button's index first selects a BillingActivity
 * product id. If that product is not purchased, BillingActivity opens with the id instead. The
 * options menu finishes the activity on up navigation and shows an HTML help dialog for the help
 * item.
 */
package lottery.gui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import lottery.engine.utils.DialogUtility;
import lottery.gui.R;

public class PreFilteredActivity extends AppCompatActivity {

    private String[] filterNames;
    /**
     * Parallel to filterNames: the button at index i shows and carries the name at index i.
     */
    private Button[] filterButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_filtered);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        filterNames = getResources().getStringArray(R.array.preFiltered);
        filterButtons = new Button[filterNames.length];
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.preFiltered);

        for (int i = 0; i < filterNames.length; i++) {
            filterButtons[i] = new Button(this);
            filterButtons[i].setText(filterNames[i]);
            // The tag holds the filter name, so onClick reads it from the clicked view rather than
            // from the loop variable.
            filterButtons[i].setTag(filterNames[i]);
            // A fixed copy of i for this button, because the anonymous listener can only capture
            // an effectively final local; it selects the product id below.
            final int position = i;
            filterButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the paid build requires a purchase before opening a filter
                    if (getPackageName().equals("com.example.lotto")) {
                        boolean is_purchased = false;
                        String productId = "";
                        if (position == 0) {
                            productId = BillingActivity.PRODUCT_ID_PICK_3_SINGLES_AND_KEY_NUMBERS;
                            is_purchased = BillingActivity.isPurchased(PreFilteredActivity.this, productId);
                        }
                        if (position == 1) {
                            productId = BillingActivity.PRODUCT_ID_PICK_3_DOUBLES_AND_KEY_NUMBERS;
                            is_purchased = BillingActivity.isPurchased(PreFilteredActivity.this, productId);
                        }
                        if (position == 2) {
                            productId = BillingActivity.PRODUCT_ID_PICK_4_SINGLES_AND_KEY_NUMBERS;
                            is_purchased = BillingActivity.isPurchased(PreFilteredActivity.this, productId);
                        }
                        if (position == 3) {
                            productId = BillingActivity.PRODUCT_ID_PICK_4_SINGLES_AND_KEY_NUMBERS;
                            is_purchased = BillingActivity.isPurchased(PreFilteredActivity.this, productId);
                        }
                        if (position == 4) {
                            productId = BillingActivity.PRODUCT_ID_PICK_4_TRIPLES_AND_KEY_NUMBERS;
                            is_purchased = BillingActivity.isPurchased(PreFilteredActivity.this, productId);
                        }
                        // is_purchased is still false here unless a branch above found the product
                        // purchased; the early return keeps FilteredValuesActivity from opening.
                        if (!is_purchased) {
                            startActivity(new Intent(PreFilteredActivity.this, BillingActivity.class).putExtra(BillingActivity.KEY_PRODUCT_ID, productId));
                            return;
                        }
                    }
                    // Reached only when the package check fails or the selected product is
                    // purchased.
                    Intent intent = new Intent(getBaseContext(), FilteredValuesActivity.class);
                    intent.putExtra("filter", (String) view.getTag());
                    startActivity(intent);
                }
            });

            mainLayout.addView(filterButtons[i]);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.pre_filtered_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.help) {
            DialogUtility.showHtmlHelpDialog(this, getString(R.string.helpPreFiltered));
            return true;
        }
        // Other items return false, so the framework continues its normal menu handling.
        return false;
    }

}
