/*
 * Shows the details of one claim that arrives in the launching intent under "claimStatusData".
 * onCreate inflates the layout, reads that parcelable and then calls initializeViews.
 * initializeViews uses the stored "ProductType" preference to show either the health block or the
 * motor block. It looks up only that block's text views and then calls the matching fill method.
 * The other block's view fields stay null, so each fill method may only run right after its own
 * branch has bound its views.
 */
package com.torrivia.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.torrivia.R;
import com.torrivia.helper.DateFormatter;
import com.torrivia.model.ClaimStatusDataModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

/**
 * Class to show Claim status Details for Motor and Health
 */
public class ClaimStatusDetailsActivity extends AppCompatActivity {

    /**
     * The health view fields (this one through tvPaymentAmount) are assigned only in the Health
     * branch of initializeViews and stay null for a Motor claim.
     */
    private AppCompatTextView tvClaimRefNumberHealth;
    private AppCompatTextView tvClaimRefMemberIdHealth;
    private AppCompatTextView tvPolicyNumberHealth;
    private AppCompatTextView tvProductType;
    private AppCompatTextView tvHospitalName;
    private AppCompatTextView tvAdmissionDate;
    private AppCompatTextView tvDischargeDate;
    private AppCompatTextView tvIntimationDate;
    private AppCompatTextView tvDiagnosis;
    private AppCompatTextView tvInsuredNameHealth;
    private AppCompatTextView tvRelationship;
    private AppCompatTextView tvClaimType;
    private AppCompatTextView tvPaymentAmount;
    /**
     * The motor view fields (this one through tvSurveyorName) are assigned only in the Motor
     * branch and stay null for a Health claim.
     */
    private AppCompatTextView tvClaimRefNumberMotor;
    private AppCompatTextView tvPolicyNumberMotor;
    private AppCompatTextView tvVehicleType;
    private AppCompatTextView tvDOI;
    private AppCompatTextView tvInsuredNameMotor;
    private AppCompatTextView tvSurveyorPhoneNumber;
    private AppCompatTextView tvSurveyorName;
    /**
     * Holds the claim parcelable read in onCreate. It is null when the intent carries no
     * "claimStatusData" extra, so every fill step checks it first.
     */
    private ClaimStatusDataModel claimStatusDataModel;

    /**
     * Method To initialize Views
     */
    private void initializeViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Matching against this value ignores case. A value other than Health or Motor fills only
        // the status line and leaves both blocks at their layout visibility.
        final String ProductType = Preferences.restoreText(ClaimStatusDetailsActivity.this, "ProductType");
        LinearLayout ll_health = (LinearLayout) findViewById(R.id.ll_health);
        LinearLayout ll_motor = (LinearLayout) findViewById(R.id.ll_motor);
        AppCompatTextView tv_claim_status = (AppCompatTextView) findViewById(R.id.tv_claim_status);

        // The status line is filled for either product type, before the branch picks a block.
        if (claimStatusDataModel != null) {
            tv_claim_status.setText(claimStatusDataModel.getClaimStatus());
        }

