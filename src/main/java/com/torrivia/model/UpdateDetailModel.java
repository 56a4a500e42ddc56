/*
 * Gson data holder for identity and account details (Aadhaar, PAN and EIA number and creator)
 * together with the server status code, message and login flag. Two Java field names differ from
 * their JSON keys, so renaming a field is safe only while its @SerializedName value stays the
 * same.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateDetailModel {

    /**
     * Named aadharNumber in Java but bound to the JSON key "AadharNo".
     */
    @SerializedName("AadharNo")
    @Expose
    private String aadharNumber;

    @SerializedName("EIACreatedBy")
    @Expose
    private String EIACreatedBy;

    @SerializedName("EIANumber")
    @Expose
    private String EIANumber;

    /**
     * Named panNumber in Java but bound to the JSON key "PanCardNo".
     */
    @SerializedName("PanCardNo")
    @Expose
    private String panNumber;

    /**
     * Primitive boolean, so it defaults to false when the key is missing.
     */
    @SerializedName("RequiredLogin")
    @Expose
    private boolean RequiredLogin;

    /**
     * Boxed, so it stays null when "StatusCode" is missing.
     */
    @SerializedName("StatusCode")
    @Expose
    private Integer statusCode;

    @SerializedName("StatusMessage")
    @Expose
    private String statusMessage;

    public String getAadharNumber() {
        return aadharNumber;
    }

    public String getEIACreatedBy() {
        return EIACreatedBy;
    }

    public String getEIANumber() {
        return EIANumber;
    }

    public String getPanNumber() {
        return panNumber;
    }

    public boolean getRequiredLogin() {
        return RequiredLogin;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setAadharNumber(String aadharNumber) {
        this.aadharNumber = aadharNumber;
    }

    public void setEIACreatedBy(String EIACreatedBy) {
        this.EIACreatedBy = EIACreatedBy;
    }

    public void setEIANumber(String EIANumber) {
        this.EIANumber = EIANumber;
    }

    public void setPanNumber(String panNumber) {
        this.panNumber = panNumber;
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
