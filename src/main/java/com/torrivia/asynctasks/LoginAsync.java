/*
 * Runs a login on a background thread and, when it succeeds, fetches the user's profile, the
 * city/state list and the notification list with the returned token, then caches them in local
 * tables and preferences. doInBackground calls LoginService first. The three follow-up calls run
 * one after another only when the login status code is 1 and a token is present, and each one
 * swallows its own I/O errors. The myInfoModel field carries the profile result from MyInfoService
 * to the later checks in doInBackground. A non-cancelable progress dialog covers the work, and
 * onPostExecute passes a non-zero status to the host's listener or shows a failure alert.
 */
package com.torrivia.asynctasks;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.R;
import com.torrivia.database.DBHelper;
import com.torrivia.database.DBHelperManager;
import com.torrivia.database.DBTransactions;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.CityResponseModel;
import com.torrivia.model.Datum;
import com.torrivia.model.LoginModel;
import com.torrivia.model.MyInfoDataModel;
import com.torrivia.model.MyInfoModel;
import com.torrivia.model.NotificationServiceModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class LoginAsync extends AsyncTask<String, Void, LoginModel> {

    private Context context;
    private LoginModel requestLoginModel;
    private MyInfoModel myInfoModel;
    private DBTransactions dbTransactions;
    public ProgressDialog progressDialog;
    private OnLoginClickListener onLoginClickListener;

    public LoginAsync(Context context,LoginModel requestLoginModel) {
        this.context = context;
        this.requestLoginModel = requestLoginModel;
        dbTransactions=new DBTransactions();
        // The context must implement OnLoginClickListener, or this cast throws ClassCastException
        // while the task is being built; the same object later receives processFinish.
        onLoginClickListener = (OnLoginClickListener) context;
    }

    /**
     * Makes the login call synchronously on the worker thread. On an unsuccessful HTTP status, an
     * empty body or an IOException it falls back to the newly constructed LoginModel, so the
     * caller never receives null.
     */
    private LoginModel LoginService() {
        InterfaceApi api = NetworkModule.getInstance().createClassInstance(InterfaceApi.class);
        Call<LoginModel> call = api.loginDetails(requestLoginModel);
        LoginModel loginModel = new LoginModel();
        try {
            Response<LoginModel> response = call.execute();
            if (response.isSuccessful() && response.body() != null) {
                loginModel = response.body();
                if (loginModel != null) {
                    return loginModel;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return loginModel;
    }

    /**
     * Uses the same fallback as LoginService, and also stores its result in the myInfoModel field
     * that doInBackground reads.
     */
    private MyInfoModel MyInfoService(LoginModel loginModel) {
        myInfoModel = new MyInfoModel();
        InterfaceApi api = NetworkModule.getInstance().createClassInstance(InterfaceApi.class);
        Call<MyInfoModel> call = api.getMyInfoDetails(loginModel.getLoginDataModel().getToken());
        try {
            Response<MyInfoModel> response = call.execute();
            if (response.isSuccessful() && response.body() != null) {
                myInfoModel = response.body();
                if (myInfoModel != null) {
                    return myInfoModel;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return myInfoModel;
    }

    private void getCityStateMasterData(LoginModel loginModel){
        InterfaceApi api = NetworkModule.getInstance().createClassInstance(InterfaceApi.class);
        Call<CityResponseModel> call = api.getAllCities(loginModel.getLoginDataModel().getToken());
        try {
            Response<CityResponseModel> response = call.execute();
            // On a successful status the body goes to insertCityStateMaster even if it is null;
            // that method ignores a null or empty list.
            if (response.isSuccessful()) {
                CityResponseModel model = response.body();
                insertCityStateMaster(model);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private boolean insertCityStateMaster(CityResponseModel cityResponseModel) {
        boolean isCityInserted = false;
        try {
            if (cityResponseModel != null && cityResponseModel.getData() != null && cityResponseModel.getData().size() > 0) {
                // Old city rows are deleted only once a non-empty list has arrived, so an empty or
                // missing response keeps the previous cache. The return value reflects the last
                // insert only: with three cities where the first insert fails and the other two
                // succeed, it is true.
                DBHelperManager.DeleteAllRecords(DBHelper.CITY_TABLE);
                for (int i = 0; i < cityResponseModel.getData().size(); i++) {
                    ContentValues values = new ContentValues();
                    values.put(DBHelper.CITY_ID, cityResponseModel.getData().get(i).getID());
                    values.put(DBHelper.CITY_CODE, cityResponseModel.getData().get(i).getCityCode());
                    values.put(DBHelper.CITY_DESCRIPTION, cityResponseModel.getData().get(i).getCityDescription());
                    values.put(DBHelper.STATE_CODE, cityResponseModel.getData().get(i).getStateCode());
                    values.put(DBHelper.STATE_DESCRIPTION, cityResponseModel.getData().get(i).getState());
                    isCityInserted = dbTransactions.insertContentValuesIntoTable(values, DBHelper.CITY_TABLE, context);
                }
            } else {
                isCityInserted = false;
            }
        } catch (Exception e) {
            // An exception part way through the loop is logged under the CityException tag, and
            // the rows inserted before it stay in the table.
            Log.d("CityException", e.getMessage());
        }
        return isCityInserted;
    }

    private void notificationServiceData(LoginModel loginModel) {
        ArrayList<Datum> notificationDatumArrayList = new ArrayList<>();
        InterfaceApi api = NetworkModule.getInstance().createClassInstance(InterfaceApi.class);
        Call<NotificationServiceModel> call = api.getNotificationData(loginModel.getLoginDataModel().getToken(),"null");
        try {
            Response<NotificationServiceModel> response = call.execute();
            if (response.isSuccessful()) {
                NotificationServiceModel model = response.body();
                // Only a non-empty list reaches saveNotificationDetails, so an empty result leaves
                // the stored notifications untouched.
                if(model!=null&&model.getData()!=null&&model.getData().size()>0) {
                    notificationDatumArrayList.addAll(model.getData());
                    saveNotificationDetails(notificationDatumArrayList);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private boolean saveLoginDetails(LoginModel loginModel) {
        boolean loginDetailsSaved = false;
        ContentValues values = new ContentValues();
        try {
            // All values are read before the delete runs, so an exception from the model returns
            // false and leaves the previous row in place.
            values.put(DBHelper.LOGIN_TOKEN, loginModel.getLoginDataModel().getToken());
            values.put(DBHelper.LOGIN_VALID_TILL, loginModel.getLoginDataModel().getValidTill());
            values.put(DBHelper.LOGIN_ATTEMPT_STATUS, loginModel.getLoginDataModel().getLoginAttemptStatus());
            values.put(DBHelper.LOGIN_REMAINING_ATTEMPT_STATUS, loginModel.getLoginDataModel().getRemainingAttempt());
            // The table holds the current session only: an earlier login's row is replaced.
            DBHelperManager.DeleteAllRecords(DBHelper.LOGIN_DETAILS);
            loginDetailsSaved = dbTransactions.insertContentValuesIntoTable(values, DBHelper.LOGIN_DETAILS, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginDetailsSaved;
    }

    private boolean saveMyInfo(MyInfoDataModel myInfoDataModel) {
        boolean myInfoSaved = false;
        ContentValues values = new ContentValues();
        try {
            // As in saveLoginDetails, a failure while reading the profile happens before the
            // delete and keeps the old row.
            values.put(DBHelper.MY_INFO_FIRST_NAME, myInfoDataModel.getFirstName());
            values.put(DBHelper.MY_INFO_MIDDLE_NAME,myInfoDataModel.getMiddleName());
            values.put(DBHelper.MY_INFO_LAST_NAME,myInfoDataModel.getLastName());
            values.put(DBHelper.MY_INFO_DOB, myInfoDataModel.getdOB());
            values.put(DBHelper.MY_INFO_PAN_NUMBER, myInfoDataModel.getpAN());
            values.put(DBHelper.MY_INFO_AADHAR, myInfoDataModel.getAadhar());
            // The table holds the current account's profile only: an earlier login's row is replaced.
            DBHelperManager.DeleteAllRecords(DBHelper.MY_INFO_DETAILS);
            myInfoSaved = dbTransactions.insertContentValuesIntoTable(values, DBHelper.MY_INFO_DETAILS, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myInfoSaved;
    }

    // Returns the result of the last successful insert attempt.
    private boolean saveNotificationDetails(ArrayList<Datum> datumArrayList) {
        boolean isNotificationSaved = false;
        if (datumArrayList != null && datumArrayList.size() > 0) {
            // The table is cleared only for a non-empty list. A row whose insert throws is skipped
            // and the loop goes on with the next one.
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
        // Being non-cancelable keeps the back key from dismissing the dialog while the network
        // calls run; onPostExecute also depends on the dialog still showing.
        progressDialog.setCancelable(Boolean.FALSE);
        progressDialog.setContentView(R.layout.circular_progress_bar);
    }

    @Override
    protected LoginModel doInBackground(String... strings) {
        // The varargs passed to execute are not read; the request comes from the constructor.
        LoginModel loginModel = LoginService();
        // A failed login is returned unchanged, so the server's status message reaches the failure
        // alert in onPostExecute.
        if (loginModel.getStatusCode()!=null && loginModel.getStatusCode() == 1 && loginModel.getLoginDataModel().getToken() != null) {
            myInfoModel = MyInfoService(loginModel);
            getCityStateMasterData(loginModel);
            notificationServiceData(loginModel);
            // Preferences, login details and the profile are written only when the profile status
            // is non-null and non-zero and profile data is present. With a non-zero status but no
            // profile data, login still reports success without saving them.
            if(myInfoModel.getStatusCode()!=null&&myInfoModel.getStatusCode()!=0) {
                if (myInfoModel.getMyInfoDataModel() != null) {
                    Preferences.saveText(context, "UserName", myInfoModel.getMyInfoDataModel().getFirstName());
                    Preferences.saveText(context, "Token", loginModel.getLoginDataModel().getToken());
                    Preferences.saveText(context, "Email", requestLoginModel.getEmailId());
                    saveLoginDetails(loginModel);
                    saveMyInfo(myInfoModel.getMyInfoDataModel());
                }
            }else {
                // A profile status of null or 0 turns the whole login into a failure: status 0
                // makes onPostExecute show the alert, here with a null message.
                loginModel.setStatusCode(0);
                loginModel.setStatusMessage(null);
            }
        }
        return loginModel;
    }

    @Override
    protected void onPostExecute(LoginModel loginModel) {
        // If the dialog is no longer showing, the listener is never called. Any non-zero status
        // counts as success here, not only 1.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            if (loginModel.getStatusCode()!=null && loginModel.getStatusCode() != 0) {
                onLoginClickListener.processFinish(loginModel);
            } else {
                CommonUtils.showAlertDialogForFailure(context,loginModel.getStatusMessage());
            }
        }
    }


    /**
     * Implemented by the context passed to the constructor; called only for a non-zero status.
     */
    public interface OnLoginClickListener {
        void processFinish(LoginModel result);
    }
}
