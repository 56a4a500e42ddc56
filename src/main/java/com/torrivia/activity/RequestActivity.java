package com.torrivia.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.torrivia.R;
import com.torrivia.fragment.RequestGuideFragment;
import com.torrivia.fragment.RequestRaiseFragment;
import com.torrivia.fragment.RequestTrackFragment;
import com.torrivia.helper.ViewPagerAdapter;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

/**
 * Service requests of the stored product type in three tabs: raise, track and the guide. The raise
 * tab's RequestGetAsync casts its context to this class.
 */
public class RequestActivity extends AppCompatActivity {

    /**
     * Method to set adapter for view pager
     *
     * @param viewPager view pager variable
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The track tab fetches when it becomes visible, or when its view is made if that comes
        // later.
        adapter.addFragment(new RequestRaiseFragment(), getString(R.string.request_tab_raise));
        adapter.addFragment(new RequestTrackFragment(), getString(R.string.request_tab_track));
        adapter.addFragment(new RequestGuideFragment(), getString(R.string.request_tab_guide));
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String ProductType = Preferences.restoreText(RequestActivity.this, "ProductType");
        CommonUtils.trackScreenView(this.getApplication(), ProductType + "/" + "Service Request Screen");
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
