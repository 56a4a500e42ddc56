/*
 * Gson data holder for one state entry, with an ID, a code and a description, whose toString
 * yields the description so that any code rendering the object as text shows that value.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class State {

    @SerializedName("ID")
    @Expose
    private String ID;

    /**
     * Stored next to the separate "ID" key; the two are distinct fields and neither is derived
     * from the other.
     */
    @SerializedName("$id")
    @Expose
    private String $id;

    @SerializedName("StateCode")
    @Expose
    private String stateCode;

    @SerializedName("StateDescription")
    @Expose
    private String stateDescription;

    public String get$id() {
        return $id;
    }

    public String getID() {
        return ID;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getStateDescription() {
        return stateDescription;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setStateDescription(String stateDescription) {
        this.stateDescription = stateDescription;
    }

    /**
     * Returns the description alone, so it returns null when "StateDescription" was absent, and
     * anything that prints the object then shows null.
     */
    @Override
    public String toString() {
        return stateDescription;
    }
}
