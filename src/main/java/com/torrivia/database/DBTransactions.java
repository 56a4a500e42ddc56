/*
 * Reads and writes the app's local SQLite tables. Each method builds an SQL string from DBHelper
 * table and column names plus the constants below, runs it through DBHelperManager, and either
 * hands the returned cursor to a model parser or reads the cursor directly. Text arguments pass
 * through escapeSqlValue before being wrapped in quotes. The class holds no fields, so its methods
 * can be called in any order. Most reads catch every exception and return their starting value
 * instead: null for several list and model getters, an empty list or model for the notification
 * getters, and 0 or false for the counts and checks.
 */
package com.torrivia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.torrivia.helper.Constants;
import com.torrivia.model.City;
import com.torrivia.model.NotificationModel;
import com.torrivia.model.PolicyDetailsModel;
import com.torrivia.model.PolicyHealthMemberDetailsModel;
import com.torrivia.model.PolicyMotorVehicleDetailsModel;
import com.torrivia.model.PolicyUserModel;
import com.torrivia.model.RequestGetGenderModel;
import com.torrivia.model.RequestGetMainCategoryModel;
import com.torrivia.model.RequestGetProposerModel;
import com.torrivia.model.RequestGetSubCategoryModel;
import com.torrivia.parsers.GenderListParser;
import com.torrivia.parsers.NotificationParser;
import com.torrivia.parsers.PolicyDetailsParser;
import com.torrivia.parsers.PolicyHealthMemberDetailsParser;
import com.torrivia.parsers.PolicyMotorVehicleDetailsParser;
import com.torrivia.parsers.PolicyUserParser;
import com.torrivia.parsers.ProposerListParser;
import com.torrivia.parsers.RequestGetMainCategoryParser;
import com.torrivia.parsers.RequestGetSubCategoryParser;

import java.util.ArrayList;
import java.util.List;

public class DBTransactions {

    /**
     * Together with STRING_EQUALS_END this wraps a value in single quotes: column +
     * STRING_EQUALS_START + "Health" + STRING_EQUALS_END gives column = 'Health' followed by a
     * space, so clauses such as AND can be appended directly.
     */
    public static final String	STRING_EQUALS_START		= " = '";

    public static final String	STRING_EQUALS_END		= "' ";
    private static final String	TAG						= "Database Transaction";
    private static final String	SELECTION				= "SELECT * FROM ";																
    private static final String	NOT_EQUALS				= "<>";															
    private static final String	EQUALS					= " = ";														
    private static final String	GROUP_BY				= " GROUP BY ";													
    private static final String	FROM					= " FROM ";														
    private static final String	DESC					= " DESC ";														
    private static final String	ASC						= " ASC ";														
    private static final String	WHERE					= " WHERE ";													
    private static final String	AND						= " AND ";														
    private static final String	OR						= " OR ";														
    private static final String	IN_START				= " IN (";														
    private static final String	IN_END					= ") ";															
    private static final String	DISTINCT_START			= " DISTINCT( ";												
    private static final String	DISTINCT_END			= ") ";															
    private static final String	NOT_IN_START			= " NOT IN (";													
    private static final String	IS_NOT_NULL				= " IS NOT NULL ";												
    private static final String	NOT_IN_END				= ") ";															
    private static final String	ALIAS_A					= " a";															
    private static final String	DOT						= ".";															
    private static final String	COMMA					= ", ";															
    private static final String	LEFT_JOIN				= " LEFT JOIN ";												
    private static final String	ALIAS_B					= " b";															
    private static final String	ORDER_BY				= " ORDER BY ";												
    private static final String	SELECT					= "SELECT ";													
    private static final String	TRUE					= "true";														
    private static final String	FALSE					= "false";														

    public List<NotificationModel> getAllNotifications() {

        List<NotificationModel> notificationModelList = new ArrayList<NotificationModel>();

        // Sorting on the notification time column in descending order puts the newest
        // notifications first.
        String query = SELECTION + DBHelper.NOTIFICATION + ORDER_BY + DBHelper.NOTIFICATION_TIME + DESC;

        try {

            // If the query or the parser throws, the empty list created above is returned rather
            // than null.
            notificationModelList = NotificationParser.getAllNoticationList(DBHelperManager.SelectQuery(query));
        }
        catch (Exception e) {

            e.printStackTrace();
        }

        return notificationModelList;

    }