        if (ProductType.equalsIgnoreCase("Health")) {
            ll_health.setVisibility(View.VISIBLE);
            ll_motor.setVisibility(View.GONE);
            tvClaimRefNumberHealth = (AppCompatTextView) findViewById(R.id.tv_claim_ref_number_health);
            tvClaimRefMemberIdHealth = (AppCompatTextView) findViewById(R.id.tv_policy_member_id_health);
            tvPolicyNumberHealth = (AppCompatTextView) findViewById(R.id.tv_policy_number_health);
            tvProductType = (AppCompatTextView) findViewById(R.id.tv_product_type_health);
            tvHospitalName = (AppCompatTextView) findViewById(R.id.tv_hospitalName_health);
            tvAdmissionDate = (AppCompatTextView) findViewById(R.id.tv_admission_health);
            tvDischargeDate = (AppCompatTextView) findViewById(R.id.tv_discharge_health);
            tvIntimationDate = (AppCompatTextView) findViewById(R.id.tv_intimation_health);
            tvDiagnosis = (AppCompatTextView) findViewById(R.id.tv_diagnosis_health);
            tvInsuredNameHealth = (AppCompatTextView) findViewById(R.id.tv_insuredName_health);
            tvRelationship = (AppCompatTextView) findViewById(R.id.tv_relationship_health);
            tvClaimType = (AppCompatTextView) findViewById(R.id.tv_claim_Type_health);
            tvPaymentAmount = (AppCompatTextView) findViewById(R.id.tv_payment_amount_health);
            // The fill runs only after all the lookups above, because setValuesForHealth
            // dereferences every one of these fields.
            setValuesForHealth();
        } else if (ProductType.equalsIgnoreCase("Motor")) {
            ll_health.setVisibility(View.GONE);
            ll_motor.setVisibility(View.VISIBLE);
            tvClaimRefNumberMotor = (AppCompatTextView) findViewById(R.id.tv_claim_ref_number_motor);
            tvPolicyNumberMotor = (AppCompatTextView) findViewById(R.id.tv_policy_number_motor);
            tvVehicleType = (AppCompatTextView) findViewById(R.id.tv_vehicle_type_motor);
            tvDOI = (AppCompatTextView) findViewById(R.id.tv_DOI_motor);
            tvInsuredNameMotor = (AppCompatTextView) findViewById(R.id.tv_insured_name_motor);
            tvSurveyorName = (AppCompatTextView) findViewById(R.id.tv_surveyor_name);
            tvSurveyorPhoneNumber = (AppCompatTextView) findViewById(R.id.tv_surveyor_contact);
            setValuesForMotor();
        }
    }

    /**
     * Method to set Values for Health
     */
    private void setValuesForHealth() {
        if (claimStatusDataModel != null) {
            // Double-quote characters are stripped only for the health reference number, so a
            // stored value of "CL1" wrapped in quotes shows as CL1. The motor branch shows the
            // value unchanged.
            tvClaimRefNumberHealth.setText(claimStatusDataModel.getClaimReferenceNumber().replace("\"",""));
            tvClaimRefMemberIdHealth.setText(claimStatusDataModel.getHealthCardNo());
            tvPolicyNumberHealth.setText(claimStatusDataModel.getPolicyNumber());
            tvProductType.setText(claimStatusDataModel.getProductType());
            tvHospitalName.setText(claimStatusDataModel.getHospitalName());
            // Each date is passed through DateFormatter. A null result skips setText, so that view
            // keeps whatever text the layout gave it.
            DateFormatter dateFormatter = new DateFormatter();
            String admissionDate = dateFormatter.setDateTimeValue(claimStatusDataModel.getDateOfAdmission());
            if (admissionDate != null) {
                tvAdmissionDate.setText(admissionDate);
            }

            String dischargeDate = dateFormatter.setDateTimeValue(claimStatusDataModel.getDateOfDischarge());
            if (dischargeDate != null) {
                tvDischargeDate.setText(dischargeDate);
            }

            String intimationDate = dateFormatter.setDateTimeValue(claimStatusDataModel.getDateOfIntimation());
            if (intimationDate != null) {
                tvIntimationDate.setText(intimationDate);
            }
            tvDiagnosis.setText(claimStatusDataModel.getDiagnosis());
            tvInsuredNameHealth.setText(claimStatusDataModel.getPatientName());
            tvRelationship.setText(claimStatusDataModel.getRelationship());
            tvClaimType.setText(claimStatusDataModel.getClaimType());
            tvPaymentAmount.setText(claimStatusDataModel.getClaimAmount());
        }
    }

    /**
     * Method to set value for Motor
     */
    private void setValuesForMotor() {
        if (claimStatusDataModel != null) {
            tvClaimRefNumberMotor.setText(claimStatusDataModel.getClaimReferenceNumber());
            tvPolicyNumberMotor.setText(claimStatusDataModel.getPolicyNumber());
            tvVehicleType.setText(claimStatusDataModel.getVehicleType());
            DateFormatter dateFormatter = new DateFormatter();
            // Motor claims show only the intimation date, converted the same way as the health
            // dates.
            String doi = dateFormatter.setDateTimeValue(claimStatusDataModel.getDateOfIntimation());
            if (doi != null) {
                tvDOI.setText(doi);
            }
            tvInsuredNameMotor.setText(claimStatusDataModel.getInsuredName());

            // A null surveyor name or phone shows "N.A"; an empty string is shown as it is.
            if(claimStatusDataModel.getSurveyorName()!=null) {
                tvSurveyorName.setText(claimStatusDataModel.getSurveyorName());
            }else{
                tvSurveyorName.setText("N.A");
            }

            if (claimStatusDataModel.getSurveyorPhoneNumber() != null) {
                tvSurveyorPhoneNumber.setText(claimStatusDataModel.getSurveyorPhoneNumber());
            }else{
                tvSurveyorPhoneNumber.setText("N.A");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.claim_status_details);
        // The model must be read before initializeViews, because the views are filled inside that
        // call.
        claimStatusDataModel = getIntent().getParcelableExtra("claimStatusData");
        initializeViews();
        String ProductType = Preferences.restoreText(ClaimStatusDetailsActivity.this, "ProductType");
        // The screen is logged under the product prefix, so a health claim is tracked as
        // "Health/Claim Status Details Screen".
        CommonUtils.trackScreenView(this.getApplication(), ProductType + "/" + "Claim Status Details Screen");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar Up arrow closes the screen through the transition-aware finish; any
            // other item goes to the default handling.
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
