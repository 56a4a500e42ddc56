/*
 * Shows a health policy's details and its enrolled members. A new instance carries the policy and
 * the member list as parcelable arguments. onCreateView unpacks them, looks up the views, fills
 * the policy fields, and then builds one inflated row per member into a collapsible container.
 * Tapping the members header toggles that container with a one-second fade, tracked by a flag
 * rather than by reading the view. Sum insured appears once for the whole policy when it is a
 * floater, and on every member row otherwise.
 */
package com.torrivia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrivia.R;
import com.torrivia.helper.DateFormatter;
import com.torrivia.model.PolicyDetailsModel;
import com.torrivia.model.PolicyHealthMemberDetailsModel;

import java.util.ArrayList;
import java.util.List;

public class MyPolicyHealthFragment extends Fragment implements View.OnClickListener {
    private AppCompatTextView tvPolicyNo, tvFrom, tvTo, tvMemberName, tvMemberAge, tvGender, tvAddress,
            tvSI, tvNoMember;
    private PolicyDetailsModel policyDetailsModel;
    private List<PolicyHealthMemberDetailsModel> policyHealthMemberDetailsModelList;
    private LinearLayout llSI, llOnClickMembersEnrolled;
    private ImageView imageViewMemberExpIcon;
    /**
     * onClick reads and flips this flag instead of querying the container's visibility, so the two
     * must stay in step.
     */
    private boolean isMembersLayoutVisible;

