/*
 * Fetches the renewal messages for the signed-in user on a background thread and hands the list to
 * a caller-supplied callback. The product type and token stored in Preferences pick the health or
 * motor endpoint. onPreExecute shows a non-cancelable spinner and doInBackground runs the blocking
 * request. onPostExecute closes the spinner and then redirects to login, calls the callback or
 * shows a failure dialog. The caller must assign the public response field before execute, because
 * the success path calls it.
 */
package com.torrivia.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.R;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.RenewalMessageDataModel;
import com.torrivia.model.RenewalMessageModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class RenewalAsync extends AsyncTask<String, Integer, RenewalMessageModel> {
    private Context context;

    /**
     * Receives a copy of the renewal list together with the full reply model, on the main thread.
     */
    public interface AsyncResponse {
        void processFinish(ArrayList<RenewalMessageDataModel> list, RenewalMessageModel renewalMessageModel);
    }

    public ProgressDialog progressDialog;
    public AsyncResponse response = null;

    public RenewalAsync(Context context) {
        this.context = context;
    }

    private RenewalMessageModel renewalService() {
        // This default model is returned when the call throws, the HTTP status is not 2xx or the
        // body is empty.
        RenewalMessageModel renewalMessageModel = new RenewalMessageModel();
        NetworkModule networkModule = NetworkModule.getInstance();
        InterfaceApi api = networkModule.createClassInstance(InterfaceApi.class);
        Call<RenewalMessageModel> renewalMessageModelCall;
        // Only a stored product type equal to Health, ignoring case, selects the health endpoint;
        // any other value goes to the motor endpoint.
        if ((Preferences.restoreText(context, "ProductType")).equalsIgnoreCase("Health")){
            renewalMessageModelCall = api.getHealthRenewal(Preferences.restoreText(context, "Token"));
        }else {
            renewalMessageModelCall = api.getMotorRenewal(Preferences.restoreText(context, "Token"));
        }

        try {
            Response<RenewalMessageModel> response = renewalMessageModelCall.execute();
            if (response.isSuccessful() && response.body() != null) {
                renewalMessageModel = response.body();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return renewalMessageModel;
    }

    @Override
    protected RenewalMessageModel doInBackground(String... params) {
        return renewalService();
    }

    @Override
    protected void onPostExecute(RenewalMessageModel renewalMessageModel) {
        // If the spinner is no longer showing, the result is ignored and neither the callback nor
        // a dialog runs.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // A reply is used only when it has a non-null, non-zero status and a non-null list.
            // Only then is the login flag checked. Anything else shows the status message through
            // the failure dialog.
            if (renewalMessageModel.getStatusCode() != null && renewalMessageModel.getStatusCode() != 0 && renewalMessageModel.getRenewalMessageDataModelList() != null) {
                if (renewalMessageModel.getRequiredLogin()) {
                    CommonUtils.checkRedirectToLogin(context);
                } else {
                    // The elements are copied into a new ArrayList, so the callback gets its own
                    // list rather than the one held by the model.
                    ArrayList<RenewalMessageDataModel> renewalMessageModelList = new ArrayList<>();
                    renewalMessageModelList.addAll(renewalMessageModel.getRenewalMessageDataModelList());
                    response.processFinish(renewalMessageModelList, renewalMessageModel);
                }
            } else {

                CommonUtils.showAlertDialogForFailure(context, renewalMessageModel.getStatusMessage());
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
