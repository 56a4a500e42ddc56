package com.torrivia.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torrivia.R;
import com.torrivia.adapter.NotificationAdapter;
import com.torrivia.asynctasks.NotificationAsync;
import com.torrivia.database.DBHelper;
import com.torrivia.database.DBHelperManager;
import com.torrivia.database.DBTransactions;
import com.torrivia.helper.Constants;
import com.torrivia.model.NotificationModel;
import com.torrivia.utils.CommonUtils;

import java.util.List;

/**
 * Shows the message it is opened with (Constants.NOTIFICATION_MESSAGE_ID, NOTIFICATION_BODY,
 * NOTIFICATION_MESSAGE_TITLE; "message" holds the body on some push paths), marks it read on the
 * server and in the notification table, and lists all stored notifications. A tap on a row shows
 * that message. Opened without a message id, it shows the list only.
 */
public class NotificationMessageActivity extends AppCompatActivity implements NotificationAsync.OnMessageClickListener, NotificationAdapter.OnItemClickListener {

    private LinearLayout llMessage;
    private AppCompatTextView tvMessageTitle, tvMessageBody, tvEmptyView;
    private RecyclerView rvNotifications;
    private NotificationAdapter notificationAdapter;
    private NotificationAsync task;
    private DBTransactions dbTransactions;

    /**
     * Shows the message and asks the server to mark it read; the table is updated on success.
     */
    private void showMessage(NotificationModel notificationModel) {
        llMessage.setVisibility(View.VISIBLE);
        tvMessageTitle.setText(notificationModel.getNotificationTitle());
        tvMessageBody.setText(notificationModel.getNotificationMessage());

        if (CommonUtils.isNetworkAvailable(this)) {
            NotificationModel requestModel = new NotificationModel();
            requestModel.setNotificationID(notificationModel.getNotificationID());
            requestModel.setNotificationReadStatus(Constants.MESSAGE_READ);
            task = new NotificationAsync(this, requestModel);
            task.execute(notificationModel.getNotificationMessage(), notificationModel.getNotificationID());
        } else {
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reloads the list from the notification table; an empty table shows the empty view.
     */
    private void refreshList() {
        List<NotificationModel> notificationModelList = dbTransactions.getAllNotifications();
        if (notificationModelList.size() > 0) {
            rvNotifications.setVisibility(View.VISIBLE);
            tvEmptyView.setVisibility(View.GONE);
        } else {
            rvNotifications.setVisibility(View.GONE);
            tvEmptyView.setVisibility(View.VISIBLE);
        }
        if (notificationAdapter == null) {
            notificationAdapter = new NotificationAdapter(this, notificationModelList);
            rvNotifications.setAdapter(notificationAdapter);
        } else {
            notificationAdapter.refreshList(notificationModelList);
        }
    }

    /**
     * Leaves the screen. Opened from the tray it is alone in its task, so the home screen opens
     * instead of closing the app.
     */
    private void goBack() {
        if (isTaskRoot()) {
            startActivity(new Intent(this, HomePageActivity.class));
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_message_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        llMessage = (LinearLayout) findViewById(R.id.ll_message);
        tvMessageTitle = (AppCompatTextView) findViewById(R.id.tv_message_title);
        tvMessageBody = (AppCompatTextView) findViewById(R.id.tv_message_body);
        tvEmptyView = (AppCompatTextView) findViewById(R.id.tv_empty_view);
        rvNotifications = (RecyclerView) findViewById(R.id.rv_notifications);
        rvNotifications.setLayoutManager(new LinearLayoutManager(this));

        dbTransactions = new DBTransactions();
        refreshList();

        Intent intent = getIntent();
        String notificationId = intent.getStringExtra(Constants.NOTIFICATION_MESSAGE_ID);
        if (notificationId != null) {
            // Missing extras are taken from the stored row.
            NotificationModel storedModel = dbTransactions.getNotificationById(notificationId);
            NotificationModel notificationModel = new NotificationModel();
            notificationModel.setNotificationID(notificationId);
            String title = intent.getStringExtra(Constants.NOTIFICATION_MESSAGE_TITLE);
            notificationModel.setNotificationTitle(title != null ? title : storedModel.getNotificationTitle());
            String body = intent.getStringExtra(Constants.NOTIFICATION_BODY);
            if (body == null) {
                body = intent.getStringExtra("message");
            }
            notificationModel.setNotificationMessage(body != null ? body : storedModel.getNotificationMessage());
            showMessage(notificationModel);
        }

        CommonUtils.trackScreenView(getApplication(), "Notification Screen");
    }

    @Override
    protected void onDestroy() {
        if (task != null && task.progressDialog != null && task.progressDialog.isShowing()) {
            task.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(NotificationModel notification, int pos) {
        showMessage(notification);
    }

    /**
     * The server took the read status: the row is marked read and the list redrawn grey.
     */
    @Override
    public void onStatusChangedSuccess(NotificationModel result) {
        ContentValues values = new ContentValues();
        values.put(DBHelper.NOTIFICATION_READ, Constants.MESSAGE_READ);
        DBHelperManager.retrieveDBInstance(this).update(DBHelper.NOTIFICATION, values,
                DBHelper.NOTIFICATION_ID + " = ?", new String[]{result.getNotificationID()});
        refreshList();
    }

    @Override
    public void onStatusChangedFailed(NotificationModel notificationModel) {
        CommonUtils.showAlertDialogForFailure(this, notificationModel.getStatusMessage());
    }
}
