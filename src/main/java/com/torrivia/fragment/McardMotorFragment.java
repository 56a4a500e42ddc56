/*
 * Shows a motor policy card that flips between a front face and a back face. newInstance stores
 * the policy in the arguments. onCreateView inflates the layout into the view field and reads the
 * policy back, then initializeViews looks up the views in that layout. Only a policy whose product
 * code equals VPC, ignoring case, gets the card filled in with insured name, policy number and
 * formatted end date; any other code hides the card and shows the empty view. initializeViews
 * needs both view and policyDetailsModel, so it must run after both are assigned.
 */
package com.torrivia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrivia.R;
import com.torrivia.helper.DateFormatter;
import com.torrivia.model.PolicyDetailsModel;

public class McardMotorFragment extends Fragment {

    /**
     * The two card faces; the flip listeners switch which one is visible.
     */
    private RelativeLayout rlMcardFront, rlMcardBack;
    private View view;
    /**
     * Loaded once per initializeViews and shared by both flip directions: the face leaving plays
     * flip_left_out and the face arriving plays flip_left_in.
     */
    private Animation animationLeftOut, animationLeftIn;
    private PolicyDetailsModel policyDetailsModel;

    private void initializeViews(){
        AppCompatTextView tvInsuredName = (AppCompatTextView) view.findViewById(R.id.tv_insured_name);
        AppCompatTextView tvPolicyNo = (AppCompatTextView) view.findViewById(R.id.tv_policy_no);
        AppCompatTextView tvValidTill = (AppCompatTextView) view.findViewById(R.id.tv_valid_till);
        AppCompatTextView tvEmptyView = (AppCompatTextView)view.findViewById(R.id.tv_empty_view);
        ImageView ivRefreshFront = (ImageView)view.findViewById(R.id.iv_refresh_front);
        ImageView ivRefreshBack = (ImageView)view.findViewById(R.id.iv_refresh_back);
        RelativeLayout rlValetCard = (RelativeLayout)view.findViewById(R.id.rl_valet_card);
        rlMcardFront = (RelativeLayout)view.findViewById(R.id.rl_mcard_front);
        rlMcardBack = (RelativeLayout)view.findViewById(R.id.rl_mcard_back);

        animationLeftOut = AnimationUtils.loadAnimation(getContext(), R.anim.flip_left_out);
        animationLeftIn = AnimationUtils.loadAnimation(getContext(), R.anim.flip_left_in);
        // Needs a policy that has a product code, because the code is read here directly; the card
        // and its flip listeners are set up only for VPC.
        if (policyDetailsModel.getProductCode().equalsIgnoreCase("VPC")) {
            rlValetCard.setVisibility(View.VISIBLE);
            tvEmptyView.setVisibility(View.GONE);
            tvInsuredName.setText(policyDetailsModel.getInsuredName());
            tvPolicyNo.setText(policyDetailsModel.getPolicyNumber());
            DateFormatter dateFormatter = new DateFormatter();
            String policyValidTill = dateFormatter.setDateTimeValue(policyDetailsModel.getPolicyEndDate());
            // A null formatted date leaves the layout's own text in the valid-till field.
            if (policyValidTill != null) {
                tvValidTill.setText(policyValidTill);
            }

            ivRefreshFront.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Front to back: the front animates out and is hidden, while the back animates
                    // in and is shown; the back icon's listener below does the reverse.
                    rlMcardFront.setAnimation(animationLeftOut);
                    rlMcardFront.startAnimation(animationLeftOut);
                    rlMcardBack.setAnimation(animationLeftIn);
                    rlMcardBack.startAnimation(animationLeftIn);
                    rlMcardBack.setVisibility(View.VISIBLE);
                    rlMcardFront.setVisibility(View.GONE);
                }
            });

            ivRefreshBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rlMcardFront.setAnimation(animationLeftIn);
                    rlMcardFront.startAnimation(animationLeftIn);
                    rlMcardBack.setAnimation(animationLeftOut);
                    rlMcardBack.startAnimation(animationLeftOut);
                    rlMcardBack.setVisibility(View.GONE);
                    rlMcardFront.setVisibility(View.VISIBLE);
                }
            });
        }
        else {
            // Non-VPC policies get no card and no flip listeners, only the empty view.
            rlValetCard.setVisibility(View.GONE);
            tvEmptyView.setVisibility(View.VISIBLE);
        }

    }

    public static McardMotorFragment newInstance(PolicyDetailsModel policyDetailsModel){
        Bundle args = new Bundle();
        McardMotorFragment fragment = new McardMotorFragment();
        args.putParcelable("policyDetailsModel", policyDetailsModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                           ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mcard_motor_layout, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            policyDetailsModel = new PolicyDetailsModel();
            policyDetailsModel = bundle.getParcelable("policyDetailsModel");
        }

        // Runs after the policy is read from the arguments, since initializeViews uses it at once.
        initializeViews();
        return view;
    }
}
