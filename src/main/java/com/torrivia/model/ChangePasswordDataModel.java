package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "Data" object of a successful change-password reply.
 */
public class ChangePasswordDataModel {

    @SerializedName("Token")
    @Expose
    private String token;

    public String getToken() {
        return token;
    }
}
