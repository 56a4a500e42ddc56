/*
 * Shows the health cards of a policy as a vertical list. newInstance packs the policy and its
 * member list into the fragment's arguments. onCreateView reads them back and hands both to
 * McardAdapter. With no members, the empty view is shown and the list is hidden; with no
 * arguments, neither view's visibility is changed.
 */
package com.torrivia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrivia.R;
import com.torrivia.adapter.McardAdapter;
import com.torrivia.model.PolicyDetailsModel;
import com.torrivia.model.PolicyHealthMemberDetailsModel;

import java.util.ArrayList;

public class McardHealthFragment extends Fragment {

    private PolicyDetailsModel policyDetailsModel;

    /**
     * Storing both values in the arguments Bundle lets onCreateView read them again when the
     * framework recreates the fragment.
     */
    public static McardHealthFragment newInstance(
    PolicyDetailsModel policyDetailsModel, ArrayList<PolicyHealthMemberDetailsModel> policyHealthMemberDetailsModelList){
        Bundle args = new Bundle();
        McardHealthFragment fragment = new McardHealthFragment();
        args.putParcelable("policyDetailsModel", policyDetailsModel);
        args.putParcelableArrayList("policyHealthMemberDetailsModelList",policyHealthMemberDetailsModelList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                           ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mcard_health_fragment, container, false);
        RecyclerView mcardRecyclerview = (RecyclerView) view.findViewById(R.id.mcard_recyclerview);
        AppCompatTextView tvEmptyView = (AppCompatTextView) view.findViewById(R.id.tv_empty_view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The new instance is replaced at once by the parcelled value, which is null if the
            // key is absent.
            policyDetailsModel = new PolicyDetailsModel();
            policyDetailsModel = bundle.getParcelable("policyDetailsModel");
        }

        if (getArguments() != null) {
            ArrayList<PolicyHealthMemberDetailsModel> policyHealthMemberDetailsModelList = getArguments().getParcelableArrayList("policyHealthMemberDetailsModelList");
            // A null list and an empty list are treated the same way: both lead to the empty view.
            if (policyHealthMemberDetailsModelList!=null && policyHealthMemberDetailsModelList.size()>0){
                McardAdapter mcardAdapter = new McardAdapter(getContext(),policyDetailsModel, policyHealthMemberDetailsModelList);
                tvEmptyView.setVisibility(View.GONE);
                mcardRecyclerview.setVisibility(View.VISIBLE);
                mcardRecyclerview.setAdapter(mcardAdapter);
                // setHasFixedSize tells RecyclerView that adapter changes do not change its own
                // size, so it can skip some layout passes.
                mcardRecyclerview.setHasFixedSize(true);
                LinearLayoutManager layoutManager
                        = new LinearLayoutManager(getActivity());
                mcardRecyclerview.setLayoutManager(layoutManager);
            }
            else{
                tvEmptyView.setVisibility(View.VISIBLE);
                mcardRecyclerview.setVisibility(View.GONE);
            }
        }
        return view;
    }
}
