/*
 * Backs a spinner whose closed view and dropdown rows each show a hospital name with its address.
 * The name array is the adapter's data, and the address comes from a parallel array, matched by
 * the name's index. Both views inflate a new row on every call and ignore convertView.
 */
package com.torrivia.helper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.torrivia.R;

import java.util.Arrays;

public class HospitalSearchSpinnerAdapter extends ArrayAdapter<String> {

    /**
     * Both arrays stay unfiltered: hospitalAddressArray[i] must be the address of
     * hospitalNameArray[i].
     */
    private String[] hospitalNameArray;
    private String[] hospitalAddressArray;

    public HospitalSearchSpinnerAdapter(Context context, int textViewResourceId,
                                        String[] hospitalNameArray, String[] hospitalAddressArray) {
        super(context, textViewResourceId, hospitalNameArray);
        this.hospitalNameArray = hospitalNameArray;
        this.hospitalAddressArray = hospitalAddressArray;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position, parent);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position, parent);
    }

    private View getCustomView(int position, ViewGroup parent) {

        View row = LayoutInflater.from(getContext()).inflate(R.layout.spinner_claims_hospital_search, parent, false);
        AppCompatTextView txtViewHospitalName = row.findViewById(R.id.spinnerHosptialName);
        AppCompatTextView txtViewHospitalAddress = row.findViewById(R.id.spinnerHosptialAddress);
        // Typing narrows the dropdown, so the row shows the filtered item and the address of that
        // name in the full arrays.
        String hospitalName = getItem(position);
        txtViewHospitalName.setText(hospitalName);
        // indexOf returns the first match, so hospitals with the same name all show the first
        // one's address. The name must be present in hospitalNameArray, because a missing name
        // gives index -1.
        txtViewHospitalAddress.setText(hospitalAddressArray[Arrays.asList(hospitalNameArray).indexOf(hospitalName)]);
        return row;
    }
}
