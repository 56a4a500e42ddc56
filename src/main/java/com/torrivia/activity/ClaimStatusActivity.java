/*
 * Shows the user's claims in an expandable list, grouped by product type when the stored
 * ProductType is Health and by vehicle type otherwise. onCreate and each swipe-to-refresh start a
 * ClaimStatusAsync built with this activity when the network is up. processData takes a list of
 * claims, groups it with prepareHashmap and installs a new adapter, or shows the empty view for a
 * null or empty list. Swipe refresh is enabled only while the list sits at its very top, so a pull
 * mid-list scrolls instead of refreshing.
 */
package com.torrivia.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.torrivia.R;
import com.torrivia.adapter.ClaimStatusAdapter;
import com.torrivia.asynctasks.ClaimStatusAsync;
import com.torrivia.model.ClaimStatusDataModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <h>ClaimStatusActivity</h>
 * <p/>
 * This Activity class displays the claims grouped by product or vehicle type.
 */
public class ClaimStatusActivity extends AppCompatActivity {

    private SwipeRefreshLayout swipeLayout;
    private ExpandableListView expandableListView;
    /**
     * Most recent task, kept only so onDestroy can dismiss its progress dialog.
     */
    private ClaimStatusAsync task;
    private AppCompatTextView tvEmptyData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.claim_status_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        expandableListView = (ExpandableListView) findViewById(R.id.expandable_listview_claims);
        tvEmptyData = (AppCompatTextView) findViewById(R.id.tv_empty_view);

        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));

        // The first load runs at once; later loads come only from the swipe gesture.
        ServiceCall();


        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                ServiceCall();
            }
        });

        expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // getChildAt(0) is null when no rows are laid out, and the swipe state is then
                // left unchanged.
                if (expandableListView.getChildAt(0) != null) {
                    // Refresh is allowed only at the exact top, with first position 0 and that
                    // row's top at 0. Example: scrolled so the first row's top is -20 px, swipe is
                    // disabled.
                    swipeLayout.setEnabled(expandableListView.getFirstVisiblePosition() == 0 && expandableListView.getChildAt(0).getTop() == 0);
                }

            }
        });
        String productType = Preferences.restoreText(this, "ProductType");
        CommonUtils.trackScreenView(ClaimStatusActivity.this.getApplication(), productType + "/Claim Status Screen");

    }

    @Override
    protected void onDestroy() {
        // Dismisses the task's dialog before super.onDestroy so it is not left showing on a
        // destroyed window.
        if (task != null && task.progressDialog != null && task.progressDialog.isShowing()) {
            task.progressDialog.dismiss();
        }

        super.onDestroy();
    }

    private void ServiceCall() {
        if (CommonUtils.isNetworkAvailable(this)) {
            task=new ClaimStatusAsync(this);
            task.execute();
            // The spinner is cleared right after the task starts, not when data arrives.
            if (swipeLayout.getVisibility() == View.VISIBLE) {
                swipeLayout.setRefreshing(false);
            }


        } else {
            swipeLayout.setRefreshing(false);
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    public void processData(ArrayList<ClaimStatusDataModel> claimStatusDataModelArrayList) {

        // Each non-empty result builds a new map and adapter, replacing the previous grouping
        // entirely.
        if (claimStatusDataModelArrayList != null && claimStatusDataModelArrayList.size() > 0) {
            expandableListView.setVisibility(View.VISIBLE);
            tvEmptyData.setVisibility(View.GONE);
            HashMap<String, ArrayList<ClaimStatusDataModel>> finalMap = prepareHashmap(claimStatusDataModelArrayList);
            ClaimStatusAdapter adapter = new ClaimStatusAdapter(this, finalMap);
            expandableListView.setAdapter(adapter);
        } else {
            tvEmptyData.setVisibility(View.VISIBLE);
            expandableListView.setVisibility(View.GONE);
        }


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {

            // call this to finish the current activity
            this.supportFinishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Example: not Health, with vehicle types Car, empty and Car, gives Car holding the first and
     * third claims and Others the second; order inside a group follows the input, while the order
     * of groups in a HashMap is not defined.
     */
    private HashMap<String, ArrayList<ClaimStatusDataModel>> prepareHashmap(List<ClaimStatusDataModel> dataModelList) {

        HashMap<String, ArrayList<ClaimStatusDataModel>> hashMap = new HashMap<>();
        String claimType = "Others";

        if (null != dataModelList) {
            // Read once so every claim in this call is keyed by the same field.
            boolean isHealth = Preferences.restoreText(this, "ProductType").equalsIgnoreCase("Health");
            for (int i = 0; i < dataModelList.size(); i++) {
                if (isHealth) {
                    claimType = dataModelList.get(i).getProductType();
                    if (claimType == null || claimType.isEmpty()) {
                        claimType = "Others";
                    }
                } else {
                    claimType = dataModelList.get(i).getVehicleType();
                    if (claimType == null || claimType.isEmpty()) {
                        claimType = "Others";
                    }
                }


                ArrayList<ClaimStatusDataModel> dataModels;
                // Looks up or starts the group; putting it back is needed only for a new list and
                // just replaces an existing one with itself.
                if (hashMap.containsKey(claimType)) {
                    dataModels = hashMap.get(claimType);
                } else {
                    dataModels = new ArrayList<>();
                }
                dataModels.add(dataModelList.get(i));
                hashMap.put(claimType, dataModels);
            }
        }
        return hashMap;
    }
}
