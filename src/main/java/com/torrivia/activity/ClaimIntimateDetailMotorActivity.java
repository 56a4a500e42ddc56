/*
 * Collects a motor claim intimation for the policy passed in the launching intent, shows that
 * policy's details, and submits what the user enters. onCreate builds the screen through
 * initializeViews. Choosing a nature of loss in onItemSelected unlocks and refills the
 * type-of-loss and vehicle-location spinners, while the TP loss radio group shows or hides the FIR
 * and injury sections and sets flags on the shared model. On submit, onClick runs validateFields,
 * setValuesToModel copies the form into the model, and an async task sends it when the network is
 * available. Loss and FIR date-times come from two static picker fragments that write through
 * static fields and the pickingLossDate flag.
 */
package com.torrivia.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.torrivia.Interface.OnClaimIntimatedListener;
import com.torrivia.R;
import com.torrivia.asynctasks.ClaimsIntimateMotorAsync;
import com.torrivia.database.DBTransactions;
import com.torrivia.helper.CustomDatePicker;
import com.torrivia.helper.CustomSpinner;
import com.torrivia.helper.DateFormatter;
import com.torrivia.helper.GPSTracker;
import com.torrivia.model.ClaimIntimationMotorModel;
import com.torrivia.model.PolicyDetailsModel;
import com.torrivia.model.PolicyMotorVehicleDetailsModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.PermissionUtil;
import com.torrivia.utils.Preferences;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Claim intimation form for a motor policy. Static fields etLossDateTime, etFirDateTime and pickingLossDate
 * are shared with the static picker fragments below, so they always point at the most recently
 * created screen.
 */
public class ClaimIntimateDetailMotorActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Collapsible sections. The header rows in onClick show a GONE card with a minus icon and hide
     * any other state with a plus icon.
     */
    private CardView cardPolicyDetails, cardVehicleDetails, cardAccidentDetails, cardDriverDetails;
    /**
     * validateFields checks the FIR and injury fields only while these containers are VISIBLE, so
     * their visibility decides what is required.
     */
    private LinearLayout llFirNO, llFirDate, llIsAnyInjured, llVehicleLocation;
    /**
     * Kept so onDestroy can dismiss the progress dialog of the most recent submission task.
     */
    private ClaimsIntimateMotorAsync task;
    /**
     * Completed text reads "dd MMM yyyy h:mm a". With three-letter month names, a date alone is 11
     * characters and fails validateFields' minimum of 15, while the appended time (for example "
     * 9:05 AM") brings it to 19 or more.
     */
    private static AppCompatEditText etLossDateTime, etFirDateTime;
    private AppCompatEditText etAccidentDescription, etVehicleLocation, etVehicleLocation_city, etFirNo, etDriverName,
            etDriverDob, etDriverLicenseNumber, etLicenseValidUpto;
    /**
     * Also read back as the insured name when the model is filled on submit.
     */
    private TextView tvInsuredName;
    private ImageView imgPolicy, imgVehicle, imgAccident, imgDriver;
    private RadioGroup radioGroupTpLoss, radioGroupIsAnyInjured;
    /**
     * Created once in initializeViews, so the driver DOB and licence dialogs open on the date the
     * screen was created.
     */
    private Calendar calendar;
    private AppCompatRadioButton radioBtnNo, radioBtnTpLossYes;
    /**
     * Filled by the geocoder lookup in CallService and also written straight into the two location
     * fields.
     */
    private String state, city;
    private AppCompatSpinner spnCurrentLocation, spnLossType, spnNatureLossType, spnDriverRelationWithInsured;
    private AlertDialog alertDialog;
    /**
     * True when the accident date icon opened the pickers and false for the FIR date icon. It must
     * be set before the pickers report back.
     */
    private static boolean pickingLossDate;
    /**
     * Read from the "policyDetailsModel" intent extra. The header is filled only when it is
     * present.
     */
    private PolicyDetailsModel policyDetailsModel;
    private CustomSpinner customSpinner;
    /**
     * Snapshots taken by validateFields and sent by setValuesToModel, so validation has to run
     * before the model is filled.
     */
    private String sFirDate, sDateOfLoss;
    /**
     * Visible until a non-placeholder nature of loss is chosen. While visible, their clicks only
     * prompt for a nature of loss.
     */
    private AppCompatButton btLossType, btCurrentVehicleLocation;
    private CoordinatorLayout coordinatorLayoutParent;
    /**
     * Created in initializeViews. The TP loss, FIR and injury flags are set by the radio and
     * spinner handlers as choices change, and the remaining fields are copied in setValuesToModel.
     */
    private ClaimIntimationMotorModel claimIntimationMotorModel;

    /**
     * Passed to the submission task. Finishing and restarting with the same intent brings the form
     * back empty for the same policy.
     */
    OnClaimIntimatedListener claimIntimatedListener = new OnClaimIntimatedListener() {
        @Override
        public void setEmptyValues() {
            finish();
            startActivity(getIntent());
        }
    };

    /**
     * Fills state and city from the device location. PermissionUtil decides the branch: every
     * non-granted branch requests fine location with code 100, and onRequestPermissionsResult
     * calls this method again when permission is granted.
     */
    private void CallService() {

        // calling Permission Utils class
        PermissionUtil.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION,
                new PermissionUtil.PermissionAskListener() {
                    @Override
                    public void onNeedPermission() {
                        // Request code 100 must match the check in onRequestPermissionsResult, or
                        // the granted result would not trigger the lookup.
                        ClaimIntimateDetailMotorActivity.this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                100);
                    }

                    @Override
                    public void onPermissionPreviouslyDenied() {
                        ClaimIntimateDetailMotorActivity.this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                100);
                    }

                    @Override
                    public void onPermissionDisabled() {
                        ClaimIntimateDetailMotorActivity.this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                100);
                    }

                    @Override
                    public void onPermissionGranted() {
                        // create class object
                        GPSTracker gps = new GPSTracker(ClaimIntimateDetailMotorActivity.this);

                        // check if GPS enabled
                        if (gps.canGetLocation()) {

                            Geocoder gcd = new Geocoder(ClaimIntimateDetailMotorActivity.this);
                            List<Address> addresses = null;
                            try {
                                // Asks for at most one address and uses the first. Its locality
                                // becomes the city and its admin area the state.
                                addresses = gcd.getFromLocation(gps.getLatitude(), gps.getLongitude(), 1);
                                // With no address, both fields stay as setOnCurrentVehicleLocation
                                // cleared them, so validation makes the user type them.
                                if (addresses != null && addresses.size() > 0) {
                                    Address geocoderAddress = addresses.get(0);
                                    geocoderAddress.getAddressLine(0);
                                    city = geocoderAddress.getLocality();
                                    state = geocoderAddress.getAdminArea();
                                    etVehicleLocation.setText(state);
                                    etVehicleLocation_city.setText(city);
                                }
                            } catch (IOException e) {
                                // A failed lookup leaves the fields empty for manual entry.
                                Log.e("", "Unable connect to Geocoder", e);
                            }
                        } else {
                            gps.showSettingsAlert();
                        }
                    }
                });

    }

    /**
     * Maps the nature-of-loss name to category codes 1 to 4. Partial gives sub-category
     * 2×category−1, and any other settlement text gives the next even number. For example,
     * Accident with Partial gives 2/3 and Flood with anything else gives 3/6. Theft always gives
     * 4/7. The settlement is compared ignoring case but the nature name is matched exactly, and a
     * name outside the four leaves the model unchanged.
     */
    private void getIntimateValues(String nameOfIntimation, String settlementType) {
        switch (nameOfIntimation) {
            case "Fire":
                claimIntimationMotorModel.setNatureOfLossCategory(1);
                if (settlementType.equalsIgnoreCase("Partial")) {
                    claimIntimationMotorModel.setNatureOfLossSubCategory(1);
                } else {
                    claimIntimationMotorModel.setNatureOfLossSubCategory(2);
                }
                break;
            case "Accident":
                claimIntimationMotorModel.setNatureOfLossCategory(2);
                if (settlementType.equalsIgnoreCase("Partial")) {
                    claimIntimationMotorModel.setNatureOfLossSubCategory(3);
                } else {
                    claimIntimationMotorModel.setNatureOfLossSubCategory(4);
                }
                break;
            case "Flood":
                claimIntimationMotorModel.setNatureOfLossCategory(3);
                if (settlementType.equalsIgnoreCase("Partial")) {
                    claimIntimationMotorModel.setNatureOfLossSubCategory(5);
                } else {
                    claimIntimationMotorModel.setNatureOfLossSubCategory(6);
                }
                break;
            case "Theft":
                claimIntimationMotorModel.setNatureOfLossCategory(4);
                claimIntimationMotorModel.setNatureOfLossSubCategory(7);
                break;
        }
    }

    private void initializeViews() {
        DBTransactions db = new DBTransactions();

        // A missing extra gives null here, and the header text views are then left as the layout
        // defines them.
        policyDetailsModel = getIntent().getParcelableExtra("policyDetailsModel");
        customSpinner = new CustomSpinner(this);
        calendar = Calendar.getInstance();
        claimIntimationMotorModel = new ClaimIntimationMotorModel();
        // Anchor for every Snackbar shown by validateFields.
        coordinatorLayoutParent = findViewById(R.id.cl_parent_layout);

        LinearLayout llPolicy = findViewById(R.id.ll_policy);
        llPolicy.setOnClickListener(this);

        LinearLayout llVehicle = findViewById(R.id.ll_vehicle);
        llVehicle.setOnClickListener(this);

        LinearLayout llAccident = findViewById(R.id.ll_accident);
        llAccident.setOnClickListener(this);

        LinearLayout llDriver = findViewById(R.id.ll_driver);
        llDriver.setOnClickListener(this);

        btLossType = findViewById(R.id.bt_loss_type);
        btLossType.setOnClickListener(this);

        btCurrentVehicleLocation = findViewById(R.id.bt_current_vehicle_location);
        btCurrentVehicleLocation.setOnClickListener(this);

        llFirNO = findViewById(R.id.ll_fir_no);
        llFirDate = findViewById(R.id.ll_fir_date);
        llIsAnyInjured = findViewById(R.id.ll_is_any_injured);
        llVehicleLocation = findViewById(R.id.ll_vehicle_location);

        AppCompatButton bIntimateClaim = findViewById(R.id.bt_intimate_claim);
        bIntimateClaim.setOnClickListener(this);

        cardPolicyDetails = findViewById(R.id.card_view_policy_details);
        cardVehicleDetails = findViewById(R.id.card_view_vehicle_details);
        cardAccidentDetails = findViewById(R.id.card_view_accident_details);
        cardDriverDetails = findViewById(R.id.card_view_driver_details);

        // Assigning the static field here makes the picker fragments write into this screen's
        // views.
        etLossDateTime = findViewById(R.id.et_loss_date);
        AppCompatEditText etIntimationDate = findViewById(R.id.et_intimation_date);

        // Shows today as the intimation date. It is display-only: the view is not kept in a field,
        // and setValuesToModel does not send it.
        String date = new SimpleDateFormat("dd MMM yyyy").format(new Date());
        etIntimationDate.setText(date);

        etDriverDob = findViewById(R.id.et_driver_dob);
        etLicenseValidUpto = findViewById(R.id.et_license_validity);
        etAccidentDescription = findViewById(R.id.et_accident_description);
        etVehicleLocation = findViewById(R.id.et_vehicle_location_state);
        etVehicleLocation_city = findViewById(R.id.et_vehicle_location_city);
        etFirNo = findViewById(R.id.et_fir_no);
        etFirDateTime = findViewById(R.id.et_fir_date);
        etDriverName = findViewById(R.id.et_driver_name);
        etDriverLicenseNumber = findViewById(R.id.et_driver_license_no);

        ImageView imgDob = findViewById(R.id.iv_driver_date_of_birth);
        imgDob.setOnClickListener(this);

        ImageView imgLicense = findViewById(R.id.iv_license_validity);
        imgLicense.setOnClickListener(this);

        ImageView imgFirDate = findViewById(R.id.iv_fir_date);
        imgFirDate.setOnClickListener(this);

        AppCompatTextView tvPolicyNo = findViewById(R.id.tv_policy_no);
        tvInsuredName = findViewById(R.id.tv_insured_name_motor);
        AppCompatTextView tvInsurancePeriod = findViewById(R.id.tv_insurance_period);
        AppCompatTextView tvProductName = findViewById(R.id.tv_vehicle_type);
        AppCompatTextView tvRegistrationNumber = findViewById(R.id.tv_registration_no);
        AppCompatTextView tvMake = findViewById(R.id.tv_make_model);

        imgPolicy = findViewById(R.id.imgView_policy_detail);
        imgVehicle = findViewById(R.id.imgView_vehicle_details);
        imgAccident = findViewById(R.id.imgView_accident_details);
        imgDriver = findViewById(R.id.imgView_driver_details);

        ImageView imgAccidentDate = findViewById(R.id.iv_accident_date);
        imgAccidentDate.setOnClickListener(this);

        radioGroupTpLoss = findViewById(R.id.radio_group_tp_loss);
        radioGroupTpLoss.setOnClickListener(this);
        // Checked-change events drive the FIR and injury sections through onCheckedChanged.
        radioGroupTpLoss.setOnCheckedChangeListener(this);

        radioGroupIsAnyInjured = findViewById(R.id.radio_group_is_any_injured);
        radioGroupIsAnyInjured.setOnClickListener(this);
        radioGroupIsAnyInjured.setOnCheckedChangeListener(this);

        radioBtnNo = findViewById(R.id.radio_button_tp_loss_no);
        radioBtnTpLossYes = findViewById(R.id.radio_button_tp_loss_yes);

        if (policyDetailsModel != null) {
            tvPolicyNo.setText(policyDetailsModel.getPolicyNumber());
            tvInsuredName.setText(policyDetailsModel.getInsuredName());
            DateFormatter dateFormatter = new DateFormatter();
            String startDate = dateFormatter.setDateTimeValue(policyDetailsModel.getPolicyStartDate());
            String endDate = dateFormatter.setDateTimeValue(policyDetailsModel.getPolicyEndDate());
            tvInsurancePeriod.setText(startDate + " To " + endDate);
            tvProductName.setText(policyDetailsModel.getVehicleType());
            // Vehicle details come from the local database by policy number. Without a row,
            // registration and make stay blank.
            PolicyMotorVehicleDetailsModel vehicleDetails = db.getPolicyVehicleDetails(policyDetailsModel.getPolicyNumber());
            if (vehicleDetails != null) {
                tvRegistrationNumber.setText(vehicleDetails.getRegistrationNumber());
                tvMake.setText(vehicleDetails.getMake() + "/" + vehicleDetails.getModel());
            }
        }

        spnLossType = findViewById(R.id.spn_loss_type);
        spnNatureLossType = findViewById(R.id.spn_nature_of_Loss);
        spnCurrentLocation = findViewById(R.id.spn_current_vehicle_location);
        spnDriverRelationWithInsured = findViewById(R.id.spinner_driver_relation_with_insured);

        // Only the nature spinner starts enabled. The type-of-loss and location spinners begin
        // with default arrays and stay disabled until onItemSelected sees a real nature.
        ArrayAdapter<String> arrayAdapter = customSpinner.setSpinnerArrayString(getResources().getStringArray(R.array.nature_loss_array));
        spnNatureLossType.setAdapter(arrayAdapter);
        spnNatureLossType.setOnItemSelectedListener(this);

        ArrayAdapter<String> arrayAdapter2 = customSpinner.setSpinnerArrayString(getResources().getStringArray(R.array.type_of_loss_default_array));
        spnLossType.setAdapter(arrayAdapter2);
        spnLossType.setEnabled(false);
        spnLossType.setClickable(false);

        ArrayAdapter<String> arrayAdapter3 = customSpinner.setSpinnerArrayString(getResources().getStringArray(R.array.change_location_default_array));
        spnCurrentLocation.setAdapter(arrayAdapter3);
        // Selection changes go to setOnCurrentVehicleLocation. An item matching none of its four
        // names leaves the location fields as they are.
        spnCurrentLocation.setOnItemSelectedListener(this);
        spnCurrentLocation.setEnabled(false);
        spnCurrentLocation.setClickable(false);

        ArrayAdapter<String> arrayAdapter4 = customSpinner.setSpinnerArrayString(getResources().getStringArray(R.array.claim_intimate_relation_with_insured_array));
        spnDriverRelationWithInsured.setAdapter(arrayAdapter4);

        // While a finger is down on the description, the parent is told not to intercept touches,
        // so the multi-line field scrolls instead of its container. Returning false lets the field
        // still handle the event.
        etAccidentDescription.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et_accident_description) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Interception is allowed again once the finger lifts.
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        etFirNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the FIR number field clears the error set by validateFields.
                etFirNo.setError(null);
            }
        });
    }

    /**
     * Parses both strings as "dd MMM yyyy hh:mm a". It returns false only when endDate is strictly
     * after startDate. Equal times return true. When either string fails to parse, setTime
     * receives null and throws, the outer catch swallows it, and the result is true. For example,
     * a loss at 10:00 AM and an FIR at 9:30 AM on the same day give true.
     */
    public static boolean isDateBefore(String startDate, String endDate) {
        try {

            Date time1 = null;
            try {
                time1 = new SimpleDateFormat("dd MMM yyyy hh:mm a").parse(endDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(time1);

            Date time2 = null;
            try {
                time2 = new SimpleDateFormat("dd MMM yyyy hh:mm a").parse(startDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(time2);

            // calendar1 holds endDate and calendar2 holds startDate, so this asks whether the end
            // comes after the start.
            if (calendar1.after(calendar2)) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Spot and Repairer show the location section, clear it and fetch the device location.
     * Residence clears and hides it, so validation skips it. Theft Location shows an empty section
     * for manual entry. Names are compared ignoring case.
     */
    private void setOnCurrentVehicleLocation() {
        String currentVehicleLocationLoss = spnCurrentLocation.getSelectedItem().toString();

        if (currentVehicleLocationLoss.equalsIgnoreCase("Spot") || currentVehicleLocationLoss.equalsIgnoreCase("Repairer")) {
            llVehicleLocation.setVisibility(View.VISIBLE);
            etVehicleLocation_city.setText("");
            etVehicleLocation.setText("");
            CallService();
        } else if (currentVehicleLocationLoss.equalsIgnoreCase("Residence")) {
            etVehicleLocation_city.setText("");
            etVehicleLocation.setText("");
            llVehicleLocation.setVisibility(View.GONE);
        } else if (currentVehicleLocationLoss.equalsIgnoreCase("Theft Location")) {
            llVehicleLocation.setVisibility(View.VISIBLE);
            etVehicleLocation_city.setText("");
            etVehicleLocation.setText("");
        }
    }

    /**
     * Relies on validateFields having run first, because the loss and FIR dates come from the
     * snapshots it took. The FIR number and date are copied whatever their visibility.
     */
    private void setValuesToModel() {
        claimIntimationMotorModel.setPolicyNumber(policyDetailsModel.getPolicyNumber());
        claimIntimationMotorModel.setAccidentTime(sDateOfLoss);
        // The type-of-loss item acts as the settlement type, so "Partial" picks the odd
        // sub-category in getIntimateValues.
        getIntimateValues(spnNatureLossType.getSelectedItem().toString(), spnLossType.getSelectedItem().toString());
        claimIntimationMotorModel.setfIRNo(etFirNo.getText().toString().trim());
        claimIntimationMotorModel.setfIRDate(sFirDate);
        claimIntimationMotorModel.setCity(etVehicleLocation_city.getText().toString().trim());
        claimIntimationMotorModel.setState(etVehicleLocation.getText().toString().trim());
        // Joined as "city,state". When both are empty, as after choosing Residence, the value is
        // just ",".
        claimIntimationMotorModel.setVehicleLocation(etVehicleLocation_city.getText().toString().trim() + "," + etVehicleLocation.getText().toString().trim());
        claimIntimationMotorModel.setAccidentDescription(etAccidentDescription.getText().toString().trim());
        claimIntimationMotorModel.setLocationName(spnCurrentLocation.getSelectedItem().toString());
        claimIntimationMotorModel.setDriverName(etDriverName.getText().toString().trim());
        claimIntimationMotorModel.setDriverDOB(etDriverDob.getText().toString().trim());
        claimIntimationMotorModel.setDriverLicenceNo(etDriverLicenseNumber.getText().toString().trim());
        claimIntimationMotorModel.setLicenceValidityDate(etLicenseValidUpto.getText().toString().trim());
        // The relationship is set only when something other than the spinner's prompt text is
        // chosen. Otherwise the model keeps whatever it already held.
        if (!spnDriverRelationWithInsured.getSelectedItem().toString().equalsIgnoreCase("Driver's Relation With Proposer"))
            claimIntimationMotorModel.setDriverRelationship(spnDriverRelationWithInsured.getSelectedItem().toString());
        // The TP loss, FIR and injury flags are not touched here; they were set earlier by the
        // radio and spinner handlers.
        claimIntimationMotorModel.setInsuredName(tvInsuredName.getText().toString());
        claimIntimationMotorModel.setNatureofLoss(spnNatureLossType.getSelectedItem().toString());
        claimIntimationMotorModel.setTypeofLoss(spnLossType.getSelectedItem().toString());
    }

    /**
     * The date fragment writes into the loss field or the FIR field, depending on pickingLossDate set by
     * the caller.
     */
    private void showDateDialog() {

        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    private void showTimePicker() {
        DialogFragment newFragment = new TimePickerFragment();
        newFragment.show(getSupportFragmentManager(), "timePicker");
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so each tap reports one problem.
     * Placeholder spinner items count as unselected. Location, injury and FIR checks apply only
     * while their sections are visible.
     */
    private boolean validateFields() {
        boolean validate = true;
        // Stored in fields because setValuesToModel sends these exact trimmed strings.
        sDateOfLoss = etLossDateTime.getText().toString().trim();
        sFirDate = etFirDateTime.getText().toString().trim();

        if (spnNatureLossType.getSelectedItem().toString().equalsIgnoreCase("Nature of Loss")) {
            Snackbar.make(coordinatorLayoutParent, getString(R.string.cim_select_nature_of_loss), Snackbar.LENGTH_LONG).show();
            validate = false;
        } else if (TextUtils.isEmpty(sDateOfLoss) || sDateOfLoss.length() < 15) {
            etLossDateTime.setError(getString(R.string.cim_select_date_of_loss));
            etLossDateTime.requestFocus();
            validate = false;
        } else if (spnLossType.getSelectedItem().toString().equalsIgnoreCase("Type of Loss")) {
            Snackbar.make(coordinatorLayoutParent, getString(R.string.cim_select_type_of_loss), Snackbar.LENGTH_LONG).show();
            validate = false;
        } else if (spnCurrentLocation.getSelectedItem().toString().equalsIgnoreCase("Current Vehicle Location")) {
            Snackbar.make(coordinatorLayoutParent, getString(R.string.cim_select_current_location), Snackbar.LENGTH_LONG).show();
            validate = false;
        } else if (llVehicleLocation.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etVehicleLocation.getText().toString())) {
            etVehicleLocation.setError(getString(R.string.cim_enter_vehicle_location));
            etVehicleLocation.requestFocus();
            validate = false;
        } else if (llVehicleLocation.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etVehicleLocation_city.getText().toString())) {
            etVehicleLocation_city.setError(getString(R.string.cim_enter_vehicle_location_city));
            etVehicleLocation_city.requestFocus();
            validate = false;
        } else if (radioGroupTpLoss.getCheckedRadioButtonId() == -1) {
            Snackbar.make(coordinatorLayoutParent, getString(R.string.cim_select_tp_loss), Snackbar.LENGTH_LONG).show();
            validate = false;
        } else if (llIsAnyInjured.getVisibility() == View.VISIBLE && radioGroupIsAnyInjured.getCheckedRadioButtonId() == -1) {
            Snackbar.make(coordinatorLayoutParent, getString(R.string.cim_select_any_injured), Snackbar.LENGTH_LONG).show();
            validate = false;
        } else if (llFirNO.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etFirNo.getText().toString().trim())) {
            etFirNo.setError(getString(R.string.cim_enter_fir_number));
            etFirNo.requestFocus();
            validate = false;
        } else if (llFirDate.getVisibility() == View.VISIBLE && TextUtils.isEmpty(sFirDate)) {
            etFirDateTime.setError(getString(R.string.cim_select_fir_date));
            etFirDateTime.requestFocus();
            validate = false;
        } else if (llFirDate.getVisibility() == View.VISIBLE && sFirDate.length() < 15) {
            etFirDateTime.setError(getString(R.string.cim_select_fir_date));
            etFirDateTime.requestFocus();
            validate = false;
        } else if (llFirDate.getVisibility() == View.VISIBLE && isDateBefore(etLossDateTime.getText().toString(), etFirDateTime.getText().toString())) {
            etFirDateTime.setError(getString(R.string.cim_fir_date_less_date_of_loss));
            etFirDateTime.requestFocus();
            validate = false;
        }
        return validate;
    }

    public void changeAdapterForCurrentVehicleLocation(String[] nature) {
        // AbsSpinner selects the first item of a new non-empty adapter, so any earlier pick is
        // lost when the list is swapped.
        ArrayAdapter<String> currentLocation = customSpinner.setSpinnerArrayString(nature);
        spnCurrentLocation.setAdapter(currentLocation);
    }

    public void changeAdapterForTypeOfLoss(String[] type) {
        ArrayAdapter<String> lossType = customSpinner.setSpinnerArrayString(type);
        spnLossType.setAdapter(lossType);
    }

    /**
     * Shared by both radio groups and keyed by button id. TP loss Yes shows the FIR and injury
     * sections and marks both TP loss and FIR lodged. No hides them and clears both flags.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_button_tp_loss_yes:
                llFirNO.setVisibility(View.VISIBLE);
                llFirDate.setVisibility(View.VISIBLE);
                llIsAnyInjured.setVisibility(View.VISIBLE);
                claimIntimationMotorModel.setIsTPLoss(true);
                claimIntimationMotorModel.setIsFIRLodged(true);
                break;
            case R.id.radio_button_tp_loss_no:
                llFirNO.setVisibility(View.GONE);
                llFirDate.setVisibility(View.GONE);
                llIsAnyInjured.setVisibility(View.GONE);
                claimIntimationMotorModel.setIsTPLoss(false);
                claimIntimationMotorModel.setIsFIRLodged(false);
                break;

            case R.id.radio_button_is_any_injured_yes:
                claimIntimationMotorModel.setAnyInjured(true);
                break;

            case R.id.radio_button_is_any_injured_no:
                claimIntimationMotorModel.setAnyInjured(false);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_policy:
                // Any visibility other than GONE counts as open, so the next tap hides the card.
                if (cardPolicyDetails.getVisibility() == View.GONE) {
                    imgPolicy.setImageResource(R.drawable.icon_minus);
                    cardPolicyDetails.setVisibility(View.VISIBLE);
                } else {
                    imgPolicy.setImageResource(R.drawable.icon_plus);
                    cardPolicyDetails.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_vehicle:
                if (cardVehicleDetails.getVisibility() == View.GONE) {
                    imgVehicle.setImageResource(R.drawable.icon_minus);
                    cardVehicleDetails.setVisibility(View.VISIBLE);
                } else {
                    imgVehicle.setImageResource(R.drawable.icon_plus);
                    cardVehicleDetails.setVisibility(View.GONE);
                }
                break;

            case R.id.ll_accident:
                if (cardAccidentDetails.getVisibility() == View.GONE) {
                    imgAccident.setImageResource(R.drawable.icon_minus);
                    cardAccidentDetails.setVisibility(View.VISIBLE);
                } else {
                    imgAccident.setImageResource(R.drawable.icon_plus);
                    cardAccidentDetails.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_driver:
                if (cardDriverDetails.getVisibility() == View.GONE) {
                    imgDriver.setImageResource(R.drawable.icon_minus);
                    cardDriverDetails.setVisibility(View.VISIBLE);
                } else {
                    imgDriver.setImageResource(R.drawable.icon_plus);
                    cardDriverDetails.setVisibility(View.GONE);
                }
                break;

            case R.id.iv_accident_date:
                // The flag must be set before the dialogs report back, because both static
                // fragments read it in their callbacks. The time dialog is shown first and the
                // date dialog second.
                pickingLossDate = true;
                showTimePicker();
                showDateDialog();
                break;
            case R.id.iv_fir_date:
                // Same flow as the loss date, with the results routed to the FIR field.
                pickingLossDate = false;
                showTimePicker();
                showDateDialog();
                break;

            case R.id.iv_driver_date_of_birth:
                CustomDatePicker data = new CustomDatePicker(etDriverDob);
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, data, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                // A driver's birth date cannot be picked in the future.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
                break;

            case R.id.iv_license_validity:
                // No maximum is set here, so a future licence validity date can be chosen.
                CustomDatePicker dataLicence = new CustomDatePicker(etLicenseValidUpto);
                DatePickerDialog datePickerDialogLicence = new DatePickerDialog(this, dataLicence, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialogLicence.show();
                break;
            case R.id.bt_loss_type:
            case R.id.bt_current_vehicle_location:
                // Shows the prompt only while the nature of loss is still its placeholder.
                // Otherwise the click does nothing.
                if (spnNatureLossType.getSelectedItem().toString().equalsIgnoreCase("Nature of Loss")) {
                    AlertDialog.Builder aBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                    aBuilder.setMessage("Please Select Nature of Loss");
                    aBuilder.setTitle(R.string.app_name);
                    aBuilder.setCancelable(false);
                    aBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Dismisses through the field, which holds the dialog created just
                            // below.
                            alertDialog.dismiss();
                        }
                    });

                    alertDialog = aBuilder.create();
                    alertDialog.show();
                }
                break;

            case R.id.bt_intimate_claim:
                // Opens the accident section first, so a field given an error and focus there is
                // on screen.
                cardAccidentDetails.setVisibility(View.VISIBLE);
                if (validateFields()) {
                    setValuesToModel();
                    if (CommonUtils.isNetworkAvailable(this)) {
                        // Each tap creates a new task, and the field keeps only the latest one.
                        // The listener restarts the screen when setEmptyValues is called.
                        task = new ClaimsIntimateMotorAsync(this, claimIntimationMotorModel, claimIntimatedListener);
                        task.execute();
                    } else {
                        // Offline, the filled model is kept and nothing is sent.
                        Toast.makeText(ClaimIntimateDetailMotorActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.claim_intimate_motor_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initializeViews();
        // The tracked screen name is prefixed with the stored product type.
        String product = Preferences.restoreText(this, "ProductType");
        CommonUtils.trackScreenView(getApplication(), product + "/Claim Intimate Details Screen");
    }

    @Override
    protected void onDestroy() {
        // Dismisses a showing progress dialog of the latest task before the window is destroyed.
        if (task != null && task.progressDialog != null && task.progressDialog.isShowing()) {
            task.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Once location is granted (request 100) or the location settings screen returns (request
     * 11), the vehicle location is filled from the device as on choosing Spot or Repairer.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the single requested permission is checked. A denial does nothing, leaving the
        // location fields for manual entry.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            CallService();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs whatever the resultCode. If location is still unavailable, CallService shows the
        // settings alert again.
        if (requestCode == GPSTracker.GPS_REQUEST) {
            CallService();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * Shared by the nature and current-location spinners and routed by view id. Replacing an
     * adapter also reselects its first item, which can bring the current-location case back
     * through here.
     */
    @Override
    public void onItemSelected(AdapterView<?> view, View arg1, int position, long arg3) {
        String selectedItem = view.getItemAtPosition(position).toString();

        switch (view.getId()) {
            case R.id.spn_nature_of_Loss:
                String[] arrayValues;
                // Any real nature unlocks the other two spinners and hides the prompt buttons.
                // Picking the placeholder later does not lock them again.
                if (!spnNatureLossType.getSelectedItem().toString().equalsIgnoreCase("Nature of Loss")) {
                    spnLossType.setEnabled(true);
                    spnLossType.setClickable(true);
                    spnCurrentLocation.setEnabled(true);
                    spnCurrentLocation.setClickable(true);
                    btLossType.setVisibility(View.GONE);
                    btCurrentVehicleLocation.setVisibility(View.GONE);
                }
                switch (selectedItem) {

                    case "Nature of Loss":
                        break;
                    case "Theft":
                        // Theft fixes TP loss at No, so its buttons are disabled and the user
                        // cannot change it.
                        for (int i = 0; i < radioGroupTpLoss.getChildCount(); i++) {
                            radioGroupTpLoss.getChildAt(i).setEnabled(false);
                        }
                        // setChecked fires onCheckedChanged at once, which hides the FIR sections
                        // and clears the FIR flag. The lines below restore them, so they must stay
                        // after this call.
                        radioBtnNo.setChecked(true);
                        claimIntimationMotorModel.setIsTPLoss(false);
                        claimIntimationMotorModel.setIsFIRLodged(true);
                        llFirNO.setVisibility(View.VISIBLE);
                        llFirDate.setVisibility(View.VISIBLE);
                        llIsAnyInjured.setVisibility(View.GONE);
                        llVehicleLocation.setVisibility(View.GONE);
                        // Swapping both lists resets their selections, so any type of loss or
                        // location chosen earlier must be chosen again.
                        arrayValues = getResources().getStringArray(R.array.type_of_loss_theft_array);
                        changeAdapterForTypeOfLoss(arrayValues);
                        arrayValues = getResources().getStringArray(R.array.change_location_theft_array);
                        changeAdapterForCurrentVehicleLocation(arrayValues);
                        break;
                    case "Flood":
                    case "Fire":
                    case "Accident":
                        // Unlocks the TP loss choice after Theft. The FIR and injury sections,
                        // and the FIR flag, follow the current choice. If neither button is
                        // checked, their visibility is left as it was.
                        for (int i = 0; i < radioGroupTpLoss.getChildCount(); i++) {
                            radioGroupTpLoss.getChildAt(i).setEnabled(true);
                        }
                        arrayValues = getResources().getStringArray(R.array.type_of_loss_other_array);
                        changeAdapterForTypeOfLoss(arrayValues);
                        arrayValues = getResources().getStringArray(R.array.change_location_others_array);
                        changeAdapterForCurrentVehicleLocation(arrayValues);
                        // The location list restarts at its first item, so its section is hidden
                        // until a location that needs it is chosen.
                        llVehicleLocation.setVisibility(View.GONE);
                        if (radioBtnTpLossYes.isChecked() && !radioBtnNo.isChecked()) {
                            llFirNO.setVisibility(View.VISIBLE);
                            llFirDate.setVisibility(View.VISIBLE);
                            llIsAnyInjured.setVisibility(View.VISIBLE);
                        } else if (radioBtnNo.isChecked() && !radioBtnTpLossYes.isChecked()) {
                            llFirNO.setVisibility(View.GONE);
                            llFirDate.setVisibility(View.GONE);
                            llIsAnyInjured.setVisibility(View.GONE);
                        }
                        // FIR lodged follows TP loss Yes, which undoes the true value Theft had
                        // set.
                        claimIntimationMotorModel.setIsFIRLodged(radioBtnTpLossYes.isChecked());
                        break;
                }
                break;
            case R.id.spn_current_vehicle_location:
                setOnCurrentVehicleLocation();
                break;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes the screen, using a shared-element return transition when
                // one exists.
                supportFinishAfterTransition();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Picks a date up to today for the loss or FIR field chosen by pickingLossDate. The field's text is
     * replaced, so any time appended earlier is dropped until the time picker appends again.
     */
    public static class DatePickerFragment extends DialogFragment implements android.app.DatePickerDialog.OnDateSetListener {


        /**
         * Opens on today, and today is also the latest date allowed. Touching outside does not
         * cancel it, so the pair of pickers is not dropped by a stray tap.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Use the current date as the default date in the picker
            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                }
            });
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        /**
         * Replaces the field's text with the date alone. The FIR field's error is cleared on every
         * pick, but the loss field's only when picking the loss date.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {

            if (pickingLossDate) {
                etLossDateTime.setText(formatDate(year, month, day));
                etLossDateTime.setError(null);
            } else {
                etFirDateTime.setText(formatDate(year, month, day));
            }
            etFirDateTime.setError(null);
        }

        /**
         * Zeroing the calendar first means only year, month and day come from the picker. Its
         * zero-based month matches Calendar's, and only the date part is printed.
         */
        private String formatDate(int y, int m, int d) {

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(0); // clear calendar
            calendar.set(y, m, d);
            Date newDate = calendar.getTime();

            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
            return sdf.format(newDate);
        }
    }

    /**
     * Appends the picked time to the loss or FIR field chosen by pickingLossDate. It relies on the date
     * already being in the field, as the show order in onClick arranges.
     */
    public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

        /**
         * Counts callbacks on this fragment instance. Only the first appends, so the time cannot
         * be added twice by one dialog.
         */
        private int count;


        /**
         * Sets the hour and minute on a current calendar and prints them in 12-hour form. For
         * example, 14 and 5 become "2:05 PM" in an English locale, which isDateBefore's "hh:mm a"
         * pattern parses back.
         */
        private String getTime(int hours, int mins) {

            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, hours);
            cal.set(Calendar.MINUTE, mins);
            // Format to display only time
            SimpleDateFormat formatter = new SimpleDateFormat("h:mm a");

            return formatter.format(cal.getTime());
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Create a new instance of TimePickerDialog and return it

            TimePickerDialog dialog = new TimePickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity()));
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                }
            });
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

            count++;
            if (count == 1) {
                if (pickingLossDate) {
                    // Appends a space and the time to the field's current text, which the date
                    // picker has already set to the date.
                    etLossDateTime.setText(etLossDateTime.getText() + " " + getTime(hourOfDay, minute));
                } else {
                    etFirDateTime.setText(etFirDateTime.getText() + " " + getTime(hourOfDay, minute));
                }
            }
        }
    }
}
