/*
 * Holds one claim status record deserialized from JSON by Gson and lets it travel between Android
 * components as a Parcelable. Gson fills the fields from the keys named in @SerializedName. For
 * parceling, writeToParcel flattens every field as a string, and the Parcel constructor, reached
 * through CREATOR, reads them back in the same order. Both sides handle the same 23 strings in the
 * same sequence, so any field added, removed or reordered on one side must change identically on
 * the other. All values, including amounts and dates, are kept as unparsed strings.
 */
package com.torrivia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClaimStatusDataModel implements Parcelable {

	/**
	 * Android uses this static CREATOR to rebuild instances from a Parcel. createFromParcel hands
	 * the parcel to the protected Parcel constructor, and newArray only allocates an array of
	 * nulls of the given size.
	 */
	public static final Creator<ClaimStatusDataModel> CREATOR = new Creator<ClaimStatusDataModel>() {
		@Override
		public ClaimStatusDataModel createFromParcel(Parcel in) {
			return new ClaimStatusDataModel(in);
		}

		@Override
		public ClaimStatusDataModel[] newArray(int size) {
			return new ClaimStatusDataModel[size];
		}
	};
	@SerializedName("$id")
	@Expose
	private String $id;
	@SerializedName("PatientName")
	@Expose
	private String patientName;
	@SerializedName("InsuredName")
	@Expose
	private String insuredName;
	@SerializedName("ClaimReferenceNumber")
	@Expose
	private String claimReferenceNumber;
	@SerializedName("HospitalName")
	@Expose
	private String HospitalName;
	@SerializedName("HealthCardNo")
	@Expose
	private String healthCardNo;
	@SerializedName("PolicyNumber")
	@Expose
	private String policyNumber;
	@SerializedName("ClaimType")
	@Expose
	private String claimType;
	@SerializedName("Relationship")
	@Expose
	private String relationship;
	@SerializedName("PhoneNumber")
	@Expose
	private String phoneNumber;
	@SerializedName("EmailID")
	@Expose
	private String emailID;
	@SerializedName("Diagnosis")
	@Expose
	private String diagnosis;
	@SerializedName("ClaimStatus")
	@Expose
	private String claimStatus;
	@SerializedName("DateOfIntimation")
	@Expose
	private String dateOfIntimation;
	@SerializedName("DateOfAdmission")
	@Expose
	private String dateOfAdmission;
	@SerializedName("DateOfDischarge")
	@Expose
	private String dateOfDischarge;
	/**
	 * The claim amount is stored as text, so any arithmetic or formatting must first parse it
	 * outside this class, which never checks its format.
	 */
	@SerializedName("ClaimAmount")
	@Expose
	private String claimAmount;
	@SerializedName("Remarks")
	@Expose
	private String remarks;
	@SerializedName("ProductType")
	@Expose
	private String productType;
	@SerializedName("VehicleType")
	@Expose
	private String VehicleType;
	/**
	 * The JSON key is "SurvivorName" while the field and accessors use Surveyor. The annotation
	 * alone decides which key is read, so renaming the field keeps the mapping.
	 */
	@SerializedName("SurvivorName")
	@Expose
	private String SurveyorName;
	/**
	 * Likewise, "SurvivorPhoneNumber" is the key Gson uses for the SurveyorPhoneNumber field.
	 */
	@SerializedName("SurvivorPhoneNumber")
	@Expose
	private String SurveyorPhoneNumber;
	@SerializedName("ProposedSI")
	@Expose
	private String ProposedSI;

	/**
	 * Reads the strings in exactly the order writeToParcel writes them. A Parcel carries no field
	 * names, so a mismatch does not fail but shifts values. For example, removing the read into
	 * healthCardNo would put the policy number into healthCardNo and move every later field one
	 * place. Null strings written by writeString come back as null.
	 */
	protected ClaimStatusDataModel(Parcel in) {
		$id = in.readString();
		patientName = in.readString();
		insuredName = in.readString();
		claimReferenceNumber = in.readString();
		HospitalName = in.readString();
		healthCardNo = in.readString();
		policyNumber = in.readString();
		claimType = in.readString();
		relationship = in.readString();
		phoneNumber = in.readString();
		emailID = in.readString();
		diagnosis = in.readString();
		claimStatus = in.readString();
		dateOfIntimation = in.readString();
		dateOfAdmission = in.readString();
		dateOfDischarge = in.readString();
		claimAmount = in.readString();
		remarks = in.readString();
		productType = in.readString();
		VehicleType = in.readString();
		SurveyorName = in.readString();
		SurveyorPhoneNumber = in.readString();
		ProposedSI = in.readString();
	}

	public String get$id() {
		return $id;
	}

	public void set$id(String $id) {
		this.$id = $id;
	}

	public String getClaimAmount() {
		return claimAmount;
	}

	public void setClaimAmount(String claimAmount) {
		this.claimAmount = claimAmount;
	}

	public String getClaimReferenceNumber() {
		return claimReferenceNumber;
	}

	public void setClaimReferenceNumber(String claimReferenceNumber) {
		this.claimReferenceNumber = claimReferenceNumber;
	}

	public String getClaimStatus() {
		return claimStatus;
	}

	public void setClaimStatus(String claimStatus) {
		this.claimStatus = claimStatus;
	}

	public String getClaimType() {
		return claimType;
	}

	public void setClaimType(String claimType) {
		this.claimType = claimType;
	}

	public String getDateOfAdmission() {
		return dateOfAdmission;
	}

	public void setDateOfAdmission(String dateOfAdmission) {
		this.dateOfAdmission = dateOfAdmission;
	}

	public String getDateOfDischarge() {
		return dateOfDischarge;
	}

	public void setDateOfDischarge(String dateOfDischarge) {
		this.dateOfDischarge = dateOfDischarge;
	}

	public String getDateOfIntimation() {
		return dateOfIntimation;
	}

	public void setDateOfIntimation(String dateOfIntimation) {
		this.dateOfIntimation = dateOfIntimation;
	}

	public String getDiagnosis() {
		return diagnosis;
	}

	public void setDiagnosis(String diagnosis) {
		this.diagnosis = diagnosis;
	}

	public String getEmailID() {
		return emailID;
	}

	public void setEmailID(String emailID) {
		this.emailID = emailID;
	}

	public String getHealthCardNo() {
		return healthCardNo;
	}

	public void setHealthCardNo(String healthCardNo) {
		this.healthCardNo = healthCardNo;
	}

	public String getHospitalName() {
		return HospitalName;
	}

	public void setHospitalName(String hospitalName) {
		HospitalName = hospitalName;
	}

	public String getInsuredName() {
		return insuredName;
	}

	public void setInsuredName(String insuredName) {
		this.insuredName = insuredName;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getPolicyNumber() {
		return policyNumber;
	}

	public void setPolicyNumber(String policyNumber) {
		this.policyNumber = policyNumber;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getProposedSI() {
		return ProposedSI;
	}

	public void setProposedSI(String proposedSI) {
		ProposedSI = proposedSI;
	}

	public String getRelationship() {
		return relationship;
	}

	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getSurveyorName() {
		return SurveyorName;
	}

	public void setSurveyorName(String surveyorName) {
		SurveyorName = surveyorName;
	}

	public String getSurveyorPhoneNumber() {
		return SurveyorPhoneNumber;
	}

	public void setSurveyorPhoneNumber(String surveyorPhoneNumber) {
		SurveyorPhoneNumber = surveyorPhoneNumber;
	}

	public String getVehicleType() {
		return VehicleType;
	}

	public void setVehicleType(String vehicleType) {
		VehicleType = vehicleType;
	}

	/**
	 * Returns 0 because only strings are written into the parcel and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes 23 strings, from $id to ProposedSI, in the order the Parcel constructor reads them
	 * back. The flags argument is not consulted.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString($id);
		dest.writeString(patientName);
		dest.writeString(insuredName);
		dest.writeString(claimReferenceNumber);
		dest.writeString(HospitalName);
		dest.writeString(healthCardNo);
		dest.writeString(policyNumber);
		dest.writeString(claimType);
		dest.writeString(relationship);
		dest.writeString(phoneNumber);
		dest.writeString(emailID);
		dest.writeString(diagnosis);
		dest.writeString(claimStatus);
		dest.writeString(dateOfIntimation);
		dest.writeString(dateOfAdmission);
		dest.writeString(dateOfDischarge);
		dest.writeString(claimAmount);
		dest.writeString(remarks);
		dest.writeString(productType);
		dest.writeString(VehicleType);
		dest.writeString(SurveyorName);
		dest.writeString(SurveyorPhoneNumber);
		dest.writeString(ProposedSI);
	}
}
