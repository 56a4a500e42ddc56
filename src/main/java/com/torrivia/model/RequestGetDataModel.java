/*
 * Holds the Data object of a lookup response. It has four lists, of main categories,
 * sub-categories, genders and proposer entries, and Gson binds each element to
 * RequestGetMainCategoryModel, RequestGetSubCategoryModel, RequestGetGenderModel or
 * RequestGetProposerModel. RequestGetModel carries one instance, and callers read the lists from
 * here.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestGetDataModel {
    @SerializedName("$id")
    @Expose
    private String $id;
    /**
     * Each list starts as null and stays null when its key is missing or JSON null. An empty array
     * yields an empty list, so callers must handle both cases before iterating.
     */
    @SerializedName("MainCategory")
    @Expose
    private List<RequestGetMainCategoryModel> mainCategory = null;
    @SerializedName("SubCategory")
    @Expose
    private List<RequestGetSubCategoryModel> subCategory = null;
    /**
     * Gender and proposer entries share the same ID and VALUE shape but are kept as separate
     * element types.
     */
    @SerializedName("GenderList")
    @Expose
    private List<RequestGetGenderModel> genderList = null;
    @SerializedName("ProposerList")
    @Expose
    private List<RequestGetProposerModel> proposerList = null;

    public String get$id() {
        return $id;
    }

    public List<RequestGetGenderModel> getGenderList() {
        return genderList;
    }

    public List<RequestGetMainCategoryModel> getMainCategory() {
        return mainCategory;
    }

    public List<RequestGetProposerModel> getProposerList() {
        return proposerList;
    }

    public List<RequestGetSubCategoryModel> getSubCategory() {
        return subCategory;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public void setGenderList(List<RequestGetGenderModel> genderList) {
        this.genderList = genderList;
    }

    public void setMainCategory(List<RequestGetMainCategoryModel> mainCategory) {
        this.mainCategory = mainCategory;
    }

    public void setProposerList(List<RequestGetProposerModel> proposerList) {
        this.proposerList = proposerList;
    }

    public void setSubCategory(List<RequestGetSubCategoryModel> subCategory) {
        this.subCategory = subCategory;
    }
}
