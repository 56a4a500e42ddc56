package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Profile reply of the signed-in user.
 */
public class MyInfoModel {

    @SerializedName("StatusCode")
    @Expose
    private Integer statusCode;

    /**
     * Null when the reply has no "Data"; LoginAsync then saves no session.
     */
    @SerializedName("Data")
    @Expose
    private MyInfoDataModel myInfoDataModel;

    public Integer getStatusCode() {
        return statusCode;
    }

    public MyInfoDataModel getMyInfoDataModel() {
        return myInfoDataModel;
    }
}
