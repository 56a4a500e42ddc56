/*
 * Holds one policy that Gson decodes from a JSON object, with each key named by the
 * @SerializedName annotations, and lets it pass between Android components as a Parcelable. Gson
 * sets the fields directly and builds the nested vehicle object and the member list from their own
 * model classes, while the setters serve code that builds or edits a policy by hand. writeToParcel
 * and the Parcel constructor walk the same 26 values in the same order, so a field added to one
 * must go into the other at the same position, or every later read shifts.
 */
package com.torrivia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PolicyDetailsModel implements Parcelable {
    /**
     * The JSON key "$id" maps onto a field of the same name; Java identifiers may start with $, so
     * the field and its accessors keep it unchanged.
     */
    @Expose
    @SerializedName("$id")
    private String $id;
    @Expose
    @SerializedName("PolicyNumber")
    private String policyNumber;
    /**
     * This is a primitive int, so an absent PolicyID leaves it at 0 rather than null.
     */
    @Expose
    @SerializedName("PolicyID")
    private int policyId;
    @Expose
    @SerializedName("ProductType")
    private String ProductType;
    @Expose
    @SerializedName("VehicleType")
    private String vehicleType;
    @Expose
    @SerializedName("InsuredName")
    private String InsuredName;
    /**
     * The start and end dates stay as the raw strings from the JSON, and nothing here parses them.
     */
    @Expose
    @SerializedName("PolicyStartDate")
    private String policyStartDate;
    @Expose
    @SerializedName("PolicyEndDate")
    private String policyEndDate;
    /**
     * An absent key leaves this false. In the parcel it becomes a single byte, 1 for true and 0
     * for false.
     */
    @Expose
    @SerializedName("PolicyExpired")
    private boolean PolicyExpired;

    /**
     * This is an int taken as given; nothing here computes it from policyEndDate.
     */
    @Expose
    @SerializedName("DaysToRenewal")
    private int DaysToRenewal;


    @Expose
    @SerializedName("TPAName")
    private String TPAName;
    @Expose
    @SerializedName("ProposedName")
    private String proposedName;
    @Expose
    @SerializedName("ProposedAge")
    private int proposedAge;
    @Expose
    @SerializedName("ProposedGender")
    private String proposedGender;

    /**
     * Gson fills this from the key "isFloater"; getFloater and isFloater both read it.
     */
    @Expose
    @SerializedName("isFloater")
    private boolean isFloater;

    /**
     * This getter reads the field declared further down under the PolicyShortDocUrl key.
     */
    public String getPolicyShortDocUrl() {
        return PolicyShortDocUrl;
    }

    public void setPolicyShortDocUrl(String policyShortDocUrl) {
        PolicyShortDocUrl = policyShortDocUrl;
    }

    @Expose
    @SerializedName("ProposedPhoneNumber")
    private String ProposedPhoneNumber;
    @Expose
    @SerializedName("ProposedEmail")
    private String proposedEmail;
    @Expose
    @SerializedName("ProposedSI")
    private String proposedSI;
    @Expose
    @SerializedName("ProposedAddress")
    private String ProposedAddress;
    @Expose
    @SerializedName("QRCodeRedirectURL")
    private String QRCodeRedirectURL;
    @Expose
    @SerializedName("ProductCode")
    private String ProductCode;
    /**
     * This flag is separate from isReqHlthChkUpMailSent, and the parcel writes the two in that
     * order, one byte each.
     */
    @Expose
    @SerializedName("isReqHlthCheckUp")
    private boolean isReqHlthCheckUp;

    public boolean getIsReqHlthChkUpMailSent() {
        return isReqHlthChkUpMailSent;
    }

    public void setIsReqHlthChkUpMailSent(boolean isReqHlthChkUpMailSent) {
        this.isReqHlthChkUpMailSent = isReqHlthChkUpMailSent;
    }

    @Expose
    @SerializedName("isReqHlthChkUpMailSent")
    private boolean isReqHlthChkUpMailSent;
    /**
     * Gson fills this list, and the parcel methods below carry it last, after PolicyShortDocUrl.
     */
    @Expose
    @SerializedName("MemberDetails")
    private List<PolicyHealthMemberDetailsModel> policyHealthMemberDetailsModelList;

    /**
     * This stays null when the JSON has no VehicleDetails object. writeParcelable then writes a
     * null marker, and readParcelable gives null back.
     */
    @Expose
    @SerializedName("VehicleDetails")
    private PolicyMotorVehicleDetailsModel policyMotorVehicleDetailsModel;
    @Expose
    @SerializedName("PolicyShortDocUrl")
    private String PolicyShortDocUrl;

    /**
     * Gson and hand-built callers use this constructor; every field starts as null, 0 or false
     * until set.
     */
    public PolicyDetailsModel() {
    }

    /**
     * The reads must follow writeToParcel value for value. For example, a policy with
     * PolicyExpired true and DaysToRenewal 12 is written as byte 1 followed by int 12, and these
     * two lines read them back in the same order. Any nonzero byte reads as true.
     */
    protected PolicyDetailsModel(Parcel in) {
        $id = in.readString();
        policyNumber = in.readString();
        policyId = in.readInt();
        ProductType = in.readString();
        vehicleType = in.readString();
        InsuredName = in.readString();
        policyStartDate = in.readString();
        policyEndDate = in.readString();
        PolicyExpired = in.readByte() != 0;
        DaysToRenewal = in.readInt();
        TPAName = in.readString();
        proposedName = in.readString();
        proposedAge = in.readInt();
        proposedGender = in.readString();
        isFloater = in.readByte() != 0;
        ProposedPhoneNumber = in.readString();
        proposedEmail = in.readString();
        proposedSI = in.readString();
        ProposedAddress = in.readString();
        QRCodeRedirectURL = in.readString();
        ProductCode = in.readString();
        isReqHlthCheckUp = in.readByte() != 0;
        isReqHlthChkUpMailSent = in.readByte() != 0;
        // The vehicle class's loader is passed so the nested Parcelable's class can be resolved
        // while reading.
        policyMotorVehicleDetailsModel = in.readParcelable(PolicyMotorVehicleDetailsModel.class.getClassLoader());
        PolicyShortDocUrl = in.readString();
        // This reads the count that writeTypedList wrote. A count of -1 gives a null list;
        // otherwise it builds a new ArrayList, one element per
        // PolicyHealthMemberDetailsModel.CREATOR call.
        policyHealthMemberDetailsModelList = in.createTypedArrayList(PolicyHealthMemberDetailsModel.CREATOR);
    }

    /**
     * Android looks up a Parcelable's public static field named CREATOR when it rebuilds the
     * object, so this field must keep that name.
     */
    public static final Creator<PolicyDetailsModel> CREATOR = new Creator<PolicyDetailsModel>() {
        @Override
        public PolicyDetailsModel createFromParcel(Parcel in) {
            return new PolicyDetailsModel(in);
        }

        @Override
        public PolicyDetailsModel[] newArray(int size) {
            return new PolicyDetailsModel[size];
        }
    };

    /**
     * getFloater and isFloater both return the same field.
     */
    public boolean getFloater() {
        return isFloater;
    }

    public void setFloater(boolean floater) {
        isFloater = floater;
    }

    public boolean isFloater() {
        return isFloater;
    }

    /**
     * isPolicyExpired and getPolicyExpired read the same field; outside Gson and the parcel, only
     * setPolicyExpired writes it.
     */
    public boolean isPolicyExpired() {
        return PolicyExpired;
    }

    public String get$id() {
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public int getDaysToRenewal() {
        return DaysToRenewal;
    }

    public void setDaysToRenewal(int daysToRenewal) {
        DaysToRenewal = daysToRenewal;
    }

    public String getInsuredName() {
        return InsuredName;
    }

    public void setInsuredName(String InsuredName) {
        this.InsuredName = InsuredName;
    }

    public String getPolicyEndDate() {
        return policyEndDate;
    }

    public void setPolicyEndDate(String policyEndDate) {
        this.policyEndDate = policyEndDate;
    }

    public boolean getIsReqHlthCheckUp() {
        return isReqHlthCheckUp;
    }

    public void setIsReqHlthCheckUp(boolean isReqHlthCheckUp) {
        this.isReqHlthCheckUp = isReqHlthCheckUp;
    }

    public boolean getPolicyExpired() {
        return PolicyExpired;
    }

    public void setPolicyExpired(boolean PolicyExpired) {
        this.PolicyExpired = PolicyExpired;
    }

    /**
     * This returns the stored list reference, so changes made through it change this model.
     */
    public List<PolicyHealthMemberDetailsModel> getPolicyHealthMemberDetailsModelList() {
        return policyHealthMemberDetailsModelList;
    }

    public void setPolicyHealthMemberDetailsModelList(List<PolicyHealthMemberDetailsModel> policyHealthMemberDetailsModelList) {
        this.policyHealthMemberDetailsModelList = policyHealthMemberDetailsModelList;
    }

    public int getPolicyId() {
        return policyId;
    }

    public void setPolicyId(int policyId) {
        this.policyId = policyId;
    }

    public PolicyMotorVehicleDetailsModel getPolicyMotorVehicleDetailsModel() {
        return policyMotorVehicleDetailsModel;
    }

    public void setPolicyMotorVehicleDetailsModel(PolicyMotorVehicleDetailsModel policyMotorVehicleDetailsModel) {
        this.policyMotorVehicleDetailsModel = policyMotorVehicleDetailsModel;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public String getPolicyStartDate() {
        return policyStartDate;
    }

    public void setPolicyStartDate(String policyStartDate) {
        this.policyStartDate = policyStartDate;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String productCode) {
        ProductCode = productCode;
    }

    public String getProductType() {
        return ProductType;
    }

    public void setProductType(String productType) {
        ProductType = productType;
    }

    public String getProposedAddress() {
        return ProposedAddress;
    }

    public void setProposedAddress(String proposedAddress) {
        ProposedAddress = proposedAddress;
    }

    public int getProposedAge() {
        return proposedAge;
    }

    public void setProposedAge(int proposedAge) {
        this.proposedAge = proposedAge;
    }

    public String getProposedEmail() {
        return proposedEmail;
    }

    public void setProposedEmail(String proposedEmail) {
        this.proposedEmail = proposedEmail;
    }

    public String getProposedGender() {
        return proposedGender;
    }

    public void setProposedGender(String proposedGender) {
        this.proposedGender = proposedGender;
    }

    public String getProposedName() {
        return proposedName;
    }

    public void setProposedName(String proposedName) {
        this.proposedName = proposedName;
    }

    public String getProposedPhoneNumber() {
        return ProposedPhoneNumber;
    }

    public void setProposedPhoneNumber(String proposedPhoneNumber) {
        ProposedPhoneNumber = proposedPhoneNumber;
    }

    public String getProposedSI() {
        return proposedSI;
    }

    public void setProposedSI(String proposedSI) {
        this.proposedSI = proposedSI;
    }

    public String getQRCodeRedirectURL() {
        return QRCodeRedirectURL;
    }

    public void setQRCodeRedirectURL(String QRCodeRedirectURL) {
        this.QRCodeRedirectURL = QRCodeRedirectURL;
    }

    public String getTPAName() {
        return TPAName;
    }

    public void setTPAName(String TPAName) {
        this.TPAName = TPAName;
    }

    /**
     * getVehicleDetails and setVehicleDetails read and write the same field as the
     * PolicyMotorVehicleDetailsModel accessor pair.
     */
    public PolicyMotorVehicleDetailsModel getVehicleDetails() {
        return policyMotorVehicleDetailsModel;
    }

    public void setVehicleDetails(PolicyMotorVehicleDetailsModel policyMotorVehicleDetailsModel) {
        this.policyMotorVehicleDetailsModel = policyMotorVehicleDetailsModel;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the parcel format. Strings and ints go in directly, booleans as
     * a 1 or 0 byte, the vehicle as a nested Parcelable, and the member list as a count followed
     * by its elements.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString($id);
        dest.writeString(policyNumber);
        dest.writeInt(policyId);
        dest.writeString(ProductType);
        dest.writeString(vehicleType);
        dest.writeString(InsuredName);
        dest.writeString(policyStartDate);
        dest.writeString(policyEndDate);
        dest.writeByte((byte) (PolicyExpired ? 1 : 0));
        dest.writeInt(DaysToRenewal);
        dest.writeString(TPAName);
        dest.writeString(proposedName);
        dest.writeInt(proposedAge);
        dest.writeString(proposedGender);
        dest.writeByte((byte) (isFloater ? 1 : 0));
        dest.writeString(ProposedPhoneNumber);
        dest.writeString(proposedEmail);
        dest.writeString(proposedSI);
        dest.writeString(ProposedAddress);
        dest.writeString(QRCodeRedirectURL);
        dest.writeString(ProductCode);
        dest.writeByte((byte) (isReqHlthCheckUp ? 1 : 0));
        dest.writeByte((byte) (isReqHlthChkUpMailSent ? 1 : 0));
        // flags passes through to the vehicle model's own writeToParcel.
        dest.writeParcelable(policyMotorVehicleDetailsModel, flags);
        dest.writeString(PolicyShortDocUrl);
        dest.writeTypedList(policyHealthMemberDetailsModelList);
    }
}
