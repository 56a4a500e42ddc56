/*
 * Receives Firebase Cloud Messaging traffic, uses the local notification table to skip message ids
 * already stored, and shows or announces the rest. handleIntent gets the raw intent: it drops
 * stored ids, lets the base class process the others, then saves a row stamped with the current
 * time and sends a local broadcast on a resource-named action so open screens can refresh.
 * onMessageReceived handles messages that carry a notification part, checks the id again and posts
 * a tray notification that opens NotificationMessageActivity. handleDataMessage and
 * handleNotification split JSON or text payloads between a foreground broadcast with sound and a
 * tray entry.
 */
package com.torrivia.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.torrivia.R;
import com.torrivia.activity.NotificationMessageActivity;
import com.torrivia.application.TorriVia;
import com.torrivia.database.DBHelper;
import com.torrivia.database.DBTransactions;
import com.torrivia.helper.Constants;
import com.torrivia.model.NotificationModel;
import com.torrivia.utils.NotificationUtils;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    /**
     * Replaced by a new NotificationUtils on each show call, so it only ever holds the instance
     * used for the latest message.
     */
    private NotificationUtils notificationUtils;

    /**
     * Shared by onMessageReceived, handleIntent and handleDataMessage; each replaces it with a
     * fresh intent for the current message, so it never carries extras over from an earlier one.
     */
    Intent pushIntent;

    public MyFirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());
        if (remoteMessage == null)
            return;

        // Only messages with a notification part go further; a data-only message ends here with no
        // tray entry from this method.
        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Notification Body: " + remoteMessage.getNotification().getBody());
            pushIntent = new Intent("pushNotification");
            pushIntent.setClass(getApplicationContext(), NotificationMessageActivity.class);
            pushIntent.putExtra("message", remoteMessage.getNotification().getBody());

            // Id, body and title come from the data map rather than the notification part, so the
            // tray entry and the activity it opens use the same fields that handleIntent stores.
            if (remoteMessage.getData() != null) {
                String id = remoteMessage.getData().get(Constants.NOTIFICATION_MESSAGE_ID);
                String message = remoteMessage.getData().get(Constants.NOTIFICATION_BODY);
                String title = remoteMessage.getData().get(Constants.NOTIFICATION_MESSAGE_TITLE);
                pushIntent.putExtra(Constants.NOTIFICATION_MESSAGE_ID, id);
                pushIntent.putExtra(Constants.NOTIFICATION_BODY, message);
                pushIntent.putExtra(Constants.NOTIFICATION_MESSAGE_TITLE, title);

                DBTransactions dbObj = new DBTransactions();
                // An id already in the table means the message was handled before, so it is
                // dropped without a second tray entry.
                if (dbObj.isNotificationExists(id)) {
                    return;
                } else {
                    createNotificationChannel();
                    // The time stamp is passed as an empty string; showNotificationMessage sets
                    // NEW_TASK and CLEAR_TASK on pushIntent before the notification uses it.
                    showNotificationMessage(getApplicationContext(), id, title, message, "", pushIntent);
                }

            }
        }
    }

    //Create Notification Channel
    private void createNotificationChannel() {

        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            String channelId = getResources().getString(R.string.notification_channel_id);
            CharSequence name = "Mchatra Notification";
            String description = "Policy Related Notification";

            NotificationChannel channel = null;
            channel = new NotificationChannel(channelId, name, importance);
            channel.setDescription(description);

            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public void handleIntent(Intent intent) {

        DBTransactions dbObj = new DBTransactions();
        // This check runs before super.handleIntent, so an intent whose id is already stored never
        // reaches the base class. A missing id extra is passed on to the check as null.
        if (dbObj.isNotificationExists(intent.getStringExtra(Constants.NOTIFICATION_MESSAGE_ID)))
            return;
        else {
            // Base processing runs before the row below is written, so any duplicate check made
            // during this call still sees the id as new.
            super.handleIntent(intent);
            Log.e(TAG, "Data Payload: " + intent.getExtras().get("data"));
            try {
                pushIntent = new Intent("pushNotification");
                intent.setClass(getApplicationContext(), NotificationMessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                pushIntent.putExtra(Constants.NOTIFICATION_MESSAGE_ID, intent.getStringExtra(Constants.NOTIFICATION_MESSAGE_ID));
                pushIntent.putExtra(Constants.NOTIFICATION_BODY, intent.getStringExtra(Constants.NOTIFICATION_BODY));
                pushIntent.putExtra(Constants.NOTIFICATION_MESSAGE_TITLE, intent.getStringExtra(Constants.NOTIFICATION_MESSAGE_TITLE));

                // Receipt time is the device clock in epoch milliseconds, kept as a decimal
                // string; for example 1234 ms is stored as "1234".
                Calendar c = Calendar.getInstance();
                if (intent.getExtras() != null) {
                    long notificationTime = c.getTimeInMillis();
                    NotificationModel notificationModel = new NotificationModel();
                    notificationModel.setNotificationID(intent.getStringExtra(Constants.NOTIFICATION_MESSAGE_ID));
                    notificationModel.setNotificationMessage(intent.getStringExtra(Constants.NOTIFICATION_BODY));
                    notificationModel.setNotificationTitle(intent.getStringExtra(Constants.NOTIFICATION_MESSAGE_TITLE));
                    notificationModel.setNotificationTime(String.valueOf(notificationTime));
                    // Every new row starts unread.
                    notificationModel.setNotificationReadStatus(Constants.MESSAGE_UNREAD);
                    // Only a non-empty body is saved, and only a saved one is broadcast. With an
                    // empty or missing body no row is written, so the same id passes the duplicate
                    // check again later.
                    if (notificationModel.getNotificationMessage() != null && !notificationModel.getNotificationMessage().isEmpty()
                            && saveNotification(notificationModel)) {
                        // The action name comes from a string resource, so a receiver must
                        // register with that same resource value to hear about new rows.
                        String broadcastForNotification = TorriVia.getAppContext().getResources().getString(R.string.broadfornotification);
                        Intent intentStore = new Intent(broadcastForNotification);
                        intentStore.putExtra("notification_broadcast", "New Notification");
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intentStore);
                    }
                }
            } catch (Exception e) {
                // Any exception here is logged and swallowed; if it comes before the insert, the
                // message is neither stored nor broadcast.
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }

    //Handle Data Messages [Push Notification with JSON data payload can be handled here]
    private void handleDataMessage(JSONObject json) {
        // Each getter below throws JSONException when its key is missing or has the wrong type, so
        // one absent field means nothing is shown and only the log records it.
        Log.e(TAG, "push json: " + json.toString());

        try {
            JSONObject data = json.getJSONObject("");

            String title = data.getString(Constants.NOTIFICATION_MESSAGE_TITLE);
            String message = data.getString(Constants.NOTIFICATION_BODY);
            String id = data.getString(Constants.NOTIFICATION_MESSAGE_ID);
            boolean isBackground = data.getBoolean("is_background");
            String imageUrl = data.getString("image");
            String timestamp = data.getString("timestamp");
            JSONObject payload = data.getJSONObject("payload");

            Log.e(TAG, "title: " + title);
            Log.e(TAG, "message: " + message);
            Log.e(TAG, "id: " + id);
            Log.e(TAG, "isBackground: " + isBackground);
            Log.e(TAG, "payload: " + payload.toString());
            Log.e(TAG, "imageUrl: " + imageUrl);
            Log.e(TAG, "timestamp: " + timestamp);

            // Foreground: a local broadcast plus a sound, with no tray entry. Background: a tray
            // entry that opens NotificationMessageActivity, with a large image only when imageUrl
            // is non-empty.
            if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
                // app is in foreground, broadcast the push message
                pushIntent = new Intent("pushNotification");
                pushIntent.putExtra("message", message);
                pushIntent.putExtra(Constants.NOTIFICATION_MESSAGE_ID, id);
                pushIntent.putExtra(Constants.NOTIFICATION_BODY, message);
                pushIntent.putExtra(Constants.NOTIFICATION_MESSAGE_TITLE, title);
                pushIntent.setClass(getApplicationContext(), NotificationMessageActivity.class);
                LocalBroadcastManager.getInstance(this).sendBroadcast(
                        pushIntent);
                // play notification sound
                NotificationUtils notificationUtils = new NotificationUtils(
                        getApplicationContext());
                notificationUtils.playNotificationSound();
            } else {
                Intent pushNotification = new Intent(getApplicationContext(), NotificationMessageActivity.class);
                pushNotification.putExtra(Constants.NOTIFICATION_MESSAGE_ID, id);
                pushNotification.putExtra(Constants.NOTIFICATION_BODY, message);
                pushNotification.putExtra(Constants.NOTIFICATION_MESSAGE_TITLE, title);
                // app is in background. show the message in notification tray
                if (TextUtils.isEmpty(imageUrl)) {
                    showNotificationMessage(getApplicationContext(), id, title, message, timestamp, pushNotification);
                } else {
                    showNotificationMessageWithBigImage(getApplicationContext(), id, title, message, timestamp, pushNotification, imageUrl);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    private void handleNotification(String message, String id, String msgID) {
        // Only the foreground case acts; when the app is in the background this method posts
        // nothing.
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            // app is in foreground, broadcast the push message
            Intent pushNotification = new Intent("pushNotification");
            // The broadcast carries only the text, under the same "message" key that
            // onMessageReceived puts on its intent.
            pushNotification.putExtra("message", message);
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

            // play notification sound
            NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
            notificationUtils.playNotificationSound();
        }
    }

    private void showNotificationMessage(Context context, String messageID, String title, String message, String timeStamp, Intent intent) {
        notificationUtils = new NotificationUtils(context);
        // setFlags replaces any flags already on the intent, so the opened activity starts a fresh
        // task and clears the old one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(messageID, title, message, timeStamp, intent);
    }

    private void showNotificationMessageWithBigImage(Context context, String messageID, String title, String message, String timeStamp, Intent intent, String imageUrl) {
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(messageID, title, message, timeStamp, intent, imageUrl);
    }

    // Save Notification into DB
    private boolean saveNotification(NotificationModel model) {
        // Stays false if building the values or the insert throws, so callers treat an exception
        // the same as a failed insert.
        boolean flag = false;
        ContentValues cv = new ContentValues();
        try {

            cv.put(DBHelper.NOTIFICATION_ID, model.getNotificationID());
            cv.put(DBHelper.NOTIFICATION_MESSAGE, model.getNotificationMessage());
            cv.put(DBHelper.NOTIFICATION_TITLE, model.getNotificationTitle());
            cv.put(DBHelper.NOTIFICATION_TIME, model.getNotificationTime());
            cv.put(DBHelper.NOTIFICATION_READ, model.getNotificationReadStatus());
            DBTransactions dbobj = new DBTransactions();
            // The return value is whatever the insert reports; handleIntent broadcasts only when
            // this is true.
            flag = dbobj.insertContentValuesIntoTable(cv, DBHelper.NOTIFICATION, getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }
}
