/*
 * Hosts three top-combination fragments behind tabs: Number, Sum, and a third tab labelled "Pair"
 * for pick3 and "Triple" otherwise. The Number fragment is committed in onCreate. Each later tab
 * selection replaces the container contents with a new fragment instance, and reselecting the
 * current tab does nothing.
 */
package lottery.gui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import lottery.engine.enums.PickType;
import lottery.gui.R;
import lottery.gui.fragment.topcombo.TopCombinationsFragment;
import lottery.gui.fragment.topcombo.TopNumberFragment;
import lottery.gui.fragment.topcombo.TopPairTripleFragment;
import lottery.gui.fragment.topcombo.TopSumFragment;

public class TopComboActivity extends AppCompatActivity {
    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        PickType pickType = (PickType) getIntent().getSerializableExtra("pickType");

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setVisibility(View.VISIBLE);
        TabLayout.Tab number = tabLayout.newTab().setText("Number");
        TabLayout.Tab sum = tabLayout.newTab().setText("Sum");
        // Only the label depends on pickType; the third tab always loads TopPairTripleFragment.
        TabLayout.Tab pair = tabLayout.newTab().setText(pickType == PickType.pick3 ? "Pair" : "Triple");
        tabLayout.addTab(number);
        tabLayout.addTab(sum);
        tabLayout.addTab(pair);

        // The listener is attached after the tabs are added, so the first tab's selection during
        // addTab never reaches it; the Number fragment is therefore committed here directly.
        TopCombinationsFragment topCombinationsFragment = new TopNumberFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, topCombinationsFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();

        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TopCombinationsFragment topCombinationsFragment = null;

                // Positions follow the addTab order: 0 Number, 1 Sum, 2 pair or triple. A new
                // fragment is created on each selection, so nothing carries over from the previous
                // one.
                switch(tab.getPosition()) {
                    case 0:
                        topCombinationsFragment = new TopNumberFragment();
                        break;

                    case 1:
                        topCombinationsFragment = new TopSumFragment();
                        break;

                    case 2:
                        topCombinationsFragment = new TopPairTripleFragment();
                        break;
                }

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.fragment_container, topCombinationsFragment);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this activity instead of navigating elsewhere.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
