package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Login request and reply in one class. The request carries the e-mail and password; a successful
 * reply carries the token and the attempt counters under "Data".
 */
public class LoginModel {

    @SerializedName("EmailId")
    @Expose
    private String emailId;

    @SerializedName("Password")
    @Expose
    private String password;

    /**
     * Null when the reply has no "Data"; LoginAsync reads it only after status 1.
     */
    @SerializedName("Data")
    @Expose
    private LoginDataModel loginDataModel;

    @SerializedName("StatusCode")
    @Expose
    private Integer statusCode;

    @SerializedName("StatusMessage")
    @Expose
    private String statusMessage;

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public LoginDataModel getLoginDataModel() {
        return loginDataModel;
    }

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
