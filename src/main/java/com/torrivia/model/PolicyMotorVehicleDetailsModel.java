/*
 * Holds the vehicle record of a motor policy. Gson decodes it from the VehicleDetails object, and
 * the parent policy parcels it with writeParcelable. Every field is a string, including year,
 * cubic capacity and seat count, so nothing here parses numbers or checks ranges. The private
 * Parcel constructor, reached only through CREATOR, reads nine strings in the order writeToParcel
 * writes them.
 */
package com.torrivia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PolicyMotorVehicleDetailsModel implements Parcelable {
    @Expose
    @SerializedName("$id")
    private String $id;
    @Expose
    @SerializedName("RegistrationNumber")
    private String registrationNumber;
    @Expose
    @SerializedName("EngineNumber")
    private String engineNumber;
    @Expose
    @SerializedName("ChassisNumber")
    private String chassisNumber;
    /**
     * The year stays a string as sent, so a value like "2019" is never turned into a number here.
     */
    @Expose
    @SerializedName("YearOfManufacture")
    private String yearOfManufacture;
    @Expose
    @SerializedName("Make")
    private String Make;
    @Expose
    @SerializedName("Model")
    private String Model;
    /**
     * Cubic capacity and seat capacity are strings, so comparisons on them are text comparisons
     * unless a caller parses them.
     */
    @Expose
    @SerializedName("CubeCapacity")
    private String cubeCapacity;
    @Expose
    @SerializedName("SeatCapacity")
    private String seatCapacity;

    /**
     * Gson uses this no-argument constructor and then sets each annotated field directly.
     */
    public PolicyMotorVehicleDetailsModel() {
    }

    /**
     * This constructor is private, so a parcel becomes an object only through CREATOR. It reads
     * the nine strings in writeToParcel's order.
     */
    private PolicyMotorVehicleDetailsModel(Parcel in) {
        $id = in.readString();
        registrationNumber = in.readString();
        engineNumber = in.readString();
        chassisNumber = in.readString();
        yearOfManufacture = in.readString();
        Make = in.readString();
        Model = in.readString();
        cubeCapacity = in.readString();
        seatCapacity = in.readString();
    }

    /**
     * When the parent calls readParcelable with this class's loader, Android finds this CREATOR
     * and calls createFromParcel.
     */
    public static final Creator<PolicyMotorVehicleDetailsModel> CREATOR = new Creator<PolicyMotorVehicleDetailsModel>() {
        @Override
        public PolicyMotorVehicleDetailsModel createFromParcel(Parcel in) {
            return new PolicyMotorVehicleDetailsModel(in);
        }

        @Override
        public PolicyMotorVehicleDetailsModel[] newArray(int size) {
            return new PolicyMotorVehicleDetailsModel[size];
        }
    };

    public String get$id() {
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public String getChassisNumber() {
        return chassisNumber;
    }

    public void setChassisNumber(String chassisNumber) {
        this.chassisNumber = chassisNumber;
    }

    public String getCubeCapacity() {
        return cubeCapacity;
    }

    public void setCubeCapacity(String cubeCapacity) {
        this.cubeCapacity = cubeCapacity;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    public String getMake() {
        return Make;
    }

    public void setMake(String make) {
        Make = make;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public String getSeatCapacity() {
        return seatCapacity;
    }

    public void setSeatCapacity(String seatCapacity) {
        this.seatCapacity = seatCapacity;
    }

    public String getYearOfManufacture() {
        return yearOfManufacture;
    }

    public void setYearOfManufacture(String yearOfManufacture) {
        this.yearOfManufacture = yearOfManufacture;
    }

    /**
     * Returns 0 because the parcel carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The nine writes set the format the private constructor reads. A null field is written as a
     * null string and reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString($id);
        dest.writeString(registrationNumber);
        dest.writeString(engineNumber);
        dest.writeString(chassisNumber);
        dest.writeString(yearOfManufacture);
        dest.writeString(Make);
        dest.writeString(Model);
        dest.writeString(cubeCapacity);
        dest.writeString(seatCapacity);
    }
}
