/*
 * Builds an ArrayList of PolicyHealthMemberDetailsModel from a cursor, one model per row in cursor
 * order. Each field is looked up by column name through the static Constants.index, which is
 * shared with the other parsers, so a query may omit columns. A missing text column yields
 * NOT_AVAILABLE_STRING and a missing age yields NOT_AVAILABLE_INTEGER. SQL NULL becomes an empty
 * string for text fields and 0 for age.
 */
package com.torrivia.parsers;

import android.database.Cursor;

import com.torrivia.database.DBHelper;
import com.torrivia.model.PolicyHealthMemberDetailsModel;

import java.util.ArrayList;

import static com.torrivia.helper.Constants.NOT_AVAILABLE_INTEGER;
import static com.torrivia.helper.Constants.NOT_AVAILABLE_STRING;
import static com.torrivia.helper.Constants.NOT_EXISTING_COLUMN_INDEX;
import static com.torrivia.helper.Constants.index;

public class PolicyHealthMemberDetailsParser {
    
	public static ArrayList<PolicyHealthMemberDetailsModel> getMemberList(Cursor res){

		ArrayList<PolicyHealthMemberDetailsModel> policyHealthMemberDetailsModelArrayList = new ArrayList<PolicyHealthMemberDetailsModel>();
		// Rows are read from the cursor's current position to its end, and the cursor stays open
		// afterwards. With no rows, the returned list is empty.
		while (res.moveToNext()) {
			PolicyHealthMemberDetailsModel policyHealthMemberDetailsModel = new PolicyHealthMemberDetailsModel();
			// The row's ID column is stored through set$id as text, without parsing.
			policyHealthMemberDetailsModel.set$id((index = res.getColumnIndex(DBHelper.POLICY_HEALTH_MEMBER_DETAILS_ID)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);
			policyHealthMemberDetailsModel.setPolicyNumber((index = res.getColumnIndex(DBHelper.POLICY_HEALTH_MEMBER_DETAILS_POLICY_NUMBER)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);
			policyHealthMemberDetailsModel.setInsuredName((index = res.getColumnIndex(DBHelper.POLICY_HEALTH_MEMBER_DETAILS_INSURED_NAME)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);
			policyHealthMemberDetailsModel.setUHID((index = res.getColumnIndex(DBHelper.POLICY_HEALTH_MEMBER_DETAILS_UHID)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);
			// Age is the only parsed field: "30" gives 30 and NULL gives 0. Non-numeric text makes
			// Integer.parseInt throw NumberFormatException, which aborts the whole list.
			policyHealthMemberDetailsModel.setAge((index = res.getColumnIndex(DBHelper.POLICY_HEALTH_MEMBER_DETAILS_AGE)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? Integer.parseInt(res.getString(index)) : 0) : NOT_AVAILABLE_INTEGER);
			policyHealthMemberDetailsModel.setGender((index = res.getColumnIndex(DBHelper.POLICY_HEALTH_MEMBER_DETAILS_GENDER)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);
			policyHealthMemberDetailsModel.setRelationship((index = res.getColumnIndex(DBHelper.POLICY_HEALTH_MEMBER_DETAILS_RELATIONSHIP)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);
			// The sum insured is kept as raw text with no numeric parsing, so any formatting in
			// the stored value passes through unchanged.
			policyHealthMemberDetailsModel.setSI((index = res.getColumnIndex(DBHelper.POLICY_HEALTH_MEMBER_DETAILS_SI)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);

			policyHealthMemberDetailsModel.setAddress((index = res.getColumnIndex(DBHelper.POLICY_HEALTH_MEMBER_DETAILS_ADDRESS)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);
			policyHealthMemberDetailsModel.setCompanyName((index = res.getColumnIndex(DBHelper.POLICY_HEALTH_MEMBER_DETAILS_COMPANY_NAME)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);
			// The dispatch date and the tracking reference are copied as text, so a NULL date
			// gives an empty string rather than a parsed date.
			policyHealthMemberDetailsModel.setDispatchDate((index = res.getColumnIndex(DBHelper.POLICY_HEALTH_MEMBER_DETAILS_DISPATCH_DATE)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);
			policyHealthMemberDetailsModel.setTrackingRefNo((index = res.getColumnIndex(DBHelper.POLICY_HEALTH_MEMBER_DETAILS_TRACKING_REF_NO)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);
			policyHealthMemberDetailsModel.setPolicyType ((index = res.getColumnIndex(DBHelper.POLICY_HEALTH_MEMBER_DETAILS_POLICY_TYPE)) != NOT_EXISTING_COLUMN_INDEX ?  (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);
			policyHealthMemberDetailsModel.setInsuredId((index = res.getColumnIndex(DBHelper.POLICY_HEALTH_MEMBER_DETAILS_INSURED_ID)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);
			// Each model is appended after all its fields are set, so list order matches row
			// order.
			policyHealthMemberDetailsModelArrayList.add(policyHealthMemberDetailsModel);

		}

		return policyHealthMemberDetailsModelArrayList;
	}
}
