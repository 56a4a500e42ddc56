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
import com.torrivia.model.ClaimIntimationMotorModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Motor claim intimate service post back the claim details to server
 */
public class ClaimsIntimateMotorAsync extends AsyncTask<String, Void, ClaimIntimationMotorModel> {
    private Context context;
    public ProgressDialog progressDialog;
    private OnClaimIntimatedListener listener;
    /**
     * The request model doubles as the result. If the call throws or returns a non-2xx response,
     * this same submitted model is what onPostExecute reads.
     */
    private ClaimIntimationMotorModel claimIntimationMotorModel;
    private AlertDialog alertDialog;


    /**
     * constructor
     *
     * @param context                   context
     * @param claimIntimationMotorModel motor claim intimation model
     * @param listener                  motor claim intimation interface listener
     */
    public ClaimsIntimateMotorAsync(Context context, ClaimIntimationMotorModel claimIntimationMotorModel, OnClaimIntimatedListener listener) {
        this.context = context;
        this.listener = listener;
        this.claimIntimationMotorModel = claimIntimationMotorModel;
    }

    /**
     * Method to call the claimIntimationMotorDetails service with the help of RetroFit2 library.
     *
     * @return ClaimIntimationMotorModel
     */
    private ClaimIntimationMotorModel ClaimsIntimateService() {

        //RetroFit Call
        InterfaceApi service = NetworkModule.getInstance().createClassInstance(InterfaceApi.class);
        // The saved "Token" preference goes with every submission as the first service argument.
        Call<ClaimIntimationMotorModel> call = service.claimIntimationMotorDetails(Preferences.restoreText(context, "Token"), claimIntimationMotorModel);
        try {
            //execute call
            Response<ClaimIntimationMotorModel> response = call.execute();
            // Retrofit counts only 2xx codes as successful. Only then, and only when there is a
            // body, is the submitted model replaced by the server's body.
            if (response.isSuccessful() && response.body() != null)
                claimIntimationMotorModel = response.body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return claimIntimationMotorModel;
    }

    /**
     * This method is used to show the alert dialog in case of any error while claiming the intimation
     *
     * @param message response message from server
     */
    private void showAlertDialogForClaimFailure(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        // There are three message cases. Null shows the internal server error text, an empty
        // string asks for valid details, and any other text is shown as received.
        if (message == null)
            builder.setMessage(R.string.internal_server_error);
        else if (message.equals(""))
            builder.setMessage("Please Enter Valid Details");
        else
            builder.setMessage(message);
        builder.setTitle(R.string.app_name);
        builder.setCancelable(false);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // alertDialog is assigned by create() below before show(), so it is set by
                        // the time OK can be pressed.
                        alertDialog.dismiss();
                    }
                });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shows alert dialog for claim success
     *
     * @param message response message
     */
    private void showAlertDialogForClaimSuccess(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        if (message == null)
            builder.setMessage(R.string.internal_server_error);
        else
            builder.setMessage(message);
        builder.setTitle(R.string.app_name);
        builder.setCancelable(false);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The form is cleared through the listener only for status 1. The null
                        // check comes first because comparing a null boxed status with 1 would
                        // throw on unboxing.
                        if (claimIntimationMotorModel.getStatusCode() != null && claimIntimationMotorModel.getStatusCode() == 1)
                            listener.setEmptyValues();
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
        // The user cannot dismiss the spinner while the request is running.
        progressDialog.setCancelable(false);
        // The layout is set after show(). Set before it, the dialog's own layout, installed when
        // it is first shown, would replace it.
        progressDialog.setContentView(R.layout.circular_progress_bar);
    }

    @Override
    protected ClaimIntimationMotorModel doInBackground(String... strings) {
        return ClaimsIntimateService();
    }

    @Override
    protected void onPostExecute(ClaimIntimationMotorModel mClaimIntimationMotorModel) {
        // A result is handled only while the spinner is still showing. If the spinner was
        // dismissed elsewhere, the result is dropped without any alert.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();

            // A null or 0 status is a failure and is checked before requiredLogin, so a failed
            // response never redirects to login.
            if (mClaimIntimationMotorModel.getStatusCode() == null || mClaimIntimationMotorModel.getStatusCode() == 0) {
                showAlertDialogForClaimFailure(mClaimIntimationMotorModel.getStatusMessage());
            } else if (mClaimIntimationMotorModel.getRequiredLogin()) {
                CommonUtils.checkRedirectToLogin(context);
            } else {
                showAlertDialogForClaimSuccess(mClaimIntimationMotorModel.getStatusMessage());
            }
        }
    }
}
