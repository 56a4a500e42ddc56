/*
 * Sends a password change in the background. On success it stores the new login token in both the
 * local database and preferences, then confirms the change to the user. The steps run in order:
 * onPreExecute shows a spinner, doInBackground makes a blocking API call with the stored token,
 * and onPostExecute dismisses the spinner and branches on the returned status code and login flag.
 * The success dialog finishes the calling activity, so the context must be an Activity.
 */
package com.torrivia.asynctasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.R;
import com.torrivia.database.DBHelper;
import com.torrivia.database.DBHelperManager;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.ChangePasswordModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class ChangePasswordAsync extends AsyncTask<String, Void, ChangePasswordModel> {
    private ChangePasswordModel changePasswordModel;
    private Context context;
    private AlertDialog alertDialog;
    public ProgressDialog progressDialog;

    public ChangePasswordAsync(Context context, ChangePasswordModel changePasswordModel) {
        this.context = context;
        this.changePasswordModel = changePasswordModel;
    }

    /**
     * Runs on the background thread. If the response is not successful, has no body or an
     * IOException occurs, it returns the submitted model.
     */
    private ChangePasswordModel ChangePasswordService(){

        NetworkModule networkModule = NetworkModule.getInstance();
        InterfaceApi interfaceApi = networkModule.createClassInstance(InterfaceApi.class);

        Call<ChangePasswordModel> changePasswordModelCall = interfaceApi.changePasswordDetails(Preferences.restoreText(context, "Token"),changePasswordModel);

        try {

            Response<ChangePasswordModel> changePasswordModelResponse = changePasswordModelCall.execute();

            if (changePasswordModelResponse.isSuccessful() && changePasswordModelResponse.body() != null) {
                changePasswordModel = changePasswordModelResponse.body();
            }
        }
        catch (IOException e){
            e.printStackTrace();
        }
        return changePasswordModel;
    }

    /**
     * Puts the token from the response's data model into the LOGIN_TOKEN column and calls
     * DBHelperManager.UpdateQuery on LOGIN_DETAILS with null as the second argument. It returns
     * the row count that call reports, or 0 if anything throws, including when the data model is
     * missing.
     */
    private int UpdateDatabase(ChangePasswordModel changePasswordModel){
        int updatedRow = 0;
        ContentValues contentValues = new ContentValues();
        try{
            String token = changePasswordModel.getChangePasswordDataModel().getToken();
            contentValues.put(DBHelper.LOGIN_TOKEN,token);
            updatedRow  = DBHelperManager.UpdateQuery(DBHelper.LOGIN_DETAILS,null,contentValues);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return updatedRow;
    }

    private void showAlertDialogForChangePasswordSuccess(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                R.style.AppCompatAlertDialogStyle);
        builder.setMessage(message);
        builder.setTitle(R.string.app_name);
        builder.setCancelable(false);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                            // Dismisses the dialog, then finishes the activity that launched the
                            // task.
                            alertDialog.dismiss();
                            ((Activity)context).finish();
                    }});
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
    protected ChangePasswordModel doInBackground(String... params) {
        return ChangePasswordService();
    }

    @Override
    protected void onPostExecute(ChangePasswordModel changePasswordModel) {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // A non-zero status code is treated as success. A zero or missing code shows the
            // server message through the shared failure dialog.
            if (changePasswordModel.getStatusCode() != null && changePasswordModel.getStatusCode() != 0) {
                if (changePasswordModel.getRequiredLogin()) {
                    CommonUtils.checkRedirectToLogin(context);
                } else {
                    // The token is saved to preferences, and success is shown, only when exactly
                    // one row was updated. A count of 0 or more than 1 shows nothing, and the
                    // spinner is already gone by then. Example: a response with status 1 but no
                    // data model makes UpdateDatabase return 0, so no dialog appears.
                    int updateddRow = UpdateDatabase(changePasswordModel);
                    if(updateddRow==1){
                        // The database update runs first, so the preference token changes only
                        // after the stored login row holds the same value.
                        Preferences.saveText(context, "Token",changePasswordModel.getChangePasswordDataModel().getToken());
                        showAlertDialogForChangePasswordSuccess(changePasswordModel.getStatusMessage());
                    }
                }
            } else {
                CommonUtils.showAlertDialogForFailure(context, changePasswordModel.getStatusMessage());
            }
        }
    }
}
