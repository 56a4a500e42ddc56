/*
 * Backs an ExpandableListView from a map of group names to claim lists. The group order is taken
 * once from the map's keys in the constructor, while child counts and children are looked up
 * through the map on every call. Each child row shows four formatted lines, and a tap on a row
 * opens the details screen for the claim it currently shows.
 */
package com.torrivia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.torrivia.R;
import com.torrivia.activity.ClaimStatusDetailsActivity;
import com.torrivia.helper.DateFormatter;
import com.torrivia.model.ClaimStatusDataModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the claims grouped by the map's keys (product or vehicle type), one child row per claim.
 * A tap on a claim opens ClaimStatusDetailsActivity with it as "claimStatusData".
 */
public class ClaimStatusAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Kept by reference: changes to a group's list show up in its counts, but keys added after
     * construction never become groups because groupList is not rebuilt.
     */
    private HashMap<String, ArrayList<ClaimStatusDataModel>> claimStatusMap;
    /**
     * The map's keys in a fixed order, so group positions stay stable.
     */
    private ArrayList<String> groupList;

    public ClaimStatusAdapter(Context context, HashMap<String, ArrayList<ClaimStatusDataModel>> claimStatusMap) {
        this.context = context;
        this.claimStatusMap = claimStatusMap;
        // HashMap iteration order is unspecified, so the groups appear in whatever order the map
        // yields, not sorted.
        this.groupList = new ArrayList<>(claimStatusMap.keySet());
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty list gives a group with no child rows.
        return claimStatusMap.get(groupList.get(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public ClaimStatusDataModel getChild(int groupPosition, int childPosition) {
        return claimStatusMap.get(groupList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view is reused, and its text view is looked up again on every call because
        // there is no holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.claim_status_group_item, parent, false);
        }
        AppCompatTextView tvGroup = convertView.findViewById(R.id.tv_claim_group);
        tvGroup.setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.claim_status_child_item, parent, false);
        }
        final ClaimStatusDataModel claimStatusDataModel = getChild(groupPosition, childPosition);

        AppCompatTextView tvRefNumber = convertView.findViewById(R.id.tv_claim_ref_number);
        AppCompatTextView tvPolicyNumber = convertView.findViewById(R.id.tv_claim_policy_number);
        AppCompatTextView tvStatus = convertView.findViewById(R.id.tv_claim_status);
        AppCompatTextView tvIntimationDate = convertView.findViewById(R.id.tv_claim_intimation_date);

        // Each string resource takes one argument, the claim's field.
        tvRefNumber.setText(context.getString(R.string.claim_status_row_ref_number, claimStatusDataModel.getClaimReferenceNumber()));
        tvPolicyNumber.setText(context.getString(R.string.claim_status_row_policy_number, claimStatusDataModel.getPolicyNumber()));
        tvStatus.setText(context.getString(R.string.claim_status_row_status, claimStatusDataModel.getClaimStatus()));
        // An intimation date that cannot be formatted leaves the line empty.
        String intimationDate = new DateFormatter().setDateTimeValue(claimStatusDataModel.getDateOfIntimation());
        // A null from DateFormatter gives an empty line rather than the label with no date.
        tvIntimationDate.setText(intimationDate != null ? context.getString(R.string.claim_status_row_intimation_date, intimationDate) : "");

        // A new listener is set on every bind and replaces the one left from the view's previous
        // claim, so a recycled row opens the claim it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ClaimStatusDetailsActivity.class);
                // putExtra needs the model to be Parcelable or Serializable.
                intent.putExtra("claimStatusData", claimStatusDataModel);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for taps to reach their rows.
        return true;
    }
}
