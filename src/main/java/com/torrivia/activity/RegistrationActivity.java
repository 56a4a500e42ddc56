/*
 * Collects a new user's name, email, mobile number, password and one-time code, validates them and
 * hands them to RegistrationAsync. The OTP button checks only name, email and mobile, then starts
 * the task with mode 1. The register button checks all five fields, then starts it with mode 2.
 * Both paths keep the same order: a validate method copies the trimmed field text into the
 * s-prefixed fields, setValuesToModel builds a fresh RegisterModel from them, and the task starts
 * only when CommonUtils reports a network. onDestroy closes any progress dialog that either task
 * still shows.
 */
package com.torrivia.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.torrivia.R;
import com.torrivia.asynctasks.RegistrationAsync;
import com.torrivia.model.RegisterModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

@SuppressWarnings("CanBeFinal")
public class RegistrationActivity extends AppCompatActivity implements View.OnClickListener {
    private AppCompatEditText editTextName, editTextMobileNo, editTextEmailID, editTextPassword, editTextOTP;
    /**
     * Replaced with a new instance by setValuesToModel on each accepted button press.
     */
    private RegisterModel registerModel;

    /**
     * Trimmed field values that the validate methods write and setValuesToModel reads.
     */
    private String sName, sMobileNo, sEmailId, sPassword, sOTP;
    /**
     * Kept so onDestroy can reach their progress dialogs; each stays null until its button first
     * passes validation while a network is present.
     */
    private RegistrationAsync otpTask, registerTask;

    /**
     * initializeViews
     */
    private void initializeViews() {
        editTextName = (AppCompatEditText) findViewById(R.id.et_name);
        editTextMobileNo = (AppCompatEditText) findViewById(R.id.et_mobile_number);
        editTextEmailID = (AppCompatEditText) findViewById(R.id.et_email_id);
        editTextPassword = (AppCompatEditText) findViewById(R.id.et_new_password);
        editTextOTP = (AppCompatEditText) findViewById(R.id.et_otp);

        AppCompatButton btRegister = (AppCompatButton) findViewById(R.id.bt_register);
        AppCompatImageButton btOTP = (AppCompatImageButton) findViewById(R.id.btn_otp);
        AppCompatImageButton btInfo = (AppCompatImageButton) findViewById(R.id.btn_info);
        btRegister.setOnClickListener(this);
        btOTP.setOnClickListener(this);
        btInfo.setOnClickListener(this);

        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
    }

    /**
     * Examples: "Abcdefg1!" passes (nine characters, with A, 1 and !). "abcdefg1!" fails because
     * it has no uppercase letter. "Abcdefg1?" fails because ? is outside the allowed special set.
     * "Ab1!" fails because it is shorter than eight characters.
     */
    private boolean isPasswordValid(String password) {
        // At least 8 characters with an uppercase letter, a digit and a special character
        return password.matches("^(?=.*?[A-Z])(?=.*?[0-9])(?=.*?[!@#$%^&*()]).{8,}$");
    }

    private void setValuesToModel() {
        registerModel = new RegisterModel();
        registerModel.setFirstName(sName);
        registerModel.setMobileNumber(sMobileNo);
        registerModel.setEmail(sEmailId);
        registerModel.setOTP(sOTP);
        registerModel.setPassword(sPassword);

    }

    /**
     * validateFields
     * @return (Boolean)
     */
    private boolean validateFields() {

        sName = editTextName.getText().toString().trim();
        sMobileNo = editTextMobileNo.getText().toString().trim();
        sEmailId = editTextEmailID.getText().toString().trim();
        sPassword = editTextPassword.getText().toString().trim();
        sOTP = editTextOTP.getText().toString().trim();

        // Computed before any check. An empty password still gets the enter-password error and not
        // the incorrect-password one, because the emptiness test comes first.
        final boolean isPasswordValid = isPasswordValid(sPassword);

        // Runs the name, email and mobile checks first, re-reading those three fields. Errors
        // therefore follow form order: name, email, email format, mobile, mobile length, OTP,
        // password, password rule. Only the first failure gets an error and focus.
        if (validateForOTP()){
            if (TextUtils.isEmpty(sOTP)) {
                editTextOTP.setError(getString(R.string.registration_enter_otp));
                this.editTextOTP.requestFocus();
                return false;
            } else if (TextUtils.isEmpty(sPassword)) {
                this.editTextPassword.setError(getString(R.string.registration_enter_password));
                this.editTextPassword.requestFocus();
                return false;
            } else if (!isPasswordValid) {
                this.editTextPassword.setError(getString(R.string.registration_incorrect_password));
                this.editTextPassword.requestFocus();
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * validateForOTP
     * @return (Boolean)
     */
    private boolean validateForOTP(){

        sName = this.editTextName.getText().toString().trim();
        sMobileNo = this.editTextMobileNo.getText().toString().trim();
        sEmailId = this.editTextEmailID.getText().toString().trim();

        if (TextUtils.isEmpty(sName)) {
            this.editTextName.setError(getString(R.string.registration_enter_name));
            this.editTextName.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(sEmailId)) {
            this.editTextEmailID.setError(getString(R.string.registration_enter_email));
            this.editTextEmailID.requestFocus();
            return false;
        } else if (!CommonUtils.emailValidator(sEmailId)) {
            this.editTextEmailID.setError(getString(R.string.registration_incorrect_email));
            this.editTextEmailID.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(sMobileNo)) {
            this.editTextMobileNo.setError(getString(R.string.registration_enter_mobile_no));
            this.editTextMobileNo.requestFocus();
            return false;
        } else if (sMobileNo.length() < 10) {
            this.editTextMobileNo.setError(getString(R.string.register_incorrect_mobile_no));
            this.editTextMobileNo.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard before any action, whichever view was clicked.
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        switch (v.getId()) {
            case R.id.bt_register:
                if (validateFields()) {
                    setValuesToModel();
                    if (CommonUtils.isNetworkAvailable(this)) {
                        registerTask = new RegistrationAsync(this, registerModel, 2);
                        registerTask.execute();
                    } else {
                        Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.btn_otp:
                if (validateForOTP()) {
                    // validateForOTP refreshes only name, email and mobile. The model's OTP and
                    // password therefore hold what the last register attempt read, or null if
                    // register has not been pressed yet.
                    setValuesToModel();
                    // Without a network only a toast appears, and any earlier task reference stays
                    // in the field.
                    if (CommonUtils.isNetworkAvailable(this)) {
                        otpTask = new RegistrationAsync(this, registerModel, 1);
                        otpTask.execute();
                    } else {
                        Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.btn_info:
                CommonUtils.commonAlert(this);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        // The screen view is reported only when the "UserName" preference restores a non-null
        // value.
        if(Preferences.restoreText(this,"UserName")!=null)
            CommonUtils.trackScreenView(getApplication(),"User Register Screen");

        // Must follow setContentView, since initializeViews looks up views in the inflated layout.
        initializeViews();

    }

    @Override
    protected void onDestroy() {

        // A progress dialog still showing when its activity is destroyed leaks its window, so each
        // task's dialog is dismissed first; the tasks themselves are not cancelled here.
        if (otpTask != null) {
            if (otpTask.progressDialog != null) {
                if (otpTask.progressDialog.isShowing()) {
                    otpTask.progressDialog.dismiss();
                }
            }
        }

        if (registerTask != null) {
            if (registerTask.progressDialog != null) {
                if (registerTask.progressDialog.isShowing()) {
                    registerTask.progressDialog.dismiss();
                }
            }
        }

        super.onDestroy();
    }
}
