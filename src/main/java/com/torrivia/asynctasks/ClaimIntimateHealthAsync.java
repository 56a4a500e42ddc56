/*
 * Submits a health claim intimation in the background and shows the server's answer in a dialog.
 * onPreExecute shows a spinner, doInBackground posts the model with the stored token, and
 * onPostExecute uses the returned status code to choose between a login redirect, a success dialog
 * and a failure dialog. The success dialog's OK button calls the listener's setEmptyValues only
 * for status code 1. The model field is shared between the background call and that click handler.
 */
package com.torrivia.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.Interface.OnClaimIntimatedListener;
import com.torrivia.R;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.ClaimIntimationHealthModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class ClaimIntimateHealthAsync extends AsyncTask<String, Void, ClaimIntimationHealthModel> {
    /**
     * Starts as the submitted model and is overwritten with the server body by
     * ClaimsIntimateService. The success dialog's click handler reads this field rather than the
     * onPostExecute parameter; both refer to the same object once the task completes.
     */
    private ClaimIntimationHealthModel claimIntimationHealthModel;
    private Context context;
    private AlertDialog alertDialog;
    /**
     * Supplied by the caller and invoked only from the success dialog's OK button.
     */
    private OnClaimIntimatedListener listener;
    public ProgressDialog progressDialog;


    public ClaimIntimateHealthAsync(Context context, ClaimIntimationHealthModel claimIntimationHealthModel, OnClaimIntimatedListener listener) {
        this.context = context;
        this.listener = listener;
        this.claimIntimationHealthModel = claimIntimationHealthModel;
    }

    /**
     * Runs on the background thread. If the response is not successful, has no body or an
     * IOException occurs, it returns the submitted model, and that model's own status fields
     * decide the dialog.
     */
    private ClaimIntimationHealthModel ClaimsIntimateService(){

        NetworkModule networkModule = NetworkModule.getInstance();
        InterfaceApi interfaceApi = networkModule.createClassInstance(InterfaceApi.class);

        Call<ClaimIntimationHealthModel> call = interfaceApi.claimIntimationHealthDetails(Preferences.restoreText(context, "Token"),claimIntimationHealthModel);

        try {
            Response<ClaimIntimationHealthModel> claimIntimationHealthModelResponse = call.execute();

            if (claimIntimationHealthModelResponse.isSuccessful() && claimIntimationHealthModelResponse.body() != null) {
                claimIntimationHealthModel = claimIntimationHealthModelResponse.body();
            }
        }
        catch (IOException e){
            e.printStackTrace();
        }
        return claimIntimationHealthModel;
    }

    private void showAlertDialogForClaimFailure(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                R.style.AppCompatAlertDialogStyle);

        // A null message falls back to the internal_server_error string. An empty message is
        // replaced by a fixed prompt asking for valid details. Any other text is shown as it is.
        if (message == null)
            builder.setMessage(R.string.internal_server_error);
        else {
            if(message.equals("")){
                message = "Please Enter Valid Details";
            }
            builder.setMessage(message);
        }

        builder.setTitle(R.string.app_name);
        builder.setCancelable(false);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }});


        alertDialog = builder.create();
        alertDialog.show();

    }

    private void showAlertDialogForClaimSuccess(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                R.style.AppCompatAlertDialogStyle);
        // Same null fallback as the failure dialog. Double quotes are stripped from the text, so a
        // message such as "\"Done\"" is shown as Done.
        if (message == null)
            builder.setMessage(R.string.internal_server_error);
        else
            builder.setMessage(message.replace("\"", ""));
        builder.setTitle(R.string.app_name);
        builder.setCancelable(false);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Any non-zero code reaches this dialog, but only 1 triggers
                        // setEmptyValues. Example: code 2 shows the message and leaves the
                        // listener untouched.
                        if (claimIntimationHealthModel.getStatusCode() != null && claimIntimationHealthModel.getStatusCode() == 1) {
                            listener.setEmptyValues();
                        }
                        alertDialog.dismiss();
                    }
                });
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
    protected ClaimIntimationHealthModel doInBackground(String... params) {
        return ClaimsIntimateService();
    }

    @Override
    protected void onPostExecute(ClaimIntimationHealthModel claimIntimationHealthModel) {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();

            // Example: code 0 or null shows the failure dialog. Code 1 with login required
            // redirects instead of showing either dialog.
            if (claimIntimationHealthModel.getStatusCode() != null && claimIntimationHealthModel.getStatusCode() != 0) {
                if (claimIntimationHealthModel.getRequiredLogin()) {
                    CommonUtils.checkRedirectToLogin(context);
                } else {
                    showAlertDialogForClaimSuccess(claimIntimationHealthModel.getStatusMessage());
                }
            } else {
               showAlertDialogForClaimFailure(claimIntimationHealthModel.getStatusMessage());
            }
        }
    }
}
