/*
 * Collects PAN, Aadhaar and EIA numbers, requiring at least one, checks each filled field locally
 * and sends them through UpdateDetailAsync. validateFields copies the field text into the string
 * fields, and setValuesToModel then reads those strings, so validation must run first on every
 * submit. A text watcher on the EIA field shows the "created with" button only while that field is
 * empty, and clearing the field resets the spinner to its first item.
 */
package com.torrivia.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torrivia.R;
import com.torrivia.asynctasks.UpdateDetailAsync;
import com.torrivia.helper.CustomSpinner;
import com.torrivia.model.UpdateDetailModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Used as the anchor view for the Snackbar that asks for an EIA source.
     */
    private LinearLayout llLayoutParent;
    private EditText etAadharNo;

    private EditText etEIANumber;

    private EditText etPanNumber;

    private AppCompatSpinner spnEIACreatedWith;
    /**
     * Visible only while the EIA field is empty; the text watcher hides it as soon as any EIA text
     * exists.
     */
    private AppCompatButton btnEIACreatedWith;

    /**
     * These three strings are set by validateFields and read afterwards by isValidPanCardNumber
     * and setValuesToModel.
     */
    private String sPanNumber;
    private String sAadharNo;
    private String sEIANumber;

    /**
     * Kept so onDestroy can dismiss the task's progress dialog if the screen closes during the
     * upload.
     */
    private UpdateDetailAsync task;
    private UpdateDetailModel updateDetailModel;
    private AlertDialog alertDialog;

    private void initializeViews() {
        llLayoutParent = findViewById(R.id.linear_layout_parent);

        etAadharNo = findViewById(R.id.et_aadhar_no);
        etPanNumber = findViewById(R.id.et_pan_number);
        // AllCaps turns typed lowercase letters into capitals, so they can pass the uppercase-only
        // pattern, and the length filter stops input past 10 characters.
        etPanNumber.setFilters(new InputFilter[] { new InputFilter.AllCaps(), new InputFilter.LengthFilter(10) });
        etEIANumber = findViewById(R.id.et_EIA_number);

        // The watcher uses the spinner and button assigned further down this method; both are set
        // before the user can type.
        etEIANumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int i, int i1, int i2) {
                // Emptying the EIA field moves the spinner back to index 0 and shows the button
                // again, so a stale source choice is not kept for a blank number.
                if (cs.length()==0){
                    spnEIACreatedWith.setSelection(0);
                    btnEIACreatedWith.setVisibility(View.VISIBLE);
                }else {
                    btnEIACreatedWith.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        spnEIACreatedWith = findViewById(R.id.spn_eia_created_with);
        CustomSpinner customSpinner = new CustomSpinner(this);
        ArrayAdapter<String> eiaCreatedWithAdapter = customSpinner.setSpinnerArrayString(getResources().getStringArray(R.array.update_details_eia_array));
        spnEIACreatedWith.setAdapter(eiaCreatedWithAdapter);
        btnEIACreatedWith = findViewById(R.id.bt_eia_created_with);
        btnEIACreatedWith.setOnClickListener(this);
        AppCompatButton btnSubmit = findViewById(R.id.bt_submit);
        btnSubmit.setOnClickListener(this);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
    }

    /**
     * matches() tests the whole string: five capitals, four digits, one capital. For example,
     * "ABCDE1234F" passes, while "ABCD12345F" fails at the fifth character.
     */
    private boolean isValidPanCardNumber() {
        String regex = "[A-Z]{5}[0-9]{4}[A-Z]{1}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(sPanNumber);
        return matcher.matches();
    }

    private void setValuesToModel() {
        updateDetailModel = new UpdateDetailModel();
        updateDetailModel.setPanNumber(sPanNumber);
        updateDetailModel.setAadharNumber(sAadharNo);
        updateDetailModel.setEIANumber(sEIANumber);
        // EIACreatedBy is set only for a real choice; with the placeholder item selected it stays
        // unset on the model.
        if(!spnEIACreatedWith.getSelectedItem().toString().equalsIgnoreCase("EIA Created With"))
        updateDetailModel.setEIACreatedBy(spnEIACreatedWith.getSelectedItem().toString());
    }

    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.AppCompatAlertDialogStyle);
        builder.setMessage("Please enter any one of the details");
        builder.setTitle(R.string.app_name);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Checks run in order and stop at the first failure, each showing one error. For example, a
     * PAN of "ABC" fails on length even if the Aadhaar number is valid. Aadhaar is checked only
     * for 12 characters and EIA only for 13. A filled EIA number also needs a spinner choice other
     * than the placeholder.
     */
    private boolean validateFields() {
        sPanNumber = etPanNumber.getText().toString();
        sAadharNo = etAadharNo.getText().toString();
        sEIANumber = etEIANumber.getText().toString();

        if (TextUtils.isEmpty(sPanNumber) && TextUtils.isEmpty(sAadharNo) && TextUtils.isEmpty(sEIANumber)) {
            showAlertDialog();
            return false;
        } else if (!TextUtils.isEmpty(sPanNumber) && (sPanNumber.length() != 10 || !isValidPanCardNumber())) {
            etPanNumber.setError(getString(R.string.update_details_enter_valid_pan_num));
            etPanNumber.requestFocus();
            return false;
        } else if (!TextUtils.isEmpty(sAadharNo) && sAadharNo.length() != 12) {
            etAadharNo.setError(getString(R.string.update_details_enter_valid_aadhar_id));
            etAadharNo.requestFocus();
            return false;
        } else if (!TextUtils.isEmpty(sEIANumber) && !(sEIANumber.length() == 13)) {
            etEIANumber.setError(getString(R.string.update_details_enter_valid_eia_num));
            etEIANumber.requestFocus();
            return false;
        } else if (!TextUtils.isEmpty(sEIANumber) &&
                spnEIACreatedWith.getSelectedItem().toString().equalsIgnoreCase("EIA Created With")) {
            Snackbar.make(llLayoutParent, getString(R.string.update_details_select_eia_created_with), Snackbar.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                // A submit that passes validation starts the upload only when online; offline, it
                // shows a toast and sends nothing.
                if (validateFields()) {
                    setValuesToModel();
                    if (CommonUtils.isNetworkAvailable(this)) {
                        task = new UpdateDetailAsync(this, updateDetailModel);
                        task.execute();
                    } else {
                        Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_eia_created_with:
                // The reminder dialog appears only while the EIA field is empty and the
                // placeholder is still selected; in any other state the click does nothing.
                if(etEIANumber.getText().toString().isEmpty()
                        && spnEIACreatedWith.getSelectedItem().toString().equalsIgnoreCase("EIA Created With")){
                    btnEIACreatedWith.setVisibility(View.VISIBLE);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this,
                            R.style.AppCompatAlertDialogStyle);
                    builder.setMessage("Please Enter EIA Number");
                    builder.setTitle(R.string.app_name);
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog = builder.create();
                    alertDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_details);
        initializeViews();

        String sProductType = Preferences.restoreText(this, "ProductType");
        // The stored ProductType is prefixed to the screen name; if none is stored, string
        // concatenation adds the text "null".
        CommonUtils.trackScreenView(getApplication(), sProductType + "/Update Identification Details Screen");
    }

    @Override
    protected void onDestroy() {
        // Dismissing the upload task's dialog before destruction keeps a dialog window from
        // outliving this activity.
        if (task != null && task.progressDialog != null && task.progressDialog.isShowing()) {
            task.progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
