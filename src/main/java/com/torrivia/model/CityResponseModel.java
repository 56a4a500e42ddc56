package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * City master reply: "Data" lists every city with its state.
 */
public class CityResponseModel {

    /**
     * A missing "Data" key leaves this null rather than empty.
     */
    @SerializedName("Data")
    @Expose
    private List<City> data;

    /**
     * Reads as false when the key is absent.
     */
    @SerializedName("RequiredLogin")
    @Expose
    private boolean requiredLogin;

    @SerializedName("StatusCode")
    @Expose
    private Integer statusCode;

    public List<City> getData() {
        return data;
    }

    public boolean isRequiredLogin() {
        return requiredLogin;
    }

    public Integer getStatusCode() {
        return statusCode;
    }
}
