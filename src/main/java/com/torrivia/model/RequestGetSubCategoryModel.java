/*
 * Maps one sub-category entry of the lookup Data: an ID, a MasterID, a description and an input
 * field description from JSON, plus an unannotated productType.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestGetSubCategoryModel {
    @SerializedName("$id")
    @Expose
    private String $id;
    @SerializedName("ID")
    @Expose
    private Integer iD;
    /**
     * Integer wrapper, null when absent; it is stored separately from ID, and nothing here links
     * the two.
     */
    @SerializedName("MasterID")
    @Expose
    private Integer masterID;
    @SerializedName("InputFieldDescription")
    @Expose
    private String inputFieldDescription;
    private String productType;
    @SerializedName("Description")
    @Expose
    private String description;

    public String get$id() {
        return $id;
    }

    public String getDescription() {
        return description;
    }

    /**
     * getID and getiD below both return this same iD field.
     */
    public Integer getID() {
        return iD;
    }

    public Integer getiD() {
        return iD;
    }

    public String getInputFieldDescription() {
        return inputFieldDescription;
    }

    public Integer getMasterID() {
        return masterID;
    }

    public String getProductType() {
        return productType;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public void setInputFieldDescription(String inputFieldDescription) {
        this.inputFieldDescription = inputFieldDescription;
    }

    public void setMasterID(Integer masterID) {
        this.masterID = masterID;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    /**
     * Writes the same field as setID, so whichever of the two setters runs last wins.
     */
    public void setiD(Integer iD) {
        this.iD = iD;
    }
}
