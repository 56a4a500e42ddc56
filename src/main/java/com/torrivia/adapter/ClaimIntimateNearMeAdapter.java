package com.torrivia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrivia.R;
import com.torrivia.model.HospitalDataModel;

import java.util.ArrayList;

/**
 * Lists the hospitals near the device for the claim form, with an optional loading footer after
 * them. A tap on a hospital returns its name, address and id to the form and closes the screen.
 */
public class ClaimIntimateNearMeAdapter extends FooterAdapter<HospitalDataModel> {

    /**
     * The context must be the Activity that was started for a result; a row tap finishes it.
     */
    public ClaimIntimateNearMeAdapter(Context context) {
        super(context);
    }

    /**
     * Stores the reference and does not notify. The caller must refresh the adapter.
     */
    public void setHospitalList(ArrayList<HospitalDataModel> hospitalDataModelList) {
        this.list = hospitalDataModelList;
    }

    @Override
    int getItemLayoutId() {
        return R.layout.claim_near_me_item_layout;
    }

    @Override
    RecyclerView.ViewHolder createDataViewHolder(View view) {
        return new DataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof DataViewHolder) {
            DataViewHolder holder = (DataViewHolder) viewHolder;
            final HospitalDataModel hospitalDataModel = list.get(position);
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
}
