/*
 * Opens a renewal payment page in a WebView with JavaScript on and checks every navigation against
 * the return address. On that address checkReturnAddress starts a RenewalPaymentStatusAsync, which
 * later calls processData; processData packs the result into a four-entry string list, opens
 * RenewalPaymentResponseActivity and closes this screen. The task field links checkReturnAddress
 * and onDestroy, so a progress dialog still showing when the screen goes can be dismissed.
 */
package com.torrivia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.torrivia.R;
import com.torrivia.asynctasks.RenewalPaymentStatusAsync;
import com.torrivia.helper.Constants;
import com.torrivia.model.RenewalPaymentStatusDataModel;
import com.torrivia.model.RenewalPaymentStatusModel;
import com.torrivia.utils.CommonUtils;

import java.util.ArrayList;

/**
 * Loads a renewal payment link, "paymenturl" from RenewalPaymentActivity or Constants.POLICY_URL
 * from RenewalAdapter. When the payment page returns to the app's return address, the backend's
 * payment/PaymentResponse page with the quote id as "QuoteID", the payment's status is fetched and
 * RenewalPaymentResponseActivity shows it.
 */
public class RenewalPaymentWebView extends AppCompatActivity {

    /**
     * Joined to the base_url string resource and matched only as a prefix, so any query string
     * after it still counts as the return address.
     */
    private static final String RETURN_PATH = "payment/PaymentResponse";
    /**
     * Null until the return address is first reached; each later visit replaces it with a new
     * task.
     */
    private RenewalPaymentStatusAsync task;

    /**
     * Returns true for the return address, after starting the status request for its quote id.
     */
    private boolean checkReturnAddress(String url) {
        // Any other address gives false, so the WebView loads it itself; for example base_url +
        // "payment/PaymentResponse?QuoteID=42" passes this check and starts a request for "42".
        if (!url.startsWith(getString(R.string.base_url) + RETURN_PATH)) {
            return false;
        }
        if (CommonUtils.isNetworkAvailable(this)) {
            // Uri.getQueryParameter gives null when there is no QuoteID, and that null goes to the
            // task unchanged.
            task = new RenewalPaymentStatusAsync(this, Uri.parse(url).getQueryParameter("QuoteID"));
            task.execute();
        } else {
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
        // True even when offline, so the WebView never loads the return page itself; without a
        // network the user sees the toast and the current page stays.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renewal_payment_webview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String paymentUrl = getIntent().getStringExtra("paymenturl");
        // A null "paymenturl" falls back to the POLICY_URL extra.
        if (paymentUrl == null) {
            paymentUrl = getIntent().getStringExtra(Constants.POLICY_URL);
        }

        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // True stops the WebView from loading the address; false lets it load as usual.
                return checkReturnAddress(url);
            }
        });
        webView.loadUrl(paymentUrl);

        CommonUtils.trackScreenView(getApplication(), "Renewal Payment WebView Screen");
    }

    @Override
    protected void onDestroy() {
        // The task may never have started or its dialog may already be closed; a dialog still
        // showing when its activity is destroyed leaks its window.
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

    /**
     * Called by RenewalPaymentStatusAsync with the payment's status. Without payment data the
     * payment counts as failed with the server's message.
     */
    public void processData(RenewalPaymentStatusModel renewalPaymentStatusModel) {
        // Both branches add exactly four entries in the same order (success flag, message, payment
        // id, merchant reference), so each position means the same field either way.
        ArrayList<String> paymentDetailsList = new ArrayList<>();
        RenewalPaymentStatusDataModel dataModel = renewalPaymentStatusModel.getRenewalPaymentStatusDataModel();
        if (dataModel != null) {
            paymentDetailsList.add(dataModel.isPaymentSuccess());
            paymentDetailsList.add(dataModel.getResponseMessage());
            paymentDetailsList.add(dataModel.getPaymentID());
            paymentDetailsList.add(dataModel.getMerchantRefNo());
        } else {
            // The flag is the string "false", and the two nulls keep the list at four entries.
            paymentDetailsList.add("false");
            paymentDetailsList.add(renewalPaymentStatusModel.getStatusMessage());
            paymentDetailsList.add(null);
            paymentDetailsList.add(null);
        }
        Intent intent = new Intent(this, RenewalPaymentResponseActivity.class);
        intent.putStringArrayListExtra("PaymentDetailsList", paymentDetailsList);
        startActivity(intent);
        // finish removes this screen, so Back from the response screen does not return to the
        // payment page.
        finish();
    }
}
