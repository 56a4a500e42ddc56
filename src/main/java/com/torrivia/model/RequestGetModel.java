/*
 * Top-level lookup response. Gson binds Data to RequestGetDataModel, which holds the category,
 * gender and proposer lists, next to the status code, status message and login flag.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestGetModel {
    @SerializedName("$id")
    @Expose
    private String $id;

    /**
     * Null when Data is missing, so check it before calling getMainCategory() or the other list
     * getters.
     */
    @SerializedName("Data")
    @Expose
    private RequestGetDataModel data;

    @SerializedName("StatusCode")
    @Expose
    private Integer statusCode;

    @SerializedName("StatusMessage")
    @Expose
    private String statusMessage;

    /**
     * Boolean wrapper, so a missing RequiredLogin is null, not false, and unboxing it without a
     * check throws NullPointerException.
     */
    @SerializedName("RequiredLogin")
    @Expose
    private Boolean requiredLogin;

    public String get$id() {
        return $id;
    }

    public RequestGetDataModel getData() {
        return data;
    }

    public Boolean getRequiredLogin() {
        return requiredLogin;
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

    public void setData(RequestGetDataModel data) {
        this.data = data;
    }

    public void setRequiredLogin(Boolean requiredLogin) {
        this.requiredLogin = requiredLogin;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
