/*
 * Models a renewal policy document exchange in one class. Lower-case keys hold the policy number,
 * contact details, expiry date, email update flag and document type, next to capitalised Data,
 * RequiredLogin, StatusCode and StatusMessage keys. Gson can serialise or deserialise the same
 * shape. Every field is a reference type, so any missing key stays null, and with default Gson
 * settings null fields are left out when the object is serialised.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RenewalPolicyDocumentModel {
    @SerializedName("$id")
    @Expose
    private String $id;
    /**
     * These keys start lower-case, unlike the capitalised status keys further down. Gson matches
     * names case-sensitively, so the JSON must use exactly this form.
     */
    @SerializedName("policyNumber")
    @Expose
    private String policyNumber;
    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("emailID")
    @Expose
    private String emailID;
    @SerializedName("expiryDate")
    @Expose
    private String expiryDate;
    /**
     * Wrapper Boolean with three states; it is null when absent, so unboxing it needs a null
     * check.
     */
    @SerializedName("emailUpdate")
    @Expose
    private Boolean emailUpdate;
    @SerializedName("documentType")
    @Expose
    private String documentType;
    /**
     * Declared as Object, so Gson chooses the runtime type from the JSON: an object becomes a Map,
     * an array an ArrayList, and a number a Double, so 5 reads back as 5.0. Callers must inspect
     * or cast the value.
     */
    @SerializedName("Data")
    @Expose
    private Object data;
    /**
     * A Boolean wrapper, unlike the primitive flag in the renewal wrappers, so a missing key gives
     * null rather than false.
     */
    @SerializedName("RequiredLogin")
    @Expose
    private Boolean requiredLogin;
    @SerializedName("StatusCode")
    @Expose
    private Integer statusCode;
    @SerializedName("StatusMessage")
    @Expose
    private String statusMessage;

    public String get$id() {
        return $id;
    }

    public Object getData() {
        return data;
    }

    public String getDocumentType() {
        return documentType;
    }

    public String getEmailID() {
        return emailID;
    }

    public Boolean getEmailUpdate() {
        return emailUpdate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public Boolean getRequiredLogin() {
        return requiredLogin;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public void setEmailUpdate(Boolean emailUpdate) {
        this.emailUpdate = emailUpdate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public void setRequiredLogin(Boolean requiredLogin) {
        this.requiredLogin = requiredLogin;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
