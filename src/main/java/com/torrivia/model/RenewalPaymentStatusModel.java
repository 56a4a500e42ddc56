/*
 * Wraps a renewal payment status response. The top level holds the status code, status message and
 * login flag, and a Data object bound to RenewalPaymentStatusDataModel carries its own status
 * code.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RenewalPaymentStatusModel {
    @SerializedName("$id")
    @Expose
    private String $id;
    /**
     * Primitive, so a missing key reads false; setRequiredLogin writes to this capitalised field.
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
     * There is no explicit initialiser, but the default is still null when Data is absent, so
     * check it before reading the payment details.
     */
    @SerializedName("Data")
    @Expose
    private RenewalPaymentStatusDataModel renewalPaymentStatusDataModel;

    public String get$id() {
        return $id;
    }

    public RenewalPaymentStatusDataModel getRenewalPaymentStatusDataModel() {
        return renewalPaymentStatusDataModel;
    }

    public boolean getRequiredLogin() {
        return RequiredLogin;
    }

    /**
     * Returns the top-level code; the payment's own code is read through
     * getRenewalPaymentStatusDataModel().getStatusCode().
     */
    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public void setRenewalPaymentStatusDataModel(RenewalPaymentStatusDataModel renewalPaymentStatusDataModel) {
        this.renewalPaymentStatusDataModel = renewalPaymentStatusDataModel;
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
