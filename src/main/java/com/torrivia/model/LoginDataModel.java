/*
 * Holds what Gson maps from a login reply's data: the session token, its expiry as text, and the
 * attempt counters, all read-only through getters.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "Data" object of a login reply.
 */
public class LoginDataModel {

    @SerializedName("Token")
    @Expose
    private String token;

    @SerializedName("ValidTill")
    @Expose
    private String validTill;

    /**
     * Boxed like RemainingAttempt: an absent key leaves null, and unboxing that throws
     * NullPointerException.
     */
    @SerializedName("LoginAttemptStatus")
    @Expose
    private Boolean loginAttemptStatus;

    @SerializedName("RemainingAttempt")
    @Expose
    private Integer remainingAttempt;

    public String getToken() {
        return token;
    }

    public String getValidTill() {
        return validTill;
    }

    public Boolean getLoginAttemptStatus() {
        return loginAttemptStatus;
    }

    public Integer getRemainingAttempt() {
        return remainingAttempt;
    }
}
