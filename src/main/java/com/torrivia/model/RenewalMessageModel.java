/*
 * Wraps a renewal message response. It carries a status code, a status message and a login flag,
 * plus a Data array that Gson turns into a list of RenewalMessageDataModel entries. Callers read
 * the status fields and then walk the list returned by getRenewalMessageDataModelList().
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RenewalMessageModel {
    @SerializedName("$id")
    @Expose
    private String $id;
    @SerializedName("RequiredLogin")
    @Expose
    private boolean RequiredLogin;
    /**
     * Wrapper Integer, so it is null when StatusCode is missing; compare with equals or check for
     * null instead of unboxing.
     */
    @SerializedName("StatusCode")
    @Expose
    private Integer statusCode;
    @SerializedName("StatusMessage")
    @Expose
    private String statusMessage;
    /**
     * Stays null when Data is absent or JSON null, and becomes an empty list for an empty array,
     * so check for null before iterating.
     */
    @SerializedName("Data")
    @Expose
    private List<RenewalMessageDataModel> renewalMessageDataModelList = null;

    public String get$id() {
        return $id;
    }

    public List<RenewalMessageDataModel> getRenewalMessageDataModelList() {
        return renewalMessageDataModelList;
    }

    public boolean getRequiredLogin() {
        return RequiredLogin;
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

    public void setRenewalMessageDataModelList(List<RenewalMessageDataModel> renewalMessageDataModelList) {
        this.renewalMessageDataModelList = renewalMessageDataModelList;
    }

    public void setRequiredLogin(boolean requiredLogin) {
        this.RequiredLogin = requiredLogin;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
