/*
 * Holds the Data object of a renewal payment status response. It keeps the payment references,
 * mode, amount, message, creation date and success flag, all as strings, plus its own status code.
 * RenewalPaymentStatusModel carries one instance of it. No field is parsed or validated here.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RenewalPaymentStatusDataModel {
    @SerializedName("$id")
    @Expose
    private String $id;
    @SerializedName("MerchantRefNo")
    @Expose
    private String merchantRefNo;
    @SerializedName("PaymentID")
    @Expose
    private String paymentID;
    /**
     * The key and the field are both spelled ProccessRef; the JSON key must match that exact
     * spelling, or the field stays null.
     */
    @SerializedName("ProccessRef")
    @Expose
    private String proccessRef;
    @SerializedName("Mode")
    @Expose
    private String mode;
    /**
     * Stored as a string. Gson's string reading also accepts a JSON number, so 1500 or 1500.5
     * arrives as its text, and any arithmetic needs the caller to parse it.
     */
    @SerializedName("Amount")
    @Expose
    private String amount;
    @SerializedName("ResponseMessage")
    @Expose
    private String responseMessage;
    @SerializedName("DateCreated")
    @Expose
    private String dateCreated;
    /**
     * Also a string: a JSON true arrives as the text "true", so callers compare text, and a
     * missing key leaves null.
     */
    @SerializedName("PaymentSuccess")
    @Expose
    private String paymentSuccess;
    /**
     * This status code sits inside Data and is a separate field from the one on the
     * RenewalPaymentStatusModel wrapper, so the two can hold different values.
     */
    @SerializedName("StatusCode")
    @Expose
    private Integer statusCode;

    public String get$id() {
        return $id;
    }

    public String getAmount() {
        return amount;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getMerchantRefNo() {
        return merchantRefNo;
    }

    public String getMode() {
        return mode;
    }

    public String getPaymentID() {
        return paymentID;
    }

    public String getProccessRef() {
        return proccessRef;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    /**
     * Returns the raw string value, which may be null; it is not converted to a boolean.
     */
    public String isPaymentSuccess() {
        return paymentSuccess;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setMerchantRefNo(String merchantRefNo) {
        this.merchantRefNo = merchantRefNo;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPaymentID(String paymentID) {
        this.paymentID = paymentID;
    }

    public void setPaymentSuccess(String paymentSuccess) {
        this.paymentSuccess = paymentSuccess;
    }

    public void setProccessRef(String proccessRef) {
        this.proccessRef = proccessRef;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }
}
