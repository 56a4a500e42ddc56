/*
 * Runs the launch gate: it shows the app's version name, blocks a rooted device with a dialog that
 * can only close the screen, and otherwise asks for four runtime permissions. Once they are held,
 * startLogin either runs VersionAsync (online) or waits three seconds (offline), and the version
 * callback shows an update dialog or calls checkForDisplayPage. That method sends users with no
 * token to LoginActivity; for the rest it may seed the city table and then fetches notifications.
 * The notification callbacks finish the splash into HomePageActivity or
 * NotificationMessageActivity. The progressDialog field spans the version check and the
 * notification callback.
 */
package com.torrivia.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.widget.Toast;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.R;
import com.torrivia.asynctasks.NotificationServiceAsync;
import com.torrivia.asynctasks.VersionAsync;
import com.torrivia.database.DBHelper;
import com.torrivia.database.DBHelperManager;
import com.torrivia.database.DBTransactions;
import com.torrivia.helper.Constants;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.CityResponseModel;
import com.torrivia.model.Datum;
import com.torrivia.model.NotificationModel;
import com.torrivia.model.VersionDataModel;
import com.torrivia.model.VersionModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreenActivity extends AppCompatActivity implements NotificationServiceAsync.AsyncResponse, VersionAsync.AsyncResponse {

    private static final String TAG = "SplashScreenActivity";

    public VersionAsync.AsyncResponse response = null;

    /**
     * Kept as a field so the Cancel listener built inside showAlertDialogForUpdate can dismiss the
     * dialog it belongs to.
     */
    private AlertDialog alertDialog;
    private DBTransactions dbTransactions;
    private Context context;
    /**
     * Created only on startLogin's online path; processFinish(VersionModel) dismisses it without a
     * null check, relying on that path having run first.
     */
    private ProgressDialog progressDialog;

    /**
     * Held so onDestroy can dismiss the task's own progress dialog if the screen closes while the
     * version check is still running.
     */
    private VersionAsync task;

    /**
     * Filled in onCreate from the package's versionName and passed to VersionAsync; it stays null
     * if the package lookup throws.
     */
    private String Version;

    /**
     * Passed with the permission request; onRequestPermissionsResult does not compare it, so any
     * result goes through the same check.
     */
    private static final int REQUEST_PERMISSIONS = 100;

    /**
     * Routing after the version check. With no stored token it opens LoginActivity without
     * finishing this screen. With a token it starts an async city download only when the table is
     * empty and the network is up. fetchNotifications does not wait for that download, and its
     * callback does the navigation; when offline it navigates at once.
     */
    private void checkForDisplayPage() {

        if (Preferences.restoreText(this, "Token") == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {

            if (dbTransactions.getCitiesCount() == 0) {
                if (CommonUtils.isNetworkAvailable(context)) {
                    getCityStateMasterData();
                }
            }

            fetchNotifications();
        }
    }

    /**
     * Returns true when a permission is still missing, not when all are granted. For example, if
     * only CALL_PHONE is denied it returns true, and requestPermissions then asks for the whole
     * array again.
     */
    private boolean checkPermissions() {
        String[] permissions = getPermissions();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false on the first denied entry; an empty results array yields true, which lets
     * startLogin run.
     */
    private boolean checkPermissionsGranted(int[] results) {
        for (int result : results) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads regId from the "ah_firebase" preferences and logs it; the value is null if nothing was
     * stored under that key.
     */
    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences(
                "ah_firebase", Context.MODE_PRIVATE);
        String regId = pref.getString("regId", null);

        Log.e(TAG, "Firebase reg id: " + regId);
    }

    /**
     * The request is queued and not awaited, so navigation can happen before it ends. A failed or
     * unsuccessful response leaves the city table empty, and since checkForDisplayPage tests for a
     * count of zero, the next launch tries again.
     */
    private void getCityStateMasterData() {

        try {

            InterfaceApi service = NetworkModule.getInstance().createClassInstance(InterfaceApi.class);
            Call<CityResponseModel> call = service.getAllCities(Preferences.restoreText(SplashScreenActivity.this, "Token"));

            call.enqueue(new Callback<CityResponseModel>() {
                @Override
                public void onResponse(Call<CityResponseModel> call, Response<CityResponseModel> response) {
                    if (response.isSuccessful()) {
                        CityResponseModel responseModel = response.body();

                        insertCityStateMaster(responseModel);
                    }
                }

                @Override
                public void onFailure(Call<CityResponseModel> call, Throwable t) {

                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Both the missing-permission check and the request read this one array, so a permission added
     * here is checked and requested together.
     */
    private String[] getPermissions() {
        return new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE
                , Manifest.permission.ACCESS_FINE_LOCATION
                , Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * Replaces the city table with the response's rows, but only when the response holds at least
     * one city; a null or empty response keeps the old rows. The returned flag reflects only the
     * last row's insert, and an exception is logged and returns whatever flag was set so far.
     */
    private boolean insertCityStateMaster(CityResponseModel responseModel) {
        boolean is_inserted = false;
        if (responseModel != null) {

            try {
                if (responseModel.getData() != null && responseModel.getData().size() > 0) {

                    // Clearing first makes each download a full replacement; without it, a second
                    // download would add a duplicate row per city.
                    DBHelperManager.DeleteAllRecords(DBHelper.CITY_TABLE);

                    for (int city_index = 0; city_index < responseModel.getData().size(); city_index++) {
                        ContentValues contentValues = new ContentValues();

                        contentValues.put(DBHelper.CITY_ID, responseModel.getData().get(city_index).getID());
                        contentValues.put(DBHelper.CITY_CODE, responseModel.getData().get(city_index).getCityCode());
                        contentValues.put(DBHelper.CITY_DESCRIPTION, responseModel.getData().get(city_index).getCityDescription());

                        contentValues.put(DBHelper.STATE_CODE, responseModel.getData().get(city_index).getStateCode());
                        contentValues.put(DBHelper.STATE_DESCRIPTION, responseModel.getData().get(city_index).getState());

                        is_inserted = dbTransactions.insertContentValuesIntoTable(contentValues, DBHelper.CITY_TABLE, context);

                    }
                } else {
                    is_inserted = false;
                }
            } catch (Exception e) {
                Log.d("CityException",e.getMessage());
            }

        } else {
            is_inserted = false;

        }
        return is_inserted;
    }

    /**
     * Builds a dialog that cannot be dismissed by back or outside taps. A forced update offers
     * only Update, while an optional one also offers Cancel, which continues routing. The request
     * code passed to the store tells onActivityResult which of the two cases it is returning from.
     */
    private void showAlertDialogForUpdate(final VersionDataModel versionDataModel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreenActivity.this,
                R.style.AppCompatAlertDialogStyle);
        builder.setCancelable(false);
        builder.setTitle(R.string.app_name);
        builder.setMessage(versionDataModel.getUpdateMessage());

        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.torrivia"));
                // Request code 1 marks a forced update and 2 an optional one; onActivityResult
                // lets code 2 continue regardless of the result code.
                startActivityForResult(i, versionDataModel.isShouldForceUpdate() ? 1 : 2);
            }
        });

        if (!versionDataModel.isShouldForceUpdate()) {
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                    checkForDisplayPage();
                }
            });
        }

        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Sends the stored Email to NotificationServiceAsync, which reports to processFinish or
     * processFailure. When offline it calls processFinish with an empty list straight away, so
     * navigation happens in the same call.
     */
    public void fetchNotifications() {
        if (CommonUtils.isNetworkAvailable(context)) {
            NotificationServiceAsync task = new NotificationServiceAsync(context,
                    Preferences.restoreText(context, "Email"));
            task.response = this;
            task.execute();
        } else {
            processFinish(Collections.<Datum>emptyList());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Back from the store, an optional update (request 2) continues; a forced one continues
        // only on RESULT_OK and otherwise closes the splash.
        if (resultCode == RESULT_OK || requestCode == 2) {
            checkForDisplayPage();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The version name must be read before requestPermissions, because when every permission
        // is already held, startLogin runs inside that call and hands Version to VersionAsync.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        dbTransactions = new DBTransactions();
        context = this;

        AppCompatTextView textView = findViewById(R.id.tv_version);

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            Version = pInfo.versionName;
            textView.setText("Version :" + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // On a rooted device the permission request is never made, so the version check and
        // routing never start and Close only ends the activity.
        if (CommonUtils.isRooted(this)) {
            android.app.AlertDialog.Builder rootedDialog = new android.app.AlertDialog.Builder(this);
            rootedDialog.setTitle(getResources().getString(R.string.app_name));
            rootedDialog.setMessage("This Device is Rooted! You cannot access the application");
            rootedDialog.setCancelable(false);
            rootedDialog.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    finish();
                    System.gc();
                    finish();
                }
            })
                    .show();
        } else {
            requestPermissions();
        }

        // Analytics tagging runs only when a UserName has been stored, which a first launch before
        // login does not have.
        if (Preferences.restoreText(this, "UserName") != null) {

            CommonUtils.setUserIdTrack(getApplication(), Preferences.restoreText(this, "UserName"));
            CommonUtils.trackScreenView(getApplication(), "Lunch Screen");
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the task's dialog before destruction keeps a dialog window from outliving the
        // activity it was attached to.
        if (task != null && task.progressDialog != null && task.progressDialog.isShowing()) {
            task.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A single denied permission finishes the splash after a toast; only a full grant goes on
        // to startLogin.
        if (checkPermissionsGranted(grantResults)) {
            startLogin();
        } else {
            Toast.makeText(this, "Please Grant the Permissions", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Inserts five notification rows with IDs "0" to "4", each marked unread and sharing the same
     * title, message and time text.
     */
    public void populateDummyNotifications() {
        for (int i = 0; i < 5; i++) {
            ContentValues contentValues = new ContentValues();

            NotificationModel notificationModel = new NotificationModel();

            notificationModel.setNotificationID(String.valueOf(i));
            notificationModel.setNotificationTitle("Title");
            notificationModel.setNotificationMessage("A Test Message is here... ");
            notificationModel.setNotificationTime("01/04/2019");
            notificationModel.setNotificationReadStatus(Constants.MESSAGE_UNREAD);

            contentValues.put(DBHelper.NOTIFICATION_ID, notificationModel.getNotificationID());
            contentValues.put(DBHelper.NOTIFICATION_TITLE, notificationModel.getNotificationTitle());
            contentValues.put(DBHelper.NOTIFICATION_MESSAGE, notificationModel.getNotificationMessage());
            contentValues.put(DBHelper.NOTIFICATION_TIME, notificationModel.getNotificationTime());
            contentValues.put(DBHelper.NOTIFICATION_READ, notificationModel.getNotificationReadStatus());

            dbTransactions.insertContentValuesIntoTable(contentValues, DBHelper.NOTIFICATION, context);
        }
    }

    /**
     * A failed notification fetch, which runs only with a stored token, still goes to
     * HomePageActivity.
     */
    @Override
    public void processFailure(String message) {
        startActivity(new Intent(this, HomePageActivity.class));
        finish();
    }

    @Override
    public void processFinish(VersionModel output) {
        // Dismisses the dialog shown by startLogin before any update dialog or navigation; the
        // notification callback later checks isShowing, so it is safe to reach that point with the
        // dialog already closed.
        progressDialog.dismiss();
        // The update dialog appears only when the status code is 1, version data is present, and
        // either update flag is set; a null status or any other code routes straight on.
        if (output.getStatusCode() != null && output.getStatusCode() == 1 &&
                output.getVersionDataModel() != null && (output.getVersionDataModel().isShouldUpdate() || output.getVersionDataModel().isShouldForceUpdate())) {
            showAlertDialogForUpdate(output.getVersionDataModel());
        } else {
            checkForDisplayPage();
        }
    }

    /**
     * The notification list itself is ignored here; this only navigates. The dialog from
     * startLogin was already dismissed after the version check.
     */
    @Override
    public void processFinish(List<Datum> output) {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        Intent intent;
        // A launch carrying a notification message ID opens that message and copies its body and
        // title across; any other launch opens the home page.
        if (getIntent() != null && getIntent().getStringExtra(Constants.NOTIFICATION_MESSAGE_ID) != null) {
            intent = new Intent(this, NotificationMessageActivity.class);
            intent.putExtra(Constants.NOTIFICATION_MESSAGE_ID,
                    getIntent().getStringExtra(Constants.NOTIFICATION_MESSAGE_ID));
            intent.putExtra(Constants.NOTIFICATION_BODY,
                    getIntent().getStringExtra(Constants.NOTIFICATION_BODY));
            intent.putExtra(Constants.NOTIFICATION_MESSAGE_TITLE,
                    getIntent().getStringExtra(Constants.NOTIFICATION_MESSAGE_TITLE));
        } else {
            intent = new Intent(this, HomePageActivity.class);
        }
        startActivity(intent);
        finish();
    }


    /**
     * Asks for every listed permission when any is missing; otherwise it goes straight on to the
     * version check.
     */
    public void requestPermissions() {
        if (checkPermissions()) {
            ActivityCompat.requestPermissions(this, getPermissions(), REQUEST_PERMISSIONS);
        } else {
            startLogin();
        }
    }

    /**
     * Online, it shows a translucent non-cancellable dialog and starts the version check, whose
     * callback continues the flow. Offline, it skips the version check entirely and routes after a
     * 3000 ms delay.
     */
    public void startLogin() {
        if (CommonUtils.isNetworkAvailable(this))
        {
            progressDialog = new ProgressDialog(context, android.R.style.Theme_Translucent);

            if (!progressDialog.isShowing()) {
                progressDialog.show();
                progressDialog.setCancelable(false);
                // The custom layout is applied after show(), once the dialog's window exists,
                // replacing the default progress content.
                progressDialog.setContentView(R.layout.splash_progress_bar);
            }

            task = new VersionAsync(SplashScreenActivity.this, Version);
            task.response = SplashScreenActivity.this;
            task.execute();

        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkForDisplayPage();
                }
            }, 3000);
        }
    }

}
