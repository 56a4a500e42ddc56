/*
 * Checks the status of a renewal payment identified by a PID value on a background thread and
 * passes the reply to RenewalPaymentWebView. onPreExecute shows a non-cancelable spinner.
 * renewalService sends the stored token and the PID in one blocking call. onPostExecute closes the
 * spinner and then redirects to login, hands the model to the web view activity or shows the
 * failure dialog. The context given to the constructor must be that activity, because the success
 * path casts it.
 */
package com.torrivia.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.R;
import com.torrivia.activity.RenewalPaymentWebView;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.RenewalPaymentStatusModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class RenewalPaymentStatusAsync extends AsyncTask<String, Integer, RenewalPaymentStatusModel> {
    private Context context;
    private String PidValue;
    public ProgressDialog progressDialog;

    public RenewalPaymentStatusAsync(Context context, String PidValue) {
        this.context = context;
        this.PidValue = PidValue;
    }

    private RenewalPaymentStatusModel renewalService() {
        // This default model is returned when the call throws, the HTTP status is not 2xx or the
        // body is empty.
        RenewalPaymentStatusModel renewalPaymentStatusModel = new RenewalPaymentStatusModel();
        NetworkModule networkModule = NetworkModule.getInstance();
        InterfaceApi api = networkModule.createClassInstance(InterfaceApi.class);
        // No product type is read here; the stored token and the PID value are the only inputs to
        // the request.
        Call<RenewalPaymentStatusModel> renewalPaymentCall = api.getRenewalPaymentStatus(Preferences.restoreText(context, "Token"), PidValue);
        try {
            Response<RenewalPaymentStatusModel> response = renewalPaymentCall.execute();
            if (response.isSuccessful() && response.body() != null) {
                renewalPaymentStatusModel = response.body();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return renewalPaymentStatusModel;
    }

    @Override
    protected RenewalPaymentStatusModel doInBackground(String... params) {
        return renewalService();
    }

    @Override
    protected void onPostExecute(RenewalPaymentStatusModel renewalPaymentStatusModel) {
        // If the spinner has already gone, the reply is dropped.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // A null or zero status sends the message to the failure dialog, and only a non-zero
            // status looks at the login flag. Example: status 1 with no login required reaches
            // processData, while status 0 shows the failure dialog.
            if (renewalPaymentStatusModel.getStatusCode() != null && renewalPaymentStatusModel.getStatusCode() != 0) {
                if (renewalPaymentStatusModel.getRequiredLogin()) {
                    CommonUtils.checkRedirectToLogin(context);
                } else {
                    ((RenewalPaymentWebView) context).processData(renewalPaymentStatusModel);
                }
            } else {

                CommonUtils.showAlertDialogForFailure(context, renewalPaymentStatusModel.getStatusMessage());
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
