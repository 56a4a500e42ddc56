/*
 * Gson fills every field from JSON, while setters for the five notification fields let code build
 * an instance itself; the two reply fields have only getters, so they come only from a reply.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A notification as stored in the notification table, and the request and reply of a
 * notification-status change. The read status is text, compared with Constants.MESSAGE_READ.
 */
public class NotificationModel {

    @SerializedName("NotificationID")
    @Expose
    private String notificationID;

    @SerializedName("NotificationTitle")
    @Expose
    private String notificationTitle;

    @SerializedName("NotificationMessage")
    @Expose
    private String notificationMessage;

    /**
     * Kept as text exactly as received or set; nothing here parses or orders it.
     */
    @SerializedName("NotificationTime")
    @Expose
    private String notificationTime;

    /**
     * The field name differs from its JSON key NotificationStatus; Gson reads and writes the key,
     * not the field name.
     */
    @SerializedName("NotificationStatus")
    @Expose
    private String notificationReadStatus;

    /**
     * Boxed: null when the JSON lacks StatusCode, and unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("StatusCode")
    @Expose
    private Integer statusCode;

    @SerializedName("StatusMessage")
    @Expose
    private String statusMessage;

    public String getNotificationID() {
        return notificationID;
    }

    public void setNotificationID(String notificationID) {
        this.notificationID = notificationID;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public String getNotificationMessage() {
        return notificationMessage;
    }

    public void setNotificationMessage(String notificationMessage) {
        this.notificationMessage = notificationMessage;
    }

    public String getNotificationTime() {
        return notificationTime;
    }

    public void setNotificationTime(String notificationTime) {
        this.notificationTime = notificationTime;
    }

    public void setNotificationReadStatus(String notificationReadStatus) {
        this.notificationReadStatus = notificationReadStatus;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * Sits apart from its setter but reads the same NotificationStatus field.
     */
    public String getNotificationReadStatus() {
        return notificationReadStatus;
    }
}
