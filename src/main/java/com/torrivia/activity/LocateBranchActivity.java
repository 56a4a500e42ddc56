package com.torrivia.activity;

import android.os.AsyncTask;

import com.torrivia.R;
import com.torrivia.asynctasks.LocateBranchSearchAsync;
import com.torrivia.fragment.LocateBranchAllFragment;
import com.torrivia.fragment.LocateBranchNearMeFragment;
import com.torrivia.helper.ViewPagerAdapter;

/**
 * The insurer's branches in two tabs: all and near me. The search box replaces the list of the tab
 * in view with the matches; clearing the box builds that tab again, which reloads its own list.
 */
public class LocateBranchActivity extends TabSearchActivity {

    @Override
    protected String getScreenName() {
        return "Locate Branch Screen";
    }

    @Override
    protected int getTitleId() {
        return R.string.locate_branch_title;
    }

    @Override
    protected int getHintId() {
        return R.string.locate_branch_search_hint;
    }

    @Override
    protected void addTabs(ViewPagerAdapter viewPagerAdapter) {
        viewPagerAdapter.addFragment(LocateBranchAllFragment.newInstance(), getString(R.string.locate_branch_tab_all));
        viewPagerAdapter.addFragment(LocateBranchNearMeFragment.newInstance(), getString(R.string.locate_branch_tab_near_me));
    }

    @Override
    protected AsyncTask searchTask(int tab, ViewPagerAdapter viewPagerAdapter, String searchKey) {
        return new LocateBranchSearchAsync(LocateBranchActivity.this, tab, viewPagerAdapter, searchKey);
    }
}
