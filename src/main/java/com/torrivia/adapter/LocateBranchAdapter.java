package com.torrivia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.torrivia.R;
import com.torrivia.helper.MapActivity;
import com.torrivia.model.LocateBranchDataModel;

import java.util.ArrayList;

/**
 * Lists branches (name, address, city) with an optional loading footer row after them. The map
 * icon opens MapActivity with the branch as the "locateBranchDataModel" extra.
 */
public class LocateBranchAdapter extends FooterAdapter<LocateBranchDataModel> {

    /**
     * Set the list with setBranchList before the adapter is attached. getItemCount reads it
     * directly.
     */
    public LocateBranchAdapter(Context context) {
        super(context);
    }

    /**
     * Stores the reference and does not notify. The caller must refresh the adapter.
     */
    public void setBranchList(ArrayList<LocateBranchDataModel> branchList) {
        this.list = branchList;
    }

    @Override
    int getItemLayoutId() {
        return R.layout.search_and_locatebranch_item_layout;
    }

    @Override
    RecyclerView.ViewHolder createDataViewHolder(View view) {
        return new DataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof DataViewHolder) {
            DataViewHolder holder = (DataViewHolder) viewHolder;
            final LocateBranchDataModel locateBranchDataModel = list.get(position);
            holder.nameView.setText(locateBranchDataModel.getBranchName());
            holder.addressView.setText(locateBranchDataModel.getBranchAddress());
            holder.cityView.setVisibility(View.VISIBLE);
            holder.cityView.setText(locateBranchDataModel.getCityName());
            holder.mapImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent toMapActivity = new Intent(context, MapActivity.class);
                    toMapActivity.putExtra("locateBranchDataModel", locateBranchDataModel);
                    context.startActivity(toMapActivity);
                }
            });
        }
    }

    /**
     * Uses the search row layout; its TPA line shows the branch's city and the call icon is hidden.
     */
    private class DataViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView nameView, addressView, cityView;
        ImageView mapImageView;

        DataViewHolder(View view) {
            super(view);
            nameView = (AppCompatTextView) view.findViewById(R.id.tv_name);
            addressView = (AppCompatTextView) view.findViewById(R.id.tv_address);
            cityView = (AppCompatTextView) view.findViewById(R.id.tv_tpa_name);
            mapImageView = (ImageView) view.findViewById(R.id.iv_map);
            view.findViewById(R.id.iv_call).setVisibility(View.GONE);
        }
    }
}
