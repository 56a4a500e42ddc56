package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "Data" object of the my-policy reply: the policy holder and the policies of the chosen
 * product. Also rebuilt from the policy user table, which holds only the holder's fields.
 */
public class PolicyUserModel {

    @SerializedName("$id")
    @Expose
    private String $id;

    @SerializedName("FirstName")
    @Expose
    private String firstName;

    @SerializedName("MiddleName")
    @Expose
    private String middleName;

    @SerializedName("LastName")
    @Expose
    private String lastName;

    @SerializedName("Gender")
    @Expose
    private String gender;

    @SerializedName("DOB")
    @Expose
    private String dOB;

    @SerializedName("Nationality")
    @Expose
    private String nationality;

    @SerializedName("MaritalStatus")
    @Expose
    private String maritalStatus;

    /**
     * Empty when the user holds no policy of the product; null when the key is absent.
     */
    @SerializedName("PolicyDetails")
    @Expose
    private List<PolicyDetailsModel> policyDetailsModelList;

    public String get$id() {
        return $id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getdOB() {
        return dOB;
    }

    public void setdOB(String dOB) {
        this.dOB = dOB;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public List<PolicyDetailsModel> getPolicyDetailsModelList() {
        return policyDetailsModelList;
    }
}
