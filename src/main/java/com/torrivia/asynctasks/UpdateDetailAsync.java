/*
 * Sends the user's edited details to the server with the stored token and shows the result in a
 * dialog. onPreExecute shows a progress dialog, and doInBackground replaces the updateDetailModel
 * field with the server reply when there is one. If the dialog is still showing, onPostExecute
 * picks one of three outcomes: a failure alert, a login redirect or a success alert. The success
 * alert's OK button finishes the screen, so the context passed in must be an Activity.
 */
package com.torrivia.asynctasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.R;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.UpdateDetailModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

import retrofit2.Call;
import retrofit2.Response;

public class UpdateDetailAsync extends AsyncTask<String, Integer, UpdateDetailModel> {


    private Context context;
    public ProgressDialog progressDialog;
    /**
     * Holds the request to send, then the server reply once doInBackground succeeds.
     */
    private UpdateDetailModel updateDetailModel;
    private AlertDialog alertDialog;

    public UpdateDetailAsync(Context context, UpdateDetailModel updateDetailModel) {
        this.context = context;
        this.updateDetailModel = updateDetailModel;

    }

    private UpdateDetailModel UpdateDetailService() {
        InterfaceApi apiService = NetworkModule.getInstance().createClassInstance(InterfaceApi.class);
        Call<UpdateDetailModel> call = apiService.updateDetails(Preferences.restoreText(context, "Token"), updateDetailModel);

        try {
            Response<UpdateDetailModel> response = call.execute();
            if (response.isSuccessful() && response.body() != null) {
                // Overwriting the field means a later run of this same instance would send the
                // reply, not the original request.
                updateDetailModel = response.body();
                if (updateDetailModel != null) {
                    return updateDetailModel;
                } else {
                    return updateDetailModel;
                }
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        // On a non-2xx response, an empty body or an exception, this returns the request model
        // itself, so its status fields drive onPostExecute.
        return updateDetailModel;
    }



    private void showAlertDialogForSuccess(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setTitle(R.string.app_name);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface imageDialog, int id) {
                alertDialog.dismiss();
                ((Activity)context).finish();
            }
        });
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    protected UpdateDetailModel doInBackground(String... params) {
        return UpdateDetailService();
    }

    @Override
    protected void onPostExecute(UpdateDetailModel updateDetailModel) {
        // The outcome is shown only while the progress dialog is still up.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();

            // A null or zero status shows the failure alert with the server message; if the call
            // failed, that is the request model's own message.
            if (updateDetailModel.getStatusCode() == null || updateDetailModel.getStatusCode() == 0) {
                CommonUtils.showAlertDialogForFailure(context,updateDetailModel.getStatusMessage());
            } else {

                // The login flag is checked only for a non-zero status; a login-required reply
                // redirects instead of showing success.
                if(updateDetailModel.getRequiredLogin())
                    CommonUtils.checkRedirectToLogin(context);

                else
                    showAlertDialogForSuccess(updateDetailModel.getStatusMessage());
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
