/*
 * Maps a health checkup response that echoes an email and a policy number. Beside them sit the
 * status code, status message, login flag and a Data value read as a single string. Gson fills
 * each field from the key in its @SerializedName.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestHealthCheckupModel {
    @SerializedName("$id")
    @Expose
    private String $id;
    @SerializedName("Email")
    @Expose
    private String email;
    /**
     * The key uses an underscore, Policy_Number, unlike the PolicyNumber keys in the renewal
     * models, so the JSON must use this exact form.
     */
    @SerializedName("Policy_Number")
    @Expose
    private String policyNumber;
    /**
     * Primitive, read through isRequiredLogin(); a missing key reads false.
     */
    @SerializedName("RequiredLogin")
    @Expose
    private boolean RequiredLogin;
    @SerializedName("StatusCode")
    @Expose
    private Integer statusCode;
    @SerializedName("StatusMessage")
    @Expose
    private String statusMessage;
    /**
     * String type: a number under Data arrives as its text, but a JSON object or array there makes
     * Gson throw.
     */
    @SerializedName("Data")
    @Expose
    private String data;

    public String get$id() {
        return $id;
    }

    public String getData() {
        return data;
    }

    public String getEmail() {
        return email;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public boolean isRequiredLogin() {
        return RequiredLogin;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public void setRequiredLogin(boolean requiredLogin) {
        this.RequiredLogin = requiredLogin;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
