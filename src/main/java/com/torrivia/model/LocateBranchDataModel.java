package com.torrivia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one of the insurer's branches, also Parcelable so that a branch can travel to
 * the map screen. A missing coordinate pair reads as 0.0 and is geocoded from the address.
 */
public class LocateBranchDataModel implements Parcelable {

    public static final Creator<LocateBranchDataModel> CREATOR = new Creator<LocateBranchDataModel>() {
        @Override
        public LocateBranchDataModel createFromParcel(Parcel in) {
            return new LocateBranchDataModel(in);
        }

        @Override
        public LocateBranchDataModel[] newArray(int size) {
            return new LocateBranchDataModel[size];
        }
    };

    @SerializedName("BranchName")
    @Expose
    private String branchName;

    @SerializedName("BranchAddress")
    @Expose
    private String branchAddress;

    @SerializedName("CityName")
    @Expose
    private String cityName;

    @SerializedName("PhoneNumber")
    @Expose
    private String phoneNumber;

    @SerializedName("Latitude")
    @Expose
    private double latitude;

    @SerializedName("Longitude")
    @Expose
    private double longitude;

    public LocateBranchDataModel() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private LocateBranchDataModel(Parcel in) {
        branchName = in.readString();
        branchAddress = in.readString();
        cityName = in.readString();
        phoneNumber = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public String getBranchName() {
        return branchName;
    }

    public String getBranchAddress() {
        return branchAddress;
    }

    public String getCityName() {
        return cityName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order defines the parcel layout; the private Parcel constructor follows it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(branchName);
        dest.writeString(branchAddress);
        dest.writeString(cityName);
        dest.writeString(phoneNumber);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }
}
