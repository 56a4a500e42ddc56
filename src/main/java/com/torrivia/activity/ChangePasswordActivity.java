/*
 * Lets a user change their password by entering the old one, a new one and a confirmation, then
 * sends them through ChangePasswordAsync. validateFields reads and checks the three fields and
 * stores the strings that setValuesForModel copies into the model, so the two must run in that
 * order. Submitting also needs a network connection. The info button shows a common alert and the
 * back image closes the screen.
 */
package com.torrivia.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.torrivia.R;
import com.torrivia.asynctasks.ChangePasswordAsync;
import com.torrivia.model.ChangePasswordModel;
import com.torrivia.utils.CommonUtils;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Replaced on each submit; onDestroy uses it to dismiss a progress dialog that is still
     * showing.
     */
    public ChangePasswordAsync task;
    private AppCompatEditText etOldPassword, etNewPassword, etConfirmPassword;
    private String sOldPassword, sNewPassword, sConfirmPassword;
    private ChangePasswordModel changePasswordModel;

    private void addListenerOnButton() {
        etOldPassword = (AppCompatEditText) findViewById(R.id.et_old_password);
        etNewPassword = (AppCompatEditText) findViewById(R.id.et_new_password);
        etConfirmPassword = (AppCompatEditText) findViewById(R.id.et_confirm_password);


        AppCompatImageButton infoButton = (AppCompatImageButton) findViewById(R.id.btn_info);

        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(this);
        ((Button) findViewById(R.id.bt_submit)).setOnClickListener(this);

        infoButton.setOnClickListener(this);
    }

    private void setValuesForModel() {
        changePasswordModel = new ChangePasswordModel();
        changePasswordModel.setOldPassword(sOldPassword);
        changePasswordModel.setNewPassword(sNewPassword);
        changePasswordModel.setConfirmPassword(sConfirmPassword);
    }

    /**
     * User needs to Enter all the fields. If fields are empty, error messages are displayed.
     */
    private boolean validateFields() {

        // The new and confirm passwords are both trimmed, so the same value typed with a leading
        // or trailing space in both still matches.
        sOldPassword = etOldPassword.getText().toString();
        sNewPassword = etNewPassword.getText().toString().trim();
        sConfirmPassword = etConfirmPassword.getText().toString().trim();

        boolean isValidText = isPasswordValid(sNewPassword);
        View focusView = null;

        // An if-else chain, so only the first failing rule sets an error and focusView. Reaching
        // the final else means every check passed.
        if (TextUtils.isEmpty(sOldPassword)) {
            etOldPassword.setError(getString(R.string.change_password_enter_old_password));
            focusView = etOldPassword;
        } else if (sOldPassword.length() < 8) {
            etOldPassword.setError(getString(R.string.change_password_invalid_old_password));
            focusView = etOldPassword;
        } else if (TextUtils.isEmpty(sNewPassword)) {
            etNewPassword.setError(getString(R.string.change_password_enter_new_password));
            focusView = etNewPassword;
        } else if(!isValidText) {
            etNewPassword.setError(getString(R.string.change_password_new_pass_not_valid));
            focusView = etNewPassword;
        } else if (TextUtils.isEmpty(sConfirmPassword)) {
            etConfirmPassword.setError(getString(R.string.change_password_enter_confirm_password));
            focusView = etConfirmPassword;
        } else if (!sNewPassword.equals(sConfirmPassword)) {
            etConfirmPassword.setError(getString(R.string.change_password_mismatch));
            focusView = etConfirmPassword;
        } else
            return true;

        focusView.requestFocus();
        return false;
    }

    public boolean isPasswordValid(String password) {
        // Needs at least one uppercase letter, one digit, one of the symbols !@#$%^&*(), and 8 or
        // more characters in total. For example, "Secure1!" passes, while "secure1!" fails for
        // lack of an uppercase letter. The dot does not match line breaks.
        String expression = "^(?=.*?[A-Z])(?=.*?[0-9])(?=.*?[!@#$%^&*()]).{8,}$";
        // String.matches tests the whole string against the pattern, not a substring.
        boolean isValid = password.matches(expression);
        return isValid;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:

                if (validateFields()) {
                    setValuesForModel();

                    if (CommonUtils.isNetworkAvailable(this)) {
                        task = new ChangePasswordAsync(this, changePasswordModel);
                        task.execute();
                    } else
                        Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.iv_back:

                finish();
                break;

            case R.id.btn_info:
                // The info button opens the shared alert from CommonUtils, whose content is
                // defined there.
                CommonUtils.commonAlert(this);
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);

        addListenerOnButton();
        CommonUtils.trackScreenView(this.getApplication(), "Change Password Screen");

    }

    @Override
    protected void onDestroy() {

        // Dismisses the submit task's progress dialog if it is still showing, so it does not
        // outlive the activity.
        if (task != null && task.progressDialog != null && task.progressDialog.isShowing())
            task.progressDialog.dismiss();

        super.onDestroy();
    }

}
