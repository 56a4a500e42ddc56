/*
 * Sends a user's details to the server on a background thread, either as an OTP request or as the
 * registration itself, and reports the outcome in a dialog. onPreExecute shows a non-cancelable
 * spinner. doInBackground picks OTPService when the id is 1 and RegistrationService otherwise.
 * onPostExecute closes the spinner and chooses the dialog. Both request methods write the reply
 * into the shared registerModel field, so the model that was sent is replaced once a body arrives.
 * The success dialog's OK button opens LoginActivity with the saved email.
 */
package com.torrivia.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.R;
import com.torrivia.activity.LoginActivity;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.RegisterModel;
import com.torrivia.utils.CommonUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class RegistrationAsync extends AsyncTask<String, Integer, RegisterModel> {
    private Context context;
    private RegisterModel registerModel;
    public ProgressDialog progressDialog;
    /**
     * Read from the request model in the constructor, before either request can replace
     * registerModel, so the LoginActivity extra carries the address the user entered.
     */
    private String email;

    /**
     * Kept as a field so the OK listener, which is created before the dialog exists, can dismiss
     * it once build.create() has assigned it.
     */
    private AlertDialog alertDialog;
    private int id;


    public RegistrationAsync(Context context, RegisterModel registerModel, int id) {
        this.context = context;
        this.registerModel = registerModel;
        this.id = id;
        email = registerModel.getEmail();
    }

    /**
     * This is a blocking call and must stay off the main thread. On a 2xx reply the field is
     * replaced by the body. On a non-2xx status, an empty body or an IOException, the request model
     * itself is returned.
     */
    private RegisterModel OTPService() {
        NetworkModule networkModule = NetworkModule.getInstance();
        InterfaceApi api = networkModule.createClassInstance(InterfaceApi.class);
        Call<RegisterModel> otpDetails = api.otpDetails(registerModel);
        try {
            Response<RegisterModel> response = otpDetails.execute();
            if (response.isSuccessful() && response.body() != null) {
                // A 2xx reply with no body keeps the request model, whose empty status reads as a
                // failure.
                registerModel = response.body();
                if (registerModel != null)
                    return registerModel;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return registerModel;
    }


    /**
     * Works like OTPService but calls the registration endpoint. On a 2xx reply with a body, the
     * body replaces registerModel. On any other status, an empty body or an IOException, the
     * unchanged request model is returned.
     */
    private RegisterModel RegistrationService() {
        NetworkModule networkModule = NetworkModule.getInstance();
        InterfaceApi api = networkModule.createClassInstance(InterfaceApi.class);
        Call<RegisterModel> registerModelCall = api.registerDetails(registerModel);
        try {
            Response<RegisterModel> response = registerModelCall.execute();
            if (response.isSuccessful() && response.body() != null) {
                registerModel = response.body();
                if (registerModel != null)
                    return registerModel;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return registerModel;
    }


    private void showAlertDialogForRegisterSuccess(String Message) {

        AlertDialog.Builder build = new AlertDialog.Builder(
                context, R.style.AppCompatAlertDialogStyle);
        // A null message falls back to the internal server error string resource.
        if (Message == null) {
            build.setMessage(R.string.internal_server_error);
        } else {

            build.setMessage(Message);
        }

        build.setTitle(R.string.app_name);
        build.setCancelable(false);
        build.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                alertDialog.dismiss();
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("emailid",email);
                context.startActivity(intent);


            }
        });

        alertDialog = build.create();

        alertDialog.show();
    }

    @Override
    protected RegisterModel doInBackground(String... params) {
        // Only id 1 takes the OTP path; every other value, including 0, sends the registration.
        if (id == 1)
            return OTPService();
        else {
            return RegistrationService();
        }
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context, android.R.style.Theme_Translucent);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.circular_progress_bar);
    }

    @Override
    protected void onPostExecute(RegisterModel registerModel) {
        // When the spinner is no longer showing, the result is dropped and no dialog appears.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // The success dialog needs a non-null, non-zero status and an id other than 1, so an
            // OTP reply always goes to the failure-dialog helper, whatever its status. Example:
            // status 1 with id 2 shows the success dialog, while status 0 or a null status shows
            // the failure dialog.
            if (registerModel.getStatusCode() != null && registerModel.getStatusCode() != 0 && id != 1) {
                showAlertDialogForRegisterSuccess(registerModel.getStatusMessage());
            } else {
                CommonUtils.showAlertDialogForFailure(context, registerModel.getStatusMessage());
            }
        }
    }
}
