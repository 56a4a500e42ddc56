/*
 * Gson envelope for the version-check response, with status code, message and login flag around a
 * single "Data" object that is read into VersionDataModel.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionModel {
    @SerializedName("$id")
    @Expose
    private String $id;

    /**
     * "Data" here is a single object, not an array as in the track and state responses. It stays
     * null when the key is absent, so check getVersionDataModel before reading its flags.
     */
    @SerializedName("Data")
    @Expose
    private VersionDataModel versionDataModel;

    @SerializedName("RequiredLogin")
    @Expose
    private boolean RequiredLogin;

    /**
     * Boxed, so it is null when "StatusCode" is missing rather than 0.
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

    public boolean getRequiredLogin() {
        return RequiredLogin;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public VersionDataModel getVersionDataModel() {
        return versionDataModel;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public void setRequiredLogin(boolean requiredLogin) {
        RequiredLogin = requiredLogin;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setVersionDataModel(VersionDataModel versionDataModel) {
        this.versionDataModel = versionDataModel;
    }
}
