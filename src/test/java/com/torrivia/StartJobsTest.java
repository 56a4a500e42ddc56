/*
 * Drives the app's start under Robolectric. The splash screen is checked for its routing to login,
 * home or a pushed notification message, its rooted-device stop, its permission refusal and its
 * optional and forced update dialogs. The home screen is checked for its product choice, and the
 * dashboard for its tiles, its policy cache and its handling of an ended session. Each test starts
 * activities through the JobTest helpers, then reads the next started intents, dialogs, toasts,
 * preferences and the local database. storeSession logs in through the app's own InterfaceApi
 * client and writes the same preference keys the splash later reads as a stored session.
 */
package com.torrivia;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.activity.AboutActivity;
import com.torrivia.activity.ChangePasswordActivity;
import com.torrivia.activity.ClaimStatusActivity;
import com.torrivia.activity.ContactUsActivity;
import com.torrivia.activity.CustomerGuideActivity;
import com.torrivia.activity.DashBoardActivity;
import com.torrivia.activity.HomePageActivity;
import com.torrivia.activity.LoginActivity;
import com.torrivia.activity.MyPolicyListActivity;
import com.torrivia.activity.MyRenewalsActivity;
import com.torrivia.activity.NotificationMessageActivity;
import com.torrivia.activity.PrivacyPolicyActivity;
import com.torrivia.activity.RequestActivity;
import com.torrivia.activity.SearchActivity;
import com.torrivia.activity.SplashScreenActivity;
import com.torrivia.activity.UpdateDetailsActivity;
import com.torrivia.database.DBHelper;
import com.torrivia.database.DBHelperManager;
import com.torrivia.database.DBTransactions;
import com.torrivia.helper.Constants;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.LoginModel;
import com.torrivia.utils.Preferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start (application, splash: root check, permissions, version check, routing), home and dashboard. */
public class StartJobsTest extends JobTest {

    /** Signs in through the app's API as the demo user and stores the session as LoginAsync does. */
    private String storeSession() throws Exception {
        // The call is synchronous (execute), so the token is saved before any test goes on to
        // start the splash. If the response has no body or no login data, the chain throws and
        // fails the calling test.
        LoginModel request = new LoginModel();
        request.setEmailId(EMAIL);
        request.setPassword(PASSWORD);
        String token = NetworkModule.getInstance().createClassInstance(InterfaceApi.class)
                .loginDetails(request).execute().body().getLoginDataModel().getToken();
        // The splash treats a saved Token and Email as a logged-in session. That is what sends it
        // to HomePageActivity instead of LoginActivity in the tests below.
        Preferences.saveText(app, "Token", token);
        Preferences.saveText(app, "Email", EMAIL);
        return token;
    }

    /**
     * Only the most recent dialog is checked, and it gives false when no dialog has been shown at
     * all.
     */
    private static boolean dialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    @Test
    public void firstStartShowsTheVersionAndOpensTheLoginScreen() {
        // Checks that the manifest's launcher entry is the splash, then starts the splash with
        // that same launch intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
        SplashScreenActivity splash = start(SplashScreenActivity.class, launch);
        // The expected text is exact, including the space before the colon and none after it.
        assertEquals("Version :1.0", text(splash.getWindow().getDecorView(), R.id.tv_version));
        waitForStarted(LoginActivity.class);
        // This check runs after routing, so it catches a progress dialog that the splash left
        // showing when it moved to login.
        assertFalse("the splash's progress dialog is left showing", dialogShowing());
    }

