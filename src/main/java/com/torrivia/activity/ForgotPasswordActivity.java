/*
 * Handles a password reset request for an email address. Tapping submit validates the field,
 * Base64-encodes the trimmed address and, if the network is available, starts ForgotPasswordAsync
 * with the encoded string. validateField stores the trimmed text in sEmailId and base64Conversion
 * reads it, so validation must run before encoding. The back icon simply finishes the screen.
 */
package com.torrivia.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.torrivia.R;
import com.torrivia.asynctasks.ForgotPasswordAsync;
import com.torrivia.helper.EmailValidator;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

import java.io.UnsupportedEncodingException;

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private ForgotPasswordAsync task;
    private AppCompatEditText editTextEmailId;
    /**
     * Written only by validateField and read by base64Conversion.
     */
    private String sEmailId;
    private String sBase64Email;

    /**
     * Method to convert email Id to base64
     *
     * @return String
     */
    private String base64Conversion() {
        // The field is reset first, so a failed encoding returns null and does not return a value
        // left over from an earlier submit.
        sBase64Email = null;
        try {
            // The address is encoded as UTF-8 bytes with NO_WRAP, so the result has no line
            // breaks. A six-byte address becomes eight characters.
            sBase64Email = Base64.encodeToString(sEmailId.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sBase64Email;

    }

    /**
     * Method to validate the email field before submit
     *
     * @return boolean
     */
    private boolean validateField() {
        // The text is trimmed before checking, so an entry of only spaces counts as empty.
        sEmailId = editTextEmailId.getText().toString().trim();
        boolean isEmailIdValid = false;

        // The empty check runs before the format check. The first failing check sets its error
        // message on the field, moves focus there and returns false.
        if (TextUtils.isEmpty(sEmailId)) {
            editTextEmailId.setError(getString(R.string.forgot_password_enter_email));
            editTextEmailId.requestFocus();
            return isEmailIdValid;

        }
        if (!EmailValidator.ValidateEmail(sEmailId)) {
            editTextEmailId.setError(getString(R.string.forgot_password_invalid_email));
            editTextEmailId.requestFocus();
            return isEmailIdValid;
        }
        isEmailIdValid = true;
        return isEmailIdValid;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                validateField();
                // Submission goes ahead only when this check returns true; on failure the field
                // already shows its error.
                if (validateField()) {
                    // base64Conversion also stores its result in sBase64Email itself, so this
                    // assignment writes the same value again.
                    sBase64Email = base64Conversion();
                    if (CommonUtils.isNetworkAvailable(ForgotPasswordActivity.this)) {
                        // The task is kept in a field so onDestroy can dismiss its progress
                        // dialog.
                        task = new ForgotPasswordAsync(ForgotPasswordActivity.this, sBase64Email);
                        task.execute();
                    } else {
                        Toast.makeText(ForgotPasswordActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        AppCompatButton bt_submit = (AppCompatButton) findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(this);
        editTextEmailId = (AppCompatEditText) findViewById(R.id.et_email_id);
        // The screen view is logged only when a "UserName" preference value exists.
        String UserName = Preferences.restoreText(ForgotPasswordActivity.this, "UserName");
        if (UserName != null)
            CommonUtils.trackScreenView(this.getApplication(), "Forgot Password Screen");
    }

    @Override
    protected void onDestroy() {
        // The progress dialog of a running reset request is dismissed if it is still showing when
        // the screen is destroyed.
        if (task != null) {
            if (task.progressDialog != null) {
                if (task.progressDialog.isShowing()) {
                    task.progressDialog.dismiss();

                }
            }
        }
        super.onDestroy();
    }

}
