/*
 * Holds one garage entry read from JSON by Gson and makes it Parcelable so it can be passed
 * between Android components. writeToParcel writes four ints, two doubles and seven strings. The
 * private Parcel constructor, reached only through CREATOR, reads them back with the same types in
 * the same order. IDs are ints and coordinates are doubles, so JSON keys that are missing leave
 * them at 0 and 0.0.
 */
package com.torrivia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GarageDataModel implements Parcelable {

	/**
	 * CREATOR is the only route from outside the class to the private Parcel constructor. newArray
	 * returns an array of nulls of the requested size.
	 */
	public static final Creator<GarageDataModel> CREATOR = new Creator<GarageDataModel>() {
		@Override
		public GarageDataModel createFromParcel(Parcel in) {
			return new GarageDataModel(in);
		}

		@Override
		public GarageDataModel[] newArray(int size) {
			return new GarageDataModel[size];
		}
	};
	@SerializedName("ID")
	@Expose
	private int iD;
	@SerializedName("StateID")
	@Expose
	private int stateID;
	@SerializedName("CityID")
	@Expose
	private int cityID;
	@SerializedName("MakeID")
	@Expose
	private int makeID;
	/**
	 * Coordinates default to 0.0, so a garage without coordinates cannot be told apart by value
	 * from one at latitude 0, longitude 0.
	 */
	@SerializedName("Latitude")
	@Expose
	private double latitude = 0.0;
	@SerializedName("Longitude")
	@Expose
	private double longitude = 0.0;
	@SerializedName("GarageName")
	@Expose
	private String garageName;
	@SerializedName("GarageAddress")
	@Expose
	private String garageAddress;
	@SerializedName("ContactPerson")
	@Expose
	private String contactPerson;
	@SerializedName("ContactNumber")
	@Expose
	private String contactNumber;
	@SerializedName("ManufacturerName")
	@Expose
	private String manufacturerName;
	@SerializedName("CityName")
	@Expose
	private String cityName;
	@SerializedName("StateName")
	@Expose
	private String stateName;

	/**
	 * This public no-argument constructor lets code build a garage by hand and fill it through the
	 * setters.
	 */
	public GarageDataModel() {
	}

	/**
	 * The read order and types must mirror writeToParcel exactly. Reading latitude with readInt
	 * instead of readDouble, for example, would take the wrong amount of data and throw off the
	 * reads for every later field.
	 */
	private GarageDataModel(Parcel in) {
		iD = in.readInt();
		stateID = in.readInt();
		cityID = in.readInt();
		makeID = in.readInt();
		latitude = in.readDouble();
		longitude = in.readDouble();
		garageName = in.readString();
		garageAddress = in.readString();
		contactPerson = in.readString();
		contactNumber = in.readString();
		manufacturerName = in.readString();
		cityName = in.readString();
		stateName = in.readString();
	}

	public int getCityID() {
		return cityID;
	}

	public void setCityID(int cityID) {
		this.cityID = cityID;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public String getContactPerson() {
		return contactPerson;
	}

	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}

	public String getGarageAddress() {
		return garageAddress;
	}

	public void setGarageAddress(String garageAddress) {
		this.garageAddress = garageAddress;
	}

	public String getGarageName() {
		return garageName;
	}

	public void setGarageName(String garageName) {
		this.garageName = garageName;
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

	public int getMakeID() {
		return makeID;
	}

	public void setMakeID(int makeID) {
		this.makeID = makeID;
	}

	public String getManufacturerName() {
		return manufacturerName;
	}

	public void setManufacturerName(String manufacturerName) {
		this.manufacturerName = manufacturerName;
	}

	public int getStateID() {
		return stateID;
	}

	public void setStateID(int stateID) {
		this.stateID = stateID;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public int getiD() {
		return iD;
	}

	public void setiD(int iD) {
		this.iD = iD;
	}

	/**
	 * Returns 0 because the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the ints first, then the two doubles, then the strings, matching the constructor's
	 * reads. The flags argument is not used.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(iD);
		dest.writeInt(stateID);
		dest.writeInt(cityID);
		dest.writeInt(makeID);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeString(garageName);
		dest.writeString(garageAddress);
		dest.writeString(contactPerson);
		dest.writeString(contactNumber);
		dest.writeString(manufacturerName);
		dest.writeString(cityName);
		dest.writeString(stateName);
	}
}
