package com.torrivia.utils;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.torrivia.R;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * Shows push messages in the notification tray, on the channel named by notification_channel_id.
 */
public class NotificationUtils {

    private static final String TAG = NotificationUtils.class.getSimpleName();

    private Context context;

    public NotificationUtils(Context context) {
        this.context = context;
    }

    /**
     * Shows a notification whose tap opens the given intent. The message id tells notifications
     * apart: a second message with the same id replaces the first. A timestamp in epoch
     * milliseconds becomes the notification's time; any other value gives the current time. An
     * empty message shows nothing.
     */
    public void showNotificationMessage(String messageId, String title, String message, String timeStamp, Intent intent) {
        showNotificationMessage(messageId, title, message, timeStamp, intent, null);
    }

    /**
     * The same, with the picture at imageUrl shown large below the text when it can be loaded.
     * Loading reads the network, so call this off the UI thread when an image is given.
     */
    public void showNotificationMessage(String messageId, String title, String message, String timeStamp, Intent intent, String imageUrl) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        String channelId = context.getString(R.string.notification_channel_id);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        createChannel(notificationManager, channelId);

        int notificationId = messageId != null ? messageId.hashCode() : (int) System.currentTimeMillis();
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, flags);

        String notificationTitle = TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(getSmallIcon())
                .setContentTitle(notificationTitle)
                .setContentText(message)
                .setWhen(getTimeMillis(timeStamp))
                .setShowWhen(true)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent);

        Bitmap bitmap = TextUtils.isEmpty(imageUrl) ? null : getBitmapFromUrl(imageUrl);
        if (bitmap != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle()
                    .setBigContentTitle(notificationTitle)
                    .setSummaryText(message)
                    .bigPicture(bitmap));
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * Plays the default notification sound once.
     */
    public void playNotificationSound() {
        try {
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(context, alarmSound);
            if (ringtone != null) {
                ringtone.play();
            }
        } catch (Exception e) {
            Log.e(TAG, "playNotificationSound: " + e.getMessage());
        }
    }

    /**
     * True unless one of this app's processes is in the foreground with an activity on screen.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && processInfo.pkgList != null) {
                for (String packageName : processInfo.pkgList) {
                    if (packageName.equals(context.getPackageName())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * On API 26+ a notification is shown only on a channel that exists, so the channel is created
     * when missing.
     */
    private void createChannel(NotificationManager notificationManager, String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && notificationManager.getNotificationChannel(channelId) == null) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(context.getString(R.string.notification_channel_description));
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * The app's launcher icon, or a platform icon when the app has none.
     */
    private int getSmallIcon() {
        int icon = context.getApplicationInfo().icon;
        return icon != 0 ? icon : android.R.drawable.ic_dialog_info;
    }

    private long getTimeMillis(String timeStamp) {
        try {
            return Long.parseLong(timeStamp);
        } catch (NumberFormatException e) {
            return System.currentTimeMillis();
        }
    }

    private Bitmap getBitmapFromUrl(String imageUrl) {
        try {
            InputStream input = new URL(imageUrl).openStream();
            try {
                return BitmapFactory.decodeStream(input);
            } finally {
                input.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "getBitmapFromUrl: " + e.getMessage());
            return null;
        }
    }
}
