package com.torrivia.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.torrivia.R;
import com.torrivia.activity.LoginActivity;
import com.torrivia.application.TorriVia;
import com.torrivia.database.DBHelper;
import com.torrivia.database.DBHelperManager;
import com.torrivia.helper.EmailValidator;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers shared by the screens and tasks: network and device checks, the common dialogs, ending
 * the session, starting calls and e-mails, and screen tracking.
 */
public class CommonUtils {

    private static final String TAG = CommonUtils.class.getSimpleName();

    /**
     * Places where an su binary (or the app that hands it out) is found on a rooted device.
     */
    private static final String[] SU_PATHS = {
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/data/local/bin/su",
            "/data/local/xbin/su",
            "/su/bin/su"
    };

    /**
     * True when the device has a connected network. Safe to call from any thread.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * True when the device is rooted: an su binary is in one of the usual places, or the system
     * was built and signed with test keys.
     */
    public static boolean isRooted(Context context) {
        String buildTags = Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the app's alert with the given message and an OK button. A null or empty message, as a
     * task gives after a network failure, shows a generic failure text instead.
     */
    public static void showAlertDialogForFailure(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.app_name);
        builder.setMessage(TextUtils.isEmpty(message) ? context.getString(R.string.common_failure_message) : message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Ends the session after the backend asked for a new login: forgets the stored token, deletes
     * the stored login rows and the account's cached profile, policies and notifications, so that the next
     * login fetches its own, and opens the login screen as the only screen of a new task.
     */
    public static void checkRedirectToLogin(Context context) {
        Preferences.removeText(context, "Token");
        try {
            for (String table : new String[]{DBHelper.LOGIN_DETAILS, DBHelper.POLICY_USER_DETAILS, DBHelper.POLICY_DETAILS,
                    DBHelper.POLICY_HEALTH_MEMBER_DETAILS, DBHelper.POLICY_MOTOR_VEHICLE_DETAILS, DBHelper.NOTIFICATION,
                    DBHelper.MY_INFO_DETAILS}) {
                DBHelperManager.DeleteQuery(table, null);
            }
        } catch (Exception e) {
            Log.e(TAG, "checkRedirectToLogin: " + e.getMessage());
        }
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Calls the number: straight away when the app may place calls, otherwise through the dialler
     * with the number filled in.
     */
    public static void CallingMethod(Context context, String phoneNumber) {
        boolean canCall = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.trim()));
        startActivity(context, intent);
    }

    /**
     * Calls the contact number of the helpline (contact_us_call_no).
     */
    public static void CallingMethodsos(Activity activity) {
        CallingMethod(activity, activity.getString(R.string.contact_us_call_no));
    }

    /**
     * Opens an e-mail app with a new message to the given addresses. Empty cc, subject or body are
     * left out.
     */
    public static void EmailMethod(Context context, String[] to, String cc, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + TextUtils.join(",", to)));
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        if (!TextUtils.isEmpty(cc)) {
            intent.putExtra(Intent.EXTRA_CC, new String[]{cc});
        }
        if (!TextUtils.isEmpty(subject)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (!TextUtils.isEmpty(body)) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        startActivity(context, intent);
    }

    /**
     * Shows the rules a new password must follow.
     */
    public static void commonAlert(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.common_password_rules_title);
        builder.setMessage(R.string.common_password_rules);
        builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * True when the text is an e-mail address such as "name@example.com".
     */
    public static boolean emailValidator(String email) {
        return EmailValidator.ValidateEmail(email);
    }

    /**
     * Turns a policy expiry date as the backend sends it ("2019-03-31", "2019-03-31T00:00:00" or
     * "31 Mar 2019") into the "dd/MM/yyyy" form the renewal document request takes ("31/03/2019").
     */
    public static String getFormattedExpiryDate(String expiryDate) throws ParseException {
        if (expiryDate == null) {
            throw new ParseException("No expiry date", 0);
        }
        ParseException parseException = null;
        for (String pattern : new String[]{"yyyy-MM-dd", "dd MMM yyyy"}) {
            SimpleDateFormat inputFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
            inputFormat.setLenient(false);
            try {
                Date date = inputFormat.parse(expiryDate.trim());
                return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(date);
            } catch (ParseException e) {
                parseException = e;
            }
        }
        throw parseException;
    }

    /**
     * Records a view of the screen with the given path on the app's analytics tracker.
     */
    public static void trackScreenView(Application application, String path) {
        if (application instanceof TorriVia) {
            ((TorriVia) application).getTracker().trackScreenView(path);
        }
    }

    /**
     * Sets the user id that the analytics tracker gives to later screen views.
     */
    public static void setUserIdTrack(Application application, String userId) {
        if (application instanceof TorriVia) {
            ((TorriVia) application).getTracker().setUserId(userId);
        }
    }

    /**
     * Starts the activity, from a new task when the context is not an activity.
     */
    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
