package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Notification history reply: "Data" lists the user's notifications with their read status.
 */
public class NotificationServiceModel {

    /**
     * A missing "Data" key leaves this null rather than empty.
     */
    @SerializedName("Data")
    @Expose
    private List<Datum> data;

    @SerializedName("StatusMessage")
    @Expose
    private String statusMessage;

    public List<Datum> getData() {
        return data;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
