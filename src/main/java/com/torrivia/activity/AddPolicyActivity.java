/*
 * Collects the details of an insurance policy, validates them and submits them through
 * AddPolicyAsync. The fields shown depend on a "ProductType" value stored in Preferences. Health
 * asks for the proposer's date of birth and Motor asks for a vehicle type. The vehicle type then
 * shows either the four-part registration number or the engine and chassis numbers. Validation
 * checks only fields whose containers are visible, so the visibility set in initializeViews and
 * the spinner listener decides what is required. On submit, validateFields must run before
 * setValuesForModel because it fills the string fields the model is built from.
 */
package com.torrivia.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torrivia.R;
import com.torrivia.asynctasks.AddPolicyAsync;
import com.torrivia.helper.CustomDatePicker;
import com.torrivia.helper.CustomSpinner;
import com.torrivia.model.AddPolicyModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

import java.util.Calendar;

public class AddPolicyActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout llProposerDob, llRegistrationNo, llVehicleType, llChassisNo, llEngineNo, llParentLayout;
    private AppCompatEditText etProposerDob, etPolicyNumber, etPolicyExpiryDate, etChassisNo, etEngineNo, etRegisterNo1,
            etRegisterNo2, etRegisterNo3, etRegisterNo4;
    private AppCompatSpinner spnVehicleType;
    /**
     * Filled by validateFields on each submit and read by setValuesForModel. All hold trimmed text
     * except registrationNumber, which is joined untrimmed.
     */
    private String policyNumber, engineNumber, chassisNumber, registrationNumber;
    private AddPolicyAsync task;
    /**
     * Captured once when the views are set up, so both date pickers open on the date the screen
     * was created, not the date of the tap.
     */
    private Calendar calendar;
    private AddPolicyModel addPolicyModel;


    private void initializeViews() {

        calendar = Calendar.getInstance();
        CustomSpinner customSpinner = new CustomSpinner(this);
        // The same key is read again in onCreate for screen tracking.
        String productType = Preferences.restoreText(this, "ProductType");

        llParentLayout = (LinearLayout) findViewById(R.id.ll_parent_layout);
        llProposerDob = (LinearLayout) findViewById(R.id.ll_proposer_dob);
        llRegistrationNo = (LinearLayout) findViewById(R.id.ll_registration_no);
        llVehicleType = (LinearLayout) findViewById(R.id.ll_vehicle_type);
        llChassisNo = (LinearLayout) findViewById(R.id.ll_chassis_no);
        llEngineNo = (LinearLayout) findViewById(R.id.ll_engine_no);
        spnVehicleType = (AppCompatSpinner) findViewById(R.id.sp_vehicle_type);
        etPolicyExpiryDate = (AppCompatEditText) findViewById(R.id.et_policy_expiry_date);
        etProposerDob = (AppCompatEditText) findViewById(R.id.et_proposer_dob);
        etChassisNo = (AppCompatEditText) findViewById(R.id.et_chassis_no);
        etEngineNo = (AppCompatEditText) findViewById(R.id.et_engine_no);
        etPolicyNumber = (AppCompatEditText) findViewById(R.id.et_policy_no);

        etRegisterNo1 = (AppCompatEditText) findViewById(R.id.et_register_num1);
        etRegisterNo2 = (AppCompatEditText) findViewById(R.id.et_register_num2);
        etRegisterNo3 = (AppCompatEditText) findViewById(R.id.et_register_num3);
        etRegisterNo4 = (AppCompatEditText) findViewById(R.id.et_register_num4);

        // The four registration parts are upper-cased as typed and capped at 2, 3, 3 and 4
        // characters, giving at most 12 characters when joined.
        etRegisterNo1.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(2)});
        etRegisterNo2.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(3)});
        etRegisterNo3.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(3)});
        etRegisterNo4.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(4)});

        ArrayAdapter<String> vehicleTypeAdapter = customSpinner.setSpinnerArrayString(getResources().getStringArray(R.array.add_policy_vehicle_type_array));
        spnVehicleType.setAdapter(vehicleTypeAdapter);


        ((ImageView) findViewById(R.id.iv_policy_expiry_date)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_proposer_dob)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(this);
        ((AppCompatButton) findViewById(R.id.bt_submit)).setOnClickListener(this);

        // Health hides the registration block and shows the date of birth. Motor hides the date of
        // birth and shows the vehicle type, whose selection then controls the registration, engine
        // and chassis blocks. Any other value leaves the layout's own visibilities in place.
        if (productType.equalsIgnoreCase("Health")) {

            llProposerDob.setVisibility(View.VISIBLE);
            llRegistrationNo.setVisibility(View.GONE);
        } else if (productType.equalsIgnoreCase("Motor")) {

            llProposerDob.setVisibility(View.GONE);
            llVehicleType.setVisibility(View.VISIBLE);
        }

        /**
         * On selection of Vehicle Type in Add Policy screen, registration no is hidden and displayed based on vehicle type.
         * Old type -> register no will be visible
         * New type -> chassis and engine no will be visible
         */

        spnVehicleType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Switching type clears the fields of the block being hidden so their text does
                // not reach the model. Selecting the placeholder entry matches neither branch and
                // changes nothing.
                if (spnVehicleType.getSelectedItem().toString().equalsIgnoreCase("Old")) {
                    llRegistrationNo.setVisibility(View.VISIBLE);
                    llChassisNo.setVisibility(View.GONE);
                    llEngineNo.setVisibility(View.GONE);
                    etChassisNo.setText("");
                    etEngineNo.setText("");
                    etChassisNo.setError(null);
                    etEngineNo.setError(null);
                } else if (spnVehicleType.getSelectedItem().toString().equalsIgnoreCase("New")) {
                    llRegistrationNo.setVisibility(View.GONE);
                    llChassisNo.setVisibility(View.VISIBLE);
                    llEngineNo.setVisibility(View.VISIBLE);
                    etRegisterNo1.setText("");
                    etRegisterNo2.setText("");
                    etRegisterNo3.setText("");
                    etRegisterNo4.setText("");
                    // Only the fourth part carries the registration error set in validateFields,
                    // so only its error needs clearing.
                    etRegisterNo4.setError(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Every field is copied whatever the product type. Hidden fields give empty strings; for
     * example, an Old vehicle has empty engine and chassis numbers because the spinner listener
     * cleared them.
     */
    private void setValuesForModel() {
        addPolicyModel = new AddPolicyModel();
        addPolicyModel.setPolicyNo(policyNumber);
        addPolicyModel.setPolicyExpiryDate(etPolicyExpiryDate.getText().toString());
        addPolicyModel.setRegistrationNo(registrationNumber);
        addPolicyModel.setEngineNo(engineNumber);
        addPolicyModel.setChassisNo(chassisNumber);
        addPolicyModel.setInsuredDOB(etProposerDob.getText().toString());
    }

    /**
     * User needs to Enter and Select the Mandatory fields. If fields are empty, error messages are displayed.
     */
    private boolean validateFields() {

        policyNumber = etPolicyNumber.getText().toString().trim();
        engineNumber = etEngineNo.getText().toString().trim();
        chassisNumber = etChassisNo.getText().toString().trim();
        // Parts are joined with no separator and no trimming; for example "AB", "12", "CD" and
        // "3456" become "AB12CD3456".
        registrationNumber = etRegisterNo1.getText().toString() + etRegisterNo2.getText().toString() +
                etRegisterNo3.getText().toString() + etRegisterNo4.getText().toString();

        // Tests the untrimmed text, so a number made only of spaces passes here. The length check
        // on the trimmed value, whose length is 0, then rejects it.
        if (TextUtils.isEmpty(etPolicyNumber.getText().toString())) {
            etPolicyNumber.setError(getString(R.string.add_policy_enter_policy_no));
            etPolicyNumber.requestFocus();
            return false;
        }

        // A trimmed policy number needs at least 16 characters; there is no upper limit and no
        // character check.
        if (policyNumber.length() < 16) {
            etPolicyNumber.setError(getString(R.string.add_policy_policy_no_invalid));
            etPolicyNumber.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(etPolicyExpiryDate.getText().toString())) {
            etPolicyExpiryDate.setError(getString(R.string.add_policy_select_policy_expiry_date));
            etPolicyExpiryDate.requestFocus();
            return false;
        }

        // The four parts are checked together, and the error goes on the last part even when an
        // earlier part is the empty one.
        if (llRegistrationNo.getVisibility() == View.VISIBLE) {
            if ((TextUtils.isEmpty(etRegisterNo1.getText().toString())) || (TextUtils.isEmpty(etRegisterNo2.getText().toString())) || (TextUtils.isEmpty(etRegisterNo3.getText().toString())) || (TextUtils.isEmpty(etRegisterNo4.getText().toString()))) {
                etRegisterNo4.setError(getString(R.string.add_policy_enter_registration_no));
                etRegisterNo4.requestFocus();
                return false;
            }
        }

        if (llVehicleType.getVisibility() == View.VISIBLE) {
            // The placeholder entry "Vehicle Type" counts as no choice, and this is reported with
            // a Snackbar because a spinner has no error text.
            if (spnVehicleType.getSelectedItem().toString().equalsIgnoreCase("Vehicle Type")) {
                Snackbar snackbar = Snackbar.make(llParentLayout, getString(R.string.add_policy_select_vehicle_type), Snackbar.LENGTH_LONG);
                snackbar.show();
                return false;
            }
        }

        if (llProposerDob.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(etProposerDob.getText().toString())) {
                etProposerDob.setError(getString(R.string.add_policy_select_proposer_dob));
                etProposerDob.requestFocus();
                return false;
            }
        }

        if (llEngineNo.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(engineNumber)) {
                etEngineNo.setError(getString(R.string.add_policy_enter_engine_no));
                etEngineNo.requestFocus();
                return false;
            } else if (engineNumber.length() != 6) {
                etEngineNo.setError(getString(R.string.add_policy_engine_number_should_six_digit));
                etEngineNo.requestFocus();
                return false;
            }
        }

        if (llChassisNo.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(chassisNumber)) {
                etChassisNo.setError(getString(R.string.add_policy_enter_chassis_no));
                etChassisNo.requestFocus();
                return false;
            } else if (chassisNumber.length() != 6) {
                etChassisNo.setError(getString(R.string.add_policy_chassis_number_should_six_digit));
                etChassisNo.requestFocus();
                return false;
            }
        }

        // Checks stop at the first failure, so only one error shows at a time and focus moves to
        // that field.
        return true;
    }

    @Override
    public void onClick(View v) {

        DatePickerDialog datePickerDialog = null;
        switch (v.getId()) {

            case R.id.iv_policy_expiry_date:

                // The listener is given the target field, and the dialog starts on the stored
                // calendar date.
                CustomDatePicker dateSetListener = new CustomDatePicker(etPolicyExpiryDate);
                datePickerDialog = new DatePickerDialog(this, dateSetListener, calendar
                        .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));

                datePickerDialog.show();

                break;

            case R.id.iv_proposer_dob:

                CustomDatePicker proposerDobListener = new CustomDatePicker(etProposerDob);

                datePickerDialog = new DatePickerDialog(this, proposerDobListener, calendar
                        .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));

                // A date of birth cannot be in the future; the expiry date picker has no such
                // limit.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();

                break;

            case R.id.bt_submit:

                if (validateFields()) {

                    setValuesForModel();

                    // A new task starts on each valid submit while online; the field keeps only
                    // the latest one, for onDestroy.
                    if (CommonUtils.isNetworkAvailable(this)) {
                        task = new AddPolicyAsync(this, addPolicyModel);
                        task.execute();
                    } else
                        Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_policy);

        initializeViews();

        // Tracks the screen under a name prefixed by the product type, such as "Health/Add Policy
        // Screen".
        String productType = Preferences.restoreText(AddPolicyActivity.this, "ProductType");
        CommonUtils.trackScreenView(this.getApplication(), productType + "/Add Policy Screen");

    }

    @Override
    protected void onDestroy() {

        // The task's progress dialog is dismissed here so it is not left showing over a destroyed
        // activity.
        if (task != null && task.progressDialog != null && task.progressDialog.isShowing())
            task.progressDialog.dismiss();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

}
