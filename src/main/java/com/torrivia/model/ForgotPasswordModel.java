/*
 * Carries only the status part of a forgot-password response: StatusMessage, RequiredLogin and
 * StatusCode, mapped by Gson through @SerializedName.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotPasswordModel
{
  @SerializedName("StatusMessage")
  @Expose
  private String statusMessage;
  @SerializedName("RequiredLogin")
  @Expose
  private  boolean RequiredLogin;
  /**
   * This is a boxed Integer, so an absent StatusCode reads as null rather than 0 and must be
   * null-checked before unboxing.
   */
  @SerializedName("StatusCode")
  @Expose
  private Integer statusCode;

  public String getStatusMessage() {
    return statusMessage;
  }

  public void setStatusMessage(String statusMessage) {
    this.statusMessage = statusMessage;
  }

  public boolean getRequiredLogin() {
    return RequiredLogin;
  }

  public void setRequiredLogin(boolean requiredLogin) {
    RequiredLogin = requiredLogin;
  }

  public Integer getStatusCode() {
    return statusCode;
  }

  public void setStatusCode(Integer statusCode) {
    this.statusCode = statusCode;
  }
}
