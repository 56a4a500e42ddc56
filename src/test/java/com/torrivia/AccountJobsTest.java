/*
 * Drives the account screens end to end under Robolectric against the test backend: each test
 * starts an activity, types into its fields and clicks, then checks field errors, alert dialogs,
 * stored preferences, the login-details table and, where a password changes, what the server
 * itself now accepts. The private helpers wrap the repeated steps. login fills and submits a fresh
 * login screen, alert, message and ok find, read and dismiss the newest alert, and loginTokens and
 * canLogIn read the session from the database and from the server directly. The tests rely on the
 * base class's EMAIL and PASSWORD being an account the backend accepts.
 */
package com.torrivia;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.widget.TextView;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.activity.ChangePasswordActivity;
import com.torrivia.activity.ForgotPasswordActivity;
import com.torrivia.activity.HomePageActivity;
import com.torrivia.activity.LoginActivity;
import com.torrivia.activity.RegistrationActivity;
import com.torrivia.activity.UpdateDetailsActivity;
import com.torrivia.database.DBHelper;
import com.torrivia.database.DBHelperManager;
import com.torrivia.database.DBTransactions;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.LoginModel;
import com.torrivia.utils.Preferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in, register, forgot password, change password and update details. */
public class AccountJobsTest extends JobTest {

