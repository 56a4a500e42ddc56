/*
 * Searches for hospitals by a key in the background and passes the matching list to the
 * AsyncResponse callback. The background method stores the full server model in the hospitalModel
 * field. onPostExecute reads that field's status to choose between the callback and a failure
 * dialog, so the two methods share state through it. The caller must set the public response field
 * before the task runs.
 */
package com.torrivia.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.R;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.HospitalDataModel;
import com.torrivia.model.HospitalModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class ClaimIntimateHospitalSearchAsync extends AsyncTask<String, Void, ArrayList<HospitalDataModel>> {
    private String searchKey;
    private Context context;
    /**
     * Reset to a new empty model at the start of each search. After an IOException or an
     * unsuccessful response, its status fields are those of an empty HospitalModel.
     */
    private HospitalModel hospitalModel;
    private AlertDialog alertDialog;
    public ProgressDialog progressDialog;
    public AsyncResponse response = null;


    public ClaimIntimateHospitalSearchAsync(Context context, String searchKey) {
        this.context = context;
        this.searchKey = searchKey;
    }

    private ArrayList<HospitalDataModel> HospitalSearchService(){

        String token = Preferences.restoreText(context,"Token");
        ArrayList<HospitalDataModel> hospitalDataModelArrayList = new ArrayList<>();

        hospitalModel   = new HospitalModel();

        NetworkModule networkModule = NetworkModule.getInstance();
        InterfaceApi interfaceApi = networkModule.createClassInstance(InterfaceApi.class);

        Call<HospitalModel> hospitalModelCall = interfaceApi.hospitalSearchDetails(token,searchKey);

        try {
            Response<HospitalModel> hospitalsearchModelResponse = hospitalModelCall.execute();

            if (hospitalsearchModelResponse.isSuccessful() && hospitalsearchModelResponse.body() != null) {
                hospitalModel = hospitalsearchModelResponse.body();

                if(hospitalModel!=null){
                    // Status 1 with a list copies the list into the result. Any other status, or a
                    // missing list, sets the result to null. Example: status 2 makes the callback
                    // receive null.
                    if(hospitalModel.getStatusCode() == 1 && hospitalModel.getHospitalDataModelList()!=null){
                        hospitalDataModelArrayList.addAll(hospitalModel.getHospitalDataModelList());
                    }
                    else {
                        hospitalDataModelArrayList = null;
                    }
                }
            }
        }
        catch (IOException e){
            e.printStackTrace();
        }

        // An exception or an unsuccessful response leaves the empty list here, not null.
        return hospitalDataModelArrayList;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context, android.R.style.Theme_Translucent);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.circular_progress_bar);
    }

    @Override
    protected ArrayList<HospitalDataModel> doInBackground(String... params) {
        return HospitalSearchService();
    }

    @Override
    protected void onPostExecute(ArrayList<HospitalDataModel> hospitalDataModelsList) {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Any non-zero status passes the result to the callback; that result is null unless
            // the status was 1 with a list. Zero or missing shows the server message through the
            // failure dialog.
            if (hospitalModel.getStatusCode() != null && hospitalModel.getStatusCode() != 0) {
                    response.processFinish(hospitalDataModelsList);
            } else {
                CommonUtils.showAlertDialogForFailure(context, hospitalModel.getStatusMessage());
            }
        }
    }

    public interface AsyncResponse {
        void processFinish(ArrayList<HospitalDataModel> output);
    }
}
