/*
 * Collects a service request through linked spinners and text fields, checks it, and submits it in
 * the background. onCreateView builds the views, loads the request-type list for the stored
 * product type and the policy list from the local database, and wires the submit button. Picking a
 * request type refills the sub-type spinner and, for two types, installs a listener that shows or
 * hides the address field. On submit the inputs are copied into fields, validated in a fixed
 * order, mapped to numeric category IDs in a model, and passed with a form-reset listener to
 * RequestRaiseAsync.
 */
package com.torrivia.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.torrivia.Interface.OnComplaintRaisedListener;
import com.torrivia.R;
import com.torrivia.asynctasks.RequestRaiseAsync;
import com.torrivia.database.DBTransactions;
import com.torrivia.helper.CustomSpinner;
import com.torrivia.model.PolicyDetailsModel;
import com.torrivia.model.RequestRaiseModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

public class RequestRaiseFragmentOld extends Fragment {
    private View view;
    private Spinner spnComplaintType, spnComplaintSubType, spnPolicyNum;
    private AppCompatEditText etComplainRemark, etCurrentAddress;
    private Button btnRaiseGrievance;
    /**
     * Filled from the widgets on each submit click and read by setValuesToModel, so they hold only
     * the values of the latest click.
     */
    private String sComplaintType, sComplaintSubType, sComplainRemark, sCurrentAddress, ProductType;
    private CustomSpinner customSpinner;
    private AlertDialog alertDialog;
    /**
     * Rebuilt by setValuesToModel on each submit that passes validation, then passed to the async
     * task.
     */
    private RequestRaiseModel requestRaiseModel;
    private DBTransactions dbTransactions;
    private OnComplaintRaisedListener listener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.request_raise, container, false);
        dbTransactions = new DBTransactions();
        // Read once here, before initializeViews, because that method picks the request-type list
        // from it: "Health" selects the health list and any other value the motor list.
        ProductType = Preferences.restoreText(getContext(), "ProductType");

        // initializeViews must run first, because onClickRaiseGrievance sets a listener on
        // btnRaiseGrievance, which is looked up there.
        initializeViews();
        onClickRaiseGrievance();

        // Passed to RequestRaiseAsync; its setValues puts every spinner back on its first entry
        // and clears the remark, and also the address when that field is visible, along with their
        // error marks.
        listener = new OnComplaintRaisedListener() {
            @Override
            public void setValues() {
                spnComplaintType.setSelection(0);
                spnComplaintSubType.setSelection(0);
                spnPolicyNum.setSelection(0);
                etComplainRemark.setText("");
                etComplainRemark.setError(null);
                if (etCurrentAddress.getVisibility() == View.VISIBLE) {
                    etCurrentAddress.setText("");
                    etCurrentAddress.setError(null);
                }
            }
        };
        return view;
    }

    /*Initializing views*/
    private void initializeViews() {
        customSpinner = new CustomSpinner(getContext());
        spnComplaintType = (Spinner) view.findViewById(R.id.sp_complaint_type);
        spnComplaintSubType = (Spinner) view.findViewById(R.id.sp_complaint_sub_type);
        spnPolicyNum = (Spinner) view.findViewById(R.id.sp_policy_no);
        etComplainRemark = (AppCompatEditText) view.findViewById(R.id.et_complaint_remark);
        etCurrentAddress = (AppCompatEditText) view.findViewById(R.id.et_update_details);
        // The sub-type spinner stays disabled until the type listener sees a choice other than the
        // "Request Type" placeholder.
        spnComplaintSubType.setEnabled(false);
        spnComplaintSubType.setClickable(false);

        ((LinearLayout) view.findViewById(R.id.ll_request_sub_type)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectComplaintType();
            }
        });

        btnRaiseGrievance = (Button) view.findViewById(R.id.btnRaise);
        ArrayAdapter<String> adapter;
        if (ProductType.equals("Health")) {
            adapter = customSpinner.setSpinnerArrayString(getResources().getStringArray(R.array.complaints_array_health));
        } else {
            adapter = customSpinner.setSpinnerArrayString(getResources().getStringArray(R.array.complaints_array_motor));
        }
        spnComplaintType.setAdapter(adapter);
        // Runs on every type selection and refills the sub-type list each time, so the sub-type
        // list always matches the chosen type; a value that matches no case in
        // setOnSelectionComplaintType gets the default list.
        spnComplaintType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selctedValue = parent.getItemAtPosition(position).toString();
                // Compares the selected item with the placeholder text, ignoring case; any other
                // entry unlocks the sub-type spinner.
                if (!spnComplaintType.getSelectedItem().toString().equalsIgnoreCase("Request Type")) {
                    spnComplaintSubType.setEnabled(true);
                    spnComplaintSubType.setClickable(true);
                }
                setOnSelectionComplaintType(selctedValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //Fetch PolicyNumbers from DataBase
        List<PolicyDetailsModel> policyNumberList = dbTransactions.getPolicyNumberList(Preferences.restoreText(getContext(), "ProductType"));
        // The spinner list gets a "Select Policy Number" header followed by each non-null policy
        // number; for one policy "P1" and one with a null number it becomes ["Select Policy
        // Number", "P1"].
        List<String> stringList = new ArrayList<>();

        // A null or empty result gives a single "No Policy Number found" entry and a disabled
        // spinner; the submit check treats both header texts as no choice.
        if (policyNumberList != null && policyNumberList.size() > 0) {
            stringList.add("Select Policy Number");
            for (PolicyDetailsModel item : policyNumberList) {
                if (item.getPolicyNumber() != null) {
                    stringList.add(item.getPolicyNumber());
                }
            }
        } else {
            stringList.add("No Policy Number found");
            spnPolicyNum.setEnabled(false);
            spnPolicyNum.setClickable(false);
        }

        // Copied into an array because setSpinnerArrayString takes a String array, as it does for
        // the resource arrays above.
        String[] stringArray = new String[stringList.size()];
        for (int i = 0; i < stringList.size(); i++) {
            stringArray[i] = stringList.get(i);
        }
        ArrayAdapter<String> policyAdapter = customSpinner.setSpinnerArrayString(stringArray);
        spnPolicyNum.setAdapter(policyAdapter);
    }

    /*Click listener for Raise grievance*/
    private void onClickRaiseGrievance() {
        btnRaiseGrievance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*Validating user inputs and  setting values to model*/
                sComplaintType = spnComplaintType.getSelectedItem().toString();
                // With the lines around it, this copies the form into fields that setValuesToModel
                // reads once validation passes.
                sComplaintSubType = spnComplaintSubType.getSelectedItem().toString();
                sComplainRemark = etComplainRemark.getText().toString();
                sCurrentAddress = etCurrentAddress.getText().toString();

                // Checks run in this order and only the first failing one is reported: all three
                // empty gives one combined message, then type, sub type, policy, visible address
                // and remark are checked in turn. Placeholders are matched by text with case
                // ignored. For example, a chosen type with the sub-type placeholder and a filled
                // remark skips this branch and stops at the sub-type message.
                if (sComplaintType.equalsIgnoreCase("Request Type") && sComplaintSubType.equalsIgnoreCase("Request Sub type") && TextUtils.isEmpty(sComplainRemark)) {
                    Snackbar.make(v, getString(R.string.request_detail_empty), Snackbar.LENGTH_LONG).show();
                } else if (sComplaintType.equalsIgnoreCase("Request Type")) {
                    Snackbar.make(v, getString(R.string.request_detail_select_request_type), Snackbar.LENGTH_LONG).show();
                } else if (sComplaintSubType.equalsIgnoreCase("Request Sub type")) {
                    Snackbar.make(v, getString(R.string.request_detail_select_request_sub_type), Snackbar.LENGTH_LONG).show();
                } else if (spnPolicyNum.getSelectedItem().toString().equalsIgnoreCase("Select Policy Number") || spnPolicyNum.getSelectedItem().toString().equalsIgnoreCase("No Policy Number found")) {
                    Snackbar.make(v, getString(R.string.request_detail_select_policy_no), Snackbar.LENGTH_LONG).show();
                } else if (etCurrentAddress.getVisibility() == View.VISIBLE && TextUtils.isEmpty(sCurrentAddress)) {
                    etCurrentAddress.requestFocus();
                    etCurrentAddress.setError(getString(R.string.request_detail_enter_data));
                } else if (TextUtils.isEmpty(sComplainRemark)) {
                    etComplainRemark.requestFocus();
                    etComplainRemark.setError(getString(R.string.request_detail_enter_request_remark));
                } else if (CommonUtils.isNetworkAvailable(getContext())) {
                    // setValuesToModel must run before the task is created, because it builds a
                    // new requestRaiseModel from the copied fields.
                    setValuesToModel();
                    new RequestRaiseAsync(getActivity(), requestRaiseModel, listener).execute();
                } else {
                    Toast.makeText(getContext(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /*Show spinner data according to request type*/
    private void setOnSelectionComplaintType(String selctedValue) {
        ArrayAdapter<String> adapter;
        // Matches exact, case-sensitive text; any other value, including the placeholder, gets
        // select_array.
        switch (selctedValue) {
            case "Policy Related":
                adapter = customSpinner.setSpinnerArrayString(getResources().getStringArray(R.array.policy_related_subArray));
                spnComplaintSubType.setAdapter(adapter);
                // Only this case and "Address Change" call showAddressField, which replaces the
                // sub-type spinner's selection listener.
                showAddressField();
                break;
            case "Claims Related":
                adapter = customSpinner.setSpinnerArrayString(getResources().getStringArray(R.array.claims_related_subArray));
                spnComplaintSubType.setAdapter(adapter);
                break;
            case "Provider Related":
                adapter = customSpinner.setSpinnerArrayString(getResources().getStringArray(R.array.provider_related_subArray));
                spnComplaintSubType.setAdapter(adapter);
                break;
            case "Document Request":
                adapter = customSpinner.setSpinnerArrayString(getResources().getStringArray(R.array.compliants_sub_document_array));
                spnComplaintSubType.setAdapter(adapter);
                break;
            case "Health Card Related":
                adapter = customSpinner.setSpinnerArrayString(getResources().getStringArray(R.array.health_related_subArray));
                spnComplaintSubType.setAdapter(adapter);
                break;
            case "Address Change":
                adapter = customSpinner.setSpinnerArrayString(getResources().getStringArray(R.array.compliants_sub_Address_change_subArray));
                spnComplaintSubType.setAdapter(adapter);
                showAddressField();
                break;
            case "Other Request":
                adapter = customSpinner.setSpinnerArrayString(getResources().getStringArray(R.array.complaints_sub_others_array));
                spnComplaintSubType.setAdapter(adapter);
                break;
            default:
                adapter = customSpinner.setSpinnerArrayString(getResources().getStringArray(R.array.select_array));
                spnComplaintSubType.setAdapter(adapter);
                break;
        }

    }

    private void setValuesToModel() {
        requestRaiseModel = new RequestRaiseModel();
        // Maps the type text to a category ID and the sub-type text, ignoring case, to a
        // sub-category ID; a sub type not listed here leaves the sub-category unset, and an
        // unknown type sets neither. Example: "Claims Related" with "Payment not received" gives
        // category 2 and sub-category 6.
        switch (sComplaintType) {
            case "Policy Related":
                requestRaiseModel.setCategoryID(1);
                if (sComplaintSubType.equalsIgnoreCase("Policy Documents not received")) {
                    requestRaiseModel.setSubCategoryID(1);
                } else if (sComplaintSubType.equalsIgnoreCase("Incorrect information/Documents received")) {
                    requestRaiseModel.setSubCategoryID(2);
                } else if (sComplaintSubType.equalsIgnoreCase("Address Change-Update Address")) {
                    requestRaiseModel.setSubCategoryID(20);
                }
                break;
            case "Claims Related":
                requestRaiseModel.setCategoryID(2);
                if (sComplaintSubType.equalsIgnoreCase("Claim not settled")) {
                    requestRaiseModel.setSubCategoryID(3);
                } else if (sComplaintSubType.equalsIgnoreCase("Delay in claim processing")) {
                    requestRaiseModel.setSubCategoryID(4);
                } else if (sComplaintSubType.equalsIgnoreCase("Member does not agree with the Repudiation reason")) {
                    requestRaiseModel.setSubCategoryID(5);
                } else if (sComplaintSubType.equalsIgnoreCase("Payment not received")) {
                    requestRaiseModel.setSubCategoryID(6);
                }
                break;
            case "Health Card Related":
                requestRaiseModel.setCategoryID(3);
                if (sComplaintSubType.equalsIgnoreCase("Request to dispatch Card")) {
                    requestRaiseModel.setSubCategoryID(7);
                } else if (sComplaintSubType.equalsIgnoreCase("Member/Dependent has lost card")) {
                    requestRaiseModel.setSubCategoryID(8);
                } else if (sComplaintSubType.equalsIgnoreCase("Error in cards")) {
                    requestRaiseModel.setSubCategoryID(9);
                } else if (sComplaintSubType.equalsIgnoreCase("Error in capturing member details")) {
                    requestRaiseModel.setSubCategoryID(10);
                } else if (sComplaintSubType.equalsIgnoreCase("Card not received")) {
                    requestRaiseModel.setSubCategoryID(11);
                }
                break;
            case "Provider Related":
                requestRaiseModel.setCategoryID(4);
                if (sComplaintSubType.equalsIgnoreCase("Incorrect Address/ facility details on Website")) {
                    requestRaiseModel.setSubCategoryID(12);
                }
                break;
            case "Document Request":
                requestRaiseModel.setCategoryID(6);
                if (sComplaintSubType.equalsIgnoreCase("Policy Copy")) {
                    requestRaiseModel.setSubCategoryID(15);

                } else if (sComplaintSubType.equalsIgnoreCase("Policy QR Code")) {
                    requestRaiseModel.setSubCategoryID(16);

                }


                break;
            case "Address Change":
                requestRaiseModel.setCategoryID(7);
                if (sComplaintSubType.equalsIgnoreCase("Update Current Address")) {
                    requestRaiseModel.setSubCategoryID(17);
                }

                break;
            case "Other Request":
                requestRaiseModel.setCategoryID(8);
                if (sComplaintSubType.equalsIgnoreCase("Other Request")) {
                    requestRaiseModel.setSubCategoryID(19);
                }

                break;
            default:

                break;
        }
        // The policy number is the spinner's displayed text; validation has already ruled out both
        // header entries.
        requestRaiseModel.setPolicyNumber(spnPolicyNum.getSelectedItem().toString());
        requestRaiseModel.setRemarks(sComplainRemark);
        // An empty address becomes null; because showAddressField clears the field when it hides
        // it, a request whose sub type has no address field carries no modify value.
        requestRaiseModel.setModifyValue(!sCurrentAddress.isEmpty() ? sCurrentAddress : null);
    }

    /*Show the address field only for address update sub types*/
    private void showAddressField() {
        // Replaces any earlier listener on the sub-type spinner and runs on each sub-type change
        // once a "Policy Related" or "Address Change" list is shown.
        spnComplaintSubType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only these two sub types show the address field; any other hides it and clears
                // its text and error, so the submit check and the model both ignore it.
                if (spnComplaintSubType.getSelectedItem().toString().equalsIgnoreCase("Update Current Address") ||
                        spnComplaintSubType.getSelectedItem().toString().equalsIgnoreCase("Address Change-Update Address")) {
                    etCurrentAddress.setVisibility(View.VISIBLE);
                } else {
                    etCurrentAddress.setVisibility(View.GONE);
                    etCurrentAddress.setText("");
                    etCurrentAddress.setError(null);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /*method for showing alert to user for invalid inputs*/
    private void showSelectComplaintType() {
        // The dialog appears only in the placeholder state; once a type is picked, taps on the row
        // do nothing here.
        if (spnComplaintType.getSelectedItem().toString().equalsIgnoreCase("Request Type")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle);
            builder.setMessage("Please Select Request Type");
            builder.setTitle(R.string.app_name);
            // The dialog cannot be cancelled, so OK is the only way out; its handler dismisses it
            // through the alertDialog field, which is assigned below before the dialog is shown.
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    alertDialog.dismiss();
                }
            });
            alertDialog = builder.create();
            alertDialog.show();
        }
    }
}
