/*
 * Runs the home screen. A tap on Health or Motor first writes the product type to Preferences,
 * then opens the dashboard. The other taps open their own screens without touching the preference.
 * The unread badge is counted from the local notification table in onResume. While the screen is
 * in front, the badge is also recounted on each local broadcast, because the receiver is
 * registered in onResume and removed in onPause.
 */
package com.torrivia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.torrivia.R;
import com.torrivia.database.DBTransactions;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

/**
 * Home screen after login: the user picks Health or Motor, which is saved as the "ProductType"
 * preference every other screen reads, and the dashboard opens. It also leads to the
 * notifications (with the unread count), About Us, Privacy Policy and Change Password.
 */
public class HomePageActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Bound in onCreate and read by showUnreadCount, so nothing may call that method before
     * onCreate runs.
     */
    private AppCompatTextView tvNotificationCount;

    /**
     * MyFirebaseMessagingService sends this broadcast when it stores a new message.
     */
    private final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showUnreadCount();
        }
    };

    /**
     * Shows the number of unread notifications, or hides the badge when there is none.
     */
    private void showUnreadCount() {
        // Each call opens a new DBTransactions and counts again. For example, a count of 3 shows
        // "3", while a count of 0 or less hides the badge.
        int unreadCount = new DBTransactions().getUnreadNotifications();
        if (unreadCount > 0) {
            tvNotificationCount.setText(String.valueOf(unreadCount));
            tvNotificationCount.setVisibility(View.VISIBLE);
        } else {
            tvNotificationCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Stays null for any view id the switch does not list, so nothing starts.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_health:
                // Written before the dashboard starts so that it reads the new choice. Tapping
                // Motor after Health overwrites "Health" with "Motor".
                Preferences.saveText(this, "ProductType", "Health");
                intent = new Intent(this, DashBoardActivity.class);
                break;
            case R.id.ll_motor:
                Preferences.saveText(this, "ProductType", "Motor");
                intent = new Intent(this, DashBoardActivity.class);
                break;
            case R.id.ll_notifications:
                intent = new Intent(this, NotificationMessageActivity.class);
                break;
            case R.id.tv_about_us:
                intent = new Intent(this, AboutActivity.class);
                break;
            case R.id.tv_privacy_policy:
                intent = new Intent(this, PrivacyPolicyActivity.class);
                break;
            case R.id.tv_change_password:
                intent = new Intent(this, ChangePasswordActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        tvNotificationCount = (AppCompatTextView) findViewById(R.id.tv_notification_count);

        ((LinearLayout) findViewById(R.id.ll_health)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.ll_motor)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.ll_notifications)).setOnClickListener(this);
        ((AppCompatTextView) findViewById(R.id.tv_about_us)).setOnClickListener(this);
        ((AppCompatTextView) findViewById(R.id.tv_privacy_policy)).setOnClickListener(this);
        ((AppCompatTextView) findViewById(R.id.tv_change_password)).setOnClickListener(this);

        // Logged once per creation, not on each return to the screen.
        CommonUtils.trackScreenView(getApplication(), "Home Screen");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counted again on every return, since reading a message changes it.
        showUnreadCount();
        // The action string comes from a resource, so the sender must broadcast the same string.
        // The recount just above covers messages that arrived while the screen was paused.
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver,
                new IntentFilter(getString(R.string.broadfornotification)));
    }

    @Override
    protected void onPause() {
        // Removed before super.onPause as the pair of the register in onResume, so a broadcast
        // never updates a paused screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
        super.onPause();
    }
}
