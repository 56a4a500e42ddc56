/*
 * Holds one insured member of a health policy. Gson decodes it from an entry of the parent
 * policy's MemberDetails array, and it travels through a Parcel inside that parent's typed list.
 * Gson fills the annotated fields, while policyNumber has no annotations and gets its value from
 * its setter or the parcel. The Parcel constructor and writeToParcel share one fixed order of 14
 * values, with policyNumber last, so the two must change together.
 */
package com.torrivia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PolicyHealthMemberDetailsModel implements Parcelable {

    /**
     * The parent's createTypedArrayList calls createFromParcel once for each member in the list.
     */
    public static final Creator<PolicyHealthMemberDetailsModel> CREATOR = new Creator<PolicyHealthMemberDetailsModel>() {
        @Override
        public PolicyHealthMemberDetailsModel createFromParcel(Parcel in) {
            return new PolicyHealthMemberDetailsModel(in);
        }

        @Override
        public PolicyHealthMemberDetailsModel[] newArray(int size) {
            return new PolicyHealthMemberDetailsModel[size];
        }
    };

    /**
     * This getter reads the field declared below under the InsuredId key.
     */
    public String getInsuredId() {
        return InsuredId;
    }

    public void setInsuredId(String insuredId) {
        InsuredId = insuredId;
    }

    @Expose
    @SerializedName("$id")
    private String $id;

    public String getPolicyNumber() {
        return policyNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    private String policyNumber;
    @Expose
    @SerializedName("InsuredName")
    private String insuredName;
    @Expose
    @SerializedName("UHID")
    private String uHID;
    /**
     * This is a primitive int, so an absent Age leaves it at 0.
     */
    @Expose
    @SerializedName("Age")
    private int age;
    @Expose
    @SerializedName("Gender")
    private String gender;
    @Expose
    @SerializedName("Relationship")
    private String relationship;
    /**
     * The sum-insured value stays a string exactly as sent, and nothing here parses it.
     */
    @Expose
    @SerializedName("SI")
    private String sI;
    @Expose
    @SerializedName("Address")
    private String address;
    @Expose
    @SerializedName("CompanyName")
    private String companyName;
    @Expose
    @SerializedName("DispatchDate")
    private String dispatchDate;
    @Expose
    @SerializedName("TrackingRefNo")
    private String trackingRefNo;
    @Expose
    @SerializedName("PolicyType")
    private String PolicyType;
    @Expose
    @SerializedName("InsuredId")
    private String InsuredId;

    /**
     * Gson uses this no-argument constructor and then sets the fields directly.
     */
    public PolicyHealthMemberDetailsModel() {
    }

    /**
     * The reads follow writeToParcel's order exactly. A string written as null reads back as null.
     */
    protected PolicyHealthMemberDetailsModel(Parcel in) {
        $id = in.readString();
        insuredName = in.readString();
        uHID = in.readString();
        age = in.readInt();
        gender = in.readString();
        relationship = in.readString();
        sI = in.readString();
        address = in.readString();
        companyName = in.readString();
        dispatchDate = in.readString();
        trackingRefNo = in.readString();
        PolicyType = in.readString();
        InsuredId = in.readString();
        policyNumber = in.readString();
    }

    public String get$id() {
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDispatchDate() {
        return dispatchDate;
    }

    public void setDispatchDate(String dispatchDate) {
        this.dispatchDate = dispatchDate;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getInsuredName() {
        return insuredName;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    public String getPolicyType() {
        return PolicyType;
    }

    public void setPolicyType(String policyType) {
        PolicyType = policyType;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getSI() {
        return sI;
    }

    public void setSI(String sI) {
        this.sI = sI;
    }

    public String getTrackingRefNo() {
        return trackingRefNo;
    }

    public void setTrackingRefNo(String trackingRefNo) {
        this.trackingRefNo = trackingRefNo;
    }

    public String getUHID() {
        return uHID;
    }

    public void setUHID(String uHID) {
        this.uHID = uHID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every value except age is written as a string, and policyNumber goes last, to match the
     * constructor's final read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString($id);
        dest.writeString(insuredName);
        dest.writeString(uHID);
        dest.writeInt(age);
        dest.writeString(gender);
        dest.writeString(relationship);
        dest.writeString(sI);
        dest.writeString(address);
        dest.writeString(companyName);
        dest.writeString(dispatchDate);
        dest.writeString(trackingRefNo);
        dest.writeString(PolicyType);
        dest.writeString(InsuredId);
        dest.writeString(policyNumber);
    }
}
