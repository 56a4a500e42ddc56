/*
 * Loads the user's policies from the server on a background thread and mirrors them into local
 * SQLite tables on the UI thread. The product type is read from preferences once, in the
 * constructor. That value picks the endpoint in PolicyService, tags the user and policy rows, and
 * selects which child table is cleared and filled. onPreExecute shows a blocking spinner and
 * doInBackground runs the Retrofit call. onPostExecute dismisses the spinner, then sends the user
 * to login, rewrites the cached rows and calls back, or shows a failure alert.
 */
package com.torrivia.asynctasks;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.R;
import com.torrivia.activity.DashBoardActivity;
import com.torrivia.activity.MyPolicyListActivity;
import com.torrivia.database.DBHelperManager;
import com.torrivia.database.DBTransactions;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.PolicyModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import static com.torrivia.database.DBHelper.*;

/**
 * Fetches the policy list for the product type saved in preferences, then, on the UI thread,
 * replaces the locally stored rows for that type. A caller that wants to be told sets response
 * before execute().
 */
public class PolicyAsync extends AsyncTask<String, Void, PolicyModel> {

    /**
     * The activity that started the task. It is used for preferences, the database inserts and the
     * dialog, and its class decides in onPostExecute whether results are stored and whether a
     * failure alert is shown.
     */
    private Context context;
    /**
     * Created in onPreExecute. onPostExecute does all of its work only while this dialog is still
     * showing.
     */
    public ProgressDialog progressDialog;
    /**
     * Stays null unless the caller assigns a listener. When one is set, processFinish runs after
     * the cached rows are rewritten.
     */
    public AsyncResponse response = null;

    /**
     * Reset to an empty model at the start of each PolicyService call, so a failed request never
     * returns data from an earlier run.
     */
    private PolicyModel policyModel;

    private DBTransactions dbTransactions;
    /**
     * Read once in the constructor, so changing the preference later does not affect a task
     * already created. Every comparison uses equalsIgnoreCase, so "health" and "HEALTH" both take
     * the health path.
     */
    private String ProductType;

    public PolicyAsync(Context contexts) {
        context = contexts;
        dbTransactions = new DBTransactions();
        ProductType = Preferences.restoreText(context, "ProductType");
    }

    /**
     * Runs on the background thread as a blocking call. On a non-2xx reply, an empty body or an
     * IOException it returns the empty PolicyModel created below, not null, so onPostExecute always gets an
     * object.
     */
    private PolicyModel PolicyService() {

        policyModel = new PolicyModel();
        Call<PolicyModel> call;
        InterfaceApi interfaceApi = NetworkModule.getInstance().createClassInstance(InterfaceApi.class);

        // Any value other than Health goes to the motor endpoint, not only Motor.
        if (ProductType.equalsIgnoreCase("Health")) {
            // Both endpoints take the saved token as their only argument.
            call = interfaceApi.getPolicyHealthDetails(Preferences.restoreText(context, "Token"));
        } else {
            call = interfaceApi.getPolicyMotorDetails(Preferences.restoreText(context, "Token"));
        }

        try {
            // Synchronous call that blocks this background thread until the reply arrives or
            // fails.
            Response<PolicyModel> response = call.execute();
            // Only a 2xx reply with a parsed body replaces the empty model. Any other reply
            // returns the empty one.
            if (response.isSuccessful() && response.body() != null) {
                policyModel = response.body();
            }
        } catch (IOException e) {
            // Network or conversion failures are only logged, and the empty model is still
            // returned.
            e.printStackTrace();
        }

        return policyModel;
    }

