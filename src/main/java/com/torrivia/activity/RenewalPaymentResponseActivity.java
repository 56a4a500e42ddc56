/*
 * Shows the outcome of a renewal payment from a four-item string list in the "PaymentDetailsList"
 * extra: status flag, message, transaction id and merchant reference number. A status of "true"
 * appears as Success; any other non-null status appears as Failure in red. The two reference rows
 * are shown only on success, and only when their values are non-empty. Back, the toolbar up button
 * and OK all call navigateToDashboardActivity, so every exit from this screen goes to the
 * dashboard.
 */
package com.torrivia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.torrivia.R;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

import java.util.ArrayList;

public class RenewalPaymentResponseActivity extends AppCompatActivity {

    private void navigateToDashboardActivity() {

        // FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above an existing dashboard
        // instance in the task, and this activity finishes itself too.
        Intent dashboardIntent = new Intent(this, DashBoardActivity.class);
        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(dashboardIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is redirected to the dashboard instead of returning to the previous screen.
        navigateToDashboardActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renewal_payment_response_activity);

        String policyType=Preferences.restoreText(this,"ProductType");
        CommonUtils.trackScreenView(getApplication(),policyType+"/Renewal PaymentResponse Details Screen");

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // ActionBar -> Back button

        AppCompatTextView tvStatus = (AppCompatTextView) findViewById(R.id.tv_payment_status);
        AppCompatTextView tvMessage = (AppCompatTextView) findViewById(R.id.tv_payment_response);
        LinearLayout llTransactionId = (LinearLayout) findViewById(R.id.ll_transaction_id);
        LinearLayout llMerchantRefNo = (LinearLayout) findViewById(R.id.ll_merchant_ref_no);
        AppCompatTextView tvTransactionId = (AppCompatTextView) findViewById(R.id.tv_transaction_id);
        AppCompatTextView tvMerchantRefNo = (AppCompatTextView) findViewById(R.id.tv_merchant_ref_no);
        AppCompatButton btOK = (AppCompatButton) findViewById(R.id.bt_ok);

        // A missing extra yields null, and a list shorter than four entries makes get throw
        // IndexOutOfBoundsException. Single entries may be null, which the checks below allow.
        ArrayList<String> paymentDetailsList = getIntent().getStringArrayListExtra("PaymentDetailsList");
        String status = paymentDetailsList.get(0);
        String message = paymentDetailsList.get(1);
        String transactionId = paymentDetailsList.get(2);
        String merchantRefNo = paymentDetailsList.get(3);

        if (status != null) {
            // The comparison ignores case, so "TRUE" and "True" both count as success. A null
            // status leaves tvStatus with its layout text.
            if (status.equalsIgnoreCase("true")) {
                tvStatus.setText("Success");
            } else {
                tvStatus.setText("Failure");
                tvStatus.setTextColor(ContextCompat.getColor(this, R.color.red));
            }
        }

        if (message != null) {
            tvMessage.setText(message);
        }

        /**
         * Show the Transaction Id and Merchant reference no only for 'Success' case
         */
        if (tvStatus.getText().toString().equalsIgnoreCase("Success")) {

            // Reached only when the displayed text reads Success, so with a null status the
            // layout's initial text decides. A null or empty id hides its row even on success.
            if (transactionId != null && !transactionId.isEmpty()) {
                llTransactionId.setVisibility(View.VISIBLE);
                tvTransactionId.setText(transactionId);
            } else {
                llTransactionId.setVisibility(View.GONE);
            }

            if (merchantRefNo != null && !merchantRefNo.isEmpty()) {
                llMerchantRefNo.setVisibility(View.VISIBLE);
                tvMerchantRefNo.setText(merchantRefNo);
            } else {
                llMerchantRefNo.setVisibility(View.GONE);
            }

        } else {
            llTransactionId.setVisibility(View.GONE);
            llMerchantRefNo.setVisibility(View.GONE);
        }

        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToDashboardActivity();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up acts like back and OK, going to the dashboard instead of finishing to the
                // previous screen.
                navigateToDashboardActivity();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
