/*
 * Sends a health checkup request to the server on a background thread, then reports the outcome to
 * the calling context through OnMailSentListener, along with the list position it was given.
 * onPreExecute shows a non-cancelable progress dialog, doInBackground makes a blocking Retrofit
 * call with the stored token, and onPostExecute acts only while that dialog is still showing. It
 * dismisses the dialog and then picks one of three outcomes: failure, login required or success.
 * On success it first sets the request-mail-sent flag on the policy's local database row, and the
 * success callback fires only if that update does not return -1.
 */
package com.torrivia.asynctasks;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.R;
import com.torrivia.database.DBHelper;
import com.torrivia.database.DBHelperManager;
import com.torrivia.database.DBTransactions;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.RequestHealthCheckupModel;
import com.torrivia.utils.Preferences;

import retrofit2.Call;
import retrofit2.Response;

public class RequestHealthCheckupAsync extends AsyncTask<String, Integer, RequestHealthCheckupModel> {


    private Context context;
    public ProgressDialog progressDialog;
    private RequestHealthCheckupModel requestHealthCheckupModel;
    private DBTransactions dbTransactions;
    private OnMailSentListener onMailSentListener;
    /**
     * List position supplied by the caller; it is passed back unchanged in every callback so the
     * caller can find the row.
     */
    private int position;

    public RequestHealthCheckupAsync(Context context, RequestHealthCheckupModel requestHealthCheckupModel,int position)
    {
        this.context = context;
        this.requestHealthCheckupModel = requestHealthCheckupModel;
        this.dbTransactions = new DBTransactions();
        this.position=position;
        // The context itself must implement OnMailSentListener, or this cast throws
        // ClassCastException when the task is built.
        this.onMailSentListener = (OnMailSentListener) context;

    }

    /**
     * Returns the server body on an HTTP success. On a non-2xx response, an empty body or any
     * exception it returns the empty model, whose null status code later reads as a failure.
     */
    private RequestHealthCheckupModel requestHealthCheckupService() {
        RequestHealthCheckupModel requestHealthCheckupModel = new RequestHealthCheckupModel();
        InterfaceApi apiService = NetworkModule.getInstance().createClassInstance(InterfaceApi.class);
        // The token saved under "Token" goes with the request, and the model passed to the
        // constructor is sent as the request body.
        Call<RequestHealthCheckupModel> call = apiService.requestHealthCheckup(Preferences.restoreText(context, "Token"), this.requestHealthCheckupModel);
        try {
            Response<RequestHealthCheckupModel> response = call.execute();
            if (response.isSuccessful() && response.body() != null) {
                requestHealthCheckupModel = response.body();
                if (requestHealthCheckupModel != null) {
                    return requestHealthCheckupModel;
                } else {
                    return requestHealthCheckupModel;
                }
            }
        }
        catch (Exception exception) {
        }

        return requestHealthCheckupModel;
    }

    /**
     * Each method receives the server result, with the request's policy number set on it, plus the
     * constructor's position.
     */
    public interface OnMailSentListener {
        void onMailSentSuccess(RequestHealthCheckupModel output, int position);

        void onMailSentFailed(RequestHealthCheckupModel output, int position);
        void onMailSentFailedLogin(RequestHealthCheckupModel output, int position);
    }
    @Override
    protected RequestHealthCheckupModel doInBackground(String... params) {
        return requestHealthCheckupService();
    }

    @Override
    protected void onPostExecute(RequestHealthCheckupModel result) {
        // If the progress dialog was dismissed elsewhere, the result is dropped and no callback
        // runs.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Only a non-null, non-zero status code is treated as a reply; the empty model
            // returned after a failed call lands in the failure branch.
            if (result.getStatusCode() == null || result.getStatusCode() == 0) {
                // The result may be the server body, so the policy number from the original
                // request is set on it before it is handed on.
                result.setPolicyNumber(requestHealthCheckupModel.getPolicyNumber());
                onMailSentListener.onMailSentFailed(result,position);
            } else {
                if(result.isRequiredLogin()){
                    result.setPolicyNumber(requestHealthCheckupModel.getPolicyNumber());
                    onMailSentListener.onMailSentFailedLogin(result,position);
                }
                else {
                    try {
                        // The success callback depends on the local update; if the update returns
                        // false or throws, the exception is printed and no callback fires.
                        if(updateStatusInDb(requestHealthCheckupModel.getPolicyNumber())){
                                result.setPolicyNumber(requestHealthCheckupModel.getPolicyNumber());
                                onMailSentListener.onMailSentSuccess(result,position);
                        }
                    }
                    catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }

        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // setContentView comes after show, so the custom spinner layout replaces the layout the
        // dialog installs when it is first shown.
        progressDialog = new ProgressDialog(context, android.R.style.Theme_Translucent);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.circular_progress_bar);
    }

    /**
     * Sets the mail-sent flag to 1 on rows whose policy number matches, and returns true unless
     * UpdateQuery reports -1; a number such as A'B is matched as 'A''B'.
     */
    public boolean updateStatusInDb(String policyNumber)throws Exception
    {

        ContentValues contentValues = new ContentValues();
        contentValues.put(DBHelper.POLICY_DETAILS_IS_REQUEST_MAIL_SENT,1);
        // Escape single quotes so the policy number stays a literal inside the where clause
        String escapedPolicyNumber = policyNumber == null ? null : policyNumber.replace("'", "''");
        int i = DBHelperManager.UpdateQuery(DBHelper.POLICY_DETAILS, DBHelper.POLICY_DETAILS_POLICY_NUMBER +" = '"+escapedPolicyNumber+"' ",
                contentValues);
        return i != -1;
    }

}
