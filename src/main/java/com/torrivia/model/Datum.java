/*
 * Maps one notification entry from JSON through Gson. Five string fields are bound by
 * @SerializedName to "$id", "Message", "MessageDescription", "NotificationID" and
 * "NotificationStatus", and the getters and setters only read and assign them.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum{
	@SerializedName("$id")
	@Expose
	private String $id;
	@SerializedName("Message")
	@Expose
	private String message;
	@SerializedName("MessageDescription")
	@Expose
	private String messageDescription;
	/**
	 * The notification ID and status are kept as strings, so any comparison with numeric or
	 * enumerated values has to be done by the caller.
	 */
	@SerializedName("NotificationID")
	@Expose
	private String notificationID;
	@SerializedName("NotificationStatus")
	@Expose
	private String notificationStatus;


	public String get$id() {
		return $id;
	}

	public void set$id(String $id) {
		this.$id = $id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessageDescription() {
		return messageDescription;
	}

	public void setMessageDescription(String messageDescription) {
		this.messageDescription = messageDescription;
	}

	public String getNotificationID() {
		return notificationID;
	}

	public void setNotificationID(String notificationID) {
		this.notificationID = notificationID;
	}

	public String getNotificationStatus() {
		return notificationStatus;
	}

	public void setNotificationStatus(String notificationStatus) {
		this.notificationStatus = notificationStatus;
	}
}
