/*
 * Holds the fields of a motor claim intimation as a Gson-mapped object. Each private field is
 * bound to a JSON key by its @SerializedName annotation, and the getters and setters only read or
 * assign that field, with no checks or conversion. Gson reads and writes the fields directly, so
 * the JSON keys come from the annotations and not from the field or accessor names. Besides the
 * accident, driver, FIR, location and loss details, the class carries the $id, RequiredLogin,
 * StatusCode and StatusMessage keys that other models in this package also map.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClaimIntimationMotorModel
{
    @SerializedName("$id")
    @Expose
    private String $id;
    /**
     * As a primitive boolean this stays false when the key is missing from the JSON, so an absent
     * value cannot be told apart from an explicit false.
     */
    @SerializedName("isAnyInjured")
    @Expose
    private boolean isAnyInjured;
    @SerializedName("AccidentDescription")
    @Expose
    private String accidentDescription;
    @SerializedName("AccidentTime")
    @Expose
    private String accidentTime;
    @SerializedName("City")
    @Expose
    private String city;
    @SerializedName("DriverDOB")
    @Expose
    private String driverDOB;
    @SerializedName("DriverLicenceNo")
    @Expose
    private String driverLicenceNo;
    @SerializedName("DriverName")
    @Expose
    private String driverName;
    @SerializedName("DriverRelationship")
    @Expose
    private String driverRelationship;
    @SerializedName("FIRDate")
    @Expose
    private String fIRDate;
    @SerializedName("FIRNo")
    @Expose
    private String fIRNo;
    @SerializedName("InsuredName")
    @Expose
    private String insuredName;
    @SerializedName("IsFIRLodged")
    @Expose
    private boolean isFIRLodged;
    /**
     * The JSON key is "TPLoss" while the field and its accessors use isTPLoss. Renaming the field
     * leaves the key unchanged; only editing the annotation changes what Gson reads and writes.
     */
    @SerializedName("TPLoss")
    @Expose
    private boolean isTPLoss;
    @SerializedName("LicenceValidityDate")
    @Expose
    private String licenceValidityDate;
    /**
     * This field's name starts with a capital letter, unlike its neighbours. getLocationName and
     * setLocationName are the accessors that reach it from outside the class.
     */
    @SerializedName("LocationName")
    @Expose
    private String LocationName;
    /**
     * Category and subcategory are plain ints, so a missing key yields 0. This class does not
     * check that a subcategory belongs to its category.
     */
    @SerializedName("NatureOfLossCategory")
    @Expose
    private int natureOfLossCategory;
    @SerializedName("NatureOfLossSubCategory")
    @Expose
    private int natureOfLossSubCategory;
    @SerializedName("NatureofLoss")
    @Expose
    private String natureofLoss;
    @SerializedName("PolicyNumber")
    @Expose
    private String policyNumber;
    @SerializedName("RequiredLogin")
    @Expose
    private boolean RequiredLogin;
    @SerializedName("State")
    @Expose
    private String state;
    /**
     * This is a boxed Integer rather than an int, so it is null when the key is absent, whereas
     * the int loss categories fall back to 0. Unboxing a null value from here into an int throws
     * NullPointerException.
     */
    @SerializedName("StatusCode")
    @Expose
    private Integer statusCode;
    @SerializedName("StatusMessage")
    @Expose
    private String statusMessage;
    @SerializedName("TypeofLoss")
    @Expose
    private String typeofLoss;
    @SerializedName("VehicleLocation")
    @Expose
    private String vehicleLocation;

    public String get$id() {
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public String getAccidentDescription() {
        return accidentDescription;
    }

    public void setAccidentDescription(String accidentDescription) {
        this.accidentDescription = accidentDescription;
    }

    public String getAccidentTime() {
        return accidentTime;
    }

    public void setAccidentTime(String accidentTime) {
        this.accidentTime = accidentTime;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDriverDOB() {
        return driverDOB;
    }

    public void setDriverDOB(String driverDOB) {
        this.driverDOB = driverDOB;
    }

    public String getDriverLicenceNo() {
        return driverLicenceNo;
    }

    public void setDriverLicenceNo(String driverLicenceNo) {
        this.driverLicenceNo = driverLicenceNo;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverRelationship() {
        return driverRelationship;
    }

    public void setDriverRelationship(String driverRelationship) {
        this.driverRelationship = driverRelationship;
    }

    /**
     * Both getFIRDate/setFIRDate and the later getfIRDate/setfIRDate read and write the same
     * fIRDate field, so a value set through one pair is returned by the other.
     */
    public String getFIRDate() {
        return fIRDate;
    }

    public void setFIRDate(String fIRDate) {
        this.fIRDate = fIRDate;
    }

    /**
     * In the same way, this pair and getfIRNo/setfIRNo share the single fIRNo field.
     */
    public String getFIRNo() {
        return fIRNo;
    }

    public void setFIRNo(String fIRNo) {
        this.fIRNo = fIRNo;
    }

    public String getInsuredName() {
        return insuredName;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    /**
     * isFIRLodged is reachable through this pair and also through getFIRLodged/setFIRLodged
     * further down. All four methods act on the same boolean.
     */
    public boolean getIsFIRLodged() {
        return isFIRLodged;
    }

    public void setIsFIRLodged(boolean isFIRLodged) {
        this.isFIRLodged = isFIRLodged;
    }

    public boolean getIsTPLoss() {
        return isTPLoss;
    }

    public void setIsTPLoss(boolean isTPLoss) {
        this.isTPLoss = isTPLoss;
    }

    public String getLicenceValidityDate() {
        return licenceValidityDate;
    }

    public void setLicenceValidityDate(String licenceValidityDate) {
        this.licenceValidityDate = licenceValidityDate;
    }

    public String getLocationName() {
        return LocationName;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }

    public int getNatureOfLossCategory() {
        return natureOfLossCategory;
    }

    public void setNatureOfLossCategory(int natureOfLossCategory) {
        this.natureOfLossCategory = natureOfLossCategory;
    }

    public int getNatureOfLossSubCategory() {
        return natureOfLossSubCategory;
    }

    public void setNatureOfLossSubCategory(int natureOfLossSubCategory) {
        this.natureOfLossSubCategory = natureOfLossSubCategory;
    }

    public String getNatureofLoss() {
        return natureofLoss;
    }

    public void setNatureofLoss(String natureofLoss) {
        this.natureofLoss = natureofLoss;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public boolean getRequiredLogin() {
        return RequiredLogin;
    }

    public void setRequiredLogin(boolean requiredLogin) {
        RequiredLogin = requiredLogin;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getTypeofLoss() {
        return typeofLoss;
    }

    public void setTypeofLoss(String typeofLoss) {
        this.typeofLoss = typeofLoss;
    }

    public String getVehicleLocation() {
        return vehicleLocation;
    }

    public void setVehicleLocation(String vehicleLocation) {
        this.vehicleLocation = vehicleLocation;
    }

    public String getfIRDate() {
        return fIRDate;
    }

    public void setfIRDate(String fIRDate) {
        this.fIRDate = fIRDate;
    }

    public String getfIRNo() {
        return fIRNo;
    }

    public void setfIRNo(String fIRNo) {
        this.fIRNo = fIRNo;
    }

    public boolean getFIRLodged() {
        return isFIRLodged;
    }

    public void setFIRLodged(boolean isFIRLodged) {
        this.isFIRLodged = isFIRLodged;
    }

    /**
     * Unlike the other booleans, this getter uses the is-prefix form and the setter drops the
     * "is". Both still act on the isAnyInjured field, which is mapped to "isAnyInjured".
     */
    public boolean isAnyInjured() {
        return isAnyInjured;
    }

    public void setAnyInjured(boolean anyInjured) {
        isAnyInjured = anyInjured;
    }
}
