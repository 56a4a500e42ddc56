/*
 * Builds the renewals screen: a toolbar with an up arrow and a two-page pager of reminder and
 * guide fragments linked to tabs. It also logs a screen view named after the stored product type.
 * The up arrow closes the screen.
 */
package com.torrivia.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.torrivia.R;
import com.torrivia.fragment.RenewalGuideFragment;
import com.torrivia.fragment.RenewalReminderFragment;
import com.torrivia.helper.ViewPagerAdapter;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

/**
 * Renewal screen with two tabs: the policies due for renewal and the renewal notice guide that
 * the reminders refer to.
 */
public class MyRenewalsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_renewals_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Pages follow the addFragment order, so reminders are the first tab and the guide the
        // second.
        adapter.addFragment(RenewalReminderFragment.newInstance(), getString(R.string.my_renewals_reminder_tab));
        adapter.addFragment(RenewalGuideFragment.newInstance(), getString(R.string.my_renewals_guide_tab));

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // TabLayout takes its tabs from the adapter set on this pager.
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        // The product type prefixes the screen name, so "Motor" gives "Motor/My Renewals Screen".
        String productType = Preferences.restoreText(this, "ProductType");
        CommonUtils.trackScreenView(getApplication(), productType + "/My Renewals Screen");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes this screen rather than opening a parent. Every other menu item goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
