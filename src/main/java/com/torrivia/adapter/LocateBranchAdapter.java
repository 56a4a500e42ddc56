package com.torrivia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrivia.R;
import com.torrivia.helper.MapActivity;
import com.torrivia.model.LocateBranchDataModel;

import java.util.ArrayList;

/**
 * Lists branches (name, address, city) with an optional loading footer row after them. The map
 * icon opens MapActivity with the branch as the "locateBranchDataModel" extra.
 */
public class LocateBranchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<LocateBranchDataModel> locateBranchDataModelArrayList;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * When true, one extra row after the data renders as the loading footer.
     */
    private boolean isFooterEnabled = false;

    /**
     * Set the list with setBranchList before the adapter is attached. getItemCount reads it
     * directly.
     */
    public LocateBranchAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the flag. Callers must notify the adapter to add or remove the footer row.
     */
    public void Footer(boolean isFooterEnabled) {
        this.isFooterEnabled = isFooterEnabled;
    }

    /**
     * Stores the reference and does not notify. The caller must refresh the adapter.
     */
    public void setBranchList(ArrayList<LocateBranchDataModel> branchList) {
        this.locateBranchDataModelArrayList = branchList;
    }

    @Override
    public int getItemCount() {
        if (isFooterEnabled)
            return locateBranchDataModelArrayList.size() + 1;
        else
            return locateBranchDataModelArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterEnabled && position >= locateBranchDataModelArrayList.size())
            return VIEW_TYPE_LOADING;
        return VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.search_and_locatebranch_item_layout, parent, false);
            return new DataViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.loading_layout, parent, false);
            return new LoadingViewHolder(view);
        }
        throw new RuntimeException("there is no type that matches the type "
                + viewType + " + make sure your using types correctly");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof DataViewHolder) {
            DataViewHolder holder = (DataViewHolder) viewHolder;
            final LocateBranchDataModel locateBranchDataModel = locateBranchDataModelArrayList.get(position);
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

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        LoadingViewHolder(View view) {
            super(view);
        }
    }
}
