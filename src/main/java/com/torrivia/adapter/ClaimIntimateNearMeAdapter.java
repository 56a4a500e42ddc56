package com.torrivia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrivia.R;
import com.torrivia.model.HospitalDataModel;

import java.util.ArrayList;

/**
 * Lists the hospitals near the device for the claim form, with an optional loading footer after
 * them. A tap on a hospital returns its name, address and id to the form and closes the screen.
 */
public class ClaimIntimateNearMeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<HospitalDataModel> hospitalDataModelArrayList;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * When true, one extra row after the data renders as the loading footer.
     */
    private boolean isFooterEnabled = false;

    /**
     * The context must be the Activity that was started for a result; a row tap finishes it.
     */
    public ClaimIntimateNearMeAdapter(Context context) {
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
    public void setHospitalList(ArrayList<HospitalDataModel> hospitalDataModelList) {
        this.hospitalDataModelArrayList = hospitalDataModelList;
    }

    @Override
    public int getItemCount() {
        if (isFooterEnabled)
            return hospitalDataModelArrayList.size() + 1;
        else
            return hospitalDataModelArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterEnabled && position >= hospitalDataModelArrayList.size())
            return VIEW_TYPE_LOADING;
        return VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.claim_near_me_item_layout, parent, false);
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
            final HospitalDataModel hospitalDataModel = hospitalDataModelArrayList.get(position);
            holder.nameView.setText(hospitalDataModel.getName());
            holder.addressView.setText(hospitalDataModel.getAddress());
            // The claim form reads these three String extras in its onActivityResult.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("hospitalName", hospitalDataModel.getName());
                    intent.putExtra("hospitalAddress", hospitalDataModel.getAddress());
                    intent.putExtra("hospitalId", hospitalDataModel.getHospitalID());
                    ((Activity) context).setResult(Activity.RESULT_OK, intent);
                    ((Activity) context).finish();
                }
            });
        }
    }

    private class DataViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView nameView, addressView;
        View rootView;

        DataViewHolder(View view) {
            super(view);
            nameView = (AppCompatTextView) view.findViewById(R.id.tv_hospital_name);
            addressView = (AppCompatTextView) view.findViewById(R.id.tv_hospital_address);
            rootView = view;
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        LoadingViewHolder(View view) {
            super(view);
        }
    }
}
