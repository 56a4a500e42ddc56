/*
 * Maps one main category entry of the lookup Data: an ID and a Description taken from JSON, plus a
 * productType that has no JSON annotation.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestGetMainCategoryModel {
    @SerializedName("$id")
    @Expose
    private String $id;
    @SerializedName("ID")
    @Expose
    private Integer iD;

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

    public Integer getID() {
        return iD;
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

    public void setProductType(String productType) {
        this.productType = productType;
    }
}
