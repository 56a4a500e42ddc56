/*
 * Gson target for a renewal document reply: two detail strings, a status string, and errorCodes
 * typed as Object, which Gson fills with maps, lists or primitives matching the JSON.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RenewalDocDataModel {
    @Expose
    @SerializedName("policyDetail")
    private String policyDetail;
    @Expose
    @SerializedName("combiPolicyDetail")
    private String combiPolicyDetail;
    @Expose
    @SerializedName("errorCodes")
    private Object errorCodes;@Expose
    @SerializedName("status")
    private String status;



}
