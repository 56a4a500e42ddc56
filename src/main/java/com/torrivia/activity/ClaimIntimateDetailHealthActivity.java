/*
 * Lets a policyholder file a health claim intimation by choosing a hospital, a covered patient and
 * hospitalization details, then sending them. The hospital comes from one of two places: a typed
 * search, whose results arrive through processFinish into a dropdown, or a separate near-me
 * screen, returned through onActivityResult. Both fill the same name and address views. Choosing a
 * patient in the spinner fills the member fields from the local database. On the intimate button,
 * validateFields checks the form and stores the two date strings, setValuesToModel copies
 * everything into one model, and an async task sends it. Two static nested dialog fragments write
 * the admission and discharge date and time through static fields they share with the activity.
 */
package com.torrivia.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.torrivia.Interface.OnClaimIntimatedListener;
import com.torrivia.R;
import com.torrivia.asynctasks.ClaimIntimateHealthAsync;
import com.torrivia.asynctasks.ClaimIntimateHospitalSearchAsync;
import com.torrivia.database.DBTransactions;
import com.torrivia.helper.HospitalSearchSpinnerAdapter;
import com.torrivia.helper.SpinnerAdapter;
import com.torrivia.model.ClaimIntimationHealthModel;
import com.torrivia.model.HospitalDataModel;
import com.torrivia.model.PolicyDetailsModel;
import com.torrivia.model.PolicyHealthMemberDetailsModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click handler for every button, section header and calendar icon registered in
 * setView, and as the response target of the hospital search task.
 */
public class ClaimIntimateDetailHealthActivity extends AppCompatActivity implements View.OnClickListener, ClaimIntimateHospitalSearchAsync.AsyncResponse {


    private ImageView imgHospitalSearch, imgHospitalSearchAgain, imgPatientDetail, imgHospitalizationDetail;
    /**
     * Each card is a collapsible section whose visibility is toggled in onClick by the matching
     * header layout and image.
     */
    private CardView cardViewHospitalSearch, cardViewHospitalSearchAgain, cardViewPatientDetail, cardViewHospitalizationDetail;
    private LinearLayout llHospitalSearch, llHospitalSearchAgain;
    /**
     * Static so the static nested picker fragments can write into them; they hold whatever views
     * the latest setView found.
     */
    private static AppCompatEditText etAdmissionDate, etDischargeDate;
    private AppCompatEditText etDiagnosis, etApproximateAmount, etRemarks;

    private AppCompatTextView hospitalSearchName, hospitalSearchAddress;
    private DBTransactions dbTransactions;
    /**
     * One model per activity instance, filled in pieces: the insured ID comes from the spinner
     * listener, the hospital ID from hospital picks, and the rest from setValuesToModel.
     */
    private ClaimIntimationHealthModel claimIntimationHealthModel;
    private AutoCompleteTextView autoTvHospitalSearch;
    /**
     * Reassigned by the spinner listener from getMemberDetailsList, so after the first selection
     * it no longer holds the getPatientNameList result.
     */
    private List<PolicyHealthMemberDetailsModel> policyHealthMemberDetailsModelList;
    private PolicyDetailsModel policyDetailsModel;
    /**
     * Kept in a field so onDestroy can dismiss its progress dialog.
     */
    private ClaimIntimateHospitalSearchAsync task;
    private AppCompatTextView tvMemberIdNumber, tvPolicyNumber, tvRelationship, tvPhoneNumber, tvEmailAddress, tvClaimType;
    /**
     * Static flag set by the two calendar icons before the dialogs open. Both fragments read it to
     * decide which field gets their result, and the date dialog also uses it to cap the admission
     * date at the current moment.
     */
    private static boolean pickingAdmissionDate = false;
    /**
     * Filled by validateFields from the trimmed field text, so setValuesToModel must run after a
     * passing validateFields to send the current dates.
     */
    private String sDateOfAdmission, sDateOfDischarge;
    private ClaimIntimateHealthAsync claimIntimateHealthAsync;

