/*
 * These Robolectric tests cover the service request screen. Each test gets to it through
 * `requests()`. That helper logs in, waits until the product's policies are cached locally, taps
 * the dashboard tile and waits until the request-type spinner has entries beyond its first.
 * `select` chooses spinner items by label. `raise` submits the form and returns the snackbar text
 * or the dialog message. `pickCity` completes the city from a single suggestion. `backendRequests`
 * asks the backend, with the saved token, what was actually stored. The tests cover sending, field
 * validation per sub-type, refusals, an empty policy cache, per-account policies after logout, the
 * track tab and the guide tab's links.
 */
package com.torrivia;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import com.torrivia.activity.DashBoardActivity;
import com.torrivia.activity.LoginActivity;
import com.torrivia.activity.MyPolicyListActivity;
import com.torrivia.activity.RequestActivity;
import com.torrivia.database.DBHelper;
import com.torrivia.database.DBHelperManager;
import com.torrivia.database.DBTransactions;
import com.torrivia.fragment.RequestTrackFragment;
import com.torrivia.utils.Preferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RequestJobsTest extends JobTest {

    /** Dashboard (once it has cached the product's policies) → Service Request tile. */
    private RequestActivity requests(Intent dashboardIntent, String product) {
        DashBoardActivity dashboard = start(DashBoardActivity.class, dashboardIntent);
        // The policy spinner on the request screen is filled from this local cache. Opening the
        // screen before the cache has a policy gives the disabled spinner seen in the no-policies
        // test.
        waitFor("the policies", () -> new DBTransactions().getPolicyNumberList(product).size() > 0);
        click(dashboard, R.id.ll_service_request);
        RequestActivity requests = start(RequestActivity.class, waitForStarted(RequestActivity.class));
        // The condition is more than one entry because position 0 is not a real choice: tests
        // expect a reset to position 0 and skip index 0 when collecting policy numbers.
        waitFor("the masters", () -> ((Spinner) requests.findViewById(R.id.sp_complaint_type)).getCount() > 1);
        return requests;
    }

    /**
     * Picks the first item whose `toString` equals the label. Idling afterwards lets the selection
     * listener run, which shows or hides the sub-type's fields. An unknown label fails with an
     * `AssertionError` naming the missing item.
     */
    private static void select(Activity activity, int spinner, String item) {
        Spinner view = activity.findViewById(spinner);
        for (int i = 0; i < view.getCount(); i++) {
            if (item.equals(view.getItemAtPosition(i).toString())) {
                view.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    /** Raises the form and returns what the user is told: the snackbar's text or the dialog's message. */
    private static String raise(Activity activity) {
        // The latest dialog is cleared first so a dialog left by an earlier raise is not read as
        // this one's answer.
        ShadowDialog.reset();
        click(activity, R.id.btnRaise);
        // A snackbar, if shown, is taken as the answer before any dialog is looked for.
        TextView bar = activity.findViewById(android.support.design.R.id.snackbar_text);
        if (bar != null) {
            String text = bar.getText().toString();
            // Five seconds of main-looper time pass so the snackbar can time out before a later
            // raise looks for it again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return text;
        }
        waitFor("the answer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // Answers the dialog with its positive button and idles, so whatever that button triggers
        // has run before the test goes on.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return text;
    }

    /**
     * The typed prefix must match exactly one city, for example "Beng". The dropdown has to be
     * showing with row 0 selected before `performCompletion` can take that row as the pick. Each
     * step is idled so the popup's posted work runs in order.
     */
    private static void pickCity(Activity activity, String typed) {
        AutoCompleteTextView city = activity.findViewById(R.id.auto_et_update_city);
        city.setText(typed);
        waitFor("the city suggestions", () -> city.getAdapter().getCount() == 1);
        city.showDropDown();
        idle();
        city.setListSelection(0);
        idle();
        city.performCompletion();
        idle();
    }

    /** The user's requests as the backend lists them (JSON text). */
    private String backendRequests() throws Exception {
        // The token the app saved under "Token" goes in the Authorization header, so the list
        // returned is the logged-in user's. A reply status of 400 or more makes `getInputStream`
        // throw, which fails the calling test.
        HttpURLConnection connection = (HttpURLConnection) new URL(backend().baseUrl() + "MedSync/Complaints/Status").openConnection();
        connection.setRequestProperty("Authorization", Preferences.restoreText(app, "Token"));
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * A successful raise both reaches the backend and resets the spinners to position 0.
     */
    @Test
    public void raiseAnAddressChangeReachesTheBackendAndResetsTheForm() throws Exception {
        RequestActivity requests = requests(loggedIn("Health"), "Health");
        select(requests, R.id.sp_complaint_type, "Policy Servicing");
        select(requests, R.id.sp_complaint_sub_type, "Update Address");
        select(requests, R.id.sp_policy_no, "HLTPOL2026000101");
        assertEquals(View.VISIBLE, requests.findViewById(R.id.linear_layout_address).getVisibility());
        type(requests, R.id.et_update_address1, "12 Lake Road");
        type(requests, R.id.et_update_address2, "Indiranagar");
        pickCity(requests, "Beng");
        // Picking the city fills the state field by itself.
        assertEquals("Karnataka", text(requests.getWindow().getDecorView(), R.id.auto_et_update_state));
        type(requests, R.id.et_update_pincode, "560038");
        type(requests, R.id.et_complaint_remark, "Moved house");
        String answer = raise(requests);
        assertTrue(answer, answer.startsWith("Your request has been raised"));
        assertEquals(0, ((Spinner) requests.findViewById(R.id.sp_complaint_type)).getSelectedItemPosition());
        assertEquals(0, ((Spinner) requests.findViewById(R.id.sp_policy_no)).getSelectedItemPosition());
        String listed = backendRequests();
        // `CityCode` comes only from the picked suggestion. Seeing "BLR" here with the remark
        // shows that the pick and the free text were both sent.
        assertTrue(listed, listed.contains("\"CityCode\":\"BLR\"") && listed.contains("Moved house"));
    }

    /**
     * After a picked city is overwritten by typing, the picked city's code must not be sent; only
     * the typed name goes as `City`.
     */
    @Test
    public void aCityTypedOverAPickedOneIsSentAsTyped() throws Exception {
        RequestActivity requests = requests(loggedIn("Health"), "Health");
        select(requests, R.id.sp_complaint_type, "Policy Servicing");
        select(requests, R.id.sp_complaint_sub_type, "Update Address");
        select(requests, R.id.sp_policy_no, "HLTPOL2026000101");
        type(requests, R.id.et_update_address1, "4 Palace Road");
        type(requests, R.id.et_update_address2, "Chamarajapuram");
        pickCity(requests, "Beng");
        type(requests, R.id.auto_et_update_city, "Mysore Town");
        type(requests, R.id.et_update_pincode, "570005");
        assertTrue(raise(requests).startsWith("Your request has been raised"));
        String listed = backendRequests();
        assertTrue(listed, listed.contains("\"City\":\"Mysore Town\"") && !listed.contains("BLR"));
    }

    /**
     * Walks through the sub-types. Each one changes the hint or visibility of the shared details
     * field, or brings up its own spinner.
     */
    @Test
    public void eachSpecialSubTypeShowsItsOwnField() {
        RequestActivity requests = requests(loggedIn("Health"), "Health");
        select(requests, R.id.sp_complaint_type, "Policy Servicing");
        TextView details = requests.findViewById(R.id.et_update_details);
        select(requests, R.id.sp_complaint_sub_type, "Update Alternate Email");
        assertEquals("Enter Alternate Email", details.getHint().toString());
        select(requests, R.id.sp_complaint_sub_type, "Correction in Existing Details");
        assertEquals("Enter Correction", details.getHint().toString());
        select(requests, R.id.sp_complaint_sub_type, "Update Alternate Phone Number");
        assertEquals(View.VISIBLE, details.getVisibility());
        select(requests, R.id.sp_policy_no, "HLTPOL2026000101");
        // Five digits are not a valid mobile number. The refusal appears as an error on the field
        // itself, so the button is clicked directly rather than through `raise`.
        type(requests, R.id.et_update_details, "98765");
        click(requests, R.id.btnRaise);
        assertEquals(app.getString(R.string.request_detail_enter_valid_mobile_no), details.getError().toString());
        select(requests, R.id.sp_complaint_sub_type, "Update Gender");
        assertEquals(View.GONE, details.getVisibility());
        assertEquals("Female", ((Spinner) requests.findViewById(R.id.sp_gender)).getItemAtPosition(2).toString());
        select(requests, R.id.sp_complaint_sub_type, "Update Relationship with Proposer");
        assertEquals(View.GONE, requests.findViewById(R.id.sp_gender).getVisibility());
        assertEquals("Spouse", ((Spinner) requests.findViewById(R.id.sp_proposer)).getItemAtPosition(2).toString());
        select(requests, R.id.sp_complaint_sub_type, "Update Address");
        // A four-digit pincode is refused the same way, on the pincode field.
        type(requests, R.id.et_update_pincode, "5600");
        click(requests, R.id.btnRaise);
        assertEquals(app.getString(R.string.request_detail_enter_valid_pincode),
                ((TextView) requests.findViewById(R.id.et_update_pincode)).getError().toString());
    }

    /**
     * The checks run in a fixed order: request type first, then sub-type, then policy. Each raise
     * therefore reports only the first selection still missing.
     */
    @Test
    public void aMissingTypeSubTypeOrPolicyIsRefused() {
        RequestActivity requests = requests(loggedIn("Health"), "Health");
        type(requests, R.id.et_complaint_remark, "Status please");
        assertEquals(app.getString(R.string.request_detail_select_request_type), raise(requests));
        select(requests, R.id.sp_complaint_type, "Claim Related");
        type(requests, R.id.et_complaint_remark, "Status please");
        assertEquals(app.getString(R.string.request_detail_select_request_sub_type), raise(requests));
        select(requests, R.id.sp_complaint_sub_type, "Claim Status Query");
        type(requests, R.id.et_complaint_remark, "Status please");
        assertEquals(app.getString(R.string.request_detail_select_policy_no), raise(requests));
    }

    /**
     * The cache is filled and then emptied before the tile is tapped, so the request screen opens
     * with no policies at all.
     */
    @Test
    public void withNoPoliciesCachedNoRequestGoesOutAndTheUserIsAskedToChooseAPolicy() throws Exception {
        DashBoardActivity dashboard = start(DashBoardActivity.class, loggedIn("Health"));
        waitFor("the policies", () -> new DBTransactions().getPolicyNumberList("Health").size() > 0);
        DBHelperManager.DeleteQuery(DBHelper.POLICY_DETAILS, null);
        DBHelperManager.DeleteQuery(DBHelper.POLICY_USER_DETAILS, null);
        click(dashboard, R.id.ll_service_request);
        RequestActivity requests = start(RequestActivity.class, waitForStarted(RequestActivity.class));
        waitFor("the masters", () -> ((Spinner) requests.findViewById(R.id.sp_complaint_type)).getCount() > 1);
        assertFalse(requests.findViewById(R.id.sp_policy_no).isEnabled());
        select(requests, R.id.sp_complaint_type, "Claim Related");
        select(requests, R.id.sp_complaint_sub_type, "Claim Status Query");
        type(requests, R.id.et_complaint_remark, "Status please");
        assertEquals(app.getString(R.string.request_detail_select_policy_no), raise(requests));
        // `raise` cleared the latest dialog, so a null here means the refusal came only as a
        // snackbar and no answer dialog from a sent request appeared.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void afterASessionEndsTheNextAccountIsOfferedOnlyItsOwnPolicies() {
        // A first account is logged in and its single policy is cached before the session is
        // ended.
        start(DashBoardActivity.class, loggedIn("Health", "ravi.kumar@example.com"));
        waitFor("his policy", () -> new DBTransactions().getPolicyNumberList("Health").size() == 1);
        backend().reset();
        start(MyPolicyListActivity.class);
        // With the session ended, opening the policy list lands on login instead.
        waitForStarted(LoginActivity.class);

        Spinner offered = requests(loggedIn("Health"), "Health").findViewById(R.id.sp_policy_no);
        List<String> numbers = new ArrayList<>();
        // Starts at 1 to skip the spinner's first entry. What remains must be exactly the second
        // account's two policies, with nothing left over from the first account.
        for (int i = 1; i < offered.getCount(); i++) {
            numbers.add(offered.getItemAtPosition(i).toString());
        }
        assertEquals(List.of("HLTPOL2026000101", "HLTPOL2026000102"), numbers);
        // With no network, the policy list can only come from the cache, which must also hold only
        // the new account's policies.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RecyclerView listed = PolicyJobsTest.rows(start(MyPolicyListActivity.class), 2);
        assertEquals("HLTPOL2026000101", text(PolicyJobsTest.row(listed, 0), R.id.tv_policy_no));
    }

    @Test
    public void trackListsTheRaisedRequestsOrTheEmptyView() {
        RequestActivity requests = requests(loggedIn("Health"), "Health");
        // The tab strip's first child holds one view per tab: 0 is the form, 1 is track, 2 is the
        // guide.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) requests.findViewById(R.id.tabs)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        TextView empty = requests.findViewById(R.id.tv_empty_view);
        waitFor("the empty view", () -> empty.getVisibility() == View.VISIBLE);

        tabs.getChildAt(0).performClick();
        idle();
        select(requests, R.id.sp_complaint_type, "Claim Related");
        select(requests, R.id.sp_complaint_sub_type, "Claim Status Query");
        select(requests, R.id.sp_policy_no, "HLTPOL2026000102");
        type(requests, R.id.et_complaint_remark, "Status please");
        String answer = raise(requests);
        tabs.getChildAt(1).performClick();
        RecyclerView list = requests.findViewById(R.id.my_recycler_view);
        waitFor("the requests", () -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null);
        // Measuring and laying the list out by hand gives it bound rows; without a layout pass
        // `findViewHolderForAdapterPosition` has no holder to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The success message ends with the new request's number, which must match the first
        // tracked row.
        assertTrue(answer, answer.endsWith(text(row, R.id.tv_complaint_no)));
        assertEquals("Claim Related", text(row, R.id.tv_complaint_raised_for));
        assertEquals("Status : Open", text(row, R.id.tv_complaint_status));
        // The row's date must be today's, in the "dd MMM yyyy" English format.
        assertEquals(new java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.ENGLISH).format(new java.util.Date()),
                text(row, R.id.tv_complaint_date_time));
    }

    @Test
    public void trackOnTheFirstPageOfAPagerFetchesOnceItsViewIsMade() {
        RequestActivity requests = requests(loggedIn("Health"), "Health");
        // A fresh track fragment placed as a pager's first page must still fetch once its view
        // exists and show the empty view.
        RequestTrackFragment first = new RequestTrackFragment();
        PolicyJobsTest.firstPageOf(requests, first);
        TextView empty = first.getView().findViewById(R.id.tv_empty_view);
        waitFor("the empty view", () -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theGuideExpandsAndItsLinksMailAndCall() {
        RequestActivity requests = requests(loggedIn("Health"), "Health");
        ((ViewGroup) ((ViewGroup) requests.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(2).performClick();
        idle();
        // `FragmentPagerAdapter` tags its pages "android:switcher:<pager id>:<position>", so
        // position 2 is the guide page.
        View guide = requests.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":2").getView();
        guide.findViewById(R.id.ll_question).performClick();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.ll_request_guide_answer).getVisibility());
        // Drains any intent already started, so each later `nextStarted` returns the intent from
        // the link just clicked.
        nextStarted();
        StringBuilder started = new StringBuilder();
        for (int id : new int[]{R.id.tv_requestGuide1, R.id.tv_requestGuide2}) {
            TextView text = guide.findViewById(id);
            // Every clickable span in both guide texts is clicked. Its started intent's action and
            // data are collected, one per line, and the checks below look for the two mail links
            // and the two call links.
            for (ClickableSpan link : ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)) {
                link.onClick(text);
                Intent next = nextStarted();
                started.append(next.getAction()).append(' ').append(next.getData()).append('\n');
            }
        }
        String all = started.toString();
        assertTrue(all, all.contains(Intent.ACTION_SENDTO + " mailto:" + app.getString(R.string.contact_us_email)));
        assertTrue(all, all.contains(Intent.ACTION_SENDTO + " mailto:" + app.getString(R.string.contact_us_grievance_email)));
        assertTrue(all, all.contains(Intent.ACTION_CALL + " tel:" + app.getString(R.string.contact_us_call_no)));
        assertTrue(all, all.contains(Intent.ACTION_CALL + " tel:" + app.getString(R.string.contact_us_call_no1)));
    }
}
