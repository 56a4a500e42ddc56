package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the city master, also built from the city table. toString gives the description, so
 * an ArrayAdapter of cities shows and filters on the city's name.
 */
public class City {

    @SerializedName("ID")
    @Expose
    private String ID;

    @SerializedName("CityCode")
    @Expose
    private String cityCode;

    @SerializedName("CityDescription")
    @Expose
    private String cityDescription;

    @SerializedName("StateCode")
    @Expose
    private String stateCode;

    /**
     * The state's description, stored in the city table's state column.
     */
    @SerializedName("State")
    @Expose
    private String state;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityDescription() {
        return cityDescription;
    }

    public void setCityDescription(String cityDescription) {
        this.cityDescription = cityDescription;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return cityDescription;
    }
}
