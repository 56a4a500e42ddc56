/*
 * Reads motor vehicle details for a policy out of a database cursor into one
 * PolicyMotorVehicleDetailsModel. Each column is looked up by name and its index is parked in the
 * shared static Constants.index. The value is then copied as a string with two fallbacks: a
 * missing column yields Constants.NOT_AVAILABLE_STRING and a null value yields an empty string.
 * The cursor is advanced from wherever it stands and is not closed here, so the caller positions
 * and closes it.
 */
package com.torrivia.parsers;

import android.database.Cursor;

import com.torrivia.database.DBHelper;
import com.torrivia.helper.Constants;
import com.torrivia.model.PolicyMotorVehicleDetailsModel;

public class PolicyMotorVehicleDetailsParser {
    /**
     * Walks every remaining row but builds a fresh model on each one, so only the last row's
     * values are returned; an empty or exhausted cursor returns null.
     */
    public static PolicyMotorVehicleDetailsModel getPolicyVehicle(Cursor c) {
        PolicyMotorVehicleDetailsModel result = null;
        while (c.moveToNext()) {
            result = new PolicyMotorVehicleDetailsModel();
            // The index lives in a shared static field rather than a local, so each lookup must be
            // read back in the very next statement before any other code reuses Constants.index.
            Constants.index = c.getColumnIndex(DBHelper.POLICY_MOTOR_VEHICLE_DETAILS_REGISTRATION_NUMBER);
            // Example: a selected column holding NULL gives "", a column absent from the cursor
            // gives NOT_AVAILABLE_STRING, and a value such as "ABC123" is stored unchanged.
            result.setRegistrationNumber(Constants.index != Constants.NOT_EXISTING_COLUMN_INDEX ? c.getString(Constants.index) != null ? c.getString(Constants.index) : "" : Constants.NOT_AVAILABLE_STRING);
            Constants.index = c.getColumnIndex(DBHelper.POLICY_MOTOR_VEHICLE_DETAILS_ENGINE_NUMBER);
            result.setEngineNumber(Constants.index != Constants.NOT_EXISTING_COLUMN_INDEX ? c.getString(Constants.index) != null ? c.getString(Constants.index) : "" : Constants.NOT_AVAILABLE_STRING);
            Constants.index = c.getColumnIndex(DBHelper.POLICY_MOTOR_VEHICLE_DETAILS_CHASSIS_NUMBER);
            result.setChassisNumber(Constants.index != Constants.NOT_EXISTING_COLUMN_INDEX ? c.getString(Constants.index) != null ? c.getString(Constants.index) : "" : Constants.NOT_AVAILABLE_STRING);
            Constants.index = c.getColumnIndex(DBHelper.POLICY_MOTOR_VEHICLE_DETAILS_YEAR_OF_MANUFACTURE);
            // Year of manufacture is kept as text and not parsed, so a non-numeric stored value
            // passes through unchanged.
            result.setYearOfManufacture(Constants.index != Constants.NOT_EXISTING_COLUMN_INDEX ? c.getString(Constants.index) != null ? c.getString(Constants.index) : "" : Constants.NOT_AVAILABLE_STRING);
            Constants.index = c.getColumnIndex(DBHelper.POLICY_MOTOR_VEHICLE_DETAILS_MAKE);
            result.setMake(Constants.index != Constants.NOT_EXISTING_COLUMN_INDEX ? c.getString(Constants.index) != null ? c.getString(Constants.index) : "" : Constants.NOT_AVAILABLE_STRING);
            Constants.index = c.getColumnIndex(DBHelper.POLICY_MOTOR_VEHICLE_DETAILS_MODEL);
            result.setModel(Constants.index != Constants.NOT_EXISTING_COLUMN_INDEX ? c.getString(Constants.index) != null ? c.getString(Constants.index) : "" : Constants.NOT_AVAILABLE_STRING);
            Constants.index = c.getColumnIndex(DBHelper.POLICY_MOTOR_VEHICLE_DETAILS_CUBE_CAPACITY);
            result.setCubeCapacity(Constants.index != Constants.NOT_EXISTING_COLUMN_INDEX ? c.getString(Constants.index) != null ? c.getString(Constants.index) : "" : Constants.NOT_AVAILABLE_STRING);
            Constants.index = c.getColumnIndex(DBHelper.POLICY_MOTOR_VEHICLE_DETAILS_SEAT_CAPACITY);
            result.setSeatCapacity(Constants.index != Constants.NOT_EXISTING_COLUMN_INDEX ? c.getString(Constants.index) != null ? c.getString(Constants.index) : "" : Constants.NOT_AVAILABLE_STRING);
        }
        return result;
    }
}
