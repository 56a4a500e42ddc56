/*
 * Gson envelope for a states response: status code, message and login flag around a "Data" array
 * that is read into State objects.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StateResponseModel {

    @SerializedName("$id")
    @Expose
    private String $id;

    /**
     * Stays null when "Data" is absent; an empty JSON array gives an empty list instead, so
     * callers should handle both cases.
     */
    @SerializedName("Data")
    @Expose
    private List<State> data = null;

    @SerializedName("RequiredLogin")
    @Expose
    private boolean RequiredLogin;

    /**
     * Boxed Integer, so it is null when the key is missing rather than 0.
     */
    @SerializedName("StatusCode")
    @Expose
    private Integer statusCode;

    @SerializedName("StatusMessage")
    @Expose
    private String statusMessage;

    public String get$id() {
        return $id;
    }

    public List<State> getData() {
        return data;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * Uses the "is" prefix, while the sibling envelope classes expose the same flag as
     * getRequiredLogin, so callers must use the name that matches the class.
     */
    public boolean isRequiredLogin() {
        return RequiredLogin;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public void setData(List<State> data) {
        this.data = data;
    }

    public void setRequiredLogin(boolean requiredLogin) {
        RequiredLogin = requiredLogin;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
