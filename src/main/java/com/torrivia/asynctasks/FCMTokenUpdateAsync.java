package com.torrivia.asynctasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.R;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.FCMTokenModel;
import com.torrivia.utils.Preferences;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The type Fcm token update async.
 */
public class FCMTokenUpdateAsync extends AsyncTask<Void, Void, String>
{
    private Context context;
    private FCMTokenModel fcmTokenModel;
    private ProgressDialog progressDialog;

    /**
     * Initialise constructor.
     *  @param context the context
     * @param fcmTokenModel fcm token model
     */
    public FCMTokenUpdateAsync(Context context,FCMTokenModel fcmTokenModel)
    {
        this.context=context;
        this.fcmTokenModel=fcmTokenModel;
    }

    /**
     * Method to call the updateFCMToken service with the help of Retrofit2 library.
     *
     * @return "Success" or "Failure"
     */
    private String updateFCMToken()
    {
        // A null model skips the request entirely and yields "Failure".
        if(fcmTokenModel!=null)
        {
            InterfaceApi service = NetworkModule.getInstance().createClassInstance(InterfaceApi.class);
            Call<FCMTokenModel> call=service.updateFCMToken(Preferences.restoreText(context,"Token"),fcmTokenModel);
            try
            {
                Response<FCMTokenModel> response = call.execute();
                if(response.isSuccessful())
                {
                    FCMTokenModel tokenModel=response.body();
                    // Only a status equal to "Success", ignoring case, counts as success. An empty
                    // body, or a null or different status, yields "Failure".
                    if(tokenModel!=null && tokenModel.getStatus()!=null && tokenModel.getStatus().equalsIgnoreCase("Success"))
                        return "Success";
                    else
                        return "Failure";
                }
                else
                {
                    return "Failure";
                }
            }
            catch (IOException e)
            {
                // After an IOException, control falls through to the final "Failure".
                e.printStackTrace();
            }
        }
        return "Failure";
    }

    @Override
    protected void onPreExecute()
    {
        // Started without an activity (the token service, or the login screen with the application
        // context), so there is no window for a spinner.
        if (!(context instanceof Activity))
            return;
        progressDialog = new ProgressDialog(context, android.R.style.Theme_Translucent);
        progressDialog.show();
        progressDialog.setCancelable(false);
        // The circular layout is set after show() so the dialog's default layout does not replace
        // it.
        progressDialog.setContentView(R.layout.circular_progress_bar);
    }

    @Override
    protected String doInBackground(Void... voids)
    {
        return updateFCMToken();
    }

    @Override
    protected void onPostExecute(String msg)
    {
        // The result string is not inspected. Only the spinner is closed.
        if(progressDialog!=null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }

    }
}
