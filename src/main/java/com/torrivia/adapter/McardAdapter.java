/*
 * Shows one card per member from the member list, combining that member's own fields with the
 * number and TPA name of a single shared policy. onCreateViewHolder inflates a card and its
 * ViewHolder looks up the views and loads two flip animations into adapter fields that every card
 * shares. onBindViewHolder fills the texts, formats the dispatch date, and wires two image buttons
 * that swap the card's front and back layouts with those animations.
 */
package com.torrivia.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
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
import com.torrivia.model.PolicyHealthMemberDetailsModel;

import java.util.ArrayList;

public class McardAdapter extends RecyclerView.Adapter<McardAdapter.ViewHolder> {

    /**
     * Used only by the ViewHolder, to load the flip animations.
     */
    private Context context;
    private PolicyDetailsModel policyDetailsModel;
    private ArrayList<PolicyHealthMemberDetailsModel> policyHealthMemberDetailsModelArrayList;
    /**
     * Shared by all cards: each new ViewHolder reloads both and overwrites these fields, and the
     * click handlers read them when clicked, so every card plays the most recently loaded
     * instances.
     */
    private Animation animationLeftIn, animationLeftOut;

    /**
     * Keeps both arguments as passed, without copying; the member list's size sets the card count,
     * and the policy model supplies values repeated on every card.
     */
    public McardAdapter(Context context, PolicyDetailsModel policyDetailsModel, ArrayList<PolicyHealthMemberDetailsModel> policyHealthMemberDetailsArrayList) {
        this.policyDetailsModel = policyDetailsModel;
        this.policyHealthMemberDetailsModelArrayList = policyHealthMemberDetailsArrayList;
        this.context = context;
    }

    @Override
    public McardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item itself; the parent is
        // passed so the layout's root parameters still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcard_health_item_layout, parent, false);
        return new McardAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The member list must be non-null, since its size is read directly.
        return policyHealthMemberDetailsModelArrayList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.policyType.setText(policyHealthMemberDetailsModelArrayList.get(position).getPolicyType());
        holder.insuredName.setText(policyHealthMemberDetailsModelArrayList.get(position).getInsuredName());
        // The age gets a suffix, so an age of 34 shows as "34 years".
        holder.age.setText(policyHealthMemberDetailsModelArrayList.get(position).getAge()+" years");
        holder.gender.setText(policyHealthMemberDetailsModelArrayList.get(position).getGender());
        holder.memberId.setText(policyHealthMemberDetailsModelArrayList.get(position).getUHID());
        // Policy number and TPA name come from the shared policy model, so all cards show the same
        // values here.
        holder.policyNumber.setText(policyDetailsModel.getPolicyNumber());
        holder.tpaName.setText(policyDetailsModel.getTPAName());

        // A new formatter is built on each bind to turn the member's dispatch date into the
        // valid-from text.
        String processedDate = new DateFormatter().setDateTimeValue(policyHealthMemberDetailsModelArrayList.get(position).getDispatchDate());

        // When the formatter returns null, the valid-from text is cleared so a recycled card does
        // not keep another member's date.
        if(processedDate != null) {
            holder.validFrom.setText(processedDate);
        } else {
            holder.validFrom.setText("");
        }

        //Animation for showing mcard backside
        holder.refreshFrontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.frontLayout.setAnimation(animationLeftOut);
                holder.frontLayout.startAnimation(animationLeftOut);

                holder.backLayout.setAnimation(animationLeftIn);
                holder.backLayout.startAnimation(animationLeftIn);

                // Visibility, not the animation, decides which face stays on screen after the
                // animation ends.
                holder.backLayout.setVisibility(View.VISIBLE);
                holder.frontLayout.setVisibility(View.GONE);
            }
        });

        // The back button reverses the flip: the front slides in, the back slides out, and the
        // front becomes the visible face.
        holder.refreshBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.frontLayout.setAnimation(animationLeftIn);
                holder.frontLayout.startAnimation(animationLeftIn);

                holder.backLayout.setAnimation(animationLeftOut);
                holder.backLayout.startAnimation(animationLeftOut);

                holder.backLayout.setVisibility(View.GONE);
                holder.frontLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Non-static so the constructor can read the adapter's context and write its animation fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView policyType, insuredName, age, gender, memberId, policyNumber, tpaName, validFrom;
        ImageView refreshFrontButton, refreshBackButton;
        RelativeLayout frontLayout, backLayout;
        boolean isFlipped = false;

        ViewHolder(View itemView) {
            super(itemView);

            // Each cast assumes the matching ID exists in the inflated layout with that view type.
            policyType = (AppCompatTextView) itemView.findViewById(R.id.tv_policy_type);
            insuredName = (AppCompatTextView) itemView.findViewById(R.id.tv_mcard_name);
            age = (AppCompatTextView) itemView.findViewById(R.id.tv_mcard_age);
            gender = (AppCompatTextView) itemView.findViewById(R.id.tv_mcard_gender);
            policyNumber = (AppCompatTextView) itemView.findViewById(R.id.tv_mcard_policy_no);
            memberId = (AppCompatTextView) itemView.findViewById(R.id.tv_mcard_member_id);
            validFrom = (AppCompatTextView) itemView.findViewById(R.id.tv_mcard_valid_from);
            tpaName = (AppCompatTextView) itemView.findViewById(R.id.tv_mcard_tpa);
            refreshFrontButton = (ImageView) itemView.findViewById(R.id.iv_refresh_front);
            refreshBackButton = (ImageView) itemView.findViewById(R.id.iv_refresh_back);

            // The two faces that the refresh buttons toggle between.
            frontLayout = (RelativeLayout) itemView.findViewById(R.id.rl_mcard_front);
            backLayout = (RelativeLayout) itemView.findViewById(R.id.rl_mcard_back);
            refreshFrontButton = (ImageView) itemView.findViewById(R.id.iv_refresh_front);
            refreshBackButton = (ImageView) itemView.findViewById(R.id.iv_refresh_back);

            // Loaded per holder but stored on the adapter, replacing whatever the previous holder
            // loaded.
            animationLeftOut = AnimationUtils.loadAnimation(context, R.anim.flip_left_out);
            animationLeftIn = AnimationUtils.loadAnimation(context, R.anim.flip_left_in);
        }
    }
}