    @Test
    public void storedSessionCachesCitiesAndNotificationsThenOpensHomeOrThePushedMessage() throws Exception {
        storeSession();
        // Emptying the city table means the later count of 6 can only come from the splash
        // fetching and saving the cities again, not from rows left by an earlier run.
        DBHelperManager.DeleteAllRecords(DBHelper.CITY_TABLE);
        start(SplashScreenActivity.class);
        waitForStarted(HomePageActivity.class);
        // Cities are saved after HomePageActivity has already started, so the test polls instead
        // of checking once.
        waitFor("cities", () -> new DBTransactions().getCitiesCount() == 6);
        assertEquals(3, new DBTransactions().getAllNotifications().size());

        // A launch that carries notification extras must open the message screen and pass all
        // three extras on unchanged, even though a session is stored.
        Intent push = new Intent(app, SplashScreenActivity.class)
                .putExtra(Constants.NOTIFICATION_MESSAGE_ID, "N1002")
                .putExtra(Constants.NOTIFICATION_MESSAGE_TITLE, "Renewal reminder")
                .putExtra(Constants.NOTIFICATION_BODY, "Renew now");
        start(SplashScreenActivity.class, push);
        Intent message = waitForStarted(NotificationMessageActivity.class);
        assertEquals("N1002", message.getStringExtra(Constants.NOTIFICATION_MESSAGE_ID));
        assertEquals("Renewal reminder", message.getStringExtra(Constants.NOTIFICATION_MESSAGE_TITLE));
        assertEquals("Renew now", message.getStringExtra(Constants.NOTIFICATION_BODY));
    }

    @Test
    public void offlineWithAStoredSessionOpensHomeAfterTheSplashDelay() throws Exception {
        storeSession();
        // With no active network, the splash starts nothing right away (hence the assertNull). It
        // opens home only after the main looper is advanced by 3 seconds.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start(SplashScreenActivity.class);
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitForStarted(HomePageActivity.class);
    }

