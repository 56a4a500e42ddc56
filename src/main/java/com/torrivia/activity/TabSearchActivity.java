package com.torrivia.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torrivia.R;
import com.torrivia.helper.GPSTracker;
import com.torrivia.helper.ViewPagerAdapter;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

/**
 * A list in two tabs, all and near me, under a search box. The search box replaces the list of the
 * tab in view with the matches; clearing the box builds that tab again, which reloads its own list.
 * Subclasses give the texts, the two tabs and the search task.
 */
public abstract class TabSearchActivity extends AppCompatActivity {
    /**
     * The page the "all" tab last requested; written by that tab (SearchAllFragment or
     * LocateBranchAllFragment).
     */
    public int searchPageNo;
    /**
     * Read by both tabs each time their view is built: when true they fetch their list (the near-me
     * tab only then asks for the location). Both tabs are built together, and each loads its list
     * when it is built.
     */
    public boolean load = true;
    /**
     * The stored ProductType, read in onCreate.
     */
    protected String productType;
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private EditText etSearch;
    /**
     * The tab showing search results, or -1 when none does.
     */
    private int searchedTab = -1;

    /**
     * The screen's name for tracking, after the product type.
     */
    protected abstract String getScreenName();

    protected abstract int getTitleId();

    protected abstract int getHintId();

    /**
     * Adds the "all" tab and then the near-me tab. The search tasks hand their results to page 0
     * (all) or page 1 (near me), in this order.
     */
    protected abstract void addTabs(ViewPagerAdapter viewPagerAdapter);

    /**
     * The task that searches for searchKey and hands the matches to the tab at the given position.
     */
    protected abstract AsyncTask searchTask(int tab, ViewPagerAdapter viewPagerAdapter, String searchKey);

    /**
     * Method to set adapter for view pager
     *
     * @param viewPager view pager variable
     */
    private void setupViewPager(ViewPager viewPager) {
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        addTabs(viewPagerAdapter);
        viewPager.setAdapter(viewPagerAdapter);
    }

    /**
     * Searches the tab in view for the text in the box. The tasks cast their parameters to
     * String[], so they are given one.
     */
    private void search() {
        String searchKey = etSearch.getText().toString().trim();
        if (searchKey.isEmpty()) {
            return;
        }
        if (!CommonUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        searchedTab = viewPager.getCurrentItem();
        searchTask(searchedTab, viewPagerAdapter, searchKey).execute((Object[]) new String[]{searchKey});
    }

    /**
     * Builds the tab's view again. Its onCreateView starts over on page 1 and, with load set,
     * fetches the list again.
     */
    private void reloadTab(int position) {
        Fragment fragment = viewPagerAdapter.getFragment(position);
        getSupportFragmentManager().beginTransaction().detach(fragment).attach(fragment).commit();
    }

    /**
     * Called by the "all" tab each time the tab in view changes. An empty box is left alone, so that
     * switching tabs does not rebuild a tab for nothing.
     */
    public void clearEditText() {
        if (etSearch.getText().length() > 0) {
            etSearch.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        productType = Preferences.restoreText(this, "ProductType");
        CommonUtils.trackScreenView(this.getApplication(), productType + "/" + getScreenName());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        etSearch = (EditText) findViewById(R.id.et_search);
        getSupportActionBar().setTitle(getTitleId());
        etSearch.setHint(getHintId());
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        // Emptying the box gives the searched tab its own list back.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0 && searchedTab != -1) {
                    int tab = searchedTab;
                    searchedTab = -1;
                    reloadTab(tab);
                }
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The near-me tab asks for the location with code 100 (through the fragment, so the code
     * arrives here with the fragment's index in the upper bits). Once it is granted, that tab is
     * built again and looks up the location.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if ((requestCode & 0xffff) == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            reloadTab(1);
        }
    }

    /**
     * The near-me tab's GPSTracker opens the location settings with code 11; on the way back the
     * tab tries the location again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GPSTracker.GPS_REQUEST) {
            reloadTab(1);
        }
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
