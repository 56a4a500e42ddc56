/*
 * A renewal guide page with six expandable questions and two text blocks whose contact details can
 * be tapped. onCreateView registers the fragment as click handler for each question header and
 * looks up the answers, icons and text views. It then calls SpanClick to turn the contact email,
 * website and two phone numbers inside the texts into clickable spans. Each tap on a header flips
 * its answer between GONE and VISIBLE and swaps the plus and minus icon to match, reading the
 * current state from the view itself.
 */
package com.torrivia.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrivia.R;
import com.torrivia.helper.ClickableSpanSetter;
import com.torrivia.utils.CommonUtils;

public class RenewalGuideFragment extends Fragment implements View.OnClickListener {
    private LinearLayout llAnswer1, llAnswer2, llAnswer3, llAnswer4, llAnswer5, llAnswer6;
    private AppCompatTextView tvContactUs, tvOnlineRenewal;
    private ImageView ivPlus1, ivPlus2, ivPlus3, ivPlus4, ivPlus5, ivPlus6;

    /**
     * Builds spannable copies of both texts and attaches one span per contact string, placed at
     * its first occurrence. The trimmed text is used both for the SpannableString and for indexOf,
     * so the offsets match the characters being spanned. Each contact string resource must appear
     * in its text for its range to land on it.
     */
    private void SpanClick() {
        String text = tvContactUs.getText().toString().trim();
        SpannableString ss = new SpannableString(text);
        String text1 = tvOnlineRenewal.getText().toString().trim();
        SpannableString ss2 = new SpannableString(text1);
        ClickableSpan tap = null;
        ClickableSpan tap1 = null;
        ClickableSpan tap2 = null;
        ClickableSpan tap4;
        ClickableSpan tap5;
        String longString = tvContactUs.getText().toString().trim();
        // Read once from resources and captured by both email spans below.
        final String email = getString(R.string.contact_us_email);
        tap4 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Starts an email to this single recipient, passing empty strings for the
                // remaining three arguments.
                CommonUtils.EmailMethod(getActivity(), new String[]{email}, "", "", "");
            }
        };
        // The span runs from indexOf to that index plus the email's length; for example, an email
        // found at 20 with 15 characters is spanned from 20 to 35.
        ClickableSpanSetter.setSpan(ss, tap4, longString.indexOf(email), longString.indexOf(email) + email.length());
        // Without LinkMovementMethod the text view does not route taps to its ClickableSpans.
        tvContactUs.setMovementMethod(LinkMovementMethod.getInstance());
        tvContactUs.setText(ss, TextView.BufferType.SPANNABLE);
        tvContactUs.setSelected(true);

        String longDot = tvOnlineRenewal.getText().toString().trim();
        final String ContactUsWebsite = getString(R.string.contact_us_website);
        final String ContactUsCallNo = getString(R.string.contact_us_call_no);
        final String ContactUsCallNo1 = getString(R.string.contact_us_call_no1);
        tap = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens a fixed web address through ACTION_VIEW. The span sits over the website
                // text below, but the address opened is not taken from that resource.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.insurer.example"));
                startActivity(intent);
            }
        };
        tap1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Each phone span passes its own number to the call helper, so the two numbers
                // open separate calls.
                CommonUtils.CallingMethod(getActivity(), ContactUsCallNo);
            }
        };
        tap2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonUtils.CallingMethod(getActivity(), ContactUsCallNo1);
            }
        };
        tap5 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonUtils.EmailMethod(getActivity(), new String[]{email}, "", "", "");
            }
        };
        // All four spans go on the same SpannableString, each placed at the first occurrence of
        // its own string. The email is linked in this text as well as in the contact-us text.
        ClickableSpanSetter.setSpan(ss2, tap, longDot.indexOf(ContactUsWebsite), longDot.indexOf(ContactUsWebsite) + ContactUsWebsite.length());
        ClickableSpanSetter.setSpan(ss2, tap1, longDot.indexOf(ContactUsCallNo), longDot.indexOf(ContactUsCallNo) + ContactUsCallNo.length());
        ClickableSpanSetter.setSpan(ss2, tap2, longDot.indexOf(ContactUsCallNo1), longDot.indexOf(ContactUsCallNo1) + ContactUsCallNo1.length());
        ClickableSpanSetter.setSpan(ss2, tap5, longDot.indexOf(email), longDot.indexOf(email) + email.length());
        tvOnlineRenewal.setMovementMethod(LinkMovementMethod.getInstance());
        // Replaces the plain text with the spanned copy, whose characters differ only by trimming.
        tvOnlineRenewal.setText(ss2, TextView.BufferType.SPANNABLE);
        tvOnlineRenewal.setSelected(true);
    }

    /**
     * Takes no arguments; all content comes from the layout and string resources.
     */
    public static RenewalGuideFragment newInstance() {
        return new RenewalGuideFragment();
    }

    /**
     * All six cases share one rule: a GONE answer becomes VISIBLE with a minus icon, and any other
     * state becomes GONE with a plus icon. Starting states come from the layout, so no flag is
     * kept.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_question1:
                if (llAnswer1.getVisibility() == View.GONE) {
                    ivPlus1.setImageResource(R.drawable.icon_minus);
                    llAnswer1.setVisibility(View.VISIBLE);
                } else {
                    ivPlus1.setImageResource(R.drawable.icon_plus);
                    llAnswer1.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_question2:
                if (llAnswer2.getVisibility() == View.GONE) {
                    ivPlus2.setImageResource(R.drawable.icon_minus);
                    llAnswer2.setVisibility(View.VISIBLE);
                } else {
                    ivPlus2.setImageResource(R.drawable.icon_plus);
                    llAnswer2.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_question3:
                if (llAnswer3.getVisibility() == View.GONE) {
                    ivPlus3.setImageResource(R.drawable.icon_minus);
                    llAnswer3.setVisibility(View.VISIBLE);
                } else {
                    ivPlus3.setImageResource(R.drawable.icon_plus);
                    llAnswer3.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_question4:
                if (llAnswer4.getVisibility() == View.GONE) {
                    ivPlus4.setImageResource(R.drawable.icon_minus);
                    llAnswer4.setVisibility(View.VISIBLE);
                } else {
                    ivPlus4.setImageResource(R.drawable.icon_plus);
                    llAnswer4.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_question5:
                if (llAnswer5.getVisibility() == View.GONE) {
                    ivPlus5.setImageResource(R.drawable.icon_minus);
                    llAnswer5.setVisibility(View.VISIBLE);
                } else {
                    ivPlus5.setImageResource(R.drawable.icon_plus);
                    llAnswer5.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_question6:
                if (llAnswer6.getVisibility() == View.GONE) {
                    ivPlus6.setImageResource(R.drawable.icon_minus);
                    llAnswer6.setVisibility(View.VISIBLE);
                } else {
                    ivPlus6.setImageResource(R.drawable.icon_plus);
                    llAnswer6.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the six question headers get click listeners; the answers are just shown or hidden
        // by onClick.
        View rootView = inflater.inflate(R.layout.renewal_guide, container, false);
        LinearLayout layoutQuestion1 = rootView.findViewById(R.id.ll_question1);
        layoutQuestion1.setOnClickListener(this);

        LinearLayout layoutQuestion2 = rootView.findViewById(R.id.ll_question2);
        layoutQuestion2.setOnClickListener(this);

        LinearLayout layoutQuestion3 = rootView.findViewById(R.id.ll_question3);
        layoutQuestion3.setOnClickListener(this);

        LinearLayout layoutQuestion4 = rootView.findViewById(R.id.ll_question4);
        layoutQuestion4.setOnClickListener(this);

        LinearLayout layoutQuestion5 = rootView.findViewById(R.id.ll_question5);
        layoutQuestion5.setOnClickListener(this);

        LinearLayout layoutQuestion6 = rootView.findViewById(R.id.ll_question6);
        layoutQuestion6.setOnClickListener(this);

        llAnswer1 = rootView.findViewById(R.id.ll_fragment2_answer1);
        llAnswer2 = rootView.findViewById(R.id.ll_fragment2_answer2);
        llAnswer3 = rootView.findViewById(R.id.ll_fragment2_answer3);
        llAnswer4 = rootView.findViewById(R.id.ll_fragment2_answer4);
        llAnswer5 = rootView.findViewById(R.id.ll_fragment2_answer5);
        llAnswer6 = rootView.findViewById(R.id.ll_fragment2_answer6);
        tvContactUs = rootView.findViewById(R.id.tv_contactUs);
        tvOnlineRenewal = rootView.findViewById(R.id.tv_onlineRenewal);
        ivPlus1 = rootView.findViewById(R.id.iv_plus1);
        ivPlus2 = rootView.findViewById(R.id.iv_plus2);
        ivPlus3 = rootView.findViewById(R.id.iv_plus3);
        ivPlus4 = rootView.findViewById(R.id.iv_plus4);
        ivPlus5 = rootView.findViewById(R.id.iv_plus5);
        ivPlus6 = rootView.findViewById(R.id.iv_plus6);
        // Runs last, after both text views have been found, since it reads and rewrites their
        // text.
        SpanClick();
        return rootView;
    }
}
