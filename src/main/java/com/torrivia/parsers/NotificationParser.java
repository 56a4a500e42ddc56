/*
 * Reads notification rows from cursors into NotificationModel objects and derives two single
 * answers from cursors: a read flag and an unread count. The list method guards each column with a
 * name lookup that stores its result in the static Constants.index, shared with the other parsers.
 * The single-record and scalar methods read columns directly and keep only the values from the
 * last row they visit. None of the methods closes the cursor, and each one consumes it from its
 * current position onward.
 */
package com.torrivia.parsers;

import android.database.Cursor;

import com.torrivia.database.DBHelper;
import com.torrivia.model.NotificationModel;

import java.util.ArrayList;
import java.util.List;

import static com.torrivia.database.DBHelper.NOTIFICATION_ID;
import static com.torrivia.database.DBHelper.NOTIFICATION_MESSAGE;
import static com.torrivia.database.DBHelper.NOTIFICATION_READ;
import static com.torrivia.database.DBHelper.NOTIFICATION_TIME;
import static com.torrivia.database.DBHelper.NOTIFICATION_TITLE;
import static com.torrivia.helper.Constants.MESSAGE_READ;
import static com.torrivia.helper.Constants.NOT_AVAILABLE_STRING;
import static com.torrivia.helper.Constants.NOT_EXISTING_COLUMN_INDEX;
import static com.torrivia.helper.Constants.index;

public class NotificationParser {
    public static List<NotificationModel> getAllNoticationList (Cursor res){
        List<NotificationModel> notificationModelArrayList = new ArrayList<NotificationModel>();
        // Builds one model per row and appends it in cursor order. Missing columns map to
        // NOT_AVAILABLE_STRING and NULL values map to an empty string.
        while (res.moveToNext()) {
            NotificationModel notificationModel = new NotificationModel();

            
            notificationModel.setNotificationID((index = res.getColumnIndex(NOTIFICATION_ID)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);
            notificationModel.setNotificationID((index = res.getColumnIndex(NOTIFICATION_ID)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING)	 ;
            notificationModel.setNotificationTitle((index = res.getColumnIndex(NOTIFICATION_TITLE)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);
            notificationModel.setNotificationMessage((index = res.getColumnIndex(NOTIFICATION_MESSAGE)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);
            notificationModel.setNotificationTime((index = res.getColumnIndex(NOTIFICATION_TIME)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);
            notificationModel.setNotificationReadStatus((index = res.getColumnIndex(NOTIFICATION_READ)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);

            notificationModelArrayList.add(notificationModel);

        }
        return notificationModelArrayList;
    }

    public static NotificationModel getNotificationDetails(Cursor res){
        NotificationModel notificationModel = new NotificationModel();

        // Each pass overwrites the same model, so when there are several rows the last one wins.
        // When there are no rows, the model is returned without any of these setters having been
        // called.
        while (res.moveToNext()) {
            // Unlike the list method, there is no missing-column guard here, so the query must
            // select all five columns.
            notificationModel.setNotificationID(res.getString(res.getColumnIndex(DBHelper.NOTIFICATION_ID)));
            notificationModel.setNotificationTitle(res.getString(res.getColumnIndex(DBHelper.NOTIFICATION_TITLE)));
            notificationModel.setNotificationMessage(res.getString(res.getColumnIndex(DBHelper.NOTIFICATION_MESSAGE)));
            notificationModel.setNotificationTime(res.getString(res.getColumnIndex(DBHelper.NOTIFICATION_TIME)));
            notificationModel.setNotificationReadStatus(res.getString(res.getColumnIndex(DBHelper.NOTIFICATION_READ)));

        }
        return notificationModel;
    }

    public static boolean getNotificationReadStatus(Cursor readStatusColumnRes){
        boolean isRead = false;
        while (readStatusColumnRes.moveToNext()) {
            // A notification counts as read when the stored text matches MESSAGE_READ, ignoring
            // case. Only the last row's value is kept, and an empty cursor leaves the result
            // false.
            isRead = readStatusColumnRes.getString(readStatusColumnRes.getColumnIndex(DBHelper.NOTIFICATION_READ)).equalsIgnoreCase(MESSAGE_READ);
        }
        return isRead;
    }

    public static int getUnreadNotificationCount(Cursor countColumnRes){
        int count = 0;
        while (countColumnRes.moveToNext()) {
            // Takes the first column of the last row, which fits a single-row count query. An
            // empty cursor returns 0.
            count = countColumnRes.getInt(0);
        }
        return count;
    }
}