    private Spinner spnPatientName;

    /**
     * On a successful intimation the async task calls setEmptyValues, which finishes this screen
     * and restarts it with its own intent, so the form opens blank for the same policy.
     */
    OnClaimIntimatedListener intimatedListener = new OnClaimIntimatedListener() {
        @Override
        public void setEmptyValues() {
            finish();
            startActivity(getIntent());
        }
    };

    /**
     * Geocodes the address text and returns the postal code of the first of at most five matches.
     * Returns an empty string when nothing matches or the lookup throws IOException; it can also
     * return null when the first match has no postal code. The Geocoder call is synchronous, so
     * the caller waits for it.
     */
    private String getPostalCodeByUsingAddress(String location) {
        Geocoder myLocation = new Geocoder(this);
        String postalCode = "";

        try {
            List<Address> myList = myLocation.getFromLocationName(location, 5);
            if (myList != null && !myList.isEmpty()) {
                Address address1 = myList.get(0);
                postalCode = address1.getPostalCode();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return postalCode;
    }


    /**
     * Parses both strings with "dd MMM yyyy". parse(String) reads only the leading date and
     * ignores the appended time, so two times on one day count as equal and give false. Returns
     * true when the end day is strictly earlier, e.g. start on day 12 and end on day 10 of one
     * month. If a string fails to parse, its Date stays null and setTime throws. The outer catch
     * swallows that exception and the method returns true, so validateFields treats the input as
     * discharge before admission.
     */
    public static boolean isDateBefore(String startDate, String endDate) {
        SimpleDateFormat df = null;
        Date startingDate = null;
        Date endingDate = null;
        try {
            try {
                df = new SimpleDateFormat("dd MMM yyyy");
                endingDate = df.parse(endDate);
                startingDate = df.parse(startDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cal = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();
            cal.setTime(startingDate);
            cal2.setTime(endingDate);

            // An end day equal to or later than the start day means the discharge is not before
            // the admission.
            if (cal2.getTimeInMillis() >= cal.getTimeInMillis()) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Starts a hospital search for the typed text when the text is non-empty and the network is
     * up; otherwise it shows an error on the field or a toast. The soft keyboard is hidden in
     * every branch, so it does not cover the dropdown or the error.
     */
    private void performSearch() {

        if (!TextUtils.isEmpty(autoTvHospitalSearch.getText().toString())) {
            if (CommonUtils.isNetworkAvailable(ClaimIntimateDetailHealthActivity.this)) {
                task = new ClaimIntimateHospitalSearchAsync(ClaimIntimateDetailHealthActivity.this, autoTvHospitalSearch.getText().toString());
                // The response must be set before execute so the task can deliver its list to
                // processFinish on this activity.
                task.response = ClaimIntimateDetailHealthActivity.this;
                task.execute();
            } else {
                Toast.makeText(ClaimIntimateDetailHealthActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
            }
        } else {
            autoTvHospitalSearch.requestFocus();
            autoTvHospitalSearch.setError("Please Enter Hospital Name");
        }

        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(autoTvHospitalSearch.getWindowToken(),
                0);
    }

    /**
     * Copies the form into claimIntimationHealthModel just before sending. The hospital ID slot
     * receives the displayed hospital name, and the pin code comes from geocoding the displayed
     * address. It reads sDateOfAdmission and sDateOfDischarge as validateFields stored them, so it
     * must follow a passing validateFields call.
     */
    private void setValuesToModel() {
        claimIntimationHealthModel.setHospitalID(hospitalSearchName.getText().toString().trim());
        claimIntimationHealthModel.setProviderAddress(hospitalSearchAddress.getText().toString().trim());
        claimIntimationHealthModel.setProviderPinCode(getPostalCodeByUsingAddress(hospitalSearchAddress.getText().toString()));
        // The selected item is the chosen patient name, or the placeholder text when the policy
        // had no named members.
        claimIntimationHealthModel.setPatientName(spnPatientName.getSelectedItem().toString());
        claimIntimationHealthModel.setHealthCardNo(tvMemberIdNumber.getText().toString());
        claimIntimationHealthModel.setPolicyNumber(tvPolicyNumber.getText().toString());
        // tvClaimType holds the fixed text set by the spinner listener.
        claimIntimationHealthModel.setClaimType(tvClaimType.getText().toString());
        claimIntimationHealthModel.setRelationship(tvRelationship.getText().toString());
        claimIntimationHealthModel.setPhoneNumber(tvPhoneNumber.getText().toString());
        claimIntimationHealthModel.setEmailID(tvEmailAddress.getText().toString());
        claimIntimationHealthModel.setDiagnosis(etDiagnosis.getText().toString());
        claimIntimationHealthModel.setDateOfAdmission(sDateOfAdmission);
        claimIntimationHealthModel.setDateOfDischarge(sDateOfDischarge);
        // validateFields has checked that the text is a decimal number, which parseDouble reads.
        claimIntimationHealthModel.setClaimAmount(Double.parseDouble(etApproximateAmount.getText().toString()));
        claimIntimationHealthModel.setRemarks(etRemarks.getText().toString());
    }

    /**
     * Loads the policy passed in the intent, binds every view, wires the listeners and fills the
     * patient spinner. It must run after setContentView, and the policy extra must be present
     * because its policy number is read at once.
     */
    private void setView() {
        dbTransactions = new DBTransactions();
        policyDetailsModel = getIntent().getParcelableExtra("policyDetailsModel");
        claimIntimationHealthModel = new ClaimIntimationHealthModel();

        imgHospitalSearch = (ImageView) findViewById(R.id.imgView_hospital_search);
        imgHospitalSearchAgain = (ImageView) findViewById(R.id.imgView_hospital_search_again);
        imgPatientDetail = (ImageView) findViewById(R.id.imgView_patient_details);
        imgHospitalizationDetail = (ImageView) findViewById(R.id.imgView_hospitalization_details);

        ImageView ivAdmissionDate = (ImageView) findViewById(R.id.iv_admission_date);
        ImageView ivDischargeDate = (ImageView) findViewById(R.id.iv_discharge_date);

        cardViewHospitalSearch = (CardView) findViewById(R.id.card_view_hospital_search);
        cardViewHospitalSearchAgain = (CardView) findViewById(R.id.card_view_hospital_search_again);
        cardViewPatientDetail = (CardView) findViewById(R.id.card_view_patient_details);
        cardViewHospitalizationDetail = (CardView) findViewById(R.id.card_view_hospitalization_details);

        autoTvHospitalSearch = (AutoCompleteTextView) findViewById(R.id.autotv_hospital_search);
        etDiagnosis = (AppCompatEditText) findViewById(R.id.et_diagnosis);
        etAdmissionDate = (AppCompatEditText) findViewById(R.id.et_admission_date);
        etDischargeDate = (AppCompatEditText) findViewById(R.id.et_discharge_date);
        etApproximateAmount = (AppCompatEditText) findViewById(R.id.et_approximate_claim_amount);
        etRemarks = (AppCompatEditText) findViewById(R.id.et_remarks);

        hospitalSearchName = (AppCompatTextView) findViewById(R.id.hospital_search_name);
        hospitalSearchAddress = (AppCompatTextView) findViewById(R.id.hospital_search_address);

        spnPatientName = (AppCompatSpinner) findViewById(R.id.spn_patient_name);
        tvMemberIdNumber = (AppCompatTextView) findViewById(R.id.tv_memberID);
        tvPolicyNumber = (AppCompatTextView) findViewById(R.id.tv_policy_no);
        tvRelationship = (AppCompatTextView) findViewById(R.id.tv_relationship);
        tvPhoneNumber = (AppCompatTextView) findViewById(R.id.tv_phone_no);
        tvEmailAddress = (AppCompatTextView) findViewById(R.id.tv_email_address);
        tvClaimType = (AppCompatTextView) findViewById(R.id.tv_claim_Type);

        Button btnNearMe = (Button) findViewById(R.id.btn_nearMe);
        btnNearMe.setOnClickListener(this);

        Button btnSearch = (Button) findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(this);

        Button btnSearchAgain = (Button) findViewById(R.id.btn_search_again);
        btnSearchAgain.setOnClickListener(this);

        Button btnIntimateClaim = (Button) findViewById(R.id.bt_intimate_claim);
        btnIntimateClaim.setOnClickListener(this);

        llHospitalSearch = (LinearLayout) findViewById(R.id.ll_hospitalsearch);
        llHospitalSearchAgain = (LinearLayout) findViewById(R.id.ll_hospital_search_again);

        LinearLayout llPatientDetail = (LinearLayout) findViewById(R.id.ll_patient_detail);
        LinearLayout llHospitalization = (LinearLayout) findViewById(R.id.ll_hospitalization);

        llHospitalSearch.setOnClickListener(this);
        llHospitalSearchAgain.setOnClickListener(this);
        llPatientDetail.setOnClickListener(this);
        llHospitalization.setOnClickListener(this);
        ivAdmissionDate.setOnClickListener(this);
        ivDischargeDate.setOnClickListener(this);

        // Null insured names are skipped, so the spinner may hold fewer entries than the query
        // returned. A null or empty result shows one placeholder entry instead.
        policyHealthMemberDetailsModelList = dbTransactions.getPatientNameList(policyDetailsModel.getPolicyNumber());
        List<String> patientNameList = new ArrayList<>();

        if (policyHealthMemberDetailsModelList != null && policyHealthMemberDetailsModelList.size() > 0) {
            for (PolicyHealthMemberDetailsModel policyHealthMemberDetailsModel : policyHealthMemberDetailsModelList) {
                if (policyHealthMemberDetailsModel.getInsuredName() != null) {
                    patientNameList.add(policyHealthMemberDetailsModel.getInsuredName());
                }
            }
        } else {
            patientNameList.add("No Patient Number found");
        }

        // Copies the names into an array because the spinner adapter takes a String array.
        String[] strPatientItems = new String[patientNameList.size()];
        for (int i = 0; i < patientNameList.size(); i++) {
            strPatientItems[i] = patientNameList.get(i);
        }

        SpinnerAdapter patientNameSpnAdapter = new SpinnerAdapter(ClaimIntimateDetailHealthActivity.this, R.layout.spinner_item, strPatientItems);
        spnPatientName.setAdapter(patientNameSpnAdapter);

        // Runs on each selection, including the first automatic one after the adapter is set, so
        // the member fields fill without user action.
        spnPatientName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();

                // The policy's members come in the same order as the patient names, so the chosen
                // position picks the patient's own row.
                policyHealthMemberDetailsModelList = dbTransactions.getMemberDetailsList(policyDetailsModel.getPolicyNumber());
                // The size check leaves the fields as they were when no member row exists at the
                // chosen position.
                if (policyHealthMemberDetailsModelList != null && policyHealthMemberDetailsModelList.size() > position) {
                    PolicyHealthMemberDetailsModel policyHealthMemberDetailsModel = policyHealthMemberDetailsModelList.get(position);
                    tvMemberIdNumber.setText(policyHealthMemberDetailsModel.getUHID());
                    tvPolicyNumber.setText(policyHealthMemberDetailsModel.getPolicyNumber());
                    tvRelationship.setText(policyHealthMemberDetailsModel.getRelationship());
                    tvPhoneNumber.setText(policyDetailsModel.getProposedPhoneNumber());
                    tvEmailAddress.setText(policyDetailsModel.getProposedEmail());
                    // The claim type is the same fixed text for every member.
                    tvClaimType.setText("Reimbursement");

                    // The insured ID goes straight into the model here rather than in
                    // setValuesToModel, so it always follows the latest spinner choice.
                    claimIntimationHealthModel.setInsuredId(policyHealthMemberDetailsModel.getInsuredId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Only the keyboard's search action starts a search; returning false for other actions
        // keeps their default handling.
        autoTvHospitalSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        performSearch();
                        return true;

                    default:
                        return false;
                }
            }
        });

        // Clears an earlier validation error once the user taps back into the search field.
        autoTvHospitalSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoTvHospitalSearch.setError(null);
            }
        });

        // Stops the scrolling parent from taking touch events while a finger is on the remarks
        // field, so the field can scroll its own text; the block is lifted on ACTION_UP. Returning
        // false lets the field handle the touch as usual.
        etRemarks.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et_remarks) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Shows a new DatePickerHealth each time; the tag lets the fragment manager track it.
     */
    private void showDateDialog() {
        DialogFragment dialogFragment = new DatePickerHealth();
        dialogFragment.show(getSupportFragmentManager(), "datePicker");
    }

    private void showTimePicker() {
        DialogFragment dialogFragment = new TimePickerFragment();
        dialogFragment.show(getSupportFragmentManager(), "timePicker");
    }

    /**
     * Checks the fields in form order and stops at the first failure, setting an error on that
     * field and moving focus to it. It stores the trimmed date texts in sDateOfAdmission and
     * sDateOfDischarge whether or not the checks pass. A hospital counts as chosen only when its
     * name view is non-empty.
     */
    private boolean validateFields() {
        sDateOfAdmission = etAdmissionDate.getText().toString().trim();
        sDateOfDischarge = etDischargeDate.getText().toString().trim();

        if (TextUtils.isEmpty(hospitalSearchName.getText().toString().trim())) {
            autoTvHospitalSearch.setError(getString(R.string.cih_enter_hospital_name));
            autoTvHospitalSearch.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(etDiagnosis.getText().toString().trim())) {
            etDiagnosis.setError(getString(R.string.cih_enter_diagnosis));
            etDiagnosis.requestFocus();
            return false;
        }
        // A date from the date dialog alone is 11 characters ("dd MMM yyyy" with a three-letter
        // month). The time dialog appends a space and "h:mm a", e.g. " 9:05 AM", giving at least
        // 19 characters, so fewer than 15 means the time part is missing.
        if (TextUtils.isEmpty(sDateOfAdmission) || sDateOfAdmission.length() < 15) {
            etAdmissionDate.setError(getString(R.string.cih_select_doa));
            etAdmissionDate.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(sDateOfDischarge) || sDateOfDischarge.length() < 15) {
            etDischargeDate.setError(getString(R.string.cih_select_dod));
            etDischargeDate.requestFocus();
            return false;

        }
        // Same-day admission and discharge pass here, because only the day parts are compared.
        if (isDateBefore(sDateOfAdmission, sDateOfDischarge)) {
            etDischargeDate.setError(getString(R.string.cih_dod_less_doa));
            etDischargeDate.requestFocus();
            return false;
        }
        // Empty text or a lone decimal point is no amount.
        if (!etApproximateAmount.getText().toString().trim().matches("\\d+\\.?\\d*|\\.\\d+")) {
            // The pattern accepts "1500", "1500.", "1500.50" and ".5", and rejects "1,500" or a
            // sign, so parseDouble later gets plain digits.
            etApproximateAmount.setError(getString(R.string.cih_enter_claim_amount));
            etApproximateAmount.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Receives the near-me screen's pick; requestCode 1 matches the startActivityForResult call in
     * onClick. A cancelled result or any other request leaves the form unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == RESULT_OK) {
            String hospitalName = data.getExtras().getString("hospitalName");
            String hospitalAddress = data.getExtras().getString("hospitalAddress");
            String hospitalId = data.getExtras().getString("hospitalId");

            // As with a dropdown pick, the model's hospital ID slot gets the name;
            // setValuesToModel later overwrites it from the name view.
            claimIntimationHealthModel.setHospitalID(hospitalName);

            // Hides the search section and shows the chosen-hospital section, the same switch
            // processFinish makes when an item is picked.
            llHospitalSearch.setVisibility(View.GONE);
            cardViewHospitalSearch.setVisibility(View.GONE);
            llHospitalSearchAgain.setVisibility(View.VISIBLE);
            cardViewHospitalSearchAgain.setVisibility(View.VISIBLE);

            hospitalSearchName.setText(hospitalName);
            hospitalSearchAddress.setText(hospitalAddress);
            autoTvHospitalSearch.setError(null);
        }
    }

    /**
     * Dispatches by view ID for all the clickable views registered in setView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_nearMe:
                Intent intent = new Intent(ClaimIntimateDetailHealthActivity.this, ClaimIntimateNearMeActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_search:
                performSearch();
                break;
            // Restores the search section and clears the hospital name, so validateFields rejects
            // the form until a new hospital is picked. The address view keeps its old text until
            // then.
            case R.id.btn_search_again:
                llHospitalSearch.setVisibility(View.VISIBLE);
                cardViewHospitalSearch.setVisibility(View.VISIBLE);
                llHospitalSearchAgain.setVisibility(View.GONE);
                cardViewHospitalSearchAgain.setVisibility(View.GONE);
                hospitalSearchName.setText("");
                autoTvHospitalSearch.setText("");
                break;
            // The four section headers here share one pattern: a GONE card is shown with a minus
            // icon, and a visible one is hidden with a plus icon.
            case R.id.ll_hospitalsearch:
                if (cardViewHospitalSearch.getVisibility() == View.GONE) {
                    imgHospitalSearch.setImageResource(R.drawable.icon_minus);
                    cardViewHospitalSearch.setVisibility(View.VISIBLE);

                } else {
                    imgHospitalSearch.setImageResource(R.drawable.icon_plus);
                    cardViewHospitalSearch.setVisibility(View.GONE);
                }

                break;

            case R.id.ll_hospital_search_again:
                if (cardViewHospitalSearchAgain.getVisibility() == View.GONE) {
                    imgHospitalSearchAgain.setImageResource(R.drawable.icon_minus);
                    cardViewHospitalSearchAgain.setVisibility(View.VISIBLE);

                } else {
                    imgHospitalSearchAgain.setImageResource(R.drawable.icon_plus);
                    cardViewHospitalSearchAgain.setVisibility(View.GONE);
                }

                break;

            case R.id.ll_patient_detail:
                if (cardViewPatientDetail.getVisibility() == View.GONE) {
                    imgPatientDetail.setImageResource(R.drawable.icon_minus);
                    cardViewPatientDetail.setVisibility(View.VISIBLE);

                } else {
                    imgPatientDetail.setImageResource(R.drawable.icon_plus);
                    cardViewPatientDetail.setVisibility(View.GONE);
                }

                break;

            case R.id.ll_hospitalization:
                if (cardViewHospitalizationDetail.getVisibility() == View.GONE) {
                    imgHospitalizationDetail.setImageResource(R.drawable.icon_minus);
                    cardViewHospitalizationDetail.setVisibility(View.VISIBLE);

                } else {
                    imgHospitalizationDetail.setImageResource(R.drawable.icon_plus);
                    cardViewHospitalizationDetail.setVisibility(View.GONE);
                }

                break;
            // The time dialog is shown first and the date dialog second, so the date dialog sits
            // on top and is answered first. The date text is written, then the chosen time is
            // appended to it. The flag must be set before either dialog opens.
            case R.id.iv_admission_date:
                pickingAdmissionDate = true;
                showTimePicker();
                showDateDialog();
                break;
            case R.id.iv_discharge_date:
                pickingAdmissionDate = false;
                showTimePicker();
                showDateDialog();
                break;
            // Opens the hospitalization card first so any error validateFields sets there is
            // visible. Validation, model filling and the network check then run in that order;
            // without a network nothing is sent and a toast appears.
            case R.id.bt_intimate_claim:
                cardViewHospitalizationDetail.setVisibility(View.VISIBLE);
                if (validateFields()) {
                    setValuesToModel();

                    if (CommonUtils.isNetworkAvailable(ClaimIntimateDetailHealthActivity.this)) {
                        // The listener lets the task restart the screen after a successful send.
                        claimIntimateHealthAsync = new ClaimIntimateHealthAsync(ClaimIntimateDetailHealthActivity.this, claimIntimationHealthModel, intimatedListener);
                        claimIntimateHealthAsync.execute();
                    } else {
                        Toast.makeText(ClaimIntimateDetailHealthActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * setContentView must precede setView's view lookups, and setSupportActionBar must precede
     * getSupportActionBar, which otherwise returns null. The screen view is tracked with the
     * stored product type as a prefix.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.claim_intimate_health_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setView();

        String productType = Preferences.restoreText(ClaimIntimateDetailHealthActivity.this, "ProductType");
        CommonUtils.trackScreenView(getApplication(), productType + "/Claim Intimate Details Screen");
    }

    /**
     * Dismisses any progress dialog still showing from either task before the activity is torn
     * down, so no dialog stays attached to the closing window.
     */
    @Override
    protected void onDestroy() {
        if (task != null && task.progressDialog != null && task.progressDialog.isShowing()) {
            task.progressDialog.dismiss();
        }

        if (claimIntimateHealthAsync != null && claimIntimateHealthAsync.progressDialog != null && claimIntimateHealthAsync.progressDialog.isShowing()) {
            claimIntimateHealthAsync.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The toolbar's up arrow closes this screen and runs any shared-element return transition.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.supportFinishAfterTransition();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Receives the hospital search results, builds parallel name and address arrays in result
     * order and shows them in the search field's dropdown. A null or empty list leaves the field
     * and the dropdown as they were.
     */
    @Override
    public void processFinish(final ArrayList<HospitalDataModel> hospitals) {

        if (hospitals != null && hospitals.size() > 0) {
            List<String> hospitalNameList = new ArrayList<>();
            List<String> hospitalAddressList = new ArrayList<>();

            for (int i = 0; i < hospitals.size(); i++) {
                hospitalNameList.add(hospitals.get(i).getName());
                hospitalAddressList.add(hospitals.get(i).getAddress());
            }

            final String[] strHostpitals = new String[hospitalNameList.size()];
            final String[] strAddresses = new String[hospitalAddressList.size()];

            for (int i = 0; i < hospitalNameList.size(); i++) {
                strHostpitals[i] = hospitalNameList.get(i);
            }
            for (int i = 0; i < hospitalNameList.size(); i++) {
                strAddresses[i] = hospitalAddressList.get(i);
            }

            final ArrayAdapter<String> spinnerArrayAdapter = new HospitalSearchSpinnerAdapter(ClaimIntimateDetailHealthActivity.this, R.layout.spinner_claims_hospital_search, strHostpitals, strAddresses);
            // A threshold of 1 lets the dropdown filter from the first character typed after this
            // point.
            autoTvHospitalSearch.setThreshold(1);
            autoTvHospitalSearch.setAdapter(spinnerArrayAdapter);
            autoTvHospitalSearch.showDropDown();

            autoTvHospitalSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    llHospitalSearch.setVisibility(View.GONE);
                    cardViewHospitalSearch.setVisibility(View.GONE);
                    llHospitalSearchAgain.setVisibility(View.VISIBLE);
                    cardViewHospitalSearchAgain.setVisibility(View.VISIBLE);
                    // The name comes from the filtered adapter. If two hospitals share a name, the
                    // indexOf lookup below finds the first, so that hospital's address is shown.
                    hospitalSearchName.setText(spinnerArrayAdapter.getItem(i));
                    // Typing narrows the dropdown, so the clicked position is that of the narrowed
                    // list; the address is that of the chosen name in the full result.
                    hospitalSearchAddress.setText(hospitals.get(Arrays.asList(strHostpitals).indexOf(spinnerArrayAdapter.getItem(i))).getAddress());
                    claimIntimationHealthModel.setHospitalID(hospitalSearchName.getText().toString().trim());

                }
            });
        }
    }

    /**
     * Time dialog whose first result is appended to the admission or discharge field, as chosen by
     * pickingAdmissionDate.
     */
    public static class TimePickerFragment extends android.support.v4.app.DialogFragment implements TimePickerDialog.OnTimeSetListener {

        /**
         * Counts onTimeSet calls for this dialog instance. Each calendar tap creates a new
         * fragment, so the count starts at zero every time.
         */
        private int count;

        /**
         * Formats the time with "h:mm a" on today's date; e.g. hour 14 and minute 5 give "2:05
         * PM", with the marker following the default locale.
         */
        private String getTime(int hr, int min) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hr);
            calendar.set(Calendar.MINUTE, min);

            SimpleDateFormat formater = new SimpleDateFormat("h:mm a");
            Date date = calendar.getTime();

            return (formater.format(date));
        }

