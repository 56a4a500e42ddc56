package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Branch locator reply: one page of branches, or the branches that match the search text or
 * pincode.
 */
public class LocateBranchModel {

    @SerializedName("StatusCode")
    @Expose
    private Integer statusCode;

    /**
     * Empty past the last page; null when the key is absent.
     */
    @SerializedName("Data")
    @Expose
    private List<LocateBranchDataModel> locateBranchDataModelList;

    public Integer getStatusCode() {
        return statusCode;
    }

    public List<LocateBranchDataModel> getLocateBranchDataModelList() {
        return locateBranchDataModelList;
    }
}
