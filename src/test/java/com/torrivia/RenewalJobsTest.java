/*
 * Robolectric tests for the renewal flow opened from the dashboard's Renew tile: the reminders tab
 * and its wording, the guide tab's links, the renewal-notice request, and payment by Insta renew
 * or by quote through the payment web view. `reminders` chains login, dashboard and renewals, then
 * lays out the list so rows can be read. `pay` fetches the payment link without following
 * redirects and hands the redirect target to the web view's client, which opens the result screen.
 * Tests can change a payment held in `backend().payments()` between two `pay` calls to switch the
 * result from failure to success.
 */
package com.torrivia;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.torrivia.activity.DashBoardActivity;
import com.torrivia.activity.HomePageActivity;
import com.torrivia.activity.LoginActivity;
import com.torrivia.activity.MyRenewalsActivity;
import com.torrivia.activity.RenewalPaymentActivity;
import com.torrivia.activity.RenewalPaymentResponseActivity;
import com.torrivia.activity.RenewalPaymentWebView;
import com.torrivia.asynctasks.RenewalPolicyDocumentAsync;
import com.torrivia.helper.Constants;
import com.torrivia.model.RenewalPolicyDocumentModel;
import com.torrivia.stubs.backend.BackendServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RenewalJobsTest extends JobTest {

    /** Dashboard → Renew tile. */
    private MyRenewalsActivity renewals(Intent dashboardIntent) {
        // The dashboard intent comes either from loggedIn or from the intent captured after a real
        // login, so the same helper serves both setups.
        DashBoardActivity dashboard = start(DashBoardActivity.class, dashboardIntent);
        click(dashboard, R.id.ll_renew_policy);
        return start(MyRenewalsActivity.class, waitForStarted(MyRenewalsActivity.class));
    }

    /** The reminders tab's list, laid out, once the backend has answered. */
    private RecyclerView reminders(String product) {
        RecyclerView list = renewals(loggedIn(product)).findViewById(R.id.rv_renewal_list);
        // Waits only until an adapter is set, not for a row count. Callers then check the count
        // themselves, and an empty answer shows up as zero rows.
        waitFor("the reminders", () -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static String text(android.app.Activity activity, int id) {
        // An overload that reads a text view from an activity's decor view. Calls with a View
        // still use the inherited text(View, int).
        return text(activity.getWindow().getDecorView(), id);
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Follows the payment page as a browser would and hands its return address to the web view. */
    private RenewalPaymentResponseActivity pay(Intent webViewIntent, String link) throws Exception {
        RenewalPaymentWebView page = start(RenewalPaymentWebView.class, webViewIntent);
        // Redirects are turned off so the request stops at the payment page's redirect.
        // getHeaderField sends the request and returns its Location, which is the app's return
        // address.
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        connection.setInstanceFollowRedirects(false);
        String back = connection.getHeaderField("Location");
        connection.disconnect();
        WebView web = page.findViewById(R.id.webview);
        // A true result means the web view client took over the return address. Here that starts
        // the response screen, which is then started from the captured intent.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back));
        return start(RenewalPaymentResponseActivity.class, waitForStarted(RenewalPaymentResponseActivity.class));
    }

    @Test
    public void remindersListTheDuePoliciesWithTheirWording() {
        RecyclerView list = reminders("Health");
        // The Health user has one policy due, expiring in 20 days, with a visible Renew button.
        assertEquals(1, list.getAdapter().getItemCount());
        String text = text(row(list, 0), R.id.tv_renewal_notice);
        assertTrue(text, text.contains("HLTPOL2026000101 is about to expire in 20 days"));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.bt_renew).getVisibility());
    }

    @Test
    public void anExpiredPolicyIsWordedSoAndMotorRowsHaveNoButtons() {
        RecyclerView list = reminders("Motor");
        assertEquals(1, list.getAdapter().getItemCount());
        String text = text(row(list, 0), R.id.tv_renewal_notice);
        // The Motor reminder is for an expired policy. Its whole button row is hidden, not just
        // the Renew button.
        assertTrue(text, text.contains("MOTPOL2026000202 has expired on"));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.linear_renewal_btn).getVisibility());
    }

    @Test
    public void withNothingDueTheServersMessageShows() {
        // The second demo user has no motor policy.
        LoginActivity login = start(LoginActivity.class);
        // This test logs in through the real login screen and picks Motor on the home screen. The
        // renewals screen is then reached from the dashboard intent captured afterwards.
        type(login, R.id.et_email_id, "ravi.kumar@example.com");
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.bt_login);
        waitForStarted(HomePageActivity.class);
        click(start(HomePageActivity.class), R.id.ll_motor);
        TextView empty = renewals(waitForStarted(DashBoardActivity.class)).findViewById(R.id.tv_empty_view);
        waitFor("the empty view", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No policies are due for renewal", empty.getText().toString());
    }

    @Test
    public void theGuideExpandsAndItsLinksCallMailAndBrowse() {
        MyRenewalsActivity renewals = renewals(loggedIn("Health"));
        ((ViewGroup) ((ViewGroup) renewals.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1).performClick();
        idle();
        // Tab 1 is the guide. Its pager page is found by the "android:switcher:<pager
        // id>:<position>" tag the pager adapter gives it.
        View guide = renewals.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView();
        guide.findViewById(R.id.ll_question1).performClick();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.ll_fragment2_answer1).getVisibility());
        TextView online = guide.findViewById(R.id.tv_onlineRenewal);
        // The first nextStarted result is thrown away, so each call in the loop below reads the
        // intent started by its own link.
        nextStarted();
        StringBuilder started = new StringBuilder();
        // Each clickable link is clicked in turn, and a line of action and data is recorded. The
        // result must contain a web view, calls to both contact numbers and a mail to the contact
        // address.
        for (ClickableSpan link : ((Spanned) online.getText()).getSpans(0, online.length(), ClickableSpan.class)) {
            link.onClick(online);
            Intent next = nextStarted();
            started.append(next.getAction()).append(' ').append(next.getData()).append('\n');
        }
        String all = started.toString();
        assertTrue(all, all.contains(Intent.ACTION_VIEW + " http"));
        assertTrue(all, all.contains(Intent.ACTION_CALL + " tel:" + app.getString(R.string.contact_us_call_no)));
        assertTrue(all, all.contains(Intent.ACTION_CALL + " tel:" + app.getString(R.string.contact_us_call_no1)));
        assertTrue(all, all.contains(Intent.ACTION_SENDTO + " mailto:" + app.getString(R.string.contact_us_email)));
    }

    @Test
    public void instaRenewPaysThroughThePaymentPage() throws Exception {
        RecyclerView list = reminders("Health");
        row(list, 0).findViewById(R.id.bt_renew).performClick();
        Intent intent = waitForStarted(RenewalPaymentWebView.class);
        // The payment page link comes from the POLICY_URL extra. The first pay gets an unpaid
        // result, Failure, with the transaction id row hidden.
        String link = intent.getStringExtra(Constants.POLICY_URL);
        RenewalPaymentResponseActivity result = pay(intent, link);
        assertEquals("Failure", text(result, R.id.tv_payment_status));
        assertEquals(View.GONE, result.findViewById(R.id.ll_transaction_id).getVisibility());

        // The payment key is everything after "QuoteID=". The + 8 skips that prefix's eight
        // characters, so a link ending "?QuoteID=Q1" gives "Q1". Marking that payment as paid
        // makes the second pay show Success with its transaction id.
        BackendServer.Payment payment = backend().payments().get(link.substring(link.indexOf("QuoteID=") + 8));
        payment.paid = true;
        result = pay(intent, link);
        assertEquals("Success", text(result, R.id.tv_payment_status));
        assertEquals(payment.transactionId, text(result, R.id.tv_transaction_id));
        click(result, R.id.bt_ok);
        assertNotNull(waitForStarted(DashBoardActivity.class));
    }

    @Test
    public void renewalDocShowsTheBackendsAnswer() {
        RecyclerView list = reminders("Health");
        row(list, 0).findViewById(R.id.bt_renewal_doc).performClick();
        // The renewal-doc button sends a request, and the backend's answer appears in an alert
        // naming the address it was sent to.
        waitFor("the answer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString(), message.getText().toString().contains("sent to " + EMAIL));
    }

    @Test
    public void theRenewalNoticeTaskShowsOnlyTheBackendsAnswer() {
        MyRenewalsActivity renewals = renewals(loggedIn("Health"));
        RenewalPolicyDocumentModel notice = new RenewalPolicyDocumentModel();
        notice.setPolicyNumber("HLTPOL2026000101");
        notice.setExpiryDate(LocalDate.now().plusDays(20).format(DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.ENGLISH)));
        // The task runs directly with an empty email id, so any address in the alert can only come
        // from the backend's answer.
        notice.setEmailID("");
        RenewalPolicyDocumentAsync task = new RenewalPolicyDocumentAsync(renewals, notice);
        task.execute();
        List<String> shown = new ArrayList<>();
        waitFor("the answer", () -> {
            // The list is rebuilt on every poll from all shown dialogs. After the wait, its size
            // is the number of alerts shown, which must be exactly one.
            shown.clear();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof AlertDialog) {
                    shown.add(((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
                }
            }
            return task.getStatus() == AsyncTask.Status.FINISHED && shown.stream().anyMatch(m -> m.contains("sent to " + EMAIL));
        });
        assertEquals(shown.toString(), 1, shown.size());
    }

    @Test
    public void quoteThenPay() throws Exception {
        RecyclerView list = reminders("Health");
        row(list, 0).performClick();
        RenewalPaymentActivity quote = start(RenewalPaymentActivity.class, waitForStarted(RenewalPaymentActivity.class));
        waitFor("the quote", () -> quote.findViewById(R.id.ll_payment_details).getVisibility() == View.VISIBLE);
        // The quote screen shows gross premium and taxes, and the payable amount is their sum:
        // 18500 + 3330 = 21830.
        assertEquals("18500", text(quote, R.id.tv_gross_premium));
        assertEquals("3330", text(quote, R.id.tv_taxes));
        assertEquals("21830", text(quote, R.id.tv_payable_premium));
        click(quote, R.id.bt_pay);
        Intent intent = waitForStarted(RenewalPaymentWebView.class);
        // The quote flow puts its payment link under the "paymenturl" extra, not POLICY_URL. The
        // payment stays unpaid, so the result is Failure.
        RenewalPaymentResponseActivity result = pay(intent, intent.getStringExtra("paymenturl"));
        assertEquals("Failure", text(result, R.id.tv_payment_status));
    }

    @Test
    public void aQuoteForAPolicyNotTheUsersIsRefusedAndLeaves() {
        loggedIn("Health");
        // HLTPOL2026000103 is not among the logged-in user's policies. The quote screen shows
        // "Policy not found", keeps the payment details hidden and finishes once OK is pressed.
        RenewalPaymentActivity quote = start(RenewalPaymentActivity.class,
                new Intent(app, RenewalPaymentActivity.class).putExtra("policyno", "HLTPOL2026000103"));
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Policy not found", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.GONE, quote.findViewById(R.id.ll_payment_details).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(quote.isFinishing());
    }
}
