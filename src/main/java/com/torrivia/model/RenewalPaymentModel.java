/*
 * Wraps a renewal payment response: the status code, status message and login flag, plus a single
 * Data object that Gson binds to RenewalPaymentDataModel.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RenewalPaymentModel {
    @SerializedName("$id")
    @Expose
    private String $id;
    /**
     * Primitive, so a missing RequiredLogin reads false; the capitalised field name does not
     * change the JSON key.
     */
    @SerializedName("RequiredLogin")
    @Expose
    private boolean RequiredLogin;
    /**
     * Wrapper Integer, so it is null when StatusCode is missing; check it before unboxing.
     */
    @SerializedName("StatusCode")
    @Expose
    private Integer statusCode;
    @SerializedName("StatusMessage")
    @Expose
    private String statusMessage;
    /**
     * The explicit null matches the default. The field stays null when Data is missing or JSON
     * null, so check it before reading any payment fields.
     */
    @SerializedName("Data")
    @Expose
    private RenewalPaymentDataModel renewalPaymentDataModel = null;

    public String get$id() {
        return $id;
    }

    public RenewalPaymentDataModel getRenewalPaymentDataModel() {
        return renewalPaymentDataModel;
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

    public void set$id(String $id) {
        this.$id = $id;
    }

    public void setRenewalPaymentDataModel(RenewalPaymentDataModel renewalPaymentDataModel) {
        this.renewalPaymentDataModel = renewalPaymentDataModel;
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
