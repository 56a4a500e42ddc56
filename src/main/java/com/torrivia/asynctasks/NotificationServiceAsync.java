/*
 * Downloads the current user's notification list in the background with the token saved in
 * preferences, replaces the local notification table with it and hands the list to an
 * AsyncResponse callback. notificationServiceData yields one of three results. It returns the
 * response when it carries data, null when a successful response has no body or no data, and an
 * empty model when the HTTP status is unsuccessful or the call throws IOException. onPostExecute
 * maps null to a no-notification failure, an empty or missing list to a failure carrying the
 * status message, and a non-empty list to a save followed by processFinish.
 */
package com.torrivia.asynctasks;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.R;
import com.torrivia.database.DBHelper;
import com.torrivia.database.DBHelperManager;
import com.torrivia.database.DBTransactions;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.Datum;
import com.torrivia.model.NotificationServiceModel;
import com.torrivia.utils.Preferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NotificationServiceAsync extends AsyncTask<String, Void, NotificationServiceModel> {
    private Context context;
    private String emailID;
    private NotificationServiceModel notificationServiceModel;
    public ProgressDialog progressDialog;
    /**
     * The caller must assign this before the task finishes, because onPostExecute calls it without
     * a null check.
     */
    public AsyncResponse response;

    public interface AsyncResponse {
        void processFinish(List<Datum> output);
        void processFailure(String noData);
    }

    public NotificationServiceAsync(Context context,String emailID){
        this.context=context;
        this.emailID=emailID;
    }

    private NotificationServiceModel notificationServiceData() {
        notificationServiceModel = new NotificationServiceModel();
        InterfaceApi api = NetworkModule.getInstance().createClassInstance(InterfaceApi.class);
        Call<NotificationServiceModel> call = api.getNotificationData(Preferences.restoreText(context,"Token"),"null");
        try {
            Response<NotificationServiceModel> response = call.execute();
            if (response.isSuccessful()) {
                notificationServiceModel = response.body();
                if(notificationServiceModel!=null&&notificationServiceModel.getData()!=null) {
                    return notificationServiceModel;
                }else{
                    // This null makes onPostExecute report the no_notification string instead of a
                    // server message.
                    return null;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached on an unsuccessful status or an IOException; the empty model leads to
        // processFailure with whatever status message it holds.
        return notificationServiceModel;
    }

    // Returns the result of the last successful insert attempt.
    private boolean saveNotificationDetails(List<Datum> datumArrayList) {
        boolean isNotificationSaved = false;
        if (datumArrayList != null && datumArrayList.size() > 0) {
            // The old rows are deleted only when the new list is non-empty; a row whose insert
            // throws is skipped.
            DBHelperManager.DeleteAllRecords(DBHelper.NOTIFICATION);
            for (int i = 0; i < datumArrayList.size(); i++) {
                ContentValues values = new ContentValues();
                try {
                    values.put(DBHelper.NOTIFICATION_ID, datumArrayList.get(i).getNotificationID());
                    values.put(DBHelper.NOTIFICATION_MESSAGE, datumArrayList.get(i).getMessageDescription());
                    values.put(DBHelper.NOTIFICATION_TITLE, datumArrayList.get(i).getMessage());
                    values.put(DBHelper.NOTIFICATION_READ, datumArrayList.get(i).getNotificationStatus());
                    isNotificationSaved = new DBTransactions().insertContentValuesIntoTable(values, DBHelper.NOTIFICATION, context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return isNotificationSaved;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context,android.R.style.Theme_Translucent);
        progressDialog.show();
        progressDialog.setCancelable(Boolean.FALSE);
        progressDialog.setContentView(R.layout.circular_progress_bar);
    }

    @Override
    protected NotificationServiceModel doInBackground(String... params) {
        return notificationServiceData();
    }

    @Override
    protected void onPostExecute(NotificationServiceModel result) {
        List<Datum> notificationData = new ArrayList<>();
        // If the dialog is no longer showing, nothing happens: no save and no callback. The save
        // runs here on the main thread, before processFinish.
        if (progressDialog != null && progressDialog.isShowing()) {
            if (result != null) {
                if (result.getData() != null && result.getData().size() != 0) {
                    notificationData = result.getData();
                    saveNotificationDetails(notificationData);
                    response.processFinish(notificationData);
                } else {
                    response.processFailure(result.getStatusMessage());
                }
            }else {
                response.processFailure(context.getString(R.string.no_notification));
            }
            // Dismissed only after the callbacks return, so the dialog stays visible while they
            // run.
            progressDialog.dismiss();
        }
    }
}
