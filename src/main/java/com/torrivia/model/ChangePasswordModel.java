package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Change-password request and reply. On success "Data" carries the new token, which replaces the
 * old one for every later request.
 */
public class ChangePasswordModel {

    @SerializedName("OldPassword")
    @Expose
    private String oldPassword;

    @SerializedName("NewPassword")
    @Expose
    private String newPassword;

    @SerializedName("ConfirmPassword")
    @Expose
    private String confirmPassword;

    /**
     * Null on failure, so read it only after a non-zero status.
     */
    @SerializedName("Data")
    @Expose
    private ChangePasswordDataModel changePasswordDataModel;

    /**
     * A primitive, so a reply without RequiredLogin reads as false.
     */
    @SerializedName("RequiredLogin")
    @Expose
    private boolean requiredLogin;

    @SerializedName("StatusCode")
    @Expose
    private Integer statusCode;

    @SerializedName("StatusMessage")
    @Expose
    private String statusMessage;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public ChangePasswordDataModel getChangePasswordDataModel() {
        return changePasswordDataModel;
    }

    public boolean getRequiredLogin() {
        return requiredLogin;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
