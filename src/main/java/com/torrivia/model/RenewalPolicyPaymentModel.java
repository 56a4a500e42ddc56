/*
 * Maps a renewal policy payment response whose Data is a single string, together with a status
 * code, a status message and a login flag.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RenewalPolicyPaymentModel {

    /**
     * The $id key lands in a field named id, so the accessors are getId and setId.
     */
    @SerializedName("$id")
    @Expose
    private String id;
    /**
     * String type: a JSON string or number is read as text, but an object or array under Data
     * makes Gson throw while parsing.
     */
    @SerializedName("Data")
    @Expose
    private String data;
    /**
     * Primitive, read through isRequiredLogin(); a missing key reads false.
     */
    @SerializedName("RequiredLogin")
    @Expose
    private boolean requiredLogin;
    @SerializedName("StatusCode")
    @Expose
    private Integer statusCode;
    @SerializedName("StatusMessage")
    @Expose
    private String statusMessage;

    public String getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public boolean isRequiredLogin() {
        return requiredLogin;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRequiredLogin(boolean requiredLogin) {
        this.requiredLogin = requiredLogin;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
