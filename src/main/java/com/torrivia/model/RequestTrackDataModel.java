/*
 * Gson data holder for one tracked complaint: its ID, category and subcategory names, raised-on
 * text, claim reference, policy number, remarks and status. RequestTrackModel holds a list of
 * these under its "Data" key.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestTrackDataModel {

    @SerializedName("ClaimReferenceNumber")
    @Expose
    private String claimReferenceNumber;

    @SerializedName("ComplaintCategory")
    @Expose
    private String complaintCategory;

    /**
     * Primitive int, so an entry without "ComplaintID" reads as 0 rather than null.
     */
    @SerializedName("ComplaintID")
    @Expose
    private int complaintID;

    /**
     * Kept as the raw JSON string; nothing here parses it as a date, so callers must parse or
     * format it themselves.
     */
    @SerializedName("ComplaintRaisedOn")
    @Expose
    private String complaintRaisedOn;

    @SerializedName("ComplaintSubCategory")
    @Expose
    private String complaintSubCategory;

    @SerializedName("$id")
    @Expose
    private String $id;

    @SerializedName("PolicyNumber")
    @Expose
    private String PolicyNumber;

    @SerializedName("Remarks")
    @Expose
    private String remarks;

    /**
     * Free-text status as sent in the JSON; this class does not check it against any fixed set of
     * values.
     */
    @SerializedName("Status")
    @Expose
    private String status;

    public String get$id() {
        return $id;
    }

    public String getClaimReferenceNumber() {
        return claimReferenceNumber;
    }

    public String getComplaintCategory() {
        return complaintCategory;
    }

    public int getComplaintID() {
        return complaintID;
    }

    public String getComplaintRaisedOn() {
        return complaintRaisedOn;
    }

    public String getComplaintSubCategory() {
        return complaintSubCategory;
    }

    public String getPolicyNumber() {
        return PolicyNumber;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStatus() {
        return status;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public void setClaimReferenceNumber(String claimReferenceNumber) {
        this.claimReferenceNumber = claimReferenceNumber;
    }

    public void setComplaintCategory(String complaintCategory) {
        this.complaintCategory = complaintCategory;
    }

    public void setComplaintID(int complaintID) {
        this.complaintID = complaintID;
    }

    public void setComplaintRaisedOn(String complaintRaisedOn) {
        this.complaintRaisedOn = complaintRaisedOn;
    }

    public void setComplaintSubCategory(String complaintSubCategory) {
        this.complaintSubCategory = complaintSubCategory;
    }

    public void setPolicyNumber(String policyNumber) {
        PolicyNumber = policyNumber;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
