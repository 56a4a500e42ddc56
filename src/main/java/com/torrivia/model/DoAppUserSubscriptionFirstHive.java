/*
 * Maps a subscription payload through Gson. String fields hold the "projectId", "regId", "visitId"
 * and "status" keys, and one nested object sits under "Data". The accessors only read and assign
 * the fields.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DoAppUserSubscriptionFirstHive {

    @SerializedName("projectId")
    @Expose
    private String projectId;

    @SerializedName("regId")
    @Expose
    private String regId;

    @SerializedName("visitId")
    @Expose
    private String visitId;

    /**
     * Gson builds this nested value as a DataFirstHive using that class's own mappings, and it is
     * null when "Data" is absent. "Data" is the only capitalised key in this class.
     */
    @SerializedName("Data")
    @Expose
    private DataFirstHive data;

    @SerializedName("status")
    @Expose
    private String status;



    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public DataFirstHive getData() {
        return data;
    }

    public void setData(DataFirstHive data) {
        this.data = data;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