    public int getCitiesCount() {

        int count = 0;

        // count(*) yields exactly one row, so reading column 0 of the first row gives the whole
        // result.
        String query = SELECT + "count(*)" + FROM + DBHelper.CITY_TABLE;

        Cursor citiesCursor = null;

        try {

            citiesCursor = DBHelperManager.SelectQuery(query);

            // If the cursor is null or the query throws, count stays 0.
            if (citiesCursor != null) {

                citiesCursor.moveToFirst();

                count = citiesCursor.getInt(0);
            }
        }
        catch (Exception e) {

            e.printStackTrace();
        }
        finally {

            // The cursor is closed here whether or not reading the count threw.
            if (citiesCursor != null && !citiesCursor.isClosed()) {

                citiesCursor.close();
            }
        }
        return count;

    }

    public ArrayList<City> getCityStateMaster() {

        ArrayList<City> cityModelList = new ArrayList<City>();

        String query = SELECTION + DBHelper.CITY_TABLE;

        Cursor cursor = null;
        try {

            // A failed query leaves cursor null, which skips the loop and returns an empty list.
            cursor = DBHelperManager.SelectQuery(query);
        }
        catch (Exception e) {

            e.printStackTrace();
        }

        if (cursor != null) {

            try {

                while (cursor.moveToNext()) {

                    City city = new City();
                    // getColumnIndexOrThrow throws IllegalArgumentException when a column is
                    // missing, and the catch below then ends the loop.
                    city.setID(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.CITY_ID)));
                    city.setCityCode(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.CITY_CODE)));
                    city.setCityDescription(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.CITY_DESCRIPTION)));
                    city.setStateCode(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.STATE_CODE)));
                    city.setState(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.STATE_DESCRIPTION)));

                    cityModelList.add(city);
                }
            }
            catch (Exception e) {
                // Cities read so far are returned
            }
            finally {

                if (cursor != null) {

                    cursor.close();
                }
            }

        }
        return cityModelList;
    }

    public List<RequestGetGenderModel> getGenderModelList() {

        // The list stays null if the query or parsing throws, so callers must handle a null
        // result.
        List<RequestGetGenderModel> genderModels = null;

        String query = SELECTION + DBHelper.REQUEST_DETAILS_GENDER_LIST;

        try {

            genderModels = GenderListParser.getGenderModelArrayList(DBHelperManager.SelectQuery(query));
        }
        catch (Exception e) {

            e.printStackTrace();
        }

        return genderModels;

    }

    public List<RequestGetMainCategoryModel> getMainCategoryModelList(String productType) {

        List<RequestGetMainCategoryModel> mainCategoryModelList = null;

        // For productType "Motor" this builds SELECT * FROM <main category table> WHERE <product
        // type column> = 'Motor' ; any quote inside the value is doubled by escapeSqlValue.
        String query = SELECTION + DBHelper.REQUEST_DETAILS_MAIN_CATEGORY + WHERE + DBHelper.REQUEST_DETAILS_PRODUCT_TYPE + STRING_EQUALS_START + escapeSqlValue(productType)
                + STRING_EQUALS_END;

        try {

            mainCategoryModelList = RequestGetMainCategoryParser.getMainCategoryModelArrayList(DBHelperManager.SelectQuery(query));
        }
        catch (Exception e) {

            e.printStackTrace();
        }

        return mainCategoryModelList;

    }

    public ArrayList<PolicyHealthMemberDetailsModel> getMemberDetailsList(String policyNumber) {

        ArrayList<PolicyHealthMemberDetailsModel> memberDetailsList = null;

        // Selects member rows whose policy number column equals the given number; the list is null
        // if anything throws.
        String query = SELECTION + DBHelper.POLICY_HEALTH_MEMBER_DETAILS + WHERE + DBHelper.POLICY_HEALTH_MEMBER_DETAILS_POLICY_NUMBER + STRING_EQUALS_START
                + escapeSqlValue(policyNumber) + STRING_EQUALS_END;

        try {

            memberDetailsList = PolicyHealthMemberDetailsParser.getMemberList(DBHelperManager.SelectQuery(query));
        }
        catch (Exception e) {

            e.printStackTrace();
        }

        return memberDetailsList;

    }

    public List<PolicyHealthMemberDetailsModel> getMemberDetailsOnPatientName(String patientName) {

        List<PolicyHealthMemberDetailsModel> memberDetailsList = null;

        // Looks up members by exact equality on the insured-name column and parses them with the
        // same getMemberList used for policy-number lookups.
        String query = SELECTION + DBHelper.POLICY_HEALTH_MEMBER_DETAILS + WHERE + DBHelper.POLICY_HEALTH_MEMBER_DETAILS_INSURED_NAME + STRING_EQUALS_START
                + escapeSqlValue(patientName) + STRING_EQUALS_END;

        try {

            memberDetailsList = PolicyHealthMemberDetailsParser.getMemberList(DBHelperManager.SelectQuery(query));
        }
        catch (Exception e) {

            e.printStackTrace();
        }

        return memberDetailsList;

    }

    public NotificationModel getNotificationById(String notificationID) {

        NotificationModel notificationModel = new NotificationModel();

        String query = SELECTION + DBHelper.NOTIFICATION + WHERE + DBHelper.NOTIFICATION_ID + STRING_EQUALS_START + escapeSqlValue(notificationID) + STRING_EQUALS_END;

        try {

            // If an exception is thrown, the empty NotificationModel built above is returned
            // rather than null.
            notificationModel = NotificationParser.getNotificationDetails(DBHelperManager.SelectQuery(query));
        }
        catch (Exception e) {

            e.printStackTrace();
        }

        return notificationModel;

    }

    public List<PolicyHealthMemberDetailsModel> getPatientNameList(String policyNumber) {

        List<PolicyHealthMemberDetailsModel> memberDetailsList = null;

        // Only the insured-name column is selected, so the rows handed to getMemberList carry just
        // that one column.
        String query = SELECT + DBHelper.POLICY_HEALTH_MEMBER_DETAILS_INSURED_NAME + FROM + DBHelper.POLICY_HEALTH_MEMBER_DETAILS + WHERE
                + DBHelper.POLICY_HEALTH_MEMBER_DETAILS_POLICY_NUMBER + STRING_EQUALS_START + escapeSqlValue(policyNumber) + STRING_EQUALS_END;

        try {

            memberDetailsList = PolicyHealthMemberDetailsParser.getMemberList(DBHelperManager.SelectQuery(query));
        }
        catch (Exception e) {

            e.printStackTrace();
        }

        return memberDetailsList;

    }

    public List<PolicyDetailsModel> getPolicyDetails(String productType) {

        List<PolicyDetailsModel> policyDetailsList = null;

        // Filters on DBHelper.PRODUCT_TYPE, the same column used for the policy user lookup below.
        String query = SELECTION + DBHelper.POLICY_DETAILS + WHERE + DBHelper.PRODUCT_TYPE + STRING_EQUALS_START + escapeSqlValue(productType) + STRING_EQUALS_END;

        try {

            policyDetailsList = PolicyDetailsParser.getPolicyList(DBHelperManager.SelectQuery(query));
        }
        catch (Exception e) {

            e.printStackTrace();
        }

        return policyDetailsList;

    }

    public PolicyDetailsModel getPolicyDetailsByPolicyNumber(String policyNumber) {

        List<PolicyDetailsModel> policyDetailsList = null;

        PolicyDetailsModel policyDetailsModel = null;

        String query = SELECTION + DBHelper.POLICY_DETAILS + WHERE + DBHelper.POLICY_DETAILS_POLICY_NUMBER + STRING_EQUALS_START + escapeSqlValue(policyNumber)
                + STRING_EQUALS_END;

        try {

            policyDetailsList = PolicyDetailsParser.getPolicyList(DBHelperManager.SelectQuery(query));
        }
        catch (Exception e) {

            e.printStackTrace();
        }

        // Only the first matching policy is returned; with no match or on an error the result is
        // null.
        if (policyDetailsList != null && policyDetailsList.size() > 0) {

            policyDetailsModel = policyDetailsList.get(0);
        }

        return policyDetailsModel;

    }

    public int getPolicyId(String policyNumber) {

        int policyId = 0;

        String query = SELECTION + DBHelper.POLICY_DETAILS + WHERE + DBHelper.POLICY_DETAILS_POLICY_NUMBER + STRING_EQUALS_START + escapeSqlValue(policyNumber)
                + STRING_EQUALS_END;

        try {

            Cursor cursor = DBHelperManager.SelectQuery(query);

            // On a fresh cursor, moveToNext moves to the first row and returns false when there is
            // none, which leaves policyId at 0.
            if (cursor != null && cursor.moveToNext()) {

                policyId = cursor.getInt(cursor.getColumnIndex(DBHelper.POLICY_DETAILS_POLICY_ID));
            }
            cursor.close();

        }
        catch (Exception e) {

            e.printStackTrace();
        }

        return policyId;

    }

    public List<PolicyDetailsModel> getPolicyNumberList(String productType) {

        List<PolicyDetailsModel> policyDetailsList = null;

        // Only the policy number column is selected, so the parser receives rows that hold just
        // that column.
        String query = SELECT + DBHelper.POLICY_DETAILS_POLICY_NUMBER + FROM + DBHelper.POLICY_DETAILS + WHERE + DBHelper.PRODUCT_TYPE + STRING_EQUALS_START
                + escapeSqlValue(productType) + STRING_EQUALS_END;

        try {

            policyDetailsList = PolicyDetailsParser.getPolicyList(DBHelperManager.SelectQuery(query));
        }
        catch (Exception e) {

            e.printStackTrace();
        }

        return policyDetailsList;

    }

    public PolicyUserModel getPolicyUserDetails(String productType) {

        PolicyUserModel policyUserModel = null;

        String query = SELECTION + DBHelper.POLICY_USER_DETAILS + WHERE + DBHelper.PRODUCT_TYPE + STRING_EQUALS_START + escapeSqlValue(productType) + STRING_EQUALS_END;

        try {

            // One PolicyUserModel is built from the cursor over all user rows for the product
            // type; it is null if anything throws.
            policyUserModel = PolicyUserParser.getPolicyUser(DBHelperManager.SelectQuery(query));
        }
        catch (Exception e) {

            e.printStackTrace();
        }

        return policyUserModel;

    }

    public PolicyMotorVehicleDetailsModel getPolicyVehicleDetails(String policyNumber) {

        PolicyMotorVehicleDetailsModel policyVehicleDetailsModel = null;

        String query = SELECTION + DBHelper.POLICY_MOTOR_VEHICLE_DETAILS + WHERE + DBHelper.POLICY_MOTOR_VEHICLE_DETAILS_POLICY_NUMBER + STRING_EQUALS_START
                + escapeSqlValue(policyNumber) + STRING_EQUALS_END;

        try {

            // Returns null if the query or the parser throws.
            policyVehicleDetailsModel = PolicyMotorVehicleDetailsParser.getPolicyVehicle(DBHelperManager.SelectQuery(query));
        }
        catch (Exception e) {

            e.printStackTrace();
        }

        return policyVehicleDetailsModel;

    }

    public List<RequestGetProposerModel> getProposerModelList() {

        List<RequestGetProposerModel> proposerModels = null;

        String query = SELECTION + DBHelper.REQUEST_DETAILS_PROPOSER_LIST;

        try {

            proposerModels = ProposerListParser.getProposerModelArrayList(DBHelperManager.SelectQuery(query));
        }
        catch (Exception e) {

            e.printStackTrace();
        }

        return proposerModels;

    }

    public List<RequestGetSubCategoryModel> getSubCategoryModelList(int masterCategoryId, String productType) {

        List<RequestGetSubCategoryModel> subCategoryModelList = null;

        // The int masterCategoryId is appended without quotes, for example AND <master id column>
        // = 7, because only the text argument needs quoting and escaping.
        String query = SELECTION + DBHelper.REQUEST_DETAILS_SUB_CATEGORY + WHERE + DBHelper.REQUEST_DETAILS_PRODUCT_TYPE + STRING_EQUALS_START + escapeSqlValue(productType)
                + STRING_EQUALS_END + AND + DBHelper.REQUEST_DETAILS_SUB_CATEGORY_MASTER_ID + EQUALS + masterCategoryId;

        try {

            subCategoryModelList = RequestGetSubCategoryParser.getSubCategoryModelArrayList(DBHelperManager.SelectQuery(query));
        }
        catch (Exception e) {

            e.printStackTrace();
        }

        return subCategoryModelList;

    }

    public int getUnreadNotifications() {

        int notificationCount = 0;

        // A row counts as unread when its read column equals Constants.MESSAGE_UNREAD or holds an
        // empty string; the result is 0 if anything throws.
        String query = SELECT + "count(*)" + FROM + DBHelper.NOTIFICATION + WHERE + DBHelper.NOTIFICATION_READ + STRING_EQUALS_START + Constants.MESSAGE_UNREAD
                + STRING_EQUALS_END + OR + DBHelper.NOTIFICATION_READ + STRING_EQUALS_START + "" + STRING_EQUALS_END;

        try {

            notificationCount = NotificationParser.getUnreadNotificationCount(DBHelperManager.SelectQuery(query));

        }
        catch (Exception e) {

            e.printStackTrace();
        }

        return notificationCount;

    }

    public boolean insertContentValuesIntoTable(ContentValues contentValues, String tableName, Context mContext) {

        // status becomes true whenever InsertQuery returns without throwing; the returned row id
        // is only logged and never checked.
        boolean status = false;

        long lastInsertId = -1;

        try {

            lastInsertId = DBHelperManager.InsertQuery(tableName, contentValues, mContext);

            Log.i("Row Inserted", tableName + "----------->Row id--------->" + lastInsertId);

            status = true;

        }
        catch (SQLException sqlExp) {

            // Each catch logs the message and leaves status false. This is
            // android.database.SQLException, an unchecked exception, and it is caught before the
            // general Exception handler.
            sqlExp.printStackTrace();
            Log.e("Error", "DBTransactions  --->" + sqlExp.getMessage());

        }
        catch (WrongQueryException wrongQueryExp) {

            // WrongQueryException is a checked exception, so it is caught separately from SQL
            // errors.
            wrongQueryExp.printStackTrace();
            Log.e("Error", "DBTransactions---->" + wrongQueryExp.getMessage());

        }
        catch (Exception exp) {

            exp.printStackTrace();
            Log.e("Error", "DBTransactions----->" + exp.getMessage());

        }

        return status;

    }

    public boolean isNotificationExists(String notificationID) {

        Cursor notificationCursor = null;

        try {

            // Only the row count of this query is used; the selected columns are never read.
            String query = SELECTION + DBHelper.NOTIFICATION + WHERE + DBHelper.NOTIFICATION_ID + STRING_EQUALS_START + escapeSqlValue(notificationID) + STRING_EQUALS_END;

            try {

                notificationCursor = DBHelperManager.SelectQuery(query);

                // A null cursor or a count of zero rows means no notification with this id is
                // stored.
                if (notificationCursor == null || notificationCursor.getCount() <= 0) {

                    return false;
                }
            }
            catch (Exception e) {

                e.printStackTrace();
                return false;
            }
        }
        finally {

            // This runs on every exit path, including the early false returns, so the cursor is
            // closed before the method leaves.
            if (notificationCursor != null && !notificationCursor.isClosed()) {

                notificationCursor.close();
            }
        }

        // Reached only when the query returned at least one row.
        return true;

    }

    public boolean isNotificationRead(String notificaionId) {

        boolean isRead = false;

        String query = SELECT + DBHelper.NOTIFICATION_READ + FROM + DBHelper.NOTIFICATION + WHERE + DBHelper.NOTIFICATION_ID + STRING_EQUALS_START
                + escapeSqlValue(notificaionId) + STRING_EQUALS_END;

        try {

            // false is kept when the query or the parser throws, so a read error reports the
            // notification as unread.
            isRead = NotificationParser.getNotificationReadStatus(DBHelperManager.SelectQuery(query));

        }
        catch (Exception e) {

            e.printStackTrace();
        }

        return isRead;

    }

    /**
     * Doubles single quotes so that a value can be placed inside a quoted SQL string literal.
     */
    private static String escapeSqlValue(String value) {

        // A null value stays null, and string concatenation then writes the text null between the
        // quotes.
        return value == null ? null : value.replace("'", "''");
    }

}
