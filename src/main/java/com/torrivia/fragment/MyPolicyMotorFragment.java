/*
 * Shows a motor policy's details. The policy arrives as a parcelable argument. onCreateView
 * inflates the layout, creates the database helper and reads the argument; initializeViews then
 * looks up each label and calls setUpValues. Vehicle fields come from a database lookup by policy
 * number rather than from the argument, and are filled only when that lookup returns a record.
 */
package com.torrivia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrivia.R;
import com.torrivia.database.DBTransactions;
import com.torrivia.helper.DateFormatter;
import com.torrivia.model.PolicyDetailsModel;
import com.torrivia.model.PolicyMotorVehicleDetailsModel;

public class MyPolicyMotorFragment extends Fragment {

    private AppCompatTextView tvPolicyNo, tvFrom, tvTo, tvInsureName, tvRegistrationNo, tvEngineNo,
            tvChasisNo, tvYearOfMfrd, tvMakeModel, tvVehicleType, tvCubicCapacity, tvSeatingCapacity;
    private PolicyDetailsModel policyDetailsModel;
    private DBTransactions dbTransactions;
    /**
     * Root view is kept in a field so initializeViews can look labels up after onCreateView
     * assigns it.
     */
    private View view;

    /*
     * to initialize all the views
     */
    private void initializeViews() {
        tvPolicyNo = view.findViewById(R.id.tv_policy_no);
        tvFrom = view.findViewById(R.id.tv_from_date);
        tvTo = view.findViewById(R.id.tv_to_date);
        tvInsureName = view.findViewById(R.id.tv_insured_name_motor);
        tvRegistrationNo = view.findViewById(R.id.tv_registration_no);
        tvEngineNo = view.findViewById(R.id.tv_engine_no);
        tvChasisNo = view.findViewById(R.id.tv_chassis_no);
        tvYearOfMfrd = view.findViewById(R.id.tv_year_of_manufacture);
        tvMakeModel = view.findViewById(R.id.tv_make_model);
        tvVehicleType = view.findViewById(R.id.tv_vehicle_type_motor);
        tvCubicCapacity = view.findViewById(R.id.tv_cube_capacity);
        tvSeatingCapacity = view.findViewById(R.id.tv_seating_capacity);
        // Values are filled only after every label has been found, since setUpValues writes to all
        // of them.
        setUpValues();
    }

    /**
     * The policy goes into the argument bundle under the key that onCreateView reads back.
     */
    public static MyPolicyMotorFragment newInstance(PolicyDetailsModel policyDetailsModel) {
        Bundle args = new Bundle();
        MyPolicyMotorFragment fragment = new MyPolicyMotorFragment();
        args.putParcelable("policyDetailsModel", policyDetailsModel);
        fragment.setArguments(args);
        return fragment;
    }

    private void setUpValues() {
        if (policyDetailsModel != null) {
            tvPolicyNo.setText(policyDetailsModel.getPolicyNumber());
            DateFormatter dateFormatter = new DateFormatter();
            String dateTime = dateFormatter.setDateTimeValue(policyDetailsModel.getPolicyStartDate());
            // A null formatted date leaves the label as the layout set it.
            if (dateTime != null) {
                tvFrom.setText(dateTime);
            }
            dateTime = dateFormatter.setDateTimeValue(policyDetailsModel.getPolicyEndDate());
            if (dateTime != null) {
                tvTo.setText(dateTime);
            }
            tvInsureName.setText(policyDetailsModel.getInsuredName());
            // Looked up by policy number. A null result leaves every vehicle label unset,
            // including vehicle type, even though that value comes from the policy.
            PolicyMotorVehicleDetailsModel policyMotorVehicleDetailsModel = dbTransactions.getPolicyVehicleDetails(policyDetailsModel.getPolicyNumber());
            if (policyMotorVehicleDetailsModel != null) {
                tvRegistrationNo.setText(policyMotorVehicleDetailsModel.getRegistrationNumber());
                tvEngineNo.setText(policyMotorVehicleDetailsModel.getEngineNumber());
                tvChasisNo.setText(policyMotorVehicleDetailsModel.getChassisNumber());
                tvYearOfMfrd.setText(policyMotorVehicleDetailsModel.getYearOfManufacture());
                // Make and model are joined with one space; for example, make "Alpha" and model
                // "Z" give "Alpha Z".
                tvMakeModel.setText(policyMotorVehicleDetailsModel.getMake() + " " + policyMotorVehicleDetailsModel.getModel());
                tvVehicleType.setText(policyDetailsModel.getVehicleType());
                // Capacity gets a " cc" suffix, so 1197 shows as "1197 cc".
                tvCubicCapacity.setText(policyMotorVehicleDetailsModel.getCubeCapacity() + " cc");
                tvSeatingCapacity.setText(policyMotorVehicleDetailsModel.getSeatCapacity());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.my_policy_fragment_motor, container, false);
        // Created before initializeViews, because setUpValues uses it for the vehicle lookup.
        dbTransactions = new DBTransactions();
        Bundle arguments = getArguments();
        if (arguments != null) {
            policyDetailsModel = new PolicyDetailsModel();
            policyDetailsModel = arguments.getParcelable("policyDetailsModel");
        }
        initializeViews();
        return view;
    }
}
