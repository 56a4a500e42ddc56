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
import retrofit2.Response;

/**
 * Requests a renewal notice document. The server reply is handled in onPostExecute.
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
        // Returned as it is when the request fails, so its null status reads as a failure.
        RenewalPolicyDocumentModel renewalPolicyModel = new RenewalPolicyDocumentModel();
        NetworkModule networkModule = NetworkModule.getInstance();
        InterfaceApi api = networkModule.createClassInstance(InterfaceApi.class);
        Call<RenewalPolicyDocumentModel> renewalNoticeDocumentCall;
        String ProductType = Preferences.restoreText(context, "ProductType");
        // Both branches make the same call, so the product type does not change the request. It
        // must still be non-null.
        if (ProductType.equalsIgnoreCase("Health")) {
            renewalNoticeDocumentCall = api.renewalNoticeDocument(Preferences.restoreText(context, "Token"), renewalPolicyDocumentModel);
        } else {
            renewalNoticeDocumentCall = api.renewalNoticeDocument(Preferences.restoreText(context, "Token"), renewalPolicyDocumentModel);
        }
        try {

            // execute() blocks this background thread until the reply arrives, so onPostExecute
            // sees the server reply. A non-2xx reply, an empty body or an error leaves the default
            // model above.
            Response<RenewalPolicyDocumentModel> response = renewalNoticeDocumentCall.execute();
            if (response.isSuccessful() && response.body() != null) {
                renewalPolicyModel = response.body();
                // The whole body is logged as JSON for every 2xx reply.
                Log.i("renewal", "success" + new Gson().toJson(response.body()));
            }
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
            // A null or zero status is treated as a failure. The login flag is consulted only for
            // a non-zero status. Even on success the message is shown through the failure-dialog
            // helper.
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
