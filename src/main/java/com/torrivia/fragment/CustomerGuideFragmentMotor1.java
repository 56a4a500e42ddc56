/*
 * Shows the first motor customer-guide page: two collapsible question panels and a text view whose
 * two phone numbers and e-mail address are tappable. onCreateView inflates the layout and binds
 * the views to fields, then calls SpanClick. That call must come after tvStep1 is bound, because
 * SpanClick reads and rewrites the text. Tapping a question row calls onClick, which opens or
 * closes the matching answer panel and swaps its plus or minus icon.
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

public class CustomerGuideFragmentMotor1 extends Fragment implements View.OnClickListener {

    /**
     * Bound in onCreateView; onClick depends on these being set, which holds once the view exists
     * because the listeners are attached there too.
     */
    private LinearLayout llAnswer1, llAnswer2;
    private ImageView ivPlus1, ivPlus2;
    private AppCompatTextView tvStep1;

    /**
     * Each span covers the first occurrence of its resource string in the text; for example a
     * number found at index 10 that is 12 characters long gets the span from 10 to 22.
     */
    private void SpanClick() {
        String Tc_text = tvStep1.getText().toString().trim();

        SpannableString ss = new SpannableString(Tc_text);
        String Text1 = tvStep1.getText().toString();
        final String emailAddress = getString(R.string.contact_us_email);
        final String callNumber = getString(R.string.contact_us_call_no);
        final String callNumber1 = getString(R.string.contact_us_call_no1);
        // Two spans dial one contact number each through CommonUtils.CallingMethod; the third
        // opens an e-mail with the contact address as sole recipient and three empty string
        // arguments.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonUtils.CallingMethod(getActivity(), callNumber);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                CommonUtils.CallingMethod(getActivity(), callNumber1);
            }
        };

        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                CommonUtils.EmailMethod(getActivity(), new String[]{emailAddress}, "", "", "");
            }
        };


        ClickableSpanSetter.setSpan(ss, clickableSpan, Text1.indexOf(callNumber), Text1.indexOf(callNumber) + callNumber.length());
        ClickableSpanSetter.setSpan(ss, clickableSpan2, Text1.indexOf(callNumber1), Text1.indexOf(callNumber1) + callNumber1.length());
        ClickableSpanSetter.setSpan(ss, clickableSpan3, Text1.indexOf(emailAddress), Text1.indexOf(emailAddress) + emailAddress.length());


        // Without LinkMovementMethod the ClickableSpans would not receive taps; setting the text
        // as SPANNABLE keeps the spans attached.
        tvStep1.setMovementMethod(LinkMovementMethod.getInstance());
        tvStep1.setText(ss, TextView.BufferType.SPANNABLE);
        tvStep1.setSelected(true);
    }

    public static CustomerGuideFragmentMotor1 newInstance() {
        return new CustomerGuideFragmentMotor1();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_question1:
                // A panel counts as closed only when GONE; VISIBLE and also INVISIBLE both
                // collapse to GONE with the plus icon.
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
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.customer_guide_motor_fragment1, container, false);
        LinearLayout llQuestion1 = (LinearLayout) view.findViewById(R.id.ll_question1);
        llQuestion1.setOnClickListener(this);
        LinearLayout llQuestion2 = (LinearLayout) view.findViewById(R.id.ll_question2);
        llQuestion2.setOnClickListener(this);
        llAnswer1 = (LinearLayout) view.findViewById(R.id.ll_fragment1_answer1);
        llAnswer2 = (LinearLayout) view.findViewById(R.id.ll_fragment1_answer2);
        tvStep1 = (AppCompatTextView) view.findViewById(R.id.titleTextCustomerGuide);
        ivPlus1 = (ImageView) view.findViewById(R.id.iv_plus1);
        ivPlus2 = (ImageView) view.findViewById(R.id.iv_plus2);
        // Runs after every view lookup, since it reads tvStep1's inflated text.
        SpanClick();

        return view;
    }
}
