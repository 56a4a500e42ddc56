/*
 * Fetches the user's tracked complaint requests from the health or motor endpoint, chosen by the
 * "ProductType" preference. The requests go to the caller through the public response field.
 * onPreExecute shows a progress dialog, doInBackground makes a blocking call with the stored
 * token, and onPostExecute works only while the dialog is still showing. A bad status or a missing
 * list shows a failure alert, a login-required reply redirects, and otherwise the list is
 * delivered.
 */
package com.torrivia.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.R;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.RequestTrackDataModel;
import com.torrivia.model.RequestTrackModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class RequestTrackAsync extends AsyncTask<String, Integer, RequestTrackModel> {


    public ProgressDialog progressDialog;
    private Context context;

    public RequestTrackAsync(Context context) {
        this.context = context;
    }

    private RequestTrackModel complaintTrackService() {
        RequestTrackModel requestTrack = new RequestTrackModel();
        Call<RequestTrackModel> call;
        InterfaceApi apiService = NetworkModule.getInstance().createClassInstance(InterfaceApi.class);
        String productType = Preferences.restoreText(context,"ProductType");

        // Any product type other than "Health", ignoring case, uses the motor tracking endpoint.
        if (productType.equalsIgnoreCase("Health")) {
            call = apiService.complaintsTrackHealthDetails(Preferences.restoreText(context, "Token"));
        } else {
            call = apiService.complaintsTrackMotorDetails(Preferences.restoreText(context, "Token"));
        }

        try {
            Response<RequestTrackModel> response = call.execute();
            if (response.isSuccessful() && response.body() != null) {
                requestTrack = response.body();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On a non-2xx response, an empty body or an IOException this is still the empty model
        // created above.
        return requestTrack;
    }

    // Callback that receives the tracked requests
    public interface AsyncResponse {

        void processFinish(ArrayList<RequestTrackDataModel> data);

    }

    /**
     * Must be set before the task finishes with data, since the success path calls processFinish
     * on it directly.
     */
    public AsyncResponse response = null;

    @Override
    protected RequestTrackModel doInBackground(String... params) {
        return complaintTrackService();
    }

    @Override
    protected void onPostExecute(RequestTrackModel requestTrackModel) {
        // If the progress dialog is no longer showing, the result is ignored.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // A null or zero status, or a reply without a list, counts as an error; the empty
            // model from a failed call always hits this branch.
            if (requestTrackModel.getStatusCode() == null || requestTrackModel.getStatusCode() == 0 || requestTrackModel.getRequestTrackDataModelList()==null) //Error Scenario
            {
                CommonUtils.showAlertDialogForFailure(context, requestTrackModel.getStatusMessage());
            } else {
                // The login flag is checked only after the status and list checks pass.
                if(requestTrackModel.getRequiredLogin())
                    CommonUtils.checkRedirectToLogin(context);
                else {
                    // The entries are copied into a new ArrayList, so the callback gets its own
                    // list rather than the model's.
                    ArrayList<RequestTrackDataModel> requestTrackDataList = new ArrayList<>();
                    requestTrackDataList.addAll(requestTrackModel.getRequestTrackDataModelList());
                    response.processFinish(requestTrackDataList);
                }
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
