package com.torrivia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a network hospital, also Parcelable so that a row can travel to the detail and
 * map screens. Coordinates are primitives: a missing pair reads as 0.0, which the map code takes
 * as "not known yet" and geocodes from the address.
 */
public class HospitalDataModel implements Parcelable {

    public static final Creator<HospitalDataModel> CREATOR = new Creator<HospitalDataModel>() {
        @Override
        public HospitalDataModel createFromParcel(Parcel in) {
            return new HospitalDataModel(in);
        }

        @Override
        public HospitalDataModel[] newArray(int size) {
            return new HospitalDataModel[size];
        }
    };

    @SerializedName("HospitalID")
    @Expose
    private String hospitalID;

    @SerializedName("Name")
    @Expose
    private String name;

    @SerializedName("Address")
    @Expose
    private String address;

    @SerializedName("City")
    @Expose
    private String city;

    @SerializedName("Pincode")
    @Expose
    private String pincode;

    @SerializedName("TPAName")
    @Expose
    private String tPAName;

    @SerializedName("PhoneNumber")
    @Expose
    private String phoneNumber;

    @SerializedName("Latitude")
    @Expose
    private double latitude;

    @SerializedName("Longitude")
    @Expose
    private double longitude;

    public HospitalDataModel() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private HospitalDataModel(Parcel in) {
        hospitalID = in.readString();
        name = in.readString();
        address = in.readString();
        city = in.readString();
        pincode = in.readString();
        tPAName = in.readString();
        phoneNumber = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public String getHospitalID() {
        return hospitalID;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getPincode() {
        return pincode;
    }

    public String getTPAName() {
        return tPAName;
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
        dest.writeString(hospitalID);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(pincode);
        dest.writeString(tPAName);
        dest.writeString(phoneNumber);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }
}
