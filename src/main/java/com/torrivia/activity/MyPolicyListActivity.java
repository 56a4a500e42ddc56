package com.torrivia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.torrivia.R;
import com.torrivia.adapter.MyPolicyAdapter;
import com.torrivia.asynctasks.PolicyAsync;
import com.torrivia.database.DBTransactions;
import com.torrivia.model.PolicyDetailsModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

import java.util.List;

/**
 * Lists the user's policies of the stored product type. "activitytomove" (1 details, 2 claim
 * intimation) is handed to MyPolicyAdapter and decides what a tap opens. The list is fetched
 * through PolicyAsync, which caches it (as it does for the dashboard), and shown from the cache.
 */
public class MyPolicyListActivity extends AppCompatActivity implements PolicyAsync.AsyncResponse, View.OnClickListener {

    private static final int ADD_POLICY_REQUEST = 1;
    private int activityToMove;
    private RecyclerView rvMyPolicy;
    private AppCompatTextView tvEmptyView;
    private PolicyAsync task;

    private void ServiceCall() {
        if (CommonUtils.isNetworkAvailable(this)) {
            task = new PolicyAsync(this);
            // Set before execute, so PolicyAsync calls back once the fetched list is saved.
            task.response = this;
            task.execute();
        } else {
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the cached policies of the product type, or the empty view when there are none.
     */
    private void showPolicies() {
        List<PolicyDetailsModel> policyDetailsModelList = new DBTransactions().getPolicyDetails(Preferences.restoreText(this, "ProductType"));
        if (policyDetailsModelList != null && policyDetailsModelList.size() > 0) {
            rvMyPolicy.setVisibility(View.VISIBLE);
            tvEmptyView.setVisibility(View.GONE);
            rvMyPolicy.setAdapter(new MyPolicyAdapter(this, policyDetailsModelList, activityToMove));
        } else {
            rvMyPolicy.setVisibility(View.GONE);
            tvEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_policy_list_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        activityToMove = getIntent().getIntExtra("activitytomove", 1);
        getSupportActionBar().setTitle(activityToMove == 2 ? R.string.my_policy_list_claim_title : R.string.my_policy_list_title);

        rvMyPolicy = (RecyclerView) findViewById(R.id.rv_my_policy);
        rvMyPolicy.setLayoutManager(new LinearLayoutManager(this));
        tvEmptyView = (AppCompatTextView) findViewById(R.id.tv_empty_view);
        ((AppCompatButton) findViewById(R.id.bt_add_policy)).setOnClickListener(this);

        // The cache shows at once; the fetch replaces it when it arrives.
        showPolicies();
        ServiceCall();

        String productType = Preferences.restoreText(this, "ProductType");
        CommonUtils.trackScreenView(getApplication(), productType + "/My Policy Screen");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_add_policy) {
            startActivityForResult(new Intent(this, AddPolicyActivity.class), ADD_POLICY_REQUEST);
        }
    }

    /**
     * AddPolicyAsync finishes the add screen with RESULT_OK once the server has linked the policy,
     * so the list is fetched again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_POLICY_REQUEST && resultCode == RESULT_OK) {
            ServiceCall();
        }
    }

    @Override
    public void processFinish() {
        showPolicies();
    }

    @Override
    protected void onDestroy() {
        if (task != null && task.progressDialog != null && task.progressDialog.isShowing()) {
            task.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
