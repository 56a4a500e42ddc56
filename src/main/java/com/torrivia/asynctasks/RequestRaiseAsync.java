/*
 * Submits a complaint to the health or motor endpoint, chosen by the "ProductType" preference, and
 * shows the server's message in an alert. onPreExecute shows a progress dialog, and doInBackground
 * replaces the requestRaiseModel field with the server reply. If the dialog is still showing,
 * onPostExecute then either redirects to login or shows the alert. The alert's OK button reads
 * that same field, and it calls listener.setValues only when the status code is 1.
 */
package com.torrivia.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.Interface.OnComplaintRaisedListener;
import com.torrivia.R;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.RequestRaiseModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class RequestRaiseAsync extends AsyncTask<Object, Integer, RequestRaiseModel> {


    public ProgressDialog progressDialog;
    private RequestRaiseModel requestRaiseModel;
    private Context context;
    private AlertDialog alertDialog;
    /**
     * Notified through setValues only after the user confirms an alert for a raise whose status
     * code is 1.
     */
    private OnComplaintRaisedListener listener;


    public RequestRaiseAsync(Context context, RequestRaiseModel requestRaiseModel,OnComplaintRaisedListener listener)
    {
        this.context = context;
        this.listener =listener;
        this.requestRaiseModel = requestRaiseModel;

    }

    private RequestRaiseModel complaintRaiseService() {

        Call<RequestRaiseModel> call;
        InterfaceApi apiService = NetworkModule.getInstance().createClassInstance(InterfaceApi.class);

        String productType = Preferences.restoreText(context,"ProductType");

        // The comparison ignores case, and any value other than "Health" sends the complaint to
        // the motor endpoint.
        if (productType.equalsIgnoreCase("Health")) {
            call = apiService.complaintsRaiseHealthDetails(Preferences.restoreText(context, "Token"), requestRaiseModel);
        } else {
            call = apiService.complaintsRaiseMotorDetails(Preferences.restoreText(context, "Token"), requestRaiseModel);
        }

        try {
            Response<RequestRaiseModel> response = call.execute();
            if (response.isSuccessful() && response.body() != null) {
                requestRaiseModel = response.body();
                if (requestRaiseModel != null) {
                    return requestRaiseModel;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If the call fails or the reply has no body, this still holds the request model that was
        // passed in, so its own status fields decide the dialog.
        return requestRaiseModel;
    }



    private void showAlertDialogForComplaintRaise(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        // A null status message shows the internal server error string instead.
        if(message==null)
            alertDialogBuilder.setMessage(R.string.internal_server_error);
        else
            alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setTitle(R.string.app_name);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface imageDialog, int id) {

                // This reads the field, not a parameter; doInBackground stored the server reply
                // there, so a reply with status 1 triggers setValues.
                if (requestRaiseModel.getStatusCode()!=null && requestRaiseModel.getStatusCode()==1){
                        listener.setValues();
                }

                // alertDialog is assigned right after create below, before the user can press OK,
                // so it is set when this runs.
                alertDialog.dismiss();
            }
        });
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    protected RequestRaiseModel doInBackground(Object... params) {
        // Storing the reply in the field is what lets the OK handler later see the server's status
        // code.
        requestRaiseModel = complaintRaiseService();
        return requestRaiseModel;
    }

    @Override
    protected void onPostExecute(RequestRaiseModel requestRaiseModel) {
        // Runs only while the progress dialog from onPreExecute is showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // The login flag is checked before any status code, so a login-required reply
            // redirects whatever its status.
            if(requestRaiseModel.getRequiredLogin())
                CommonUtils.checkRedirectToLogin(context);
            else
                showAlertDialogForComplaintRaise(requestRaiseModel.getStatusMessage());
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
