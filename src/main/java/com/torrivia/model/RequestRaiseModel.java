/*
 * Gson data holder that carries the details of a raised request (category and subcategory IDs,
 * policy number, remarks, a modify value and nested address details) together with the server's
 * status fields, so one type can be written out as JSON and read back. Each field is bound to its
 * JSON key by @SerializedName, and its getters and setters only read or assign that field, with no
 * checks or conversion.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestRaiseModel {

    /**
     * Nested object mapped from "AddressDetails"; it stays null when the key is missing from the
     * JSON Gson reads.
     */
    @SerializedName("AddressDetails")
    @Expose
    private AddressDetails addressDetails;

    /**
     * Primitive int, so a missing or null "CategoryID" leaves it at 0, and 0 cannot be told apart
     * from a real ID of zero.
     */
    @SerializedName("CategoryID")
    @Expose
    private int categoryID;

    @SerializedName("ModifyValue")
    @Expose
    private String ModifyValue;

    /**
     * Java identifiers may contain '$', so this field maps the literal JSON key "$id" without
     * renaming.
     */
    @SerializedName("$id")
    @Expose
    private String $id;

    @SerializedName("PolicyNumber")
    @Expose
    private String PolicyNumber;

    @SerializedName("Remarks")
    @Expose
    private String remarks;

    /**
     * Primitive boolean, so it reads as false when "RequiredLogin" is absent.
     */
    @SerializedName("RequiredLogin")
    @Expose
    private boolean RequiredLogin;

    /**
     * Boxed Integer, unlike the int ID fields, so it stays null when "StatusCode" is absent;
     * unboxing it without a null check would throw NullPointerException.
     */
    @SerializedName("StatusCode")
    @Expose
    private Integer statusCode;

    @SerializedName("StatusMessage")
    @Expose
    private String statusMessage;

    @SerializedName("SubCategoryID")
    @Expose
    private int subCategoryID;

    public String get$id() {
        return $id;
    }

    public AddressDetails getAddressDetails() {
        return addressDetails;
    }

    public int getCategoryID() {
        return categoryID;
    }

    public String getModifyValue() {
        return ModifyValue;
    }

    public String getPolicyNumber() {
        return PolicyNumber;
    }

    public String getRemarks() {
        return remarks;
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

    public int getSubCategoryID() {
        return subCategoryID;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public void setAddressDetails(AddressDetails addressDetails) {
        this.addressDetails = addressDetails;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    public void setModifyValue(String modifyValue) {
        ModifyValue = modifyValue;
    }

    public void setPolicyNumber(String policyNumber) {
        PolicyNumber = policyNumber;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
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

    public void setSubCategoryID(int subCategoryID) {
        this.subCategoryID = subCategoryID;
    }

}
