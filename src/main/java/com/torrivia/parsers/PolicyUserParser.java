/*
 * Maps a cursor over policy user rows into a single PolicyUserModel holding name, gender, date of
 * birth, nationality and marital status as strings. It uses the same lookup pattern as the other
 * parsers here: the column index is found by name and stored in Constants.index, then
 * NOT_AVAILABLE_STRING stands in for an absent column and "" for a null value.
 */
package com.torrivia.parsers;

import android.database.Cursor;

import com.torrivia.database.DBHelper;
import com.torrivia.helper.Constants;
import com.torrivia.model.PolicyUserModel;

public class PolicyUserParser {
    /**
     * Only the last row visited survives because result is replaced on each iteration; with no
     * rows left the method returns null, so callers must null-check before reading fields.
     */
    public static PolicyUserModel getPolicyUser(Cursor c) {
        PolicyUserModel result = null;
        while (c.moveToNext()) {
            result = new PolicyUserModel();
            Constants.index = c.getColumnIndex(DBHelper.POLICY_USER_FIRST_NAME);
            result.setFirstName(Constants.index != Constants.NOT_EXISTING_COLUMN_INDEX ? c.getString(Constants.index) != null ? c.getString(Constants.index) : "" : Constants.NOT_AVAILABLE_STRING);
            Constants.index = c.getColumnIndex(DBHelper.POLICY_USER_MIDDLE_NAME);
            // A middle name stored as NULL becomes "", which keeps it distinguishable from a
            // cursor that never selected the column.
            result.setMiddleName(Constants.index != Constants.NOT_EXISTING_COLUMN_INDEX ? c.getString(Constants.index) != null ? c.getString(Constants.index) : "" : Constants.NOT_AVAILABLE_STRING);
            Constants.index = c.getColumnIndex(DBHelper.POLICY_USER_LAST_NAME);
            result.setLastName(Constants.index != Constants.NOT_EXISTING_COLUMN_INDEX ? c.getString(Constants.index) != null ? c.getString(Constants.index) : "" : Constants.NOT_AVAILABLE_STRING);
            Constants.index = c.getColumnIndex(DBHelper.POLICY_USER_GENDER);
            result.setGender(Constants.index != Constants.NOT_EXISTING_COLUMN_INDEX ? c.getString(Constants.index) != null ? c.getString(Constants.index) : "" : Constants.NOT_AVAILABLE_STRING);
            Constants.index = c.getColumnIndex(DBHelper.POLICY_USER_DOB);
            // Date of birth is copied verbatim as text; no date parsing or format check happens
            // here.
            result.setdOB(Constants.index != Constants.NOT_EXISTING_COLUMN_INDEX ? c.getString(Constants.index) != null ? c.getString(Constants.index) : "" : Constants.NOT_AVAILABLE_STRING);
            Constants.index = c.getColumnIndex(DBHelper.POLICY_USER_NATIONALITY);
            result.setNationality(Constants.index != Constants.NOT_EXISTING_COLUMN_INDEX ? c.getString(Constants.index) != null ? c.getString(Constants.index) : "" : Constants.NOT_AVAILABLE_STRING);
            Constants.index = c.getColumnIndex(DBHelper.POLICY_USER_MARITAL_STATUS);
            result.setMaritalStatus(Constants.index != Constants.NOT_EXISTING_COLUMN_INDEX ? c.getString(Constants.index) != null ? c.getString(Constants.index) : "" : Constants.NOT_AVAILABLE_STRING);
        }
        return result;
    }
}
