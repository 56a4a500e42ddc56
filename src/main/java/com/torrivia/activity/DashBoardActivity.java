/*
 * Main menu for the product stored under "ProductType". initializeViews reads that product into a
 * field, switches the search tile between hospital and garage, and registers this activity as
 * click listener on every tile. onClick turns the tapped tile into one Intent and starts it at the
 * end, except for the back icon, which finishes. After the views are set up, onCreate asks the
 * local database for policy user details for the product. Only when none exist does it start
 * PolicyAsync, and only if the network is available. onDestroy dismisses that task's progress
 * dialog if it is still showing.
 */
package com.torrivia.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrivia.R;
import com.torrivia.asynctasks.PolicyAsync;
import com.torrivia.database.DBTransactions;
import com.torrivia.database.DbBackUp;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

public class DashBoardActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in initializeViews and read afterwards in onCreate for the database lookup, so
     * initializeViews must run first.
     */
    private String ProductType;
    /**
     * Stays null unless onCreate started a policy fetch; kept so onDestroy can reach the task's
     * progress dialog.
     */
    private PolicyAsync task;

    /**
     * Method to initialize UI components and their listeners
     */
    private void initializeViews() {
        ProductType = Preferences.restoreText(DashBoardActivity.this, "ProductType");
        TextView title = (TextView) findViewById(R.id.titleTxt);
        // The title font is loaded from an asset file each time the screen is created.
        Typeface tf = Typeface.createFromAsset(getAssets(), "PAPYRUS.TTF");
        title.setTypeface(tf);

        LinearLayout my_policies_layout = (LinearLayout) findViewById(R.id.ll_my_policy);
        my_policies_layout.setOnClickListener(this);

        LinearLayout claim_status_layout = (LinearLayout) findViewById(R.id.ll_claim_status);
        claim_status_layout.setOnClickListener(this);

        LinearLayout customer_guide_layout = (LinearLayout) findViewById(R.id.ll_customer_guide);
        customer_guide_layout.setOnClickListener(this);

        LinearLayout ll_renew_policies_layout = (LinearLayout) findViewById(R.id.ll_renew_policy);
        ll_renew_policies_layout.setOnClickListener(this);

        // This one tile serves as hospital search for Health and garage search for Motor, with its
        // label and icon set just below.
        LinearLayout ll_hospital_search_layout = (LinearLayout) findViewById(R.id.ll_garage_search);
        ll_hospital_search_layout.setOnClickListener(this);

        AppCompatTextView tv_hosp_garg = (AppCompatTextView) findViewById(R.id.text_hosp_garg);
        ImageView iv_hosp_garg = (ImageView) findViewById(R.id.iv_hosp_garg);

        // The embedded newline splits the label over two lines. Any other product keeps the
        // layout's text and icon.
        if (ProductType.equalsIgnoreCase("Health")) {
            tv_hosp_garg.setText("Hospital \nSearch");
            iv_hosp_garg.setImageResource(R.drawable.icon_hospital_search);
        } else if (ProductType.equalsIgnoreCase("Motor")) {
            tv_hosp_garg.setText("Garage \nSearch");
            iv_hosp_garg.setImageResource(R.drawable.icon_garage_search);
        }
        CommonUtils.trackScreenView(this.getApplication(), ProductType + "/" + "DashBoard Screen");

        LinearLayout update_details_layout = (LinearLayout) findViewById(R.id.ll_update_details);
        update_details_layout.setOnClickListener(this);

        LinearLayout intimate_claims_layout = (LinearLayout) findViewById(R.id.ll_intimate_claim);
        intimate_claims_layout.setOnClickListener(this);

        LinearLayout service_requests_layout = (LinearLayout) findViewById(R.id.ll_service_request);
        service_requests_layout.setOnClickListener(this);

        LinearLayout contact_us_layout = (LinearLayout) findViewById(R.id.ll_contact_us);
        contact_us_layout.setOnClickListener(this);

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The Intent stays null for the back icon or any unmatched id, so nothing is started for
        // those.
        Intent intent = null;
        switch (v.getId()) {

            case R.id.ll_my_policy:
                // The database backup is triggered only from the My Policies tile, before its list
                // opens.
                DbBackUp dbBackUp = new DbBackUp(this);
                dbBackUp.backDataBaseFile();
                intent = new Intent(DashBoardActivity.this, MyPolicyListActivity.class);
                // The same policy list screen is opened with 1 from My Policies and with 2 from
                // Intimate Claim, so the receiving screen can tell which tile opened it.
                intent.putExtra("activitytomove", 1);
                break;
            case R.id.ll_intimate_claim:
                intent = new Intent(DashBoardActivity.this, MyPolicyListActivity.class);
                intent.putExtra("activitytomove", 2);
                break;
            case R.id.ll_renew_policy:
                intent = new Intent(DashBoardActivity.this, MyRenewalsActivity.class);
                break;
            case R.id.ll_claim_status:
                intent = new Intent(DashBoardActivity.this, ClaimStatusActivity.class);
                break;
            case R.id.ll_service_request:
                intent = new Intent(DashBoardActivity.this, RequestActivity.class);
                break;
            case R.id.ll_garage_search:
                intent = new Intent(DashBoardActivity.this, SearchActivity.class);
                break;

            case R.id.ll_customer_guide:
                intent = new Intent(DashBoardActivity.this, CustomerGuideActivity.class);
                break;

            case R.id.ll_contact_us:
                intent = new Intent(DashBoardActivity.this, ContactUsActivity.class);
                break;

            case R.id.iv_back:
                finish();
                break;

            case R.id.ll_update_details:
                intent = new Intent(DashBoardActivity.this, UpdateDetailsActivity.class);
                break;

        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        initializeViews();
        DBTransactions dbTransactions = new DBTransactions();
        // Policy details are fetched only when none are stored for this product, so a later visit
        // with cached details makes no request.
        if (dbTransactions.getPolicyUserDetails(ProductType) == null) {
            if (CommonUtils.isNetworkAvailable(DashBoardActivity.this)) {
                task = new PolicyAsync(DashBoardActivity.this);
                task.execute();
            } else {
                // When offline, the user only sees a message; the fetch is not retried later.
                Toast.makeText(DashBoardActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Each level is checked because the task, or its dialog, may never have been created. A
        // dialog still showing is dismissed before the activity is torn down.
        if (task != null) {
            if (task.progressDialog != null) {
                if (task.progressDialog.isShowing()) {
                    task.progressDialog.dismiss();
                }
            }
        }
        super.onDestroy();
    }
}