    /** Waits for an alert to show and returns it. */
    private static AlertDialog alert(String what) {
        // Both conditions must hold, because the latest dialog may be a non-alert dialog or one
        // that an earlier ok already dismissed, and either would make message read the wrong text.
        waitFor(what, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        // Reads the text from the framework's message view id, which is where AlertDialog places
        // its message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void ok(AlertDialog dialog) {
        // The click alone does not finish the work, so idle follows.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This lets the button's listener and anything it posts, such as finishing the activity or
        // starting the next one, run before the test asserts.
        idle();
    }

    private static CharSequence error(Activity activity, int id) {
        // Gives the error that setError put on the field, or null when the field was accepted.
        // Tests compare it with string resources so they follow the app's wording.
        return ((TextView) activity.findViewById(id)).getError();
    }

    private LoginActivity login(String email, String password) {
        // Each call starts a new login screen, so calling login twice gives two separate
        // activities and two separate server logins.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_email_id, email);
        type(login, R.id.et_password, password);
        click(login, R.id.bt_login);
        return login;
    }

    private static List<String> loginTokens() throws Exception {
        List<String> tokens = new ArrayList<>();
        // Collects the token column of every row in the login-details table, one list entry per
        // row.
        Cursor cursor = DBHelperManager.SelectQuery("select " + DBHelper.LOGIN_TOKEN + " from " + DBHelper.LOGIN_DETAILS);
        while (cursor.moveToNext()) {
            tokens.add(cursor.getString(0));
        }
        cursor.close();
        return tokens;
    }

    private static boolean canLogIn(String email, String password) throws Exception {
        LoginModel request = new LoginModel();
        request.setEmailId(email);
        request.setPassword(password);
        // Calls the login endpoint synchronously with execute, bypassing the screens, so the
        // result shows what the server accepts now. A status code of 1 is taken as an accepted
        // login.
        return NetworkModule.getInstance().createClassInstance(InterfaceApi.class)
                .loginDetails(request).execute().body().getStatusCode() == 1;
    }

    @Test
    public void loginStoresTheSessionAndOpensHome() throws Exception {
        login(EMAIL, PASSWORD);
        // The login counts only once the home screen has been launched.
        waitForStarted(HomePageActivity.class);
        assertEquals("Asha", Preferences.restoreText(app, "UserName"));
        assertEquals(EMAIL, Preferences.restoreText(app, "Email"));
        // Comparing the list's toString with the bracketed preference token proves there is
        // exactly one row and that it matches. Two rows would print as "[a, b]" and fail.
        assertEquals(loginTokens().toString(), "[" + Preferences.restoreText(app, "Token") + "]");
        // The login also fills the cities and notifications tables from the backend: six cities
        // and three notifications.
        assertEquals(6, new DBTransactions().getCitiesCount());
        assertEquals(3, new DBTransactions().getAllNotifications().size());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStoresNothing() throws Exception {
        // An empty e-mail is refused on the device with a field error, before any request is made.
        LoginActivity login = login("", PASSWORD);
        assertEquals(app.getString(R.string.login_enter_email), error(login, R.id.et_email_id));

        login = login(EMAIL, "Wrong@1234");
        // With a wrong password, the alert shows the server's message text unchanged.
        assertEquals("Invalid e-mail or password", message(alert("the refusal")));
        // On refusal nothing is stored and the login screen stays open.
        assertNull(Preferences.restoreText(app, "Token"));
        assertTrue(loginTokens().isEmpty());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registrationWithTheOneTimeCodeOpensLoginWithTheEmailFilled() {
        click(start(LoginActivity.class), R.id.tv_register);
        // The register link only records an intent. The test builds the activity from that intent
        // so that it sees exactly what the login screen passed.
        RegistrationActivity register = start(RegistrationActivity.class, waitForStarted(RegistrationActivity.class));
        String email = "new.user@example.com";
        type(register, R.id.et_name, "Nila");
        type(register, R.id.et_email_id, email);
        type(register, R.id.et_mobile_number, "9876543210");
        // Asking for the code needs a name, an e-mail and a ten-digit mobile number, and the
        // confirmation must be dismissed before the form is used again.
        click(register, R.id.btn_otp);
        AlertDialog sent = alert("the code's message");
        assertEquals("A one-time code has been sent to your mobile number and e-mail", message(sent));
        ok(sent);

        // The code is read back from the test backend for this e-mail, since no device receives it
        // here.
        type(register, R.id.et_otp, backend().oneTimeCode(email));
        type(register, R.id.et_new_password, "Newuser@1");
        click(register, R.id.bt_register);
        AlertDialog created = alert("the account's confirmation");
        assertEquals("Your account has been created. Please log in.", message(created));
        ok(created);
        // After registration the login screen is started with an intent that carries the new
        // e-mail, and its e-mail field shows it.
        Intent loginIntent = waitForStarted(LoginActivity.class);
        LoginActivity login = start(LoginActivity.class, loginIntent);
        assertEquals(email, text(login.getWindow().getDecorView(), R.id.et_email_id));
        type(login, R.id.et_password, "Newuser@1");
        click(login, R.id.bt_login);
        waitForStarted(HomePageActivity.class);
        assertEquals("Nila", Preferences.restoreText(app, "UserName"));
    }

    @Test
    public void registrationRefusesABadEmailMobileOrPassword() {
        RegistrationActivity register = start(RegistrationActivity.class);
        type(register, R.id.et_name, "Nila");
        // Each bad value is checked on its own after the previous one is corrected, so each
        // assertion sees a single error.
        type(register, R.id.et_email_id, "new.user@");
        type(register, R.id.et_mobile_number, "9876543210");
        click(register, R.id.btn_otp);
        assertEquals(app.getString(R.string.registration_incorrect_email), error(register, R.id.et_email_id));

        type(register, R.id.et_email_id, "new.user@example.com");
        // Five digits are too few for the mobile check.
        type(register, R.id.et_mobile_number, "98765");
        click(register, R.id.btn_otp);
        assertEquals(app.getString(R.string.register_incorrect_mobile_no), error(register, R.id.et_mobile_number));

        type(register, R.id.et_mobile_number, "9876543210");
        type(register, R.id.et_otp, "123456");
        // This password differs from the accepted "Newuser@1" only in its lower-case first letter,
        // and it is refused.
        type(register, R.id.et_new_password, "newuser@1");
        click(register, R.id.bt_register);
        assertEquals(app.getString(R.string.registration_incorrect_password), error(register, R.id.et_new_password));
        // No code was requested and no dialog was shown, which proves all three refusals happened
        // on the device.
        assertNull(backend().oneTimeCode("new.user@example.com"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forgotPasswordResetsARegisteredEmail() throws Exception {
        click(start(LoginActivity.class), R.id.tv_forgot_password);
        // The forgot-password screen is built from the intent the login link started, as with
        // registration.
        ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class, waitForStarted(ForgotPasswordActivity.class));
        type(forgot, R.id.et_email_id, EMAIL);
        click(forgot, R.id.bt_submit);
        AlertDialog reset = alert("the reset's message");
        assertEquals("A new password has been sent to your registered e-mail", message(reset));
        // Confirming closes the screen.
        ok(reset);
        assertTrue(forgot.isFinishing());
        // The old password no longer logs in on the server, which proves the reset took effect
        // there.
        assertFalse(canLogIn(EMAIL, PASSWORD));
    }

    @Test
    public void forgotPasswordRefusesAnInvalidOrUnknownEmail() {
        ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class);
        // An incomplete address fails locally with a field error.
        type(forgot, R.id.et_email_id, "someone@");
        click(forgot, R.id.bt_submit);
        assertEquals(app.getString(R.string.forgot_password_invalid_email), error(forgot, R.id.et_email_id));

        // A well-formed but unknown address goes to the server, comes back as an alert, and leaves
        // the screen open.
        type(forgot, R.id.et_email_id, "nobody@example.com");
        click(forgot, R.id.bt_submit);
        assertEquals("No account is registered with this e-mail", message(alert("the refusal")));
        assertFalse(forgot.isFinishing());
    }

    /** A second login leaves its own session row: the change must still store the new token. */
    @Test
    public void changePasswordAfterASecondLoginStoresTheNewToken() throws Exception {
        login(EMAIL, PASSWORD);
        waitForStarted(HomePageActivity.class);
        login(EMAIL, PASSWORD);
        waitForStarted(HomePageActivity.class);
        // After two logins the table holds two rows, and preferences hold the token from the
        // second one.
        String oldToken = Preferences.restoreText(app, "Token");

        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        type(change, R.id.et_old_password, PASSWORD);
        type(change, R.id.et_new_password, "Changed@123");
        type(change, R.id.et_confirm_password, "Changed@123");
        click(change, R.id.bt_submit);
        AlertDialog changed = alert("the change's confirmation");
        assertEquals("Your password has been changed", message(changed));
        String token = Preferences.restoreText(app, "Token");
        // The change issues a new token, which must be both in preferences and among the table's
        // rows, even though an older row exists too.
        assertNotEquals(oldToken, token);
        assertTrue(loginTokens().contains(token));
        ok(changed);
        // The screen finishes only after the alert is dismissed.
        assertTrue(change.isFinishing());
        // The new password now works on the server.
        assertTrue(canLogIn(EMAIL, "Changed@123"));
    }

    @Test
    public void changePasswordRefusesAMismatchOrAWrongOldPassword() throws Exception {
        login(EMAIL, PASSWORD);
        waitForStarted(HomePageActivity.class);
        String token = Preferences.restoreText(app, "Token");
        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        type(change, R.id.et_old_password, "Wrong@1234");
        type(change, R.id.et_new_password, "Changed@123");
        type(change, R.id.et_confirm_password, "Changed@12");
        click(change, R.id.bt_submit);
        // The mismatch is caught on the device before the old password is ever sent.
        assertEquals(app.getString(R.string.change_password_mismatch), error(change, R.id.et_confirm_password));

        type(change, R.id.et_confirm_password, "Changed@123");
        click(change, R.id.bt_submit);
        // A wrong old password is refused by the server, and neither the stored token nor the
        // server's password changes.
        assertEquals("The old password is not correct", message(alert("the refusal")));
        assertEquals(token, Preferences.restoreText(app, "Token"));
        assertTrue(canLogIn(EMAIL, PASSWORD));
    }

    @Test
    public void updatedDetailsComeBackInTheProfile() throws Exception {
        login(EMAIL, PASSWORD);
        waitForStarted(HomePageActivity.class);
        UpdateDetailsActivity update = start(UpdateDetailsActivity.class);
        type(update, R.id.et_pan_number, "ABCDE1234F");
        type(update, R.id.et_aadhar_no, "123412341234");
        type(update, R.id.et_EIA_number, "5000123456789");
        ((AppCompatSpinner) update.findViewById(R.id.spn_eia_created_with)).setSelection(2);
        click(update, R.id.bt_submit);
        AlertDialog updated = alert("the update's confirmation");
        assertEquals("Your details have been updated", message(updated));
        ok(updated);
        assertTrue(update.isFinishing());

        // Reads the profile straight from the backend, with the stored token as the Authorization
        // header, so the check does not depend on any screen showing it.
        HttpURLConnection profile = (HttpURLConnection) new URL(backend().baseUrl() + "Account/MyInfo").openConnection();
        profile.setRequestProperty("Authorization", Preferences.restoreText(app, "Token"));
        String json;
        try (InputStream in = profile.getInputStream()) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Matches raw JSON fragments, so both key names and exact values must agree. The whole
        // JSON is used as the failure message.
        for (String value : new String[]{"\"PAN\":\"ABCDE1234F\"", "\"Aadhar\":\"123412341234\"",
                "\"EIANumber\":\"5000123456789\"", "\"EIACreatedBy\":\"Insurance Repository B\""}) {
            assertTrue(json, json.contains(value));
        }
    }

    @Test
    public void updateDetailsRefusesAnEmptyForm() {
        UpdateDetailsActivity update = start(UpdateDetailsActivity.class);
        click(update, R.id.bt_submit);
        // No wait is needed here because the refusal shows at once, before any request.
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(refused);
        assertEquals("Please enter any one of the details", message(refused));
        ok(refused);
        assertFalse(update.isFinishing());
    }
}
