package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Garage search reply: one page of garages, or the garages that match the search text or pincode.
 */
public class GarageModel {

    @SerializedName("StatusCode")
    @Expose
    private Integer statusCode;

    /**
     * Empty past the last page; null when the key is absent.
     */
    @SerializedName("Data")
    @Expose
    private List<GarageDataModel> garageDataModelList;

    public Integer getStatusCode() {
        return statusCode;
    }

    public List<GarageDataModel> garageDataList() {
        return garageDataModelList;
    }
}
