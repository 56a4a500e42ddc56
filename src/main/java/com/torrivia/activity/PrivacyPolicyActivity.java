/*
 * Shows the privacy policy screen. It has a toolbar with an up button and three sections whose
 * bodies open and close when their header rows are tapped. In a text block, the contact email
 * address can be tapped to start an email. onCreate inflates the layout, stores the views in
 * fields and registers this activity as the click listener of the three headers, then calls
 * SpanClick, which needs tvPrivacy to be assigned already. onClick reads and writes only these
 * view fields, so each section's open or closed state lives in the views themselves and not in
 * separate flags.
 */
package com.torrivia.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrivia.R;
import com.torrivia.helper.ClickableSpanSetter;
import com.torrivia.utils.CommonUtils;

public class PrivacyPolicyActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Collapsible bodies whose visibility onClick toggles; the header rows that receive taps are
     * local to onCreate because only their listeners are needed.
     */
    private LinearLayout llSafeguardContent, llAuthorizationContent;
    private AppCompatTextView tvPrivacy;
    /**
     * Icons beside each header, switched between plus and minus in step with the visibility of the
     * matching body.
     */
    private ImageView ivSafeguard,ivAuthorization,ivAnyHelp;
    private CardView cardAnyHelp;

    /**
     * SPAN CLICKABLE
     */

    private void SpanClick(){
        String trimmedText = tvPrivacy.getText().toString().trim();
        SpannableString spannable = new SpannableString(trimmedText);
        String stringText = tvPrivacy.getText().toString();
        final String email = getString(R.string.contact_us_email);
        // The span range comes from searching stringText for the address. Tapping it passes that
        // address as the only recipient to CommonUtils.EmailMethod, with empty strings for the
        // three remaining arguments.
        ClickableSpanSetter.setSpan(spannable, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonUtils.EmailMethod(PrivacyPolicyActivity.this, new String[]{email}, "", "",
                        "");
            }
        }, stringText.indexOf(email), stringText.indexOf(email) + email.length());

        // Without LinkMovementMethod, a TextView does not pass touches on to its ClickableSpan
        // objects, so the address would not respond to taps.
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        // The shown text is replaced by the trimmed, spanned copy, so the span takes effect only
        // from here on.
        tvPrivacy.setText(spannable, TextView.BufferType.SPANNABLE);
        tvPrivacy.setSelected(true);


    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, which returns null until the layout is
        // inflated.
        setContentView(R.layout.privacy_policy);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar's bar here only because setSupportActionBar was
        // just called with it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayout llSafeguard = (LinearLayout) findViewById(R.id.ll_privacy_policy_safeguard);
        llSafeguardContent = (LinearLayout) findViewById(R.id.ll_privacy_policy_safeguard_content);

        LinearLayout llAuthorization = (LinearLayout) findViewById(R.id.ll_privacy_policy_authorisation);
        llAuthorizationContent = (LinearLayout) findViewById(R.id.ll_privacy_policy_authorisation_content);
        tvPrivacy = (AppCompatTextView) findViewById(R.id.tv_privacyPolicylink);


        ivSafeguard = (ImageView) findViewById(R.id.iv_plus1);
        ivAuthorization = (ImageView) findViewById(R.id.iv_plus2);
        ivAnyHelp = (ImageView) findViewById(R.id.iv_plus3);

        llSafeguard.setOnClickListener(this);

        llAuthorization.setOnClickListener(this);

        LinearLayout llAnyHelp = (LinearLayout) findViewById(R.id.ll_privacy_policy_any_queries);
        llAnyHelp.setOnClickListener(this);
        cardAnyHelp = (CardView) findViewById(R.id.card_view_any_queries);



        CommonUtils.trackScreenView(getApplication(),"Privacy Policy Screen");

        SpanClick();

    }


    @Override
    public void onClick(View v) {
        // In each case, anything other than VISIBLE, including INVISIBLE, counts as closed. A tap
        // on a closed section shows it with a minus icon, and a tap on an open one sets it GONE
        // with a plus icon, so two taps restore the starting state.
        switch (v.getId()) {

            case R.id.ll_privacy_policy_safeguard:

                if (llSafeguardContent.getVisibility() != View.VISIBLE) {
                    llSafeguardContent.setVisibility(View.VISIBLE);
                    ivSafeguard.setImageResource(R.drawable.icon_minus);
                } else {
                    llSafeguardContent.setVisibility(View.GONE);
                    ivSafeguard.setImageResource(R.drawable.icon_plus);
                }

                break;

            case R.id.ll_privacy_policy_authorisation:

               if (llAuthorizationContent.getVisibility() != View.VISIBLE) {
                    llAuthorizationContent.setVisibility(View.VISIBLE);
                    ivAuthorization.setImageResource(R.drawable.icon_minus);
                } else {
                    llAuthorizationContent.setVisibility(View.GONE);
                    ivAuthorization.setImageResource(R.drawable.icon_plus);
                }
                break;
            case R.id.ll_privacy_policy_any_queries:

                // The third section toggles the CardView itself instead of a LinearLayout body.
                if (cardAnyHelp.getVisibility() != View.VISIBLE) {
                    cardAnyHelp.setVisibility(View.VISIBLE);
                    ivAnyHelp.setImageResource(R.drawable.icon_minus);
                } else {
                    cardAnyHelp.setVisibility(View.GONE);
                    ivAnyHelp.setImageResource(R.drawable.icon_plus);
                }
                break;

        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Returning true marks the up button as handled; every other item falls through to
                // the superclass.
                supportFinishAfterTransition(); // Toolbar -> Back button
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
