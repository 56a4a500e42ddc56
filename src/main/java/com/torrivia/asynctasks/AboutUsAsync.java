/*
 * Fetches the About Us details on a background thread through the Retrofit API interface and hands
 * them to the AboutActivity that started the task. onPreExecute shows a full-screen progress
 * spinner that cannot be cancelled, doInBackground makes a blocking call, and onPostExecute
 * dismisses the spinner and passes the model on. The context given to the constructor must be an
 * AboutActivity, because the result is delivered by casting it.
 */
package com.torrivia.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.R;
import com.torrivia.activity.AboutActivity;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.AboutUSModel;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class AboutUsAsync extends AsyncTask<String, Void, AboutUSModel> {
    private Context context;
    public ProgressDialog progressDialog;

    public AboutUsAsync(Context context) {
        this.context = context;
    }

    /**
     * Starts from an empty model, so an IOException returns a blank AboutUSModel. A successful
     * response replaces it with the body, which may itself be null.
     */
    private AboutUSModel AboutUsService() {
        AboutUSModel aboutUsResponseModel = new AboutUSModel();

        NetworkModule networkModule = NetworkModule.getInstance();
        InterfaceApi apiInterface = networkModule.createClassInstance(InterfaceApi.class);

        Call<AboutUSModel> responseModelCall = apiInterface.getAboutUSDetails();

        try {

            Response<AboutUSModel > responseModelResponse = responseModelCall.execute();

            if (responseModelResponse.isSuccessful()) {
                aboutUsResponseModel = responseModelResponse.body();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return aboutUsResponseModel;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context, android.R.style.Theme_Translucent);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.circular_progress_bar);
    }

    @Override
    protected AboutUSModel doInBackground(String... params) {
        return AboutUsService();
    }

    @Override
    protected void onPostExecute(AboutUSModel aboutUsResponseModel) {

        // The result reaches the activity only while the spinner is still showing; otherwise it is
        // dropped.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            AboutActivity aboutActivity = (AboutActivity)context;

                  aboutActivity.processData(aboutUsResponseModel);
        }
    }
}