        /**
         * Opens at the current time, in 24-hour mode when the device setting asks for it.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Use the current time as the default values for the picker
            final Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            // Create a new instance of TimePickerDialog and return it

            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), this, hour, minute, android.text.format.DateFormat.is24HourFormat(getActivity()));

            // Blank negative button with a no-op handler
            timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }
            );
            // Taps outside the dialog do not close it; this setting does not cover the back key.
            timePickerDialog.setCanceledOnTouchOutside(false);

            return timePickerDialog;
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            count++;
            // Only the first callback appends the time to the chosen date
            if (count == 1) {
                // Appends to whatever the field already holds, normally the date the date dialog
                // has just written, so the result reads as date, space, time.
                if (pickingAdmissionDate)
                    etAdmissionDate.setText(etAdmissionDate.getText() + " " + getTime(hourOfDay, minute));
                else
                    etDischargeDate.setText(etDischargeDate.getText() + " " + getTime(hourOfDay, minute));
            }

        }
    }

    /**
     * Date dialog that writes "dd MMM yyyy" into the admission or discharge field, as chosen by
     * pickingAdmissionDate.
     */
    public static class DatePickerHealth extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        // Use the current date as the default date in the picker
        final Calendar calendar = Calendar.getInstance();
        /**
         * These defaults are taken once, when the fragment object is created, and the picker opens
         * on that day.
         */
        int yy = calendar.get(Calendar.YEAR);
        int mm = calendar.get(Calendar.MONTH);
        int dd = calendar.get(Calendar.DAY_OF_MONTH);

