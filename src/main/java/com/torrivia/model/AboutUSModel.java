package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * About-us reply: two lists of text paragraphs, the company's profile and its achievements.
 * A missing key leaves its list null.
 */
public class AboutUSModel {

    @SerializedName("ObjaboutUs")
    @Expose
    private List<String> objaboutUs;

    @SerializedName("Objachivements")
    @Expose
    private List<String> objachivements;

    public List<String> getObjaboutUs() {
        return objaboutUs;
    }

    public List<String> getObjachivements() {
        return objachivements;
    }
}
