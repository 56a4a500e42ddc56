/*
 * Displays a collapsible help answer whose two text blocks contain contact details made tappable.
 * onCreateView looks up the views and then calls SpanClick, which must run after the text views
 * are found because it reads their current text. SpanClick wraps the contact email and two phone
 * numbers in the first block, and the grievance email in the second, with ClickableSpans that hand
 * off to the CommonUtils email or call helpers. Tapping the question row toggles the answer
 * between gone and visible and swaps the plus and minus icon.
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

public class RequestGuideFragment extends Fragment implements View.OnClickListener {
    private LinearLayout llRequestGuideText;
    private ImageView ivPlus;
    private AppCompatTextView tvRequestGuide1, tvRequestGuide2;

    /**
     * Span positions come from indexOf on the view's text: a resource string found at index 12
     * with length 18 gets a span from 12 to 30. Only the first occurrence of each string becomes
     * clickable.
     */
    private void SpanClick() {
        String openingSpan1 = tvRequestGuide1.getText().toString().trim();
        SpannableString wordToSpan1 = new SpannableString(openingSpan1);
        String openingSpan2 = tvRequestGuide2.getText().toString().trim();
        SpannableString wordToSpan2 = new SpannableString(openingSpan2);
        String text1 = tvRequestGuide1.getText().toString();
        // These resource strings must appear verbatim in the displayed text for the index lookups
        // below to find them.
        final String email = getString(R.string.contact_us_email);
        final String regionOffice = getString(R.string.contact_us_call_no);
        final String regionOffice1 = getString(R.string.contact_us_call_no1);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonUtils.CallingMethod(getActivity(), regionOffice);
            }
        };
        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonUtils.CallingMethod(getActivity(), regionOffice1);
            }
        };
        // The email span opens a compose action addressed to the contact address, with the other
        // three arguments passed as empty strings.
        ClickableSpanSetter.setSpan(wordToSpan1, new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        CommonUtils.EmailMethod(getActivity(), new String[]{email}, "", "", "");
                    }
                }, text1.indexOf(email),
                (text1.indexOf(email)) + email.length());
        ClickableSpanSetter.setSpan(wordToSpan1, clickableSpan2, text1.indexOf(regionOffice),
                (text1.indexOf(regionOffice) + regionOffice.length()));
        ClickableSpanSetter.setSpan(wordToSpan1, clickableSpan3, text1.indexOf(regionOffice1),
                (text1.indexOf(regionOffice1) + regionOffice1.length()));
        // LinkMovementMethod routes touches to the ClickableSpans; without it, taps on the spanned
        // text do nothing.
        tvRequestGuide1.setMovementMethod(LinkMovementMethod.getInstance());
        // BufferType.SPANNABLE keeps the spans attached to the text set into the view.
        tvRequestGuide1.setText(wordToSpan1, TextView.BufferType.SPANNABLE);
        tvRequestGuide1.setSelected(true);

        final String text2 = tvRequestGuide2.getText().toString();
        final String grievance = getString(R.string.contact_us_grievance_email);
        // The second block gets a single span for the grievance address, built the same way as the
        // email span in the first block.
        ClickableSpanSetter.setSpan(wordToSpan2, new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        CommonUtils.EmailMethod(getActivity(), new String[]{grievance}, "", "", "");
                    }
                }, text2.indexOf(grievance),
                (text2.indexOf(grievance)) + grievance.length());
        tvRequestGuide2.setMovementMethod(LinkMovementMethod.getInstance());
        tvRequestGuide2.setText(wordToSpan2, TextView.BufferType.SPANNABLE);
        tvRequestGuide2.setSelected(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.request_guide_fragment, container, false);

        LinearLayout llQuestion = (LinearLayout) rootView.findViewById(R.id.ll_question);
        llQuestion.setOnClickListener(this);
        llRequestGuideText = (LinearLayout) rootView.findViewById(R.id.ll_request_guide_answer);
        tvRequestGuide1 = (AppCompatTextView) rootView.findViewById(R.id.tv_requestGuide1);
        tvRequestGuide2 = (AppCompatTextView) rootView.findViewById(R.id.tv_requestGuide2);
        ivPlus = (ImageView) rootView.findViewById(R.id.iv_plus);

        SpanClick();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_question:
                // The answer's visibility is the only toggle state and the icon is reset from it
                // on every tap, so the layout's starting visibility decides which way the first
                // tap goes.
                if (llRequestGuideText.getVisibility() == View.GONE) {
                    ivPlus.setImageResource(R.drawable.icon_minus);
                    llRequestGuideText.setVisibility(View.VISIBLE);
                } else {
                    ivPlus.setImageResource(R.drawable.icon_plus);
                    llRequestGuideText.setVisibility(View.GONE);
                }
                break;
        }
    }
}
