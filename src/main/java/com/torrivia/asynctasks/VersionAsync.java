/*
 * Asks the server whether the app version is current and passes the resulting VersionModel to the
 * public response callback. The platform and version are sent as query text in a relative path,
 * with the saved token not used here. No progress dialog is shown, because onPreExecute is empty
 * and progressDialog is never assigned here. onPostExecute always calls processFinish, so response
 * must be set before execute, and after a failed call the caller receives an empty model.
 */
package com.torrivia.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.VersionModel;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class VersionAsync extends AsyncTask<String, Integer, VersionModel> {


    private Context context;
    private String Version;

    public ProgressDialog progressDialog;

    public VersionAsync(Context context, String version) {
        this.context = context;
        this.Version = version;
    }

    private VersionModel VersionService() {

        VersionModel torriviaResponse = new VersionModel();

        InterfaceApi apiService = NetworkModule.getInstance().createClassInstance(InterfaceApi.class);
        // With Version "2.1" the path becomes
        // "Account/VersionUpdate?Platform=Android&AppVersion=2.1"; the version is appended as
        // given.
        Call<VersionModel> call = apiService.versionDetails("Account/VersionUpdate?Platform=Android" + "&AppVersion=" + Version);

        try {
            Response<VersionModel> response = call.execute();
            if (response.isSuccessful() && response.body() != null) {
                torriviaResponse = response.body();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On an IOException, a non-2xx response or a 2xx response with no body this is the empty
        // model.
        return torriviaResponse;
    }

    // Callback that receives the version check result
    public interface AsyncResponse {

        void processFinish(VersionModel output);

    }

    /**
     * Must be assigned before the task finishes; onPostExecute calls it with no null check.
     */
    public AsyncResponse response = null;

    @Override
    protected VersionModel doInBackground(String... params) {
        return VersionService();
    }

    @Override
    protected void onPostExecute(VersionModel versionModel) {
                // Runs for every outcome, so the callback has to tell an empty model from a real
                // reply.
                response.processFinish(versionModel);
    }

    @Override
    protected void onPreExecute() {
    }

}
