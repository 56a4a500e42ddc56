/*
 * Holds the profile fields Gson maps from the profile reply's data; there are no setters, so every
 * value comes only from deserialization.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's profile, the "Data" object of MyInfoModel.
 */
public class MyInfoDataModel {

    @SerializedName("FirstName")
    @Expose
    private String firstName;

    @SerializedName("MiddleName")
    @Expose
    private String middleName;

    @SerializedName("LastName")
    @Expose
    private String lastName;

    /**
     * Kept as the text the reply sends; nothing here parses it into a date.
     */
    @SerializedName("DOB")
    @Expose
    private String dOB;

    /**
     * Stored exactly as received; no format check happens here.
     */
    @SerializedName("PAN")
    @Expose
    private String pAN;

    @SerializedName("Aadhar")
    @Expose
    private String aadhar;

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getdOB() {
        return dOB;
    }

    public String getpAN() {
        return pAN;
    }

    public String getAadhar() {
        return aadhar;
    }
}