    /**
     * Writes one user row, then one POLICY_DETAILS row for each policy, plus child rows: member
     * rows for Health, one vehicle row otherwise. The result reflects only the last insert. Any
     * exception, such as a null list or a policy without vehicle details, ends the loop; rows
     * already inserted stay and the flag so far is returned.
     */
    private boolean savePolicyDetails(PolicyModel policyModel) {

        boolean result = false;

        ContentValues contentValues;

        try {
            contentValues = new ContentValues();
            // The user row and each policy row carry the product type, so the delete in
            // onPostExecute can remove just this type's rows.
            contentValues.put(POLICY_USER_ID, policyModel.getPolicyUserModel().get$id());
            contentValues.put(POLICY_USER_FIRST_NAME, policyModel.getPolicyUserModel().getFirstName());
            contentValues.put(POLICY_USER_MIDDLE_NAME, policyModel.getPolicyUserModel().getMiddleName());
            contentValues.put(POLICY_USER_LAST_NAME, policyModel.getPolicyUserModel().getLastName());
            contentValues.put(POLICY_USER_GENDER, policyModel.getPolicyUserModel().getGender());
            contentValues.put(POLICY_USER_DOB, policyModel.getPolicyUserModel().getdOB());
            contentValues.put(POLICY_USER_NATIONALITY, policyModel.getPolicyUserModel().getNationality());
            contentValues.put(POLICY_USER_MARITAL_STATUS, policyModel.getPolicyUserModel().getMaritalStatus());
            contentValues.put(PRODUCT_TYPE, ProductType);

            result = dbTransactions.insertContentValuesIntoTable(contentValues, POLICY_USER_DETAILS, context);

            // For example, a Motor reply with two policies yields one user row, two detail rows
            // and two vehicle rows.
            for (int i = 0; i < policyModel.getPolicyUserModel().getPolicyDetailsModelList().size(); i++) {

                contentValues = new ContentValues();
                contentValues.put(POLICY_DETAILS_ID, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                        .get(i).get$id());
                contentValues.put(PRODUCT_TYPE, ProductType);
                contentValues.put(POLICY_DETAILS_POLICY_ID, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                        .get(i).getPolicyId());
                contentValues.put(POLICY_DETAILS_INSURED_NAME, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                        .get(i).getInsuredName());
                contentValues.put(POLICY_DETAILS_POLICY_NUMBER, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                        .get(i).getPolicyNumber());
                contentValues.put(POLICY_DETAILS_PRODUCT_TYPE, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                        .get(i).getProductType());
                contentValues.put(POLICY_DETAILS_VEHICLE_TYPE, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                        .get(i).getVehicleType());
                contentValues.put(POLICY_DETAILS_POLICY_START_DATE, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                        .get(i).getPolicyStartDate());
                contentValues.put(POLICY_DETAILS_POLICY_END_DATE, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                        .get(i).getPolicyEndDate());
                contentValues.put(POLICY_DETAILS_POLICY_START_DATE, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                        .get(i).getPolicyStartDate());
                contentValues.put(POLICY_DETAILS_POLICY_END_DATE, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                        .get(i).getPolicyEndDate());
                contentValues.put(POLICY_DETAILS_POLICY_EXPIRED, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                        .get(i).getPolicyExpired());
                contentValues.put(POLICY_DETAILS_POLICY_DAYS_TO_RENEWAL, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                        .get(i).getDaysToRenewal());
                contentValues.put(POLICY_DETAILS_TPA_NAME, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                        .get(i).getTPAName());
                contentValues.put(POLICY_DETAILS_PROPOSER_NAME, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                        .get(i).getProposedName());
                contentValues.put(POLICY_DETAILS_PROPOSER_AGE, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                        .get(i).getProposedAge());
                contentValues.put(POLICY_DETAILS_PROPOSER_GENDER, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                        .get(i).getProposedGender());
                contentValues.put(POLICY_DETAILS_PROPOSER_PHONE_NO, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                        .get(i).getProposedPhoneNumber());
                contentValues.put(POLICY_DETAILS_PROPOSER_EMAIL, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                        .get(i).getProposedEmail());
                contentValues.put(POLICY_DETAILS_PROPOSER_SI, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                        .get(i).getProposedSI());
                contentValues.put(POLICY_DETAILS_POLICY_FLOATER, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                        .get(i).getFloater());
                contentValues.put(POLICY_DETAILS_PROPOSER_ADDRESS, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                        .get(i).getProposedAddress());
                contentValues.put(POLICY_DETAILS_QR_CODE_URL, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                        .get(i).getQRCodeRedirectURL());
                contentValues.put(POLICY_DETAILS_PRODUCT_CODE, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                        .get(i).getProductCode());
                contentValues.put(POLICY_DETAILS_IS_REQUEST_HEALTH_CHECKUP, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                        .get(i).getIsReqHlthCheckUp());
                contentValues.put(POLICY_DETAILS_IS_REQUEST_MAIL_SENT, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                        .get(i).getIsReqHlthChkUpMailSent());
                contentValues.put(POLICY_DETAILS_PDF_URL, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                        .get(i).getPolicyShortDocUrl());

                result = dbTransactions.insertContentValuesIntoTable(contentValues, POLICY_DETAILS, context);

                // The branch follows the saved product type, not the policy's own getProductType()
                // value.
                if (ProductType.equalsIgnoreCase("Health")) {

                    // One ContentValues object is shared by all members. Each iteration puts the
                    // same keys again, so every insert carries only the current member's values.
                    contentValues = new ContentValues();
                    for (int j = 0; j < policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                            .get(i).getPolicyHealthMemberDetailsModelList().size(); j++) {

                        // Members are linked to their policy by policy number, not by a row id.
                        contentValues.put(POLICY_HEALTH_MEMBER_DETAILS_POLICY_NUMBER, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                                .get(i).getPolicyNumber());
                        contentValues.put(POLICY_HEALTH_MEMBER_DETAILS_ID, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                                .get(i).getPolicyHealthMemberDetailsModelList().get(j).get$id());
                        contentValues.put(POLICY_HEALTH_MEMBER_DETAILS_INSURED_NAME, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                                .get(i).getPolicyHealthMemberDetailsModelList().get(j).getInsuredName());
                        contentValues.put(POLICY_HEALTH_MEMBER_DETAILS_UHID, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                                .get(i).getPolicyHealthMemberDetailsModelList().get(j).getUHID());
                        contentValues.put(POLICY_HEALTH_MEMBER_DETAILS_AGE, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                                .get(i).getPolicyHealthMemberDetailsModelList().get(j).getAge());
                        contentValues.put(POLICY_HEALTH_MEMBER_DETAILS_GENDER, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                                .get(i).getPolicyHealthMemberDetailsModelList().get(j).getGender());
                        contentValues.put(POLICY_HEALTH_MEMBER_DETAILS_RELATIONSHIP, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                                .get(i).getPolicyHealthMemberDetailsModelList().get(j).getRelationship());
                        contentValues.put(POLICY_HEALTH_MEMBER_DETAILS_SI, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                                .get(i).getPolicyHealthMemberDetailsModelList().get(j).getSI());
                        contentValues.put(POLICY_HEALTH_MEMBER_DETAILS_ADDRESS, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                                .get(i).getPolicyHealthMemberDetailsModelList().get(j).getAddress());
                        contentValues.put(POLICY_HEALTH_MEMBER_DETAILS_COMPANY_NAME, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                                .get(i).getPolicyHealthMemberDetailsModelList().get(j).getCompanyName());
                        contentValues.put(POLICY_HEALTH_MEMBER_DETAILS_DISPATCH_DATE, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                                .get(i).getPolicyHealthMemberDetailsModelList().get(j).getDispatchDate());
                        contentValues.put(POLICY_HEALTH_MEMBER_DETAILS_TRACKING_REF_NO, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                                .get(i).getPolicyHealthMemberDetailsModelList().get(j).getTrackingRefNo());
                        contentValues.put(POLICY_HEALTH_MEMBER_DETAILS_POLICY_TYPE, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                                .get(i).getPolicyHealthMemberDetailsModelList().get(j).getPolicyType());
                        contentValues.put(POLICY_HEALTH_MEMBER_DETAILS_INSURED_ID, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                                .get(i).getPolicyHealthMemberDetailsModelList().get(j).getInsuredId());

                        result = dbTransactions.insertContentValuesIntoTable(contentValues, POLICY_HEALTH_MEMBER_DETAILS, context);
                    }
                } else {
                    // A Motor policy stores exactly one vehicle row, keyed by its policy number.
                    contentValues = new ContentValues();
                    contentValues.put(POLICY_MOTOR_VEHICLE_DETAILS_POLICY_NUMBER, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                            .get(i).getPolicyNumber());
                    contentValues.put(POLICY_MOTOR_VEHICLE_DETAILS_REGISTRATION_NUMBER, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                            .get(i).getVehicleDetails().getRegistrationNumber());
                    contentValues.put(POLICY_MOTOR_VEHICLE_DETAILS_ENGINE_NUMBER, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                            .get(i).getVehicleDetails().getEngineNumber());
                    contentValues.put(POLICY_MOTOR_VEHICLE_DETAILS_CHASSIS_NUMBER, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                            .get(i).getVehicleDetails().getChassisNumber());
                    contentValues.put(POLICY_MOTOR_VEHICLE_DETAILS_YEAR_OF_MANUFACTURE, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                            .get(i).getVehicleDetails().getYearOfManufacture());
                    contentValues.put(POLICY_MOTOR_VEHICLE_DETAILS_MAKE, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                            .get(i).getVehicleDetails().getMake());
                    contentValues.put(POLICY_MOTOR_VEHICLE_DETAILS_MODEL, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                            .get(i).getVehicleDetails().getModel());
                    contentValues.put(POLICY_MOTOR_VEHICLE_DETAILS_CUBE_CAPACITY, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                            .get(i).getVehicleDetails().getCubeCapacity());
                    contentValues.put(POLICY_MOTOR_VEHICLE_DETAILS_SEAT_CAPACITY, policyModel.getPolicyUserModel().getPolicyDetailsModelList()
                            .get(i).getVehicleDetails().getSeatCapacity());

                    result = dbTransactions.insertContentValuesIntoTable(contentValues, POLICY_MOTOR_VEHICLE_DETAILS, context);
                }
            }
        } catch (Exception e) {
            // Caught errors are only logged, and the method returns whatever the last completed
            // insert reported.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected PolicyModel doInBackground(String... params) {
        // The params are not read. Everything the call needs comes from fields set in the
        // constructor.
        return PolicyService();
    }

    @Override
    protected void onPreExecute() {
        // Theme_Translucent combined with the custom layout below turns the dialog into a bare
        // spinner overlay.
        progressDialog = new ProgressDialog(context, android.R.style.Theme_Translucent);
        progressDialog.show();
        // Not cancelable, so the user cannot close it by back press or outside touch. If it were
        // closed, onPostExecute would skip all result handling.
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.circular_progress_bar);
    }

