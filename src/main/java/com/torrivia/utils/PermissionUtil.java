package com.torrivia.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Tells a caller which state a runtime permission is in, so it can ask for it or go ahead.
 */
public class PermissionUtil {

    /**
     * Preference key prefix recording that a permission has been asked for once.
     */
    private static final String PERMISSION_ASKED_PREFIX = "PermissionAsked_";

    /**
     * Calls exactly one method of the listener: onPermissionGranted when the app holds the
     * permission; onPermissionPreviouslyDenied when the user refused it and the system suggests
     * explaining why; onNeedPermission the first time it is asked for; onPermissionDisabled when
     * it was asked for before and the system no longer offers to explain ("don't ask again").
     */
    public static void checkPermission(Activity activity, String permission, PermissionAskListener listener) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionGranted();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            listener.onPermissionPreviouslyDenied();
        } else if (Preferences.restoreText(activity, PERMISSION_ASKED_PREFIX + permission) == null) {
            Preferences.saveText(activity, PERMISSION_ASKED_PREFIX + permission, "true");
            listener.onNeedPermission();
        } else {
            listener.onPermissionDisabled();
        }
    }

    /**
     * The outcomes of {@link #checkPermission(Activity, String, PermissionAskListener)}.
     */
    public interface PermissionAskListener {

        void onNeedPermission();

        void onPermissionPreviouslyDenied();

        void onPermissionDisabled();

        void onPermissionGranted();
    }
}
