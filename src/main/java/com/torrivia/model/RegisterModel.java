/*
 * Carries registration data for a service call: email, first name, phone number, password and OTP,
 * plus a status code, message and RequiredLogin flag from the reply. Gson maps each key to its
 * field. statusCode is boxed and stays null when absent, while RequiredLogin defaults to false.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterModel {
    @Expose
    @SerializedName("RequiredLogin")
    private boolean RequiredLogin;
    @Expose
    @SerializedName("Email")
    private String Email;
    @Expose
    @SerializedName("FirstName")
    private String FirstName;
    /**
     * The OTP is kept as a string, so a code with leading zeros keeps them.
     */
    @Expose
    @SerializedName("OTP")
    private String OTP;
    @Expose
    @SerializedName("Password")
    private String Password;
    @Expose
    @SerializedName("PhoneNumber")
    private String PhoneNumber;
    @Expose
    @SerializedName("StatusCode")
    private Integer statusCode;
    @Expose
    @SerializedName("StatusMessage")
    private String statusMessage;

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    /**
     * getMobileNumber and setMobileNumber read and write PhoneNumber, so in JSON this value goes
     * under the key PhoneNumber.
     */
    public String getMobileNumber() {
        return PhoneNumber;
    }

    public void setMobileNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    public String getOTP() {
        return OTP;
    }

    public void setOTP(String OTP) {
        this.OTP = OTP;
    }

    public boolean getRequiredLogin() {
        return RequiredLogin;
    }

    public void setRequiredLogin(boolean RequiredLogin) {
        this.RequiredLogin = RequiredLogin;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }


    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }
}
