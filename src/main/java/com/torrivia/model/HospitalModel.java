package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Hospital search reply: one page of hospitals, or the hospitals that match the search text or
 * pincode.
 */
public class HospitalModel {

    /**
     * Boxed: null when absent, and unboxing it then throws NullPointerException.
     */
    @SerializedName("StatusCode")
    @Expose
    private Integer statusCode;

    @SerializedName("StatusMessage")
    @Expose
    private String statusMessage;

    /**
     * Empty past the last page; null when the key is absent.
     */
    @SerializedName("Data")
    @Expose
    private List<HospitalDataModel> hospitalDataModelList;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public List<HospitalDataModel> getHospitalDataModelList() {
        return hospitalDataModelList;
    }
}
