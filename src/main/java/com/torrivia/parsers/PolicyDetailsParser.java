/*
 * Maps each row of a policy-details cursor to a PolicyDetailsModel and returns the models in row
 * order. Every field is fetched by column name, and the static Constants.index carries the index
 * from the lookup to the read, so a query may select any subset of the columns. Text fields fall
 * back to an empty string for NULL and to NOT_AVAILABLE_STRING for an absent column. Numeric
 * fields parse the stored text, and flag fields become true only for a stored value of 1.
 */
package com.torrivia.parsers;

import android.database.Cursor;

import com.torrivia.database.DBHelper;
import com.torrivia.model.PolicyDetailsModel;

import java.util.ArrayList;
import java.util.List;

import static com.torrivia.helper.Constants.NOT_AVAILABLE_INTEGER;
import static com.torrivia.helper.Constants.NOT_AVAILABLE_STRING;
import static com.torrivia.helper.Constants.NOT_EXISTING_COLUMN_INDEX;
import static com.torrivia.helper.Constants.index;

public class PolicyDetailsParser {
    
    public static List<PolicyDetailsModel> getPolicyList(Cursor res){

        List<PolicyDetailsModel> policyDetailsModelArrayList = new ArrayList<PolicyDetailsModel>();

        // Iteration starts from wherever the cursor currently sits, and the cursor is left open
        // after its last row. An empty cursor yields an empty list.
        while (res.moveToNext()) {
            PolicyDetailsModel policyDetailsModel = new PolicyDetailsModel();
            policyDetailsModel.setPolicyNumber((index = res.getColumnIndex(DBHelper.POLICY_DETAILS_POLICY_NUMBER)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING );
            policyDetailsModel.setInsuredName((index = res.getColumnIndex(DBHelper.POLICY_DETAILS_INSURED_NAME)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);
            policyDetailsModel.setProductType((index = res.getColumnIndex(DBHelper.POLICY_DETAILS_PRODUCT_TYPE)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);
            // The id is stored as text and parsed: "42" gives 42, NULL gives 0, and an absent
            // column gives NOT_AVAILABLE_INTEGER. Text that is not a whole number makes
            // Integer.parseInt throw NumberFormatException, which ends the whole call.
            policyDetailsModel.setPolicyId((index = res.getColumnIndex(DBHelper.POLICY_DETAILS_POLICY_ID)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? Integer.parseInt(res.getString(index)) : 0) : NOT_AVAILABLE_INTEGER);
            policyDetailsModel.setPolicyStartDate((index = res.getColumnIndex(DBHelper.POLICY_DETAILS_POLICY_START_DATE)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);
            policyDetailsModel.setPolicyEndDate((index = res.getColumnIndex(DBHelper.POLICY_DETAILS_POLICY_END_DATE)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);
            policyDetailsModel.setVehicleType((index = res.getColumnIndex(DBHelper.POLICY_DETAILS_VEHICLE_TYPE)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);
            // The flag is true only when the text equals "1" exactly, so "0", "true", " 1", NULL
            // and an absent column all give false. Booleans have no separate not-available value.
            policyDetailsModel.setPolicyExpired((index = res.getColumnIndex(DBHelper.POLICY_DETAILS_POLICY_EXPIRED)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null && res.getString(index).equals("1") ? true : false) : false);
            // Parsed the same way as the policy id. Because NULL becomes 0, callers cannot tell
            // zero days from a missing value.
            policyDetailsModel.setDaysToRenewal((index = res.getColumnIndex(DBHelper.POLICY_DETAILS_POLICY_DAYS_TO_RENEWAL)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? Integer.parseInt(res.getString(index)) : 0) : NOT_AVAILABLE_INTEGER);
            policyDetailsModel.setTPAName((index = res.getColumnIndex(DBHelper.POLICY_DETAILS_TPA_NAME)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);

            policyDetailsModel.setProposedName((index = res.getColumnIndex(DBHelper.POLICY_DETAILS_PROPOSER_NAME)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);
            // Age is parsed like the id, so "35" gives 35 and NULL gives 0.
            policyDetailsModel.setProposedAge((index = res.getColumnIndex(DBHelper.POLICY_DETAILS_PROPOSER_AGE)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? Integer.parseInt(res.getString(index)) : 0) : NOT_AVAILABLE_INTEGER);
            policyDetailsModel.setProposedGender((index = res.getColumnIndex(DBHelper.POLICY_DETAILS_PROPOSER_GENDER)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);
            policyDetailsModel.setProposedPhoneNumber((index = res.getColumnIndex(DBHelper.POLICY_DETAILS_PROPOSER_PHONE_NO)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);
            policyDetailsModel.setProposedEmail((index = res.getColumnIndex(DBHelper.POLICY_DETAILS_PROPOSER_EMAIL)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);
            policyDetailsModel.setProposedSI((index = res.getColumnIndex(DBHelper.POLICY_DETAILS_PROPOSER_SI)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);
            policyDetailsModel.setPolicyShortDocUrl((index = res.getColumnIndex(DBHelper.POLICY_DETAILS_PDF_URL)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);
            // The floater flag uses the same exact "1" text test as the expired flag.
            policyDetailsModel.setFloater((index = res.getColumnIndex(DBHelper.POLICY_DETAILS_POLICY_FLOATER)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null && res.getString(index).equals("1") ? true : false) : false);
            policyDetailsModel.setProposedAddress((index = res.getColumnIndex(DBHelper.POLICY_DETAILS_PROPOSER_ADDRESS)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);

            policyDetailsModel.setQRCodeRedirectURL((index = res.getColumnIndex(DBHelper.POLICY_DETAILS_QR_CODE_URL)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);
            policyDetailsModel.setProductCode((index = res.getColumnIndex(DBHelper.POLICY_DETAILS_PRODUCT_CODE)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);
            // These two flags check for NULL through getString and then compare the integer value.
            // A stored 1 gives true, while NULL, 0 or an absent column give false.
            policyDetailsModel.setIsReqHlthCheckUp((index = res.getColumnIndex(DBHelper.POLICY_DETAILS_IS_REQUEST_HEALTH_CHECKUP)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null && res.getInt(index) == 1) : false);
            policyDetailsModel.setIsReqHlthChkUpMailSent((index = res.getColumnIndex(DBHelper.POLICY_DETAILS_IS_REQUEST_MAIL_SENT)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null && res.getInt(index) == 1) : false);
            policyDetailsModelArrayList.add(policyDetailsModel);

        }

        return policyDetailsModelArrayList;
    }
}
