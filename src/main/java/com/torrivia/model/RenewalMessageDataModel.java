/*
 * Holds one entry of the renewal message payload. Gson binds each field from the capitalised key
 * in its @SerializedName, and the class has plain getters and setters with no logic of its own.
 * Instances arrive in the Data list of RenewalMessageModel.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RenewalMessageDataModel {
    @SerializedName("$id")
    @Expose
    private String $id;
    @SerializedName("PolicyNumber")
    @Expose
    private String policyNumber;
    /**
     * Primitive int, so a missing or null DaysToRenewal key leaves 0, and 0 cannot be told apart
     * from an absent value; a fractional value such as 2.5 makes Gson throw while parsing.
     */
    @SerializedName("DaysToRenewal")
    @Expose
    private int daysToRenewal;
    /**
     * The expiry date is kept as the raw JSON text; nothing here parses it into a date.
     */
    @SerializedName("PolicyExpiryDate")
    @Expose
    private String policyExpiryDate;
    /**
     * Wrapper Boolean, so a missing key leaves null rather than false, and unboxing
     * getPolicyExpired() into a boolean then throws NullPointerException.
     */
    @SerializedName("PolicyExpired")
    @Expose
    private Boolean policyExpired;

    public String get$id() {
        return $id;
    }

    public int getDaysToRenewal() {
        return daysToRenewal;
    }

    public Boolean getPolicyExpired() {
        return policyExpired;
    }

    public String getPolicyExpiryDate() {
        return policyExpiryDate;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public void setDaysToRenewal(int daysToRenewal) {
        this.daysToRenewal = daysToRenewal;
    }

    public void setPolicyExpired(Boolean policyExpired) {
        this.policyExpired = policyExpired;
    }

    public void setPolicyExpiryDate(String policyExpiryDate) {
        this.policyExpiryDate = policyExpiryDate;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }
}
