/*
 * Shows the second motor customer-guide page as two collapsible question panels. onCreateView
 * inflates the layout, binds the answer panels and icons to fields and registers this fragment as
 * click listener on both question rows. onClick then opens or closes the tapped panel and swaps
 * its plus or minus icon.
 */
package com.torrivia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrivia.R;

public class CustomerGuideFragmentMotor2 extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView, which also attaches the listeners, so onClick always finds them bound.
     */
    private LinearLayout llAnswer1, llAnswer2;
    private ImageView ivPlus1, ivPlus2;

    public static CustomerGuideFragmentMotor2 newInstance() {
        return new CustomerGuideFragmentMotor2();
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
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.customer_guide_motor_fragment2, container, false);
        LinearLayout llQuestion1 = (LinearLayout) view.findViewById(R.id.ll_question1);
        llQuestion1.setOnClickListener(this);
        LinearLayout llQuestion2 = (LinearLayout) view.findViewById(R.id.ll_question2);
        llQuestion2.setOnClickListener(this);
        // Answer panels use this page's own ids, while the question row and icon ids match the
        // other guide pages; each lookup searches only this fragment's inflated view.
        llAnswer1 = (LinearLayout) view.findViewById(R.id.ll_fragment2_answer1);
        llAnswer2 = (LinearLayout) view.findViewById(R.id.ll_fragment2_answer2);
        ivPlus1 = (ImageView) view.findViewById(R.id.iv_plus1);
        ivPlus2 = (ImageView) view.findViewById(R.id.iv_plus2);
        return view;
    }
}
