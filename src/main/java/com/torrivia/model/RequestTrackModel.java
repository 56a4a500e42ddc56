/*
 * Gson envelope for a tracking response: the server's status code, message and login flag, plus
 * the "Data" array, which is read into a list of RequestTrackDataModel entries. Callers read the
 * status fields and then walk the list.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestTrackModel {
    @SerializedName("$id")
    @Expose
    private String $id;

    /**
     * The explicit null initializer matches Java's default. Gson leaves the field null when "Data"
     * is missing and fills it when the key is present, so callers must check for null before
     * iterating.
     */
    @SerializedName("Data")
    @Expose
    private List<RequestTrackDataModel> requestTrackDataModelList = null;

    @SerializedName("RequiredLogin")
    @Expose
    private boolean RequiredLogin;

    /**
     * Boxed, so it stays null when "StatusCode" is missing from the response.
     */
    @SerializedName("StatusCode")
    @Expose
    private Integer statusCode;

    @SerializedName("StatusMessage")
    @Expose
    private String statusMessage;

    public String get$id() {
        return $id;
    }

    public List<RequestTrackDataModel> getRequestTrackDataModelList() {
        return requestTrackDataModelList;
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

    public void setRequestTrackDataModelList(List<RequestTrackDataModel> requestTrackDataModelList) {
        this.requestTrackDataModelList = requestTrackDataModelList;
    }

    public void setRequiredLogin(boolean requiredLogin) {
        RequiredLogin = requiredLogin;
    }

    /**
     * Takes a primitive int that is autoboxed into the Integer field, so this setter cannot clear
     * the code back to null, although getStatusCode can return null after parsing.
     */
    public void setStatusCode(int code) {
        statusCode = code;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
