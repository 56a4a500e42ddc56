/*
 * Maps one proposer entry from the lookup Data, using the same ID and VALUE keys as the gender
 * entry.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestGetProposerModel {
    @SerializedName("$id")
    @Expose
    private String $id;
    @SerializedName("ID")
    @Expose
    private Integer iD;
    /**
     * Kept as text; an absent VALUE key leaves null.
     */
    @SerializedName("VALUE")
    @Expose
    private String value;

    public String get$id() {
        return $id;
    }

    public Integer getID() {
        return iD;
    }

    public String getValue() {
        return value;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