    @Test
    public void rootedDeviceIsStoppedBeforeAnyRequest() {
        // The "test-keys" build tag is what marks the device as rooted here. The dialog must
        // appear before any permission request, which the assertNull below checks.
        ShadowBuild.setTags("release-keys,test-keys");
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        android.app.AlertDialog rooted = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This Device is Rooted! You cannot access the application", shadowOf(rooted).getMessage().toString());
        assertNull(shadowOf(splash).getLastRequestedPermission());
        // Pressing the dialog's positive button must finish the splash without starting any other
        // screen.
        rooted.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(splash.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void refusedPermissionClosesTheApp() {
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // The splash asks for 4 permissions in one request. The results deny only the second one
        // (-1 is PERMISSION_DENIED, 0 is PERMISSION_GRANTED), and one refusal is enough to close
        // the app.
        assertEquals(4, asked.requestedPermissions.length);
        // The result is delivered by calling the callback directly, because Robolectric only
        // records the request and shows no system prompt.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{0, -1, 0, 0});
        assertEquals("Please Grant the Permissions", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void optionalUpdateCanBeCancelledButAForcedOneOnlyUpdates() {
        // The two versions are passed as available, then minimum, as the two cases show. With app
        // version 1.0, available 2.0 and minimum 1.0, the update is offered but not forced.
        backend().setVersions("2.0", "1.0");
        start(SplashScreenActivity.class);
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog optional = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling the optional update lets the splash carry on with its usual route, which is
        // login here because no session is stored.
        optional.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitForStarted(LoginActivity.class);

        // With minimum 2.0, app version 1.0 is below the minimum, so the update is forced.
        backend().setVersions("2.0", "2.0");
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        // The earlier optional dialog can still be the latest one, so the wait also requires a
        // different dialog instance.
        waitFor("the forced update dialog", () -> ShadowDialog.getLatestDialog() != optional
                && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
        // A forced update hides the negative button, leaving only the button that opens the store.
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Other activities may have been started for result before the store link. The loop skips
        // them until it reaches the ACTION_VIEW intent.
        Intent store = shadowOf(splash).getNextStartedActivityForResult().intent;
        while (!Intent.ACTION_VIEW.equals(store.getAction())) {
            store = shadowOf(splash).getNextStartedActivityForResult().intent;
        }
        assertTrue(store.getDataString().endsWith("id=com.torrivia"));
        // Coming back from the store without updating must still finish the splash, so a forced
        // update cannot be bypassed.
        shadowOf(splash).receiveResult(store, Activity.RESULT_CANCELED, null);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeSavesTheProductAndTheDashboardShowsItsTileAndOpensEachScreen() {
        Intent dashboardIntent = loggedIn("Motor");
        DashBoardActivity motor = start(DashBoardActivity.class, dashboardIntent);
        // On the Motor dashboard, the search tile shows the garage label and icon. The Health
        // dashboard below must show the hospital ones instead.
        assertEquals("Garage \nSearch", text(motor.getWindow().getDecorView(), R.id.text_hosp_garg));
        assertEquals(R.drawable.icon_garage_search,
                shadowOf(((ImageView) motor.findViewById(R.id.iv_hosp_garg)).getDrawable()).getCreatedFromResId());

        HomePageActivity home = start(HomePageActivity.class);
        // Choosing a product on home saves it under ProductType. The dashboard is then started
        // with the exact intent that home sent.
        click(home, R.id.ll_health);
        assertEquals("Health", Preferences.restoreText(app, "ProductType"));
        DashBoardActivity health = start(DashBoardActivity.class, waitForStarted(DashBoardActivity.class));
        assertEquals("Hospital \nSearch", text(health.getWindow().getDecorView(), R.id.text_hosp_garg));
        assertEquals(R.drawable.icon_hospital_search,
                shadowOf(((ImageView) health.findViewById(R.id.iv_hosp_garg)).getDrawable()).getCreatedFromResId());

        Object[][] tiles = {{R.id.ll_my_policy, MyPolicyListActivity.class}, {R.id.ll_intimate_claim, MyPolicyListActivity.class},
                {R.id.ll_renew_policy, MyRenewalsActivity.class}, {R.id.ll_claim_status, ClaimStatusActivity.class},
                {R.id.ll_service_request, RequestActivity.class}, {R.id.ll_garage_search, SearchActivity.class},
                {R.id.ll_customer_guide, CustomerGuideActivity.class}, {R.id.ll_contact_us, ContactUsActivity.class},
                {R.id.ll_update_details, UpdateDetailsActivity.class}};
        // Discards one pending started intent left over from the steps above, so that each pass of
        // the loop reads the intent its own click started.
        nextStarted();
        for (Object[] tile : tiles) {
            click(health, (Integer) tile[0]);
            Intent opened = nextStarted();
            assertEquals(((Class<?>) tile[1]).getName(), opened.getComponent().getClassName());
            // Both policy tiles open MyPolicyListActivity. The "activitytomove" extra tells them
            // apart: 1 for My Policy and 2 for Intimate Claim.
            if (tile[1] == MyPolicyListActivity.class) {
                assertEquals(tile[0].equals(R.id.ll_my_policy) ? 1 : 2, opened.getIntExtra("activitytomove", 0));
            }
        }
        click(health, R.id.iv_back);
        assertTrue(health.isFinishing());

        // These links are on the home screen, not on the dashboard, so they are clicked on home
        // after the dashboard has been finished.
        Object[][] links = {{R.id.tv_about_us, AboutActivity.class}, {R.id.tv_privacy_policy, PrivacyPolicyActivity.class},
                {R.id.tv_change_password, ChangePasswordActivity.class}, {R.id.ll_notifications, NotificationMessageActivity.class}};
        for (Object[] link : links) {
            click(home, (Integer) link[0]);
            assertEquals(((Class<?>) link[1]).getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void dashboardCachesTheProductsPoliciesForTheOtherScreens() {
        start(DashBoardActivity.class, loggedIn("Health"));
        // The dashboard saves the policies in the background. The test polls until the Health user
        // record exists, then counts the policies and the members saved for that product.
        waitFor("the cached policies", () -> new DBTransactions().getPolicyUserDetails("Health") != null);
        assertEquals(2, new DBTransactions().getPolicyDetails("Health").size());
        assertEquals(3, new DBTransactions().getMemberDetailsList("HLTPOL2026000101").size());
    }

    @Test
    public void anAnswerThatRequiresLoginEndsTheSessionAndShowsTheLoginScreen() throws Exception {
        loggedIn("Motor");
        assertNotNull(Preferences.restoreText(app, "Token"));
        // After the reset, the backend no longer knows the stored token. Its guarded endpoints
        // then answer with RequiredLogin true, which should end the session.
        backend().reset();
        start(DashBoardActivity.class);
        Intent login = waitForStarted(LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK keeps the back button from returning to the dashboard. The
        // token and the LOGIN_DETAILS rows must be cleared as well.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(Preferences.restoreText(app, "Token"));
        assertFalse(DBHelperManager.SelectQuery("select * from " + DBHelper.LOGIN_DETAILS).moveToFirst());
    }
}
