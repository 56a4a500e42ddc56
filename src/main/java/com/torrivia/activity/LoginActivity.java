/*
 * Checks the login form, then runs LoginAsync when the network is available. On success LoginAsync
 * calls processFinish, which sends any stored Firebase registration id and opens the home screen.
 * The running task is kept in a field so that onDestroy can close its progress dialog if the
 * screen goes away mid-request.
 */
package com.torrivia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.torrivia.R;
import com.torrivia.asynctasks.LoginAsync;
import com.torrivia.firebase.MyFirebaseInstanceIDService;
import com.torrivia.model.LoginModel;
import com.torrivia.utils.CommonUtils;

/**
 * Signs the user in with e-mail and password through LoginAsync, and leads to registration and
 * password reset. The e-mail is filled from the "emailid" extra when one is passed.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, LoginAsync.OnLoginClickListener {

    private AppCompatEditText editTextEmailId, editTextPassword;
    /**
     * Only the latest task is held, since each valid tap replaces it. It is only read in
     * onDestroy.
     */
    private LoginAsync task;

    /**
     * Method to validate the fields before login
     *
     * @return boolean
     */
    private boolean validateFields() {
        // The e-mail is trimmed and the password is not, so spaces in a password count as
        // characters.
        String sEmailId = editTextEmailId.getText().toString().trim();
        String sPassword = editTextPassword.getText().toString();

        // The checks run in order: empty e-mail, e-mail format, then empty password. Only the
        // first failure is marked and focused. With both fields blank, only the e-mail error
        // shows.
        if (TextUtils.isEmpty(sEmailId)) {
            editTextEmailId.setError(getString(R.string.login_enter_email));
            editTextEmailId.requestFocus();
            return false;
        } else if (!CommonUtils.emailValidator(sEmailId)) {
            editTextEmailId.setError(getString(R.string.login_invalid_email));
            editTextEmailId.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(sPassword)) {
            editTextPassword.setError(getString(R.string.login_enter_password));
            editTextPassword.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                if (validateFields()) {
                    LoginModel loginModel = new LoginModel();
                    // Trimmed the same way as in validateFields, so the value sent is the one that
                    // was checked.
                    loginModel.setEmailId(editTextEmailId.getText().toString().trim());
                    loginModel.setPassword(editTextPassword.getText().toString());
                    // Checked after validation, so field errors still show when offline. Offline,
                    // no task is created and the field keeps any earlier one.
                    if (CommonUtils.isNetworkAvailable(this)) {
                        task = new LoginAsync(this, loginModel);
                        task.execute();
                    } else {
                        Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegistrationActivity.class));
                break;
            case R.id.tv_forgot_password:
                startActivity(new Intent(this, ForgotPasswordActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);

        editTextEmailId = (AppCompatEditText) findViewById(R.id.et_email_id);
        editTextPassword = (AppCompatEditText) findViewById(R.id.et_password);
        // RegistrationAsync opens this screen with the newly registered e-mail.
        String emailId = getIntent().getStringExtra("emailid");
        // Without the extra the field is left as the layout or restored state has it.
        if (emailId != null) {
            editTextEmailId.setText(emailId);
        }

        ((AppCompatButton) findViewById(R.id.bt_login)).setOnClickListener(this);
        ((AppCompatTextView) findViewById(R.id.tv_register)).setOnClickListener(this);
        ((AppCompatTextView) findViewById(R.id.tv_forgot_password)).setOnClickListener(this);

        CommonUtils.trackScreenView(getApplication(), "Login Screen");
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed would outlive its window, so it is
        // closed here first.
        if (task != null && task.progressDialog != null && task.progressDialog.isShowing()) {
            task.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Called by LoginAsync once the token and profile are stored. The screens left behind
     * (splash, registration, an earlier login) are cleared, so back from home leaves the app.
     */
    @Override
    public void processFinish(LoginModel result) {
        // Read from the "ah_firebase" preferences file. If no id has been stored yet, the value is
        // null and the send is skipped.
        String regId = getSharedPreferences("ah_firebase", MODE_PRIVATE).getString("regId", null);
        if (regId != null) {
            MyFirebaseInstanceIDService.sendRegistrationToServer(getApplicationContext(), regId);
        }
        Intent intent = new Intent(this, HomePageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Ends this screen explicitly in addition to the task-clearing flags.
        finish();
    }
}
