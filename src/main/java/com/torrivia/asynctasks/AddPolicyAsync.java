/*
 * Submits a new policy to the server in the background and reports the outcome in dialogs. The
 * endpoint is chosen from the stored "ProductType" preference, and the stored "Token" is sent
 * along with the model given to the constructor. onPostExecute reads the status fields of the
 * returned model. A non-zero status code either sends the user to login or shows a success dialog
 * whose OK button returns RESULT_OK to the calling activity and finishes it. A zero or missing
 * code shows the shared failure dialog.
 */
package com.torrivia.asynctasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.R;
import com.torrivia.activity.MyPolicyListActivity;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.AddPolicyModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class AddPolicyAsync extends AsyncTask<String, Void, AddPolicyModel> {
    private Context context;
    private AlertDialog alertDialog;
    /**
     * Holds the model to send. It is replaced by the server's body on success, so the submitted
     * model comes back unchanged when the call fails.
     */
    private AddPolicyModel addPolicyModel;
    public ProgressDialog progressDialog;

    public AddPolicyAsync(Context context, AddPolicyModel addPolicyModel) {
        this.context = context;
        this.addPolicyModel = addPolicyModel;
    }

    private AddPolicyModel AddPolicyService(){

        NetworkModule networkModule = NetworkModule.getInstance();
        InterfaceApi apiInterface = networkModule.createClassInstance(InterfaceApi.class);

        String productType =  Preferences.restoreText(context, "ProductType");

        Call<AddPolicyModel> addPolicyModelCall ;

        // "Health" in any letter case picks the health endpoint; every other product type goes to
        // the motor endpoint.
        if(productType.equalsIgnoreCase("Health")){
      addPolicyModelCall = apiInterface.addPolicyHealthDetails(Preferences.restoreText(context, "Token"),addPolicyModel);
    }else {
             addPolicyModelCall = apiInterface.addPolicyMotorDetails(Preferences.restoreText(context, "Token"),addPolicyModel);

        }

        try {

            Response<AddPolicyModel> addPolicyModelResponse = addPolicyModelCall.execute();

            // The model is replaced only when the response is successful and has a non-null body.
            // Otherwise the submitted model, with whatever status fields it already carries,
            // decides which dialog appears.
            if (addPolicyModelResponse.isSuccessful() && addPolicyModelResponse.body() != null) {
                addPolicyModel = addPolicyModelResponse.body();
            }
        }
        catch (IOException e){
            e.printStackTrace();
        }
        return addPolicyModel;
    }

    private void showAlertDialogForAddPolicySuccess(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                R.style.AppCompatAlertDialogStyle);
        builder.setMessage(message);
        builder.setTitle(R.string.app_name);
        builder.setCancelable(false);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The context must be an Activity: it is cast to set RESULT_OK with an
                        // intent naming MyPolicyListActivity, and then finished.
                        alertDialog.dismiss();

                            Intent intent = new Intent(context, MyPolicyListActivity.class);
                            ((Activity)context).setResult(Activity.RESULT_OK, intent);
                            ((Activity)context).finish();

                    }});

        // alertDialog is assigned before the button can be pressed, so the click handler's dismiss
        // finds it set.
        alertDialog = builder.create();
        alertDialog.show();

    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context, android.R.style.Theme_Translucent);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.circular_progress_bar);
    }

    @Override
    protected AddPolicyModel doInBackground(String... params) {
        return AddPolicyService();
    }

    @Override
    protected void onPostExecute(AddPolicyModel addPolicyModel) {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Example: status code 1 with login not required shows the server's message in the
            // success dialog. Status code 0 or null shows the same message through the failure
            // dialog instead.
            if (addPolicyModel.getStatusCode() != null && addPolicyModel.getStatusCode() != 0) {
                if (addPolicyModel.getRequiredLogin()) {
                    CommonUtils.checkRedirectToLogin(context);
                } else {
                            showAlertDialogForAddPolicySuccess(addPolicyModel.getStatusMessage());
                }
            } else {
                CommonUtils.showAlertDialogForFailure(context, addPolicyModel.getStatusMessage());
            }
        }
    }
}
