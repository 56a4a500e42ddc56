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
import com.torrivia.model.ForgotPasswordModel;
import com.torrivia.utils.CommonUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Send a forgot password request to the server
 */
public class ForgotPasswordAsync extends AsyncTask<String, Void, ForgotPasswordModel> {
    private Context context;
    public ProgressDialog progressDialog;
    private String sEmailId;
    private AlertDialog alertDialog;


    /**
     * constructor
     *
     * @param context context
     * @param sEmailId user email address
     */
    public ForgotPasswordAsync(Context context, String sEmailId) {
        this.context = context;
        this.sEmailId = sEmailId;
    }

    /**
     * Method to call the passwordDetails service with the help of RetroFit2 library.
     *
     * @return ForgotPasswordModel
     */
    private ForgotPasswordModel ForgotPasswordService() {
        // This empty model is returned when the call throws or the response is not 2xx or has no
        // body. Its status fields then choose the alert in onPostExecute.
        ForgotPasswordModel forgotPasswordModel = new ForgotPasswordModel();
        InterfaceApi service = NetworkModule.getInstance().createClassInstance(InterfaceApi.class);

        //RetroFit Call
        Call<ForgotPasswordModel> call = service.passwordDetails("Account/ForgotPassword/" + sEmailId);
        try {
            //execute call
            Response<ForgotPasswordModel> response = call.execute();
            if (response.isSuccessful() && response.body() != null)
                forgotPasswordModel = response.body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return forgotPasswordModel;
    }

    /**
     * Method to show alert dailog for successfull response
     *
     * @param statusMessage status message if success
     */
    private void showAlertDialogForPasswordSuccess(String statusMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.app_name);
        builder.setCancelable(false);
        builder.setMessage(statusMessage);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Pressing OK also closes the current screen. The context must be an
                        // Activity, or the cast throws ClassCastException.
                        alertDialog.dismiss();
                        ((Activity) context).finish();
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
    protected ForgotPasswordModel doInBackground(String... strings) {
        return ForgotPasswordService();
    }

    @Override
    protected void onPostExecute(ForgotPasswordModel mForgotPasswordModel) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // A null or 0 status shows the shared failure alert. requiredLogin is checked only
            // after that, and everything else shows the success alert.
            if (mForgotPasswordModel.getStatusCode() == null || mForgotPasswordModel.getStatusCode() == 0) {
                CommonUtils.showAlertDialogForFailure(context, mForgotPasswordModel.getStatusMessage());
            } else if (mForgotPasswordModel.getRequiredLogin()) {
                CommonUtils.checkRedirectToLogin(context);
            } else
                showAlertDialogForPasswordSuccess(mForgotPasswordModel.getStatusMessage());
        }
    }
}
