package com.torrivia.activity;

import android.os.AsyncTask;

import com.torrivia.R;
import com.torrivia.asynctasks.GarageSearchAsync;
import com.torrivia.asynctasks.HospitalSearchAsync;
import com.torrivia.fragment.SearchAllFragment;
import com.torrivia.fragment.SearchNearMeFragment;
import com.torrivia.helper.ViewPagerAdapter;

/**
 * Hospital search for the Health product and garage search for any other, in two tabs: all and
 * near me. The search box replaces the list of the tab in view with the matches; clearing the box
 * builds that tab again, which reloads its own list.
 */
public class SearchActivity extends TabSearchActivity {

    @Override
    protected String getScreenName() {
        return "Search Screen";
    }

    @Override
    protected int getTitleId() {
        return productType.equals("Health") ? R.string.search_title_hospital : R.string.search_title_garage;
    }

    @Override
    protected int getHintId() {
        return productType.equals("Health") ? R.string.search_hint_hospital : R.string.search_hint_garage;
    }

    @Override
    protected void addTabs(ViewPagerAdapter viewPagerAdapter) {
        viewPagerAdapter.addFragment(SearchAllFragment.newInstance(), getString(R.string.search_tab_all));
        viewPagerAdapter.addFragment(SearchNearMeFragment.newInstance(), getString(R.string.search_tab_near_me));
    }

    @Override
    protected AsyncTask searchTask(int tab, ViewPagerAdapter viewPagerAdapter, String searchKey) {
        if (productType.equals("Health")) {
            return new HospitalSearchAsync(SearchActivity.this, tab, viewPagerAdapter, searchKey);
        }
        return new GarageSearchAsync(SearchActivity.this, tab, viewPagerAdapter, searchKey);
    }
}