        /**
         * Starts from epoch millis so the fields left untouched by set(year, month, day) do not
         * carry the current clock time. The month is zero-based, as DatePicker reports it; e.g.
         * day 5 and month index 2 give "05 Mar" followed by the four-digit year.
         */
        private String formatDate(int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(0);
            calendar.set(year, month, day);
            Date chosenDate = calendar.getTime();
            SimpleDateFormat df_medium_us = new SimpleDateFormat("dd MMM yyyy");
            String mediumDate = df_medium_us.format(chosenDate);

            return mediumDate;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, yy, mm, dd);

            // Only the admission date is capped at the current moment; the discharge date has no
            // upper bound.
            if (pickingAdmissionDate) {
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            }

            // Blank negative button with a no-op handler
            datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }
            );
            datePickerDialog.setCanceledOnTouchOutside(false);

            return datePickerDialog;
        }

        /**
         * Replaces the chosen field's whole text with the date alone, dropping any earlier time;
         * the time dialog then appends a fresh one.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            if (pickingAdmissionDate) {
                etAdmissionDate.setText(formatDate(year, month, day));
                etAdmissionDate.setError(null);
            } else {
                etDischargeDate.setText(formatDate(year, month, day));
            }
            etDischargeDate.setError(null);
        }

    }

}
