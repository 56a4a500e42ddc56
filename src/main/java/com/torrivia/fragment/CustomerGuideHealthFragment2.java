/*
 * Shows a health guide screen with four expandable question rows and two reimbursement-step texts
 * whose contact numbers and email address become tappable links. onCreateView inflates the layout,
 * registers this fragment as click listener on each question row, stores the answer panels, icons
 * and step texts in fields, and then calls SpanClick. SpanClick must run after the step texts are
 * found because it reads their current text. Taps on a question reach onClick, which toggles the
 * matching answer; taps on a link go to CommonUtils to place a call or compose an email.
 */
package com.torrivia.fragment;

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

public class CustomerGuideHealthFragment2 extends Fragment implements View.OnClickListener {
    /**
     * ivPlusN shows icon_minus while llAnswerN is visible and icon_plus while it is gone.
     */
    private ImageView ivPlus1, ivPlus2, ivPlus3, ivPlus4;
    private AppCompatTextView tvReimbursementStep1, tvReimbursementStep2;
    /**
     * Only View.GONE counts as closed in onClick, so a panel in any other visibility state is
     * closed by the next tap.
     */
    private LinearLayout llAnswer1, llAnswer2, llAnswer3, llAnswer4;

    /**
     * Rebuilds both step texts with clickable ranges over each contact value found in them.
     * Offsets come from indexOf on the same trimmed string that the SpannableString wraps, so they
     * line up even if the layout text has leading spaces. indexOf finds only the first match, so a
     * value that appears twice gets a link only where it first appears.
     */
    private void SpanClick() {
        String originalTextcontactus = tvReimbursementStep1.getText().toString().trim();
        SpannableString spannableStringTextView = new SpannableString(originalTextcontactus);
        String reimbrusementCopyText = tvReimbursementStep2.getText().toString().trim();
        SpannableString spanBuilderTV2 = new SpannableString(reimbrusementCopyText);
        final String contactUsTextContent = tvReimbursementStep1.getText().toString().trim();
        // Contact values come from string resources, so a range is found only where the step text
        // holds the resource text exactly, character for character after trimming.
        final String emailI = this.getString(R.string.contact_us_email);
        final String callNo = this.getString(R.string.contact_us_call_no);
        final String callNo1 = this.getString(R.string.contact_us_call_no1);

        ClickableSpan callClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                CommonUtils.CallingMethod(getActivity(), callNo);
            }
        };
        ClickableSpan callClick1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                CommonUtils.CallingMethod(getActivity(), callNo1);
            }
        };
        ClickableSpan MailToClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                CommonUtils.EmailMethod(getActivity(), new String[]{emailI}, "", "", "");
            }


        };
        // Worked case: if the trimmed text is "Call 123 now" and callNo is "123", indexOf gives 5
        // and the span covers offsets 5 to 8, exactly the three digits.
        ClickableSpanSetter.setSpan(spannableStringTextView, callClick, contactUsTextContent.indexOf(callNo), contactUsTextContent.indexOf(callNo) + callNo.length());
        ClickableSpanSetter.setSpan(spannableStringTextView, MailToClick, contactUsTextContent.indexOf(emailI), contactUsTextContent.indexOf(emailI) + emailI.length());
        ClickableSpanSetter.setSpan(spannableStringTextView, callClick1, contactUsTextContent.indexOf(callNo1), contactUsTextContent.indexOf(callNo1) + callNo1.length());
        // LinkMovementMethod passes touches on the text to its ClickableSpans; without it the
        // spans are attached but taps reach no onClick.
        tvReimbursementStep1.setMovementMethod(LinkMovementMethod.getInstance());
        tvReimbursementStep1.setText(spannableStringTextView, TextView.BufferType.SPANNABLE);

        tvReimbursementStep1.setSelected(true);

        final String contactUsTextContent2 = tvReimbursementStep2.getText().toString().trim();
        // A fixed literal, not a resource; it is linked only if the second step text contains
        // exactly this character sequence.
        final String strHotline = "91-00-5550 0100";
        ClickableSpan callClickHotLine = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                CommonUtils.CallingMethod(getActivity(), strHotline);
            }
        };
        // The second text gets its own span objects, separate from those on the first text, though
        // they run the same actions.
        ClickableSpan callClick2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                CommonUtils.CallingMethod(getActivity(), callNo);
            }
        };
        ClickableSpan MailToClick2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                CommonUtils.EmailMethod(getActivity(), new String[]{emailI}, "", "", "");
            }
        };
        ClickableSpan callClick3 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                CommonUtils.CallingMethod(getActivity(), callNo1);
            }
        };
        // Unlike the first text, this one also links the fixed hotline literal, giving four ranges
        // instead of three.
        ClickableSpanSetter.setSpan(spanBuilderTV2, callClickHotLine, contactUsTextContent2.indexOf(strHotline), contactUsTextContent2.indexOf(strHotline) + strHotline.length());
        ClickableSpanSetter.setSpan(spanBuilderTV2, callClick2, contactUsTextContent2.indexOf(callNo), contactUsTextContent2.indexOf(callNo) + callNo.length());
        ClickableSpanSetter.setSpan(spanBuilderTV2, callClick3, contactUsTextContent2.indexOf(callNo1), contactUsTextContent2.indexOf(callNo1) + callNo1.length());
        ClickableSpanSetter.setSpan(spanBuilderTV2, MailToClick2, contactUsTextContent2.indexOf(emailI), contactUsTextContent2.indexOf(emailI) + emailI.length());
        tvReimbursementStep2.setMovementMethod(LinkMovementMethod.getInstance());
        tvReimbursementStep2.setText(spanBuilderTV2, TextView.BufferType.SPANNABLE);

        tvReimbursementStep2.setSelected(true);

    }

    /**
     * Takes no arguments and sets no Bundle; all state is built in onCreateView.
     */
    public static CustomerGuideHealthFragment2 newInstance() {
        return new CustomerGuideHealthFragment2();
    }

    @Override
    public void onClick(View view) {
        // Each case flips one answer panel and swaps its row's icon to match. For example, a first
        // tap on ll_question2 with llAnswer2 gone shows it and sets icon_minus on ivPlus2; a
        // second tap hides it and restores icon_plus. Ids other than the four rows fall through
        // with no effect.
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
        }
    }

    /**
     * Every field is assigned here before SpanClick runs, since SpanClick reads the step texts and
     * onClick uses the panels and icons; a re-created view replaces all these references.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.customer_guide_health_fragment2, container, false);
        LinearLayout llQuestion1 = (LinearLayout) view.findViewById(R.id.ll_question1);
        llQuestion1.setOnClickListener(this);
        LinearLayout llQuestion2 = (LinearLayout) view.findViewById(R.id.ll_question2);
        llQuestion2.setOnClickListener(this);
        LinearLayout llQuestion3 = (LinearLayout) view.findViewById(R.id.ll_question3);
        llQuestion3.setOnClickListener(this);
        LinearLayout llQuestion4 = (LinearLayout) view.findViewById(R.id.ll_question4);
        llQuestion4.setOnClickListener(this);

        tvReimbursementStep1 = (AppCompatTextView) view.findViewById(R.id.tv_reimbursementStep1);
        tvReimbursementStep2 = (AppCompatTextView) view.findViewById(R.id.tv_reimbursementStep2);

        llAnswer1 = (LinearLayout) view.findViewById(R.id.ll_fragment2_answer1);
        llAnswer2 = (LinearLayout) view.findViewById(R.id.ll_fragment2_answer2);
        llAnswer3 = (LinearLayout) view.findViewById(R.id.ll_fragment2_answer3);
        llAnswer4 = (LinearLayout) view.findViewById(R.id.ll_fragment2_answer4);

        ivPlus1 = (ImageView) view.findViewById(R.id.iv_plus1);
        ivPlus2 = (ImageView) view.findViewById(R.id.iv_plus2);
        ivPlus3 = (ImageView) view.findViewById(R.id.iv_plus3);
        ivPlus4 = (ImageView) view.findViewById(R.id.iv_plus4);
        // Runs last so the step text views already hold the layout text that gets turned into
        // links.
        SpanClick();
        return view;
    }
}
