package com.torrivia.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.torrivia.Interface.InterfaceApi;
import com.torrivia.R;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.RenewalPolicyDocumentModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Requests a renewal notice document. The server reply is handled inside the Retrofit callback,
 * not in onPostExecute.
 */
public class RenewalPolicyDocumentAsync extends AsyncTask<String, Integer, RenewalPolicyDocumentModel> {
    private Context context;
    private RenewalPolicyDocumentModel renewalPolicyDocumentModel;
    public ProgressDialog progressDialog;

    public RenewalPolicyDocumentAsync(Context context, RenewalPolicyDocumentModel renewalPolicyDocumentModel) {
        this.context = context;
        this.renewalPolicyDocumentModel = renewalPolicyDocumentModel;
    }

    private RenewalPolicyDocumentModel renewalService() {
        // This instance is never reassigned, so renewalService always returns this
        // default-constructed model.
        RenewalPolicyDocumentModel renewalPolicyModel = new RenewalPolicyDocumentModel();
        NetworkModule networkModule = NetworkModule.getInstance();
        InterfaceApi api = (InterfaceApi) networkModule.createClassInstance(InterfaceApi.class);
        Call<RenewalPolicyDocumentModel> renewalPaymentCall;
        String ProductType = Preferences.restoreText(context, "ProductType");
        // Both branches make the same call, so the product type does not change the request. It
        // must still be non-null.
        if (ProductType.equalsIgnoreCase("Health")) {
            renewalPaymentCall = api.renewalNoticeDocument(Preferences.restoreText(context, "Token"), renewalPolicyDocumentModel);
        } else {
            renewalPaymentCall = api.renewalNoticeDocument(Preferences.restoreText(context, "Token"), renewalPolicyDocumentModel);
        }
        try {

            // enqueue() returns at once and the reply arrives later in the callback. So
            // onPostExecute sees the default model above, not the server reply.
            renewalPaymentCall.enqueue(new Callback<RenewalPolicyDocumentModel>() {
                @Override
                public void onFailure(Call<RenewalPolicyDocumentModel> call, Throwable t) {
                    // Network and conversion failures both show this fixed message.
                    CommonUtils.showAlertDialogForFailure(context, "Some internal Error");

                }

                @Override
                public void onResponse(Call<RenewalPolicyDocumentModel> call, Response<RenewalPolicyDocumentModel> response) {

                    if (response.isSuccessful()) {


                        RenewalPolicyDocumentModel renewalPolicyDocumentModel = response.body();
                        // A null or zero status is treated as a failure. The login flag is
                        // consulted only for a non-zero status.
                        if (renewalPolicyDocumentModel.getStatusCode() != null && renewalPolicyDocumentModel.getStatusCode() != 0) {

                            if (renewalPolicyDocumentModel.getRequiredLogin()) {
                                CommonUtils.checkRedirectToLogin(context);
                                Log.i("renewal", "Loginfail");
                            } else {
                                // Even on success the message is shown through the failure-dialog
                                // helper.
                                CommonUtils.showAlertDialogForFailure(context, renewalPolicyDocumentModel.getStatusMessage());
                                Log.i("renewal", "success");

                            }

                        } else {

                            CommonUtils.showAlertDialogForFailure(context, renewalPolicyDocumentModel.getStatusMessage());
                            Log.i("renewal", "fail");
                        }
                        // The whole body is logged as JSON for every 2xx reply.
                        Log.i("renewal", "success" + new Gson().toJson(response.body()));
                    } else {
                        // A non-2xx reply is only logged; no dialog is shown.
                        Log.i("renewal", "fail");

                    }
                }

            });


        } catch (Exception e) {
            e.printStackTrace();
        }
        return renewalPolicyModel;
    }

    @Override
    protected RenewalPolicyDocumentModel doInBackground(String... params) {
        return renewalService();
    }

    @Override
    protected void onPostExecute(RenewalPolicyDocumentModel renewalPolicyModel) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // The same status rules as the callback, applied to the default model.
            if (renewalPolicyModel.getStatusCode() != null && renewalPolicyModel.getStatusCode() != 0) {
                if (renewalPolicyModel.getRequiredLogin()) {
                    CommonUtils.checkRedirectToLogin(context);
                    Log.i("renewal", "Loginfail");
                } else {
                    CommonUtils.showAlertDialogForFailure(context, renewalPolicyModel.getStatusMessage());
                    Log.i("renewal", "success");

                }
            } else {

                CommonUtils.showAlertDialogForFailure(context, renewalPolicyModel.getStatusMessage());
                Log.i("renewal", "fail");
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