    @Override
    protected void onPostExecute(PolicyModel policyModel) {
        // Work continues only if the spinner is still showing. Otherwise the result is dropped
        // without storing anything or alerting.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();

            // A null or zero status code counts as failure. Any other value, for example 1, is
            // handled as a reply with data.
            if (policyModel.getStatusCode() != null && policyModel.getStatusCode() != 0) {
                if (policyModel.getRequiredLogin()) {
                    // When the reply asks for login, the user is redirected and nothing is stored
                    // or deleted.
                    CommonUtils.checkRedirectToLogin(context);
                } else {

                    // Storage happens for MyPolicyListActivity and for the dashboard, which
                    // fills the cache the other screens read; the callback only where one is set.
                    if (context instanceof MyPolicyListActivity || context instanceof DashBoardActivity) {
                        // remove existing values if any
                        String whereClause = PRODUCT_TYPE + " = '" + ProductType + "' ";
                        // Deletes this product type's rows from the user and details tables before
                        // saving, so a rerun replaces rows instead of adding to them. A failed
                        // delete is logged, and saving still goes ahead.
                        try {
                            DBHelperManager.DeleteQuery(POLICY_USER_DETAILS, whereClause);
                            DBHelperManager.DeleteQuery(POLICY_DETAILS, whereClause);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Child rows are written without a product type, so the whole member or
                        // vehicle table is cleared. A type that is neither Health nor Motor clears
                        // neither table, although savePolicyDetails writes its children to the
                        // motor table.
                        if (ProductType.equalsIgnoreCase("Health")) {
                            DBHelperManager.DeleteAllRecords(POLICY_HEALTH_MEMBER_DETAILS);
                        } else if (ProductType.equalsIgnoreCase("Motor")) {
                            DBHelperManager.DeleteAllRecords(POLICY_MOTOR_VEHICLE_DETAILS);
                        }

                        // processFinish follows once savePolicyDetails returns, whatever flag it
                        // gives back.
                        savePolicyDetails(policyModel);
                        if (response != null) response.processFinish();
                    }
                }
            } else {
                // On the dashboard a failure is silent. On any other screen the server's status
                // message is shown.
                if (!(context instanceof DashBoardActivity)) {
                    CommonUtils.showAlertDialogForFailure(context, policyModel.getStatusMessage());
                }
            }
        }

    }

    /**
     * Callback for the calling screen. It is called only after a successful save.
     */
    public interface AsyncResponse {
        /**
         * Takes no arguments. The refreshed data is available only through the tables written just
         * before the call.
         */
        void processFinish();
    }
}
