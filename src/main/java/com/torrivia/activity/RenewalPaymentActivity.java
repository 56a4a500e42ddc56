/*
 * Fetches the renewal premium for the policy number passed in the "policyno" extra and lets the
 * user go on to pay. When a network is available, onCreate starts a RenewalPaymentAsync with that
 * number. processData takes a RenewalPaymentModel and does one of two things: it fills in gross
 * premium, taxes and payable premium and arms the Pay button, or it shows a blocking error dialog
 * that closes the screen. The task sits in a public field so onDestroy can dismiss its progress
 * dialog.
 */
package com.torrivia.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torrivia.R;
import com.torrivia.asynctasks.RenewalPaymentAsync;
import com.torrivia.model.RenewalPaymentModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

public class RenewalPaymentActivity extends AppCompatActivity {

    private LinearLayout llPaymentDetails;
    private AppCompatTextView tvGrossPremium, tvTaxes, tvPayablePremium;
    private Button btPay;
    /**
     * Held in a field so the OK listener, created before the dialog exists, can dismiss it.
     */
    private AlertDialog alertDialog;
    public RenewalPaymentAsync task;

    private void showAlertDialogForFailure(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        // A null message falls back to the internal server error string.
        if (message == null) {
            builder.setMessage(R.string.internal_server_error);
        } else {
            builder.setMessage(message);
        }

        builder.setTitle(R.string.app_name);
        // Not cancelable, so back and outside taps are ignored; OK is the only way out, and it
        // also finishes the activity.
        builder.setCancelable(false);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                alertDialog.dismiss();
                RenewalPaymentActivity.this.finish();
            }
        });

        alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.renewal_payment_activity);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final String policyNo = getIntent().getStringExtra("policyno");

        llPaymentDetails = (LinearLayout) findViewById(R.id.ll_payment_details);
        tvGrossPremium = (AppCompatTextView) findViewById(R.id.tv_gross_premium);
        tvTaxes = (AppCompatTextView) findViewById(R.id.tv_taxes);
        tvPayablePremium = (AppCompatTextView) findViewById(R.id.tv_payable_premium);
        btPay = (Button) findViewById(R.id.bt_pay);

        // Without a network only a toast appears: task stays null and the payment details are
        // never filled.
        if (CommonUtils.isNetworkAvailable(this)) {
            task = new RenewalPaymentAsync(this, policyNo);
            task.execute();
        } else {
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }

        String policyType=Preferences.restoreText(this,"ProductType");
        // A missing "ProductType" preference yields the screen name "null/Renewal Payment Screen",
        // since Java string concatenation writes null as "null".
        CommonUtils.trackScreenView(getApplication(),policyType+"/Renewal Payment Screen");
    }

    @Override
    protected void onDestroy() {

        if (task != null) {
            if (task.progressDialog != null) {
                if (task.progressDialog.isShowing()) {
                    task.progressDialog.dismiss();
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition(); // Toolbar -> Back button
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    public void processData(final RenewalPaymentModel model) {

        // The null test comes before == 1 so that a null status code is never unboxed.
        if (model.getStatusCode() != null && model.getStatusCode() == 1) {

            // With status 1 but no data model, the screen stays as it is and no dialog appears.
            if (model.getRenewalPaymentDataModel() != null) {

                llPaymentDetails.setVisibility(View.VISIBLE);

                tvGrossPremium.setText(String.valueOf(model.getRenewalPaymentDataModel().getGrossPremium()));
                tvTaxes.setText(String.valueOf(model.getRenewalPaymentDataModel().getTaxes()));
                tvPayablePremium.setText(String.valueOf(model.getRenewalPaymentDataModel().getNetPremium()));

                // Pay gets its listener only here. The payment URL is read from the same model at
                // the moment of the click.
                btPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RenewalPaymentActivity.this, RenewalPaymentWebView.class);
                        intent.putExtra("paymenturl", model.getRenewalPaymentDataModel().getPaymentURL());
                        startActivity(intent);
                    }
                });
            }
        } else if (model.getStatusCode() == null || model.getStatusCode() == 0) {
            llPaymentDetails.setVisibility(View.GONE);
            showAlertDialogForFailure(model.getStatusMessage());
        }

    }
}
