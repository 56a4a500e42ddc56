/*
 * Request fields have only setters and reply fields only getters, yet Gson writes and reads every
 * field both ways. A request therefore also carries RequiredLogin as false, since a primitive is
 * never null. StatusCode and StatusMessage stay null in a request, and the default Gson leaves
 * them out. When a reply is parsed, any key the server does not send keeps its field's default.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Health claim intimation request and reply. HospitalID carries the hospital's name as chosen in
 * the form; the dates are the form's "dd MMM yyyy h:mm a" text.
 */
public class ClaimIntimationHealthModel {

    @SerializedName("HospitalID")
    @Expose
    private String hospitalID;

    @SerializedName("ProviderAddress")
    @Expose
    private String providerAddress;

    /**
     * Kept as text, so a pin code with leading zeros is sent unchanged.
     */
    @SerializedName("ProviderPinCode")
    @Expose
    private String providerPinCode;

    @SerializedName("PatientName")
    @Expose
    private String patientName;

    @SerializedName("HealthCardNo")
    @Expose
    private String healthCardNo;

    @SerializedName("PolicyNumber")
    @Expose
    private String policyNumber;

    @SerializedName("ClaimType")
    @Expose
    private String claimType;

    @SerializedName("Relationship")
    @Expose
    private String relationship;

    @SerializedName("PhoneNumber")
    @Expose
    private String phoneNumber;

    @SerializedName("EmailID")
    @Expose
    private String emailID;

    @SerializedName("Diagnosis")
    @Expose
    private String diagnosis;

    /**
     * Both dates are sent exactly as set. Nothing here parses them or checks that discharge comes
     * after admission.
     */
    @SerializedName("DateOfAdmission")
    @Expose
    private String dateOfAdmission;

    @SerializedName("DateOfDischarge")
    @Expose
    private String dateOfDischarge;

    /**
     * A double, so an amount that was never set goes out as 0.0 instead of being omitted. For
     * example, a form value of 12500 is written as 12500.0.
     */
    @SerializedName("ClaimAmount")
    @Expose
    private double claimAmount;

    @SerializedName("Remarks")
    @Expose
    private String remarks;

    @SerializedName("InsuredId")
    @Expose
    private String insuredId;

    /**
     * A primitive, so a reply without RequiredLogin reads as false.
     */
    @SerializedName("RequiredLogin")
    @Expose
    private boolean requiredLogin;

    /**
     * Boxed, so it is null when a reply has no StatusCode. Comparing it with an int unboxes it and
     * then throws NullPointerException.
     */
    @SerializedName("StatusCode")
    @Expose
    private Integer statusCode;

    /**
     * Set only by a reply. In a request it stays null and is left out.
     */
    @SerializedName("StatusMessage")
    @Expose
    private String statusMessage;

    public void setHospitalID(String hospitalID) {
        this.hospitalID = hospitalID;
    }

    public void setProviderAddress(String providerAddress) {
        this.providerAddress = providerAddress;
    }

    public void setProviderPinCode(String providerPinCode) {
        this.providerPinCode = providerPinCode;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setHealthCardNo(String healthCardNo) {
        this.healthCardNo = healthCardNo;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public void setClaimType(String claimType) {
        this.claimType = claimType;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setDateOfAdmission(String dateOfAdmission) {
        this.dateOfAdmission = dateOfAdmission;
    }

    public void setDateOfDischarge(String dateOfDischarge) {
        this.dateOfDischarge = dateOfDischarge;
    }

    public void setClaimAmount(double claimAmount) {
        this.claimAmount = claimAmount;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setInsuredId(String insuredId) {
        this.insuredId = insuredId;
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
