package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Push-token update: the request carries the device's token, the reply a "Status" text that is
 * "Success" when the token was stored.
 */
public class FCMTokenModel {

    @SerializedName("DeviceToken")
    @Expose
    private String deviceToken;

    @SerializedName("Status")
    @Expose
    private String status;

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getStatus() {
        return status;
    }
}
