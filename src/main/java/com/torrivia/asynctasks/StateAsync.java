/*
 * Loads the list of states from the server with the stored token and passes it to
 * onGetStateFinishListener. No progress dialog is created here, so onPostExecute always handles
 * the result. A status of 1 leads either to a login redirect or to the success callback with the
 * data. Any other status, including the empty model from a failed call, leads to the failure
 * callback.
 */
package com.torrivia.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.database.DBTransactions;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.State;
import com.torrivia.model.StateResponseModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class StateAsync extends AsyncTask<String, Integer, StateResponseModel> {


    private Context context;
    private DBTransactions dbTransactions;
    public ProgressDialog progressDialog;
    /**
     * Must be assigned before execute, because both the success and failure paths call it without
     * a check.
     */
    public OnGetStateFinishListener onGetStateFinishListener;

    public StateAsync(Context context)
    {
        this.context = context;
        this.dbTransactions = new DBTransactions();

    }

    private StateResponseModel getAllStatesService() {
        StateResponseModel stateResponseModel = new StateResponseModel();
        InterfaceApi apiService = NetworkModule.getInstance().createClassInstance(InterfaceApi.class);
        Call<StateResponseModel> call = apiService.getAllStates(Preferences.restoreText(context, "Token"));
        try {
            Response<StateResponseModel> response = call.execute();
            if (response.isSuccessful() && response.body() != null) {
                stateResponseModel = response.body();
                if (stateResponseModel != null) {
                    return stateResponseModel;
                } else {
                    return stateResponseModel;
                }
            }
        }
        catch (Exception exception) {
        }

        // Any exception, non-2xx reply or empty body leaves the empty model, whose null status
        // routes to onGetStateFinishFailure.
        return stateResponseModel;
    }

    /**
     * Success carries the state list from the reply; failure carries nothing, so the caller cannot
     * tell a network error from a server refusal.
     */
    public interface OnGetStateFinishListener {
        void onGetStateFinishSuccess(List<State> output);

        void onGetStateFinishFailure();
    }
    @Override
    protected StateResponseModel doInBackground(String... params) {
        return getAllStatesService();
    }

    @Override
    protected void onPostExecute(StateResponseModel stateResponseModel) {
        // Only a status of exactly 1 is success; a null status, 0 or any other value such as 2
        // goes to onGetStateFinishFailure.
        if (stateResponseModel.getStatusCode() != null && stateResponseModel.getStatusCode() == 1) {

            // A login-required reply redirects instead of calling either listener method.
            if(stateResponseModel.isRequiredLogin())
                CommonUtils.checkRedirectToLogin(context);

            else
                onGetStateFinishListener.onGetStateFinishSuccess(stateResponseModel.getData());
        }
        else
            onGetStateFinishListener.onGetStateFinishFailure();
    }



}
