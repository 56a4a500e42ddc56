/*
 * Shows the first health customer-guide page: two collapsible question panels and a pair of
 * buttons that switch between an emergency section and a planned section. onCreateView binds the
 * views and registers this fragment as click listener for all four controls. onClick either
 * toggles an answer panel with its icon or shows one section, hides the other and swaps the two
 * buttons' colours. Which section shows at first comes from the layout, since the code picks no
 * tab until a button is pressed.
 */
package com.torrivia.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrivia.R;

public class CustomerGuideHealthFragment1 extends Fragment implements View.OnClickListener {
    /**
     * The two tab layouts are kept in step by onClick: a button press always leaves exactly one of
     * them VISIBLE and the other GONE.
     */
    private LinearLayout llAnswer1, llAnswer2, llEmergencyTabLayout, llPlannedTabLayout;
    private ImageView ivPlus1, ivPlus2;
    private Button btnEmergency, btnPlanned;

    public static CustomerGuideHealthFragment1 newInstance() {
        return new CustomerGuideHealthFragment1();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_question1:
                // Only GONE counts as closed; any other visibility collapses the panel and
                // restores the plus icon.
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
            // The selected button gets a header-colour background with white text and the other a
            // white background with header-colour text, so after any press the colours show which
            // section is open.
            case R.id.bt_emergency:
                llPlannedTabLayout.setVisibility(View.GONE);
                llEmergencyTabLayout.setVisibility(View.VISIBLE);
                // getContext is used while the fragment is attached, which holds for clicks on its
                // own views.
                btnEmergency.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.header_color));
                btnEmergency.setTextColor(Color.WHITE);
                btnPlanned.setBackgroundColor(Color.WHITE);
                btnPlanned.setTextColor(ContextCompat.getColor(getContext(), R.color.header_color));
                break;
            case R.id.bt_planned:
                llPlannedTabLayout.setVisibility(View.VISIBLE);
                llEmergencyTabLayout.setVisibility(View.GONE);
                btnEmergency.setBackgroundColor(Color.WHITE);
                btnEmergency.setTextColor(ContextCompat.getColor(getContext(), R.color.header_color));
                btnPlanned.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.header_color));
                btnPlanned.setTextColor(Color.WHITE);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.customer_guide_health_fragment1, container, false);
        LinearLayout llQuestion1 = (LinearLayout) view.findViewById(R.id.ll_question1);
        llQuestion1.setOnClickListener(this);
        LinearLayout llQuestion2 = (LinearLayout) view.findViewById(R.id.ll_question2);
        llQuestion2.setOnClickListener(this);
        llAnswer1 = (LinearLayout) view.findViewById(R.id.ll_fragment1_answer1);
        llAnswer2 = (LinearLayout) view.findViewById(R.id.ll_fragment1_answer2);
        llEmergencyTabLayout = (LinearLayout) view.findViewById(R.id.ll_emergency);
        llPlannedTabLayout = (LinearLayout) view.findViewById(R.id.ll_planned);
        ivPlus1 = (ImageView) view.findViewById(R.id.iv_plus1);
        ivPlus2 = (ImageView) view.findViewById(R.id.iv_plus2);
        btnEmergency = (Button) view.findViewById(R.id.bt_emergency);
        btnPlanned = (Button) view.findViewById(R.id.bt_planned);
        // Both tab buttons share this listener with the question rows; onClick tells them apart by
        // view id.
        btnEmergency.setOnClickListener(this);
        btnPlanned.setOnClickListener(this);

        return view;
    }
}
