package com.torrivia.firebase;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.torrivia.Interface.ServiceResponseCallbackInterface;
import com.torrivia.asynctasks.CommonRsService;
import com.torrivia.asynctasks.FCMTokenUpdateAsync;
import com.torrivia.model.FCMTokenModel;
import com.torrivia.utils.Preferences;

/**
 * Keeps the app's copy of the messaging token current. Each refresh overwrites the stored "regId"
 * and announces the new token inside the app.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();

    public MyFirebaseInstanceIDService() {
    }


    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        storeRegIdInPref(refreshedToken);
        sendRegistrationToServer(this, refreshedToken);

        // Only receivers in this app registered for "registrationComplete" get this; the token
        // travels as the "token" extra.
        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", refreshedToken);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * Once the user is logged in (a stored "Token"), the new token goes to the backend and to
     * FirstHive; before that it is only kept as "regId", and the login screen sends it.
     */
    public static void sendRegistrationToServer(Context context, String token) {
        Log.e(TAG, "sendRegistrationToServer: " + token);
        if (Preferences.restoreText(context, "Token") == null) {
            return;
        }
        FCMTokenModel fcmTokenModel = new FCMTokenModel();
        fcmTokenModel.setDeviceToken(token);
        new FCMTokenUpdateAsync(context, fcmTokenModel).execute();
        // The project is the app's FirstHive site (see TorriVia.getTracker); the user is known by
        // e-mail and, to its analytics, by user name.
        new CommonRsService(context).updateFCMTokenInFirstHive("236", Preferences.restoreText(context, "Email"), token,
                Preferences.restoreText(context, "UserName"), "Android", new ServiceResponseCallbackInterface.CallbackDetails() {
                    @Override
                    public void onFailure(String strMessage) {
                        Log.e(TAG, "FirstHive subscription failed: " + strMessage);
                    }

                    @Override
                    public void onSuccess(String strMessage) {
                        Log.e(TAG, "FirstHive subscription: " + strMessage);
                    }
                });
    }

    private void storeRegIdInPref(String token) {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("regId", token);
        // commit() writes synchronously, so the new value is stored before the broadcast below
        // goes out.
        editor.commit();
    }
}
