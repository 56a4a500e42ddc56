/*
 * Wraps a service reply: a status code and message, a RequiredLogin flag, and a PolicyUserModel
 * payload under the JSON key Data, all filled by Gson. statusCode is an Integer, so it stays null
 * when StatusCode is absent, while RequiredLogin defaults to false.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PolicyModel {
    @Expose
    @SerializedName("$id")
    private String $id;
    @Expose
    @SerializedName("Data")
    private PolicyUserModel PolicyUserModel;
    @Expose
    @SerializedName("RequiredLogin")
    private boolean RequiredLogin;
    @Expose
    @SerializedName("StatusCode")
    private Integer statusCode;
    @Expose
    @SerializedName("StatusMessage")
    private String statusMessage;

    public String get$id() {
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public PolicyUserModel getPolicyUserModel() {
        return PolicyUserModel;
    }

    public void setPolicyUserModel(PolicyUserModel PolicyUserModel) {
        this.PolicyUserModel = PolicyUserModel;
    }

    public boolean getRequiredLogin() {
        return RequiredLogin;
    }

    public void setRequiredLogin(boolean RequiredLogin) {
        this.RequiredLogin = RequiredLogin;
    }

    /**
     * This returns the boxed value, so a caller that unboxes it must handle null when the key was
     * absent.
     */
    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

}
