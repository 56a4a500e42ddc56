/*
 * Shows a tabbed customer guide whose two pages depend on the stored "ProductType" preference.
 * Health gets cashless and reimbursement claim pages, and Motor gets a how-to-claim page and an
 * FAQ page. onCreate sets up the toolbar, fills the pager through setupViewPager, and only then
 * binds the TabLayout to the pager so the tabs are built from the pages already added. The screen
 * view is logged inside setupViewPager, not in onCreate.
 */
package com.torrivia.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.torrivia.R;
import com.torrivia.fragment.CustomerGuideFragmentMotor1;
import com.torrivia.fragment.CustomerGuideFragmentMotor2;
import com.torrivia.fragment.CustomerGuideHealthFragment1;
import com.torrivia.fragment.CustomerGuideHealthFragment2;
import com.torrivia.helper.ViewPagerAdapter;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

public class CustomerGuideActivity extends AppCompatActivity {

    /**
     * Method to set adapter for view pager
     *
     * @param viewPager view pager variable
     */
    private void setupViewPager(ViewPager viewPager) {
        // getting product type to know the activity is called for which product
        String ProductType = Preferences.restoreText(CustomerGuideActivity.this, "ProductType");
        // The screen is logged with the product prefix, for example "Motor/Customer Guide Screen".
        CommonUtils.trackScreenView(this.getApplication(), ProductType + "/" + "Customer Guide Screen");
        // Each addFragment call pairs a page with the title its tab shows, and pages appear in the
        // order they are added.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        //Check for product type to show fragments accordingly
        if (ProductType.equalsIgnoreCase("Health")) {
            adapter.addFragment(CustomerGuideHealthFragment1.newInstance(), getResources().getString(R.string.cashless_claim_text));
            adapter.addFragment(CustomerGuideHealthFragment2.newInstance(), getResources().getString(R.string.reimbursement_claim_text));
        } else if (ProductType.equalsIgnoreCase("Motor")) {
            adapter.addFragment(CustomerGuideFragmentMotor1.newInstance(), getResources().getString(R.string.How_to_make_claim));
            adapter.addFragment(CustomerGuideFragmentMotor2.newInstance(), getResources().getString(R.string.Faq));
        }
        // The adapter is attached only after all pages are added.
        viewPager.setAdapter(adapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_guide_activity);
        // setting toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // initalizing ViewPager
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        // initalizing Tab Layout
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // This binding must follow setupViewPager so there are pages and titles to build tabs
        // from.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                supportFinishAfterTransition();
                // Up finishes the screen with the transition-aware finish.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
