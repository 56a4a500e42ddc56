package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Add-policy request and reply in one class. The request carries the policy number and expiry date
 * with the product's own check: the proposer's date of birth (health), or the registration number,
 * or the engine and chassis numbers (motor). Fields that do not apply are sent as empty strings.
 */
public class AddPolicyModel {

    @SerializedName("PolicyNo")
    @Expose
    private String policyNo;

    @SerializedName("PolicyExpiryDate")
    @Expose
    private String policyExpiryDate;

    @SerializedName("RegistrationNo")
    @Expose
    private String registrationNo;

    @SerializedName("EngineNo")
    @Expose
    private String engineNo;

    @SerializedName("ChassisNo")
    @Expose
    private String chassisNo;

    @SerializedName("InsuredDOB")
    @Expose
    private String insuredDOB;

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

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public void setPolicyExpiryDate(String policyExpiryDate) {
        this.policyExpiryDate = policyExpiryDate;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public void setChassisNo(String chassisNo) {
        this.chassisNo = chassisNo;
    }

    public void setInsuredDOB(String insuredDOB) {
        this.insuredDOB = insuredDOB;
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
