/*
 * Lists notifications, each showing a title and a message, with grey text when the database marks
 * the notification as read and black text otherwise. A tap sets the model's in-memory read flag
 * and passes the model and its position to the host context, which must implement
 * OnItemClickListener. refreshList replaces the list contents in place and redraws every row.
 */
package com.torrivia.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrivia.R;
import com.torrivia.activity.NotificationMessageActivity;
import com.torrivia.database.DBHelper;
import com.torrivia.database.DBHelperManager;
import com.torrivia.database.DBTransactions;
import com.torrivia.helper.Constants;
import com.torrivia.model.NotificationModel;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationHolder> {
    DBTransactions dbTransactions;
    Context context;
    List<NotificationModel> notifications;
    OnItemClickListener itemClickListener;
    
    /**
     * Leaves the list, the database helper and the listener unset; the two-argument constructor
     * sets all three.
     */
    public NotificationAdapter(Context context) {
        this.context = context;
    }

    public NotificationAdapter(Context context, List<NotificationModel> notifications) {
        this.context = context;
        this.notifications = notifications;
        dbTransactions = new DBTransactions();
        // The context must implement OnItemClickListener, otherwise this cast throws
        // ClassCastException during construction.
        itemClickListener = (OnItemClickListener) context;
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    @NonNull
    public NotificationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.notification_list_item, parent, false);
        return new NotificationHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationHolder holder, int position) {
        int color;
        // Final so that the click listener can capture it.
        final NotificationModel model = notifications.get(position);

        ImageView ivNotification = holder.ivNotification;
        TextView tv_notification_title = holder.tv_notification_title;
        TextView tv_notification_time = holder.tv_notification_time;
        TextView tv_message = holder.tv_message;

        tv_notification_title.setText(model.getNotificationTitle());

        // The time view is always hidden, though it still receives the read or unread colour
        // below.
        tv_notification_time.setVisibility(View.GONE);
        tv_message.setText(model.getNotificationMessage());

        // The click reports the position as it was at this bind.
        final int pos = position;
        // The colour comes from a database lookup by notification ID on each bind, not from the
        // model's own read flag.
        if (dbTransactions.isNotificationRead(model.getNotificationID())) {
            color = Color.GRAY;
        } else {
            color = Color.BLACK;
        }
        tv_notification_title.setTextColor(color);
        tv_notification_time.setTextColor(color);
        tv_message.setTextColor(color);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model != null) {
                    // Only the in-memory model is marked read here; the listener receives the same
                    // model and the position.
                    model.setNotificationReadStatus(Constants.MESSAGE_READ);
                    itemClickListener.onItemClick(model, pos);
                }
            }
        });
    }

    /**
     * Refills the adapter's existing list object instead of replacing it, and does nothing when
     * that list is null.
     */
    public void refreshList(List<NotificationModel> notificationList) {
        if (notifications != null) {
            notifications.clear();
            notifications.addAll(notificationList);
            // Rebinds every row, so each row's read colour is looked up again.
            notifyDataSetChanged();
        }
    }

    private void updateInDatabase(NotificationModel model) {

        model.setNotificationReadStatus(Constants.MESSAGE_READ);
        ContentValues values = new ContentValues();
        values.put(DBHelper.NOTIFICATION_READ, model.getNotificationReadStatus());
        try {
            // Quotes are doubled so the id cannot break out of the SQL literal
            DBHelperManager.UpdateQuery(DBHelper.NOTIFICATION, DBHelper.NOTIFICATION_ID + " = '" + String.valueOf(model.getNotificationID()).replace("'", "''") + "' ", values);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent messageIntent = new Intent(context, NotificationMessageActivity.class);
        messageIntent.putExtra(Constants.NOTIFICATION_MESSAGE_ID, model.getNotificationID());
        messageIntent.putExtra(Constants.NOTIFICATION_BODY, model.getNotificationMessage());
        context.startActivity(messageIntent);
    }

    public class NotificationHolder extends RecyclerView.ViewHolder {
        public ImageView ivNotification;
        public TextView tv_notification_title;
        public TextView tv_notification_time;
        public TextView tv_message;

        public NotificationHolder(View itemView) {
            super(itemView);
            ivNotification = itemView.findViewById(R.id.iv_notification);
            tv_notification_title = itemView.findViewById(R.id.tv_notification_title);
            tv_notification_time = itemView.findViewById(R.id.tv_notification_time);
            tv_message = itemView.findViewById(R.id.tv_message);
        }
    }

    /**
     * Implemented by the host context, which receives every row tap.
     */
    public interface OnItemClickListener {
        public void onItemClick(NotificationModel notification, int pos);
    }
}
