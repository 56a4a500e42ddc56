/*
 * Gson data holder for an update check: the available version string, an update message and two
 * flags telling whether an update is suggested or forced. VersionModel wraps it under its "Data"
 * key.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionDataModel {

    @SerializedName("$id")
    @Expose
    private String $id;

    /**
     * Kept as an opaque string; nothing here compares it with the running version, so that
     * comparison must happen elsewhere.
     */
    @SerializedName("AvailableVersion")
    @Expose
    private String availableVersion;

    /**
     * Primitive, so it defaults to false when missing. Nothing in this class links it to
     * shouldUpdate, so both flags can be true, false or mixed independently.
     */
    @SerializedName("ShouldForceUpdate")
    @Expose
    private boolean shouldForceUpdate;

    @SerializedName("ShouldUpdate")
    @Expose
    private boolean shouldUpdate;

    /**
     * Stays null when the response carries no "UpdateMessage".
     */
    @SerializedName("UpdateMessage")
    @Expose
    private String updateMessage;

    public String get$id() {
        return $id;
    }

    public String getAvailableVersion() {
        return availableVersion;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public boolean isShouldForceUpdate() {
        return shouldForceUpdate;
    }

    public boolean isShouldUpdate() {
        return shouldUpdate;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public void setAvailableVersion(String availableVersion) {
        this.availableVersion = availableVersion;
    }

    public void setShouldForceUpdate(boolean shouldForceUpdate) {
        this.shouldForceUpdate = shouldForceUpdate;
    }

    public void setShouldUpdate(boolean shouldUpdate) {
        this.shouldUpdate = shouldUpdate;
    }

    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
    }
}
