package com.torrivia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrivia.activity.AboutActivity;
import com.torrivia.activity.PrivacyPolicyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About us and the privacy policy. */
public class InformationJobsTest extends JobTest {

    /** Taps the header and checks that the section and its icon show the new state. */
    private static void toggle(Activity activity, int header, int section, int icon, boolean open) {
        click(activity, header);
        assertEquals(open ? View.VISIBLE : View.GONE, activity.findViewById(section).getVisibility());
        // Compares the drawable's source resource id, because the drawable objects themselves
        // cannot be compared for equality.
        assertEquals(open ? R.drawable.icon_minus : R.drawable.icon_plus,
                shadowOf(((ImageView) activity.findViewById(icon)).getDrawable()).getCreatedFromResId());
    }

    /** Opens the section and returns the texts of its list's rows. */
    private static String rows(Activity activity, int header, int section, int icon, int list) {
        toggle(activity, header, section, icon, true);
        RecyclerView rv = activity.findViewById(list);
        // The RecyclerView binds rows only after a measure and layout. The fixed 1000 by 4000 size
        // leaves room for every row, so findViewHolderForAdapterPosition does not return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 4000);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Each text ends with '|', so three rows give "a|b|c|", and split drops the trailing
            // empty part to give a length of 3.
            texts.append(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_about_us_text)).getText()).append('|');
        }
        // Closes the section again so the next section starts from the collapsed state.
        toggle(activity, header, section, icon, false);
        return texts.toString();
    }

    @Test
    public void aboutUsListsBothSectionsFromTheBackend() {
        AboutActivity about = start(AboutActivity.class);
        // The progress dialog closes once the backend call finishes, which is when the lists are
        // filled.
        waitFor("the about-us content", () -> !ShadowDialog.getLatestDialog().isShowing());
        String company = rows(about, R.id.ll_about_us_company, R.id.ll_about_us_company_content, R.id.iv_plus1, R.id.rv_about_us);
        // The message passed to the assertion is the joined text, so a failure shows which rows
        // arrived.
        assertTrue(company, company.startsWith("We are a general insurer") && company.split("\\|").length == 3);
        String achievements = rows(about, R.id.ll_about_us_achievement, R.id.ll_about_us_achievements_content, R.id.iv_plus2, R.id.rv_our_achievement);
        assertTrue(achievements, achievements.startsWith("Claims settled within 30 days") && achievements.split("\\|").length == 3);
    }

    @Test
    public void aboutUsOfflineShowsTheEmptyViews() {
        // With no active network, the screen must not call the backend and must show the
        // no-connection toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AboutActivity about = start(AboutActivity.class);
        assertEquals(app.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        toggle(about, R.id.ll_about_us_company, R.id.ll_about_us_company_content, R.id.iv_plus1, true);
        assertEquals(View.VISIBLE, about.findViewById(R.id.tv_empty_view_about_us).getVisibility());
        // Offline, the empty-view text takes the list's place, so the list is hidden.
        assertEquals(View.GONE, about.findViewById(R.id.rv_about_us).getVisibility());
        toggle(about, R.id.ll_about_us_achievement, R.id.ll_about_us_achievements_content, R.id.iv_plus2, true);
        assertEquals(View.VISIBLE, about.findViewById(R.id.tv_empty_view_achievements).getVisibility());
    }

    @Test
    public void privacyPolicySectionsExpandAndTheEmailLinkStartsAnEmail() {
        PrivacyPolicyActivity privacy = start(PrivacyPolicyActivity.class);
        // Each entry holds the header to tap, the content it shows, and its icon.
        int[][] sections = {{R.id.ll_privacy_policy_safeguard, R.id.ll_privacy_policy_safeguard_content, R.id.iv_plus1},
                {R.id.ll_privacy_policy_authorisation, R.id.ll_privacy_policy_authorisation_content, R.id.iv_plus2},
                {R.id.ll_privacy_policy_any_queries, R.id.card_view_any_queries, R.id.iv_plus3}};
        // Opening then closing each section checks the icon and visibility in both states.
        for (int[] section : sections) {
            toggle(privacy, section[0], section[1], section[2], true);
            toggle(privacy, section[0], section[1], section[2], false);
        }

        TextView link = privacy.findViewById(R.id.tv_privacyPolicylink);
        Spanned text = (Spanned) link.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly one clickable span is required, and its text must be exactly the contact email
        // string.
        assertEquals(1, spans.length);
        assertEquals(app.getString(R.string.contact_us_email),
                text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        // Calls the span's onClick directly, since a click on the TextView does not find a span at
        // a touch position; the intent it starts is read next.
        spans[0].onClick(link);
        Intent email = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:" + app.getString(R.string.contact_us_email), email.getDataString());
    }
}
