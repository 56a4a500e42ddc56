/*
 * Filled only through its setters and has no getters; Gson writes each field under its key. Fields
 * left unset stay null. The default Gson that NetworkModule's converter builds leaves null fields
 * out of the JSON.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The new address sent inside RequestRaiseModel for an address-change request. CityCode and
 * StateCode are null when the city was typed rather than picked from the suggestions.
 */
public class AddressDetails {

    /**
     * The four lines go out as separate keys in this order. A line that is never set stays null
     * and is then omitted.
     */
    @SerializedName("AddressLine1")
    @Expose
    private String addressLine1;

    @SerializedName("AddressLine2")
    @Expose
    private String addressLine2;

    @SerializedName("AddressLine3")
    @Expose
    private String addressLine3;

    @SerializedName("AddressLine4")
    @Expose
    private String addressLine4;

    @SerializedName("City")
    @Expose
    private String city;

    /**
     * Set together with stateCode from the chosen suggestion. A typed city leaves both null, so
     * neither key is sent.
     */
    @SerializedName("CityCode")
    @Expose
    private String cityCode;

    @SerializedName("State")
    @Expose
    private String state;

    @SerializedName("StateCode")
    @Expose
    private String stateCode;

    /**
     * Kept as text, so the digits go out exactly as entered, leading zeros included.
     */
    @SerializedName("Pincode")
    @Expose
    private String pincode;

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public void setAddressLine3(String addressLine3) {
        this.addressLine3 = addressLine3;
    }

    public void setAddressLine4(String addressLine4) {
        this.addressLine4 = addressLine4;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }
}
