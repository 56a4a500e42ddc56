package com.torrivia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Small text values kept between runs (the session token, the user's name and e-mail, the chosen
 * product), in the app's default SharedPreferences.
 */
public class Preferences {

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * The text stored under the key, or null when nothing is stored.
     */
    public static String restoreText(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    public static void saveText(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Forgets the value stored under the key, so restoreText returns null again.
     */
    public static void removeText(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }
}
