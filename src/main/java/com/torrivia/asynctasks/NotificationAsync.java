/*
 * Sends a notification's read status to the server in the background and reports the outcome to
 * the host through OnMessageClickListener. The request body is the model given to the constructor,
 * sent with the token stored in preferences. The server's response then replaces that model, and
 * doInBackground stamps it with the read flag plus the message text and ID passed to execute.
 * onPostExecute treats the update as successful only when the response status is 1 and its message
 * matches the notification_status_updated string resource, ignoring case.
 */
package com.torrivia.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.R;
import com.torrivia.database.DBTransactions;
import com.torrivia.helper.Constants;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.NotificationModel;
import com.torrivia.utils.Preferences;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class NotificationAsync extends AsyncTask<String, Void, NotificationModel> {
    private Context context;
    private NotificationModel notificationModel;
    private DBTransactions dbTransactions;
    public ProgressDialog progressDialog;
    private OnMessageClickListener onMessageClickListener;
    private int position;

    public NotificationAsync(Context context,NotificationModel notificationModel){
        this.context=context;
        this.notificationModel=notificationModel;
        dbTransactions=new DBTransactions();
        // The context must implement OnMessageClickListener, or the cast throws ClassCastException
        // at construction.
        onMessageClickListener=(OnMessageClickListener)context;
    }

    private NotificationModel notificationService(){
        InterfaceApi api = NetworkModule.getInstance().createClassInstance(InterfaceApi.class);
        Preferences.restoreText(context,"Token");
        NotificationModel responseModel = new NotificationModel();
        // A synchronous call on the worker thread; a failed status, an empty body or an
        // IOException leaves the newly constructed model as the result, never null.
        Call<NotificationModel> call = api.setNotificationStatus(Preferences.restoreText(context,"Token"),notificationModel);
        try {
            Response<NotificationModel> response = call.execute();
            if (response.isSuccessful() && response.body() != null) {
                responseModel = response.body();
                if (responseModel != null) {
                    return responseModel;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return responseModel;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context,android.R.style.Theme_Translucent);
        progressDialog.show();
        progressDialog.setCancelable(Boolean.FALSE);
        progressDialog.setContentView(R.layout.circular_progress_bar);
    }

    @Override
    protected NotificationModel doInBackground(String... params) {
        // execute needs at least two arguments, the message text and then the notification ID, or
        // the indexing throws ArrayIndexOutOfBoundsException. These fields are set on the response
        // object, so the listener sees them whatever the server returned.
        notificationModel = notificationService();
        notificationModel.setNotificationReadStatus(Constants.MESSAGE_READ);
        notificationModel.setNotificationMessage(params[0]);
        notificationModel.setNotificationID(params[1]);
        return notificationModel;
    }

    @Override
    protected void onPostExecute(NotificationModel result) {
        // Unlike the other tasks, the callbacks below run whether or not the dialog was still
        // showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if(result.getStatusCode()!=null&&result.getStatusCode()==1&&result.getStatusMessage()!=null&&!result.getStatusMessage().isEmpty()&&result.getStatusMessage().equalsIgnoreCase(context.getString(R.string.notification_status_updated))){
            onMessageClickListener.onStatusChangedSuccess(result);
        }else {
            onMessageClickListener.onStatusChangedFailed(result);
        }
    }

    public interface OnMessageClickListener{
        void onStatusChangedSuccess(NotificationModel result);
        void onStatusChangedFailed(NotificationModel notificationModel);
    }
}