    /**
     * Both values are stored in the argument bundle under the keys that onCreateView reads back,
     * so the keys here and there must match.
     */
    public static MyPolicyHealthFragment newInstance(PolicyDetailsModel policyDetailsModel, ArrayList<PolicyHealthMemberDetailsModel> policyHealthMemberDetailsModelList) {
        Bundle args = new Bundle();
        MyPolicyHealthFragment fragment = new MyPolicyHealthFragment();
        args.putParcelable("policyDetailsModel", policyDetailsModel);
        args.putParcelableArrayList("policyHealthMemberDetailsModelList", policyHealthMemberDetailsModelList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Appends one row per member to the expandable container, so it must run after onCreateView
     * has found that container. A null or empty list adds nothing, which leaves the no-member
     * message for onClick to reveal.
     */
    private void setUpMemberValues() {
        if (policyHealthMemberDetailsModelList != null && policyHealthMemberDetailsModelList.size() > 0) {
            for (int i = 0; i < policyHealthMemberDetailsModelList.size(); i++) {
                LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent and attached by addView below, so the rows join the
                // container in list order.
                View membersEnrolledView = layoutInflater.inflate(R.layout.policy_memberlayout, null);
                AppCompatTextView tvInsuredName = membersEnrolledView.findViewById(R.id.tv_insured_name);
                AppCompatTextView tvMemberId = membersEnrolledView.findViewById(R.id.tv_member_id);
                AppCompatTextView tvAge = membersEnrolledView.findViewById(R.id.tv_age);
                AppCompatTextView tvGender = membersEnrolledView.findViewById(R.id.tv_gender);
                AppCompatTextView tvRelationship = membersEnrolledView.findViewById(R.id.tv_relationship);
                AppCompatTextView tvSi = membersEnrolledView.findViewById(R.id.tv_si);
                LinearLayout llMemberSi = membersEnrolledView.findViewById(R.id.ll_member_si);
                tvInsuredName.setText(policyHealthMemberDetailsModelList.get(i).getInsuredName());
                tvMemberId.setText(policyHealthMemberDetailsModelList.get(i).getUHID());
                // An age of 0 is shown as blank rather than as a number; for example, 34 becomes
                // "34 years".
                tvAge.setText(policyHealthMemberDetailsModelList.get(i).getAge() == 0 ? "" : String.valueOf(policyHealthMemberDetailsModelList.get(i).getAge()) + " years");
                tvGender.setText(policyHealthMemberDetailsModelList.get(i).getGender());
                tvRelationship.setText(policyHealthMemberDetailsModelList.get(i).getRelationship());
                // Per-member sum insured is shown only when the policy is not a floater. A floater
                // policy shows one shared figure instead, set in setUpPolicyValues.
                if (!policyDetailsModel.getFloater()) {
                    llMemberSi.setVisibility(View.VISIBLE);
                    tvSi.setText(String.valueOf(policyHealthMemberDetailsModelList.get(i).getSI()));
                }
                llOnClickMembersEnrolled.addView(membersEnrolledView);
            }
        }
    }

    /**
     * Fills the policy and proposer fields; with no policy argument, every label keeps whatever
     * the layout gives it.
     */
    private void setUpPolicyValues() {
        if (policyDetailsModel != null) {
            tvPolicyNo.setText(policyDetailsModel.getPolicyNumber());
            DateFormatter dateUtils = new DateFormatter();
            String date = dateUtils.setDateTimeValue(policyDetailsModel.getPolicyStartDate());
            // The formatter may return null, in which case the date label is left untouched rather
            // than cleared.
            if (date != null)
                tvFrom.setText(date);
            date = dateUtils.setDateTimeValue(policyDetailsModel.getPolicyEndDate());
            if (date != null)
                tvTo.setText(date);
            tvMemberName.setText(policyDetailsModel.getProposedName());
            // Unlike the member rows, the proposer's age is always suffixed, so an age of 0 reads
            // "0 years".
            tvMemberAge.setText(String.valueOf(policyDetailsModel.getProposedAge()) + " years");
            tvGender.setText(policyDetailsModel.getProposedGender());
            tvAddress.setText(policyDetailsModel.getProposedAddress());
            // Counterpart of the floater check in setUpMemberValues: only a floater policy makes
            // the policy-level sum insured row visible.
            if (policyDetailsModel.getFloater()) {
                llSI.setVisibility(View.VISIBLE);
                tvSI.setText(policyDetailsModel.getProposedSI());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_members_enrolled:
                // Expanding fades the container in over one second and switches the icon to minus.
                if (!isMembersLayoutVisible) {
                    isMembersLayoutVisible = true;
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
                    animation.setDuration(1000);
                    llOnClickMembersEnrolled.startAnimation(animation);
                    imageViewMemberExpIcon.setImageResource(R.drawable.icon_minus);
                    // Both branches show the container. An empty or missing list also reveals the
                    // no-member message, since there are no rows to show.
                    if (policyHealthMemberDetailsModelList != null && policyHealthMemberDetailsModelList.size() > 0) {
                        llOnClickMembersEnrolled.setVisibility(View.VISIBLE);
                    } else {
                        llOnClickMembersEnrolled.setVisibility(View.VISIBLE);
                        tvNoMember.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Collapsing starts the fade-out, then sets the container to GONE in the same
                    // call and switches the icon back to plus.
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
                    animation.setDuration(1000);
                    llOnClickMembersEnrolled.startAnimation(animation);
                    isMembersLayoutVisible = false;
                    imageViewMemberExpIcon.setImageResource(R.drawable.icon_plus);
                    llOnClickMembersEnrolled.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments are read before setUpPolicyValues and setUpMemberValues run at the end,
        // because both read the fields filled here.
        View rootView = inflater.inflate(R.layout.my_policy_fragment_health, container, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            policyDetailsModel = new PolicyDetailsModel();
            policyDetailsModel = arguments.getParcelable("policyDetailsModel");
        }
        if (getArguments() != null) {
            policyHealthMemberDetailsModelList = new ArrayList<>();
            policyHealthMemberDetailsModelList = arguments.getParcelableArrayList("policyHealthMemberDetailsModelList");
        }
        tvPolicyNo = rootView.findViewById(R.id.tv_policy_no);
        tvFrom = rootView.findViewById(R.id.tv_from_date);
        tvTo = rootView.findViewById(R.id.tv_to_date);
        tvMemberName = rootView.findViewById(R.id.tv_member_name);
        tvMemberAge = rootView.findViewById(R.id.tv_member_age);
        tvGender = rootView.findViewById(R.id.tv_gender);
        tvAddress = rootView.findViewById(R.id.tv_address);
        tvSI = rootView.findViewById(R.id.tv_si);
        llSI = rootView.findViewById(R.id.ll_si);
        tvNoMember = rootView.findViewById(R.id.tv_no_member_found);
        LinearLayout llMembersEnrolled = rootView.findViewById(R.id.ll_members_enrolled);
        // The fragment itself handles the header tap, and onClick dispatches on the view id.
        llMembersEnrolled.setOnClickListener(this);
        llOnClickMembersEnrolled = rootView.findViewById(R.id.ll_onclick_members_enrolled);
        imageViewMemberExpIcon = rootView.findViewById(R.id.imageMembersExpandableIcon);
        // A new view starts with the members hidden.
        isMembersLayoutVisible = false;
        setUpPolicyValues();
        setUpMemberValues();
        return rootView;
    }
}
