/*
 * Fetches the user's claim statuses for the stored product type in the background and gives them
 * to the ClaimStatusActivity that launched the task. "Health" in any letter case selects the
 * health endpoint and every other value selects the motor one; both calls send the stored token.
 * onPostExecute dismisses the spinner, then either redirects to login, passes a list to the
 * activity, or shows a failure dialog. The context must be a ClaimStatusActivity.
 */
package com.torrivia.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.R;
import com.torrivia.activity.ClaimStatusActivity;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.ClaimStatusDataModel;
import com.torrivia.model.ClaimStatusModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class ClaimStatusAsync extends AsyncTask<String, Void, ClaimStatusModel> {
    private Context context;
    public ProgressDialog progressDialog;

    public ClaimStatusAsync(Context context) {
        this.context = context;
    }

    private ClaimStatusModel ClaimStatusService(){

        // This empty default is returned when the call throws or has no body. If its status code
        // is null, onPostExecute then shows the failure dialog.
        ClaimStatusModel claimStatusModel = new ClaimStatusModel();

        NetworkModule networkModule = NetworkModule.getInstance();
        InterfaceApi apiInterface = networkModule.createClassInstance(InterfaceApi.class);

        String productType =  Preferences.restoreText(context, "ProductType");

        Call<ClaimStatusModel> responseModelCall ;

        if(productType.equalsIgnoreCase("Health")){
            responseModelCall = apiInterface.getHealthClaimStatusDetails(Preferences.restoreText(context, "Token"));
        }else {
            responseModelCall = apiInterface.getMotorClaimStatusDetails(Preferences.restoreText(context, "Token"));
        }

        try {

            Response<ClaimStatusModel> responseModelResponse = responseModelCall.execute();

            if (responseModelResponse.isSuccessful() && responseModelResponse.body() != null) {
                claimStatusModel = responseModelResponse.body();
            }
        }
        catch (IOException e){
            e.printStackTrace();
        }

        return claimStatusModel;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context, android.R.style.Theme_Translucent);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.circular_progress_bar);
    }

    @Override
    protected ClaimStatusModel doInBackground(String... params) {
        return ClaimStatusService();
    }

    @Override
    protected void onPostExecute(ClaimStatusModel claimStatusModel) {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Success needs a non-zero status code and a non-null list. A missing list shows the
            // failure dialog even with code 1, and the login check runs only after both conditions
            // pass.
            if (claimStatusModel.getStatusCode() != null && claimStatusModel.getStatusCode() != 0 && claimStatusModel.getClaimStatusDataModelList() != null) {
                if (claimStatusModel.getRequiredLogin()) {
                    CommonUtils.checkRedirectToLogin(context);
                } else {
                    // The entries are copied into a new ArrayList, so the activity receives a list
                    // separate from the one the model holds.
                    ArrayList<ClaimStatusDataModel> claimStatusDataModels = new ArrayList<>();
                    claimStatusDataModels.addAll(claimStatusModel.getClaimStatusDataModelList());
                    ((ClaimStatusActivity)context).processData(claimStatusDataModels);
                }
            } else {
                CommonUtils.showAlertDialogForFailure(context, claimStatusModel.getStatusMessage());
            }
        }
    }
}
