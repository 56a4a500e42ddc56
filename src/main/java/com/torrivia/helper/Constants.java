package com.torrivia.helper;

/**
 * Values shared across the app: intent-extra and push-data keys, the read-status texts stored in
 * the notification table, and the fallbacks the cursor parsers use.
 */
public class Constants {

    /**
     * Keys of a push message's data and of the extras that carry a notification to
     * NotificationMessageActivity.
     */
    public static final String NOTIFICATION_MESSAGE_ID = "notification_id";
    public static final String NOTIFICATION_BODY = "notification_body";
    public static final String NOTIFICATION_MESSAGE_TITLE = "notification_title";

    /**
     * Read status of a notification, as stored in the notification table and sent by the server
     * in NotificationStatus. The parsers compare them ignoring case.
     */
    public static final String MESSAGE_READ = "Read";
    public static final String MESSAGE_UNREAD = "Unread";

    /**
     * Extras handed to the renewal payment web view.
     */
    public static final String POLICY_URL = "policy_url";
    public static final String POLICY_NUMBER = "policy_number";
    public static final String POLICY_EXPIRY_DATE = "policy_expiry_date";

    /**
     * What Cursor.getColumnIndex returns for a column the cursor does not have.
     */
    public static final int NOT_EXISTING_COLUMN_INDEX = -1;

    /**
     * Values the parsers set when the cursor has no such column.
     */
    public static final String NOT_AVAILABLE_STRING = "N.A";
    public static final int NOT_AVAILABLE_INTEGER = -1;

    /**
     * Scratch column index, assigned by the parsers (through a static import) inside each
     * lookup. Shared by every parser, so a parse must not run on two threads at once.
     */
    public static int index;
}
