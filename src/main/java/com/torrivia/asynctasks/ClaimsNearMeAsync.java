/*
 * Fetches one page of hospitals near a postal code off the main thread and hands the growing list
 * to a callback on the main thread. onPreExecute shows a non-cancelable spinner, doInBackground
 * runs HospitalSearchService, and onPostExecute dismisses the spinner and calls processFinish or
 * noData. The public response field must be assigned before execute, because onPostExecute calls
 * it without a null check.
 */
package com.torrivia.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.R;
import com.torrivia.helper.GeoCoder;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.HospitalDataModel;
import com.torrivia.model.HospitalModel;
import com.torrivia.utils.Preferences;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Claim near me hospital service sync the hospital data on background thread
 */
public class ClaimsNearMeAsync extends AsyncTask<String, Void, ArrayList<HospitalDataModel>> {
    private Context context;
    private int pageNo;
    public ProgressDialog progressDialog;
    public AsyncResponse response = null;
    private AlertDialog alertDialog;
    private String postalCode;
    /**
     * This is the caller's list, kept by reference, so each successful page is appended to it; for
     * example, 10 hospitals already held plus 10 from the next page returns 20.
     */
    private ArrayList<HospitalDataModel> hospitalDataArrayList;

    /**
     * Claim near me hospital response interface
     */
    public interface AsyncResponse {
        void processFinish(ArrayList<HospitalDataModel> result);

        void noData();
    }

    /**
     * Claim near me hospital sync service constructor
     *
     * @param context                context
     * @param postalCode             postal code
     * @param pageNo                 page number
     * @param hospitalDataModelArray hospital array list
     */
    public ClaimsNearMeAsync(Context context, String postalCode, int pageNo, ArrayList<HospitalDataModel> hospitalDataModelArray) {
        this.context = context;
        this.postalCode = postalCode;
        this.pageNo = pageNo;
        this.hospitalDataArrayList = hospitalDataModelArray;
    }

    /**
     * Method to call the hospitalNearDetails service with the help of RetroFit2 library.
     *
     * @return ArrayList<HospitalDataModel>
     */
    private ArrayList<HospitalDataModel> HospitalSearchService() {
        String token = Preferences.restoreText(context, "Token");
        InterfaceApi service = NetworkModule.getInstance().createClassInstance(InterfaceApi.class);
        //retrofit call
        Call<HospitalModel> call = service.hospitalNearDetails(token, postalCode, pageNo);
        try {
            //execute call
            Response<HospitalModel> response = call.execute();
            // A non-2xx response, a null body or an IOException leaves the list as it was passed
            // in, so rows from earlier pages are still returned.
            if (response.isSuccessful()) {
                HospitalModel hospitalModel = response.body();
                if (hospitalModel != null) {
                    // Any status other than 1, or a missing hospital list, replaces the list with
                    // null, which onPostExecute reports through noData.
                    if (hospitalModel.getStatusCode() == 1 && hospitalModel.getHospitalDataModelList() != null) {
                        GeoCoder geoCoder = new GeoCoder();
                        // The page is passed to GeoCoder before it is appended, so the caller
                        // receives the rows after that step has run on them.
                        geoCoder.getClaimsNearMeHospital(hospitalModel.getHospitalDataModelList());
                        hospitalDataArrayList.addAll(hospitalModel.getHospitalDataModelList());
                    } else
                        hospitalDataArrayList = null;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return hospitalDataArrayList;
    }

    /**
     * method to show the alert dialog when no hospital is found
     */
    private void showAlertDialogForNoHospitalFound() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setMessage("No Hospital Found");
        builder.setTitle(R.string.app_name);
        builder.setCancelable(false);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
        // The dialog is kept in a field so that the OK listener can dismiss it.
        alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context, android.R.style.Theme_Translucent);
        // show() runs before setContentView, because the dialog builds its default layout when
        // first shown, and that layout would replace a view set earlier.
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.circular_progress_bar);
    }

    @Override
    protected ArrayList<HospitalDataModel> doInBackground(String... strings) {
        return HospitalSearchService();
    }

    @Override
    protected void onPostExecute(ArrayList<HospitalDataModel> hospitalDataArrayList) {
        // If the spinner is no longer showing, neither callback fires.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // An empty list, such as a first page with no results, is treated the same as null.
            if (hospitalDataArrayList != null && hospitalDataArrayList.size() != 0)
                response.processFinish(hospitalDataArrayList);
            else
                response.noData();
        }
    }
}
