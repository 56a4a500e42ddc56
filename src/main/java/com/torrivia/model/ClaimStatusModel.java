/*
 * Wraps a claim status response. Gson maps the $id, RequiredLogin, StatusCode and StatusMessage
 * keys, plus a "Data" array whose elements become ClaimStatusDataModel objects.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClaimStatusModel {

	@SerializedName("$id")
	@Expose
	private String $id;
	@SerializedName("RequiredLogin")
	@Expose
	private boolean RequiredLogin;
	@SerializedName("StatusCode")
	@Expose
	private Integer statusCode;
	@SerializedName("StatusMessage")
	@Expose
	private String statusMessage;
	/**
	 * Stays null when "Data" is missing or null in the JSON. The getter returns this same list
	 * object, so a caller that modifies it changes the model's contents.
	 */
	@SerializedName("Data")
	@Expose
	private List<ClaimStatusDataModel> claimStatusDataModelList = null;

	public String get$id() {
		return $id;
	}

	public void set$id(String $id) {
		this.$id = $id;
	}

	public List<ClaimStatusDataModel> getClaimStatusDataModelList() {
		return claimStatusDataModelList;
	}

	public void setClaimStatusDataModelList(List<ClaimStatusDataModel> claimStatusDataModelList) {
		this.claimStatusDataModelList = claimStatusDataModelList;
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

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}


}
