/*
 * Asks the server for a renewal quote on one policy number, on a background thread, and passes the
 * reply to RenewalPaymentActivity. The stored product type picks the health or motor path, and the
 * stored token goes with the request. A non-cancelable spinner covers the call. onPostExecute
 * checks no status code, only the login flag, so the model returned by a failed request goes
 * through the same login check.
 */
package com.torrivia.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.R;
import com.torrivia.activity.RenewalPaymentActivity;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.RenewalPaymentModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class RenewalPaymentAsync extends AsyncTask<String, Integer, RenewalPaymentModel> {
    private Context context;
    private String policyNumber;
    public ProgressDialog progressDialog;

    public RenewalPaymentAsync(Context context, String policyNumber) {
        this.context = context;
        this.policyNumber = policyNumber;
    }

    private RenewalPaymentModel renewalService() {
        // This default model is returned when the call throws, the HTTP status is not 2xx or the
        // body is empty.
        RenewalPaymentModel renewalPaymentModel = new RenewalPaymentModel();
        NetworkModule networkModule = NetworkModule.getInstance();
        InterfaceApi api = networkModule.createClassInstance(InterfaceApi.class);
        Call<RenewalPaymentModel> renewalPaymentCall;
        String postFix;
        // Example: policy number P100 with product type Health gives the path
        // MedSync/Policy/GetQuoteForPolicy?PolicyNumber=P100. Any other product type uses the
        // MotoSync prefix with the same query.
        if ((Preferences.restoreText(context, "ProductType")).equalsIgnoreCase("Health")) {
            postFix = "MedSync/Policy/GetQuoteForPolicy?PolicyNumber=" + policyNumber;
            renewalPaymentCall = api.getHealthPaymentRenewal(Preferences.restoreText(context, "Token"), postFix);
        } else{
            postFix = "MotoSync/Policy/GetQuoteForPolicy?PolicyNumber=" + policyNumber;
            renewalPaymentCall = api.getMotorPaymentRenewal(Preferences.restoreText(context, "Token"), postFix);
        }
        try {
            Response<RenewalPaymentModel> response = renewalPaymentCall.execute();
            if (response.isSuccessful() && response.body() != null) {
                renewalPaymentModel = response.body();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return renewalPaymentModel;
    }

    @Override
    protected RenewalPaymentModel doInBackground(String... params) {
        return renewalService();
    }

    @Override
    protected void onPostExecute(RenewalPaymentModel renewalPaymentModel) {
        // Nothing happens when the spinner is no longer showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // A reply that needs no login is handed to the context by a cast, so the context given
            // to the constructor must be a RenewalPaymentActivity.
            if (renewalPaymentModel.getRequiredLogin()) {
                CommonUtils.checkRedirectToLogin(context);
            } else {
                ((RenewalPaymentActivity) context).processData(renewalPaymentModel);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context, android.R.style.Theme_Translucent);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.circular_progress_bar);
    }
}
