/*
 * Lets a user raise a service request against one of their policies: spinners for request type,
 * sub-type and policy are filled from local database tables, the input fields the chosen sub-type
 * needs are shown, and onClick checks them before RequestRaiseAsync receives a RequestRaiseModel.
 * onCreateView must run first. It inflates the layout, builds the policy list and city
 * suggestions, then either starts RequestGetAsync with this fragment as its AsyncResponse or calls
 * processFinish directly when offline. processFinish attaches the type and sub-type listeners,
 * which leave a tag id on each spinner and fill requestGetSubCategoryModelList and subTypePosition
 * for onClick to read. The form is reset through the OnComplaintRaisedListener handed to
 * RequestRaiseAsync.
 */
package com.torrivia.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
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
import com.torrivia.activity.DashBoardActivity;
import com.torrivia.asynctasks.CityAsync;
import com.torrivia.asynctasks.RequestGetAsync;
import com.torrivia.asynctasks.RequestRaiseAsync;
import com.torrivia.asynctasks.StateAsync;
import com.torrivia.database.DBTransactions;
import com.torrivia.helper.CustomSpinner;
import com.torrivia.model.AddressDetails;
import com.torrivia.model.City;
import com.torrivia.model.PolicyDetailsModel;
import com.torrivia.model.RequestGetGenderModel;
import com.torrivia.model.RequestGetMainCategoryModel;
import com.torrivia.model.RequestGetProposerModel;
import com.torrivia.model.RequestGetSubCategoryModel;
import com.torrivia.model.RequestRaiseModel;
import com.torrivia.model.State;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives its own button and row clicks and the request-master callback; the city and state
 * callback bodies are empty, so city suggestions come only from the local table read in
 * onCreateView.
 */
public class RequestRaiseFragment extends Fragment implements View.OnClickListener, CityAsync.OnGetCityFinishListener, RequestGetAsync.AsyncResponse, StateAsync.OnGetStateFinishListener {

    /**
     * Shown with a circular progress layout while masters load in onCreateView, then dismissed at
     * the end of processFinish or in onDestroy.
     */
    public ProgressDialog progressDialog;
    private View view;
    private DBTransactions dbTransactions;
    /**
     * Each spinner's first row is a placeholder (for the policy spinner, the placeholder or the
     * no-policy row), so adapter position n matches index n - 1 of the backing model list.
     */
    private Spinner spnComplaintType, spnComplaintSubType, spnPolicyNum, spnGender, spnProposer;
    /**
     * A shared divider shown for both the gender and the proposer spinner.
     */
    private View viewGender;
    private CustomSpinner customSpinner;
    /**
     * Captured from the text fields at the start of each btnRaise click; setValuesToModel reads
     * both, so they must be set by onClick before it runs. For gender and proposer requests,
     * sUpdateDetails is replaced by the spinner text.
     */
    private String sComplainRemark, sUpdateDetails;
    private AppCompatEditText etComplainRemark, etUpdateDetails, etUpdateAddress1, etUpdateAddress2, etUpdateAddress3, etUpdateAddress4, etUpdatePincode;
    private AppCompatAutoCompleteTextView autoTxtState, autoTxtCity;
    /**
     * Holds the most recently created dialog; showSelectComplaintType and showAlertDialog both
     * overwrite it, and each OK handler dismisses whatever it holds when clicked.
     */
    private AlertDialog alertDialog;
    private RequestGetAsync task;
    private RequestRaiseAsync requestRaiseAsync;
    /**
     * Rebuilt on every accepted submit by setValuesToModel or setValuesToModelForAddress, then
     * passed to RequestRaiseAsync.
     */
    private RequestRaiseModel requestRaiseModel;
    /**
     * Adapter position of the chosen sub-type, 0 for the placeholder; onClick reads model index
     * subTypePosition - 1, so position 3 reads entry 2.
     */
    private int subTypePosition;
    /**
     * Filled by the type spinner's listener for the chosen category and product type;
     * getSubCategoryDescription and the sub-type listener index into it.
     */
    private List<RequestGetSubCategoryModel> requestGetSubCategoryModelList;
    private LinearLayout addressLayout;
    /**
     * Read from Preferences in onCreateView; filters the main and sub-category lookups.
     */
    private String ProductType;
    private StateAsync stateTask;
    private ArrayAdapter<City> cityArrayAdapter;
    private ArrayAdapter<State> stateArrayAdapter;
    /**
     * Set only when a row is picked from the state suggestions; onClick chooses where the state
     * text comes from by whether this is null.
     */
    private State selectedState;
    /**
     * Set only when a row is picked from the city suggestions; onClick drops it when the city box
     * text no longer matches it.
     */
    private City selectedCity;
    private ArrayList<City> cityList;
    /**
     * Sub-category IDs. The sub-type listener switches on them to choose an input field, and
     * onClick turns them into descriptions to compare with the selected text. Each plain ID is
     * handled the same way as its _MOTO partner.
     */
    private final int UPDATE_ALTERNATE_PHONE_NUMBER = 22, UPDATE_ALTERNATE_PHONE_NUMBER_MOTO = 27, UPDATE_ADDRESS = 20, UPDATE_ADDRESS_MOTO = 17,
            UPDATE_ALTERNATE_EMAIL = 21, UPDATE_ALTERNATE_EMAIL_MOTO = 26, UPDATE_GENDER = 23, UPDATE_GENDER_MOTO = 28;

    /**
     * These IDs only reveal the free-text field; onClick checks nothing for them beyond it being
     * non-empty.
     */
    private final int CORRECTION_IN_EXISTENCE = 24, CORRECTION_IN_EXISTENCE_MOTO = 29;

    /**
     * Has no _MOTO partner, so only this ID shows the proposer spinner.
     */
    private final int UPDATE_RELATIONSHIP_WITH_PROPOSER = 25;

    /**
     * Created in onCreateView and handed to RequestRaiseAsync; its setValues puts the form back to
     * its placeholders.
     */
    private OnComplaintRaisedListener listener;

    public RequestRaiseFragment() {
        // Required empty public constructor
    }

    /**
     * Returns the category or sub-category ID the selection listeners stored under
     * R.id.spinner_id, or 0 when the spinner is null or carries no Integer tag. The tag is only
     * written for positions above 0, so after the placeholder is picked again it still holds the
     * last real ID.
     */
    private int getSpinnerEditSelectedItemId(Spinner spinner) {
        if (spinner == null)
            return 0;

        Object tag = spinner.getTag(R.id.spinner_id);
        if (tag != null && tag instanceof Integer) {
            return (int) tag;
        }
        return 0;
    }

    /**
     * Linear search over the loaded sub-categories; the first entry whose ID matches wins, and an
     * empty description is returned when none matches. For example, getSubCategoryDescription(20)
     * gives the text of the loaded entry with ID 20, which onClick compares against the selected
     * sub-type row.
     */
    private String getSubCategoryDescription(int SubCategoryID) {
        String description = "";
        for (RequestGetSubCategoryModel model : requestGetSubCategoryModelList) {
            if (SubCategoryID == model.getID()) {
                description = model.getDescription();
                break;
            }
        }
        return description;
    }

    /**
     * Needs view and dbTransactions to be set first, since it looks up views and queries the
     * policy table; onCreateView calls it after both.
     */
    private void initializeViews() {
        // The content view is swapped for circular_progress_bar only after show() in onCreateView.
        progressDialog = new ProgressDialog(getActivity(), android.R.style.Theme_Translucent);
        customSpinner = new CustomSpinner(getContext());
        spnComplaintType = view.findViewById(R.id.sp_complaint_type);
        spnComplaintSubType = view.findViewById(R.id.sp_complaint_sub_type);
        spnPolicyNum = view.findViewById(R.id.sp_policy_no);
        spnGender = view.findViewById(R.id.sp_gender);
        spnProposer = view.findViewById(R.id.sp_proposer);
        viewGender = view.findViewById(R.id.view_gender);
        etComplainRemark = view.findViewById(R.id.et_complaint_remark);
        addressLayout = view.findViewById(R.id.linear_layout_address);
        etUpdateDetails = view.findViewById(R.id.et_update_details);
        etUpdateAddress1 = view.findViewById(R.id.et_update_address1);
        etUpdateAddress2 = view.findViewById(R.id.et_update_address2);
        etUpdateAddress3 = view.findViewById(R.id.et_update_address3);
        etUpdateAddress4 = view.findViewById(R.id.et_update_address4);
        etUpdatePincode = view.findViewById(R.id.et_update_pincode);
        autoTxtState = view.findViewById(R.id.auto_et_update_state);
        // The state box cannot be typed into; picking a city fills it through the city click
        // listener below.
        autoTxtState.setEnabled(false);
        autoTxtCity = view.findViewById(R.id.auto_et_update_city);

        LinearLayout layout_request_sub_type = view.findViewById(R.id.ll_request_sub_type);
        layout_request_sub_type.setOnClickListener(this);
        Button btnRaise = view.findViewById(R.id.btnRaise);
        btnRaise.setOnClickListener(this);
        // Stays disabled until the sub-type listener sees a real request type selected.
        spnComplaintSubType.setEnabled(false);
        spnComplaintSubType.setClickable(false);

        // The "Select Policy Number" placeholder is added only when policies exist. onClick
        // compares against that exact text and the no-policy row's.
        List<PolicyDetailsModel> policyDetailsModelList = dbTransactions.getPolicyNumberList(Preferences.restoreText(getContext(), "ProductType"));
        List<String> stringPolicyNumbers = new ArrayList<String>();

        if (policyDetailsModelList != null && policyDetailsModelList.size() > 0) {
            stringPolicyNumbers.add("Select Policy Number");
            for (PolicyDetailsModel policyModel : policyDetailsModelList) {
                // Policies with a null number are left out, so two policies where one has no
                // number give the placeholder plus one row.
                if (policyModel.getPolicyNumber() != null) {
                    stringPolicyNumbers.add(policyModel.getPolicyNumber());
                }
            }
        } else {
            stringPolicyNumbers.add("No Policy Number found");
            spnPolicyNum.setEnabled(false);
            spnPolicyNum.setClickable(false);
        }
        // Copied into an array because CustomSpinner.setSpinnerArrayString takes a String[].
        String arrayPolicy[] = new String[stringPolicyNumbers.size()];
        for (int i = 0; i < stringPolicyNumbers.size(); i++) {
            arrayPolicy[i] = stringPolicyNumbers.get(i);
        }

        ArrayAdapter<String> policyAdapter = customSpinner.setSpinnerArrayString(arrayPolicy);
        spnPolicyNum.setAdapter(policyAdapter);

        // Suggestions appear after the first typed character.
        autoTxtState.setThreshold(1);
        autoTxtCity.setThreshold(1);

        autoTxtState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedState = (State) parent.getAdapter().getItem(position);
            }
        });
        // Picking a city copies its state into the disabled state box and clears the box's error,
        // which is how the state field is filled.
        autoTxtCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedCity = (City) parent.getAdapter().getItem(position);
                autoTxtState.setText(selectedCity.getState());
                autoTxtState.setError(null);
            }
        });
    }

    private boolean isValidateAddress() {
        if (TextUtils.isEmpty(etUpdateAddress1.getText().toString().trim()) || TextUtils.isEmpty(etUpdateAddress2.getText().toString().trim()) || TextUtils.isEmpty(autoTxtState.getText().toString().trim())
                || TextUtils.isEmpty(autoTxtCity.getText().toString().trim()) || TextUtils.isEmpty(etUpdatePincode.getText().toString().trim())
                || etUpdatePincode.getText().toString().trim().length() < 6) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Each set…Error method flags only its own field; since each one requests focus, the last
     * failing field in onClick's call order ends up focused.
     */
    private void setAddress1Error() {
        if (TextUtils.isEmpty(etUpdateAddress1.getText().toString().trim())) {
            etUpdateAddress1.requestFocus();
            etUpdateAddress1.setError(getString(R.string.request_detail_enter_data));
        }
    }

    private void setAddress2Error() {
        if (TextUtils.isEmpty(etUpdateAddress2.getText().toString().trim())) {
            etUpdateAddress2.requestFocus();
            etUpdateAddress2.setError(getString(R.string.request_detail_enter_data));
        }
    }

    private void setCityError() {
        if (TextUtils.isEmpty(autoTxtCity.getText().toString().trim())) {
            autoTxtCity.requestFocus();
            autoTxtCity.setError(getString(R.string.request_detail_enter_data));
        }
    }

    /**
     * An empty pincode gets the enter-data message; 1 to 5 characters gets the invalid-pincode
     * message.
     */
    private void setPincodeError() {
        if (TextUtils.isEmpty(etUpdatePincode.getText().toString().trim())) {
            etUpdatePincode.requestFocus();
            etUpdatePincode.setError(getString(R.string.request_detail_enter_data));
        } else if (etUpdatePincode.getText().toString().trim().length() < 6) {
            etUpdatePincode.requestFocus();
            etUpdatePincode.setError(getString(R.string.request_detail_enter_valid_pincode));
        }
    }

    private void setStateError() {
        if (TextUtils.isEmpty(autoTxtState.getText().toString().trim())) {
            autoTxtState.requestFocus();
            autoTxtState.setError(getString(R.string.request_detail_enter_data));
        }
    }

    /**
     * Category and sub-category come from the spinners' ID tags, and the policy number is the
     * policy spinner's text. The modify value is sUpdateDetails, which is free text or the gender
     * or proposer spinner text.
     */
    private void setValuesToModel() {
        requestRaiseModel = new RequestRaiseModel();
        requestRaiseModel.setCategoryID(getSpinnerEditSelectedItemId(spnComplaintType));
        requestRaiseModel.setSubCategoryID(getSpinnerEditSelectedItemId(spnComplaintSubType));
        requestRaiseModel.setPolicyNumber(spnPolicyNum.getSelectedItem().toString());
        requestRaiseModel.setRemarks(sComplainRemark);
        requestRaiseModel.setModifyValue(!sUpdateDetails.isEmpty() ? sUpdateDetails : "");
    }

    /**
     * The modify value is the literal "address"; the details object is attached only when it is
     * non-null.
     */
    private void setValuesToModelForAddress(AddressDetails addressDetails) {
        requestRaiseModel = new RequestRaiseModel();
        requestRaiseModel.setCategoryID(getSpinnerEditSelectedItemId(spnComplaintType));
        requestRaiseModel.setSubCategoryID(getSpinnerEditSelectedItemId(spnComplaintSubType));
        requestRaiseModel.setPolicyNumber(spnPolicyNum.getSelectedItem().toString());
        requestRaiseModel.setRemarks(sComplainRemark);
        requestRaiseModel.setModifyValue("address");
        if (addressDetails != null) {
            requestRaiseModel.setAddressDetails(addressDetails);
        }
    }

    /**
     * Runs when the sub-type row is tapped; it warns only while the type spinner still shows its
     * placeholder.
     */
    private void showSelectComplaintType() {
        String sSelectRequestType = spnComplaintType.getSelectedItem().toString();
        if (sSelectRequestType != null && sSelectRequestType.equalsIgnoreCase("Request Type")) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle);
            alertDialogBuilder.setMessage("Please Select Request Type");
            alertDialogBuilder.setTitle(R.string.app_name);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            alertDialog.dismiss();
                        }
                    });
            alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    public void clearAddressFields() {
        etUpdateAddress1.setText("");
        etUpdateAddress1.setError(null);
        etUpdateAddress2.setText("");
        etUpdateAddress2.setError(null);
        etUpdateAddress3.setText("");
        etUpdateAddress3.setError(null);
        etUpdateAddress4.setText("");
        etUpdateAddress4.setError(null);
        etUpdatePincode.setText("");
        etUpdatePincode.setError(null);
        autoTxtState.setText("");
        autoTxtState.setError(null);
        autoTxtCity.setText("");
        autoTxtCity.setError(null);
    }

    /**
     * For btnRaise, checks run in a fixed order; the first failing one reports and ends the click,
     * and the request is sent only when all pass and a network is available.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRaise:
                // Relies on processFinish having given both spinners adapters.
                String sComplainType = spnComplaintType.getSelectedItem().toString();
                String sComplainSubType = spnComplaintSubType.getSelectedItem().toString();
                sComplainRemark = etComplainRemark.getText().toString();
                sUpdateDetails = etUpdateDetails.getText().toString();

                // The remark is checked only in this case where everything is empty, so once a
                // type is chosen an empty remark is accepted.
                if (sComplainType.equalsIgnoreCase("Request Type") && sComplainSubType.equalsIgnoreCase("Request Sub type") && TextUtils.isEmpty(sComplainRemark)) {
                    Snackbar.make(v, getString(R.string.request_detail_empty), Snackbar.LENGTH_LONG).show();
                } else if (sComplainType.equalsIgnoreCase("Request Type")) {
                    Snackbar.make(v, getString(R.string.request_detail_select_request_type), Snackbar.LENGTH_LONG).show();
                } else if (sComplainSubType.equalsIgnoreCase("Request Sub type")) {
                    Snackbar.make(v, getString(R.string.request_detail_select_request_sub_type), Snackbar.LENGTH_LONG).show();
                } else if (spnPolicyNum.getSelectedItem().toString().equalsIgnoreCase("Select Policy Number") || spnPolicyNum.getSelectedItem().toString().equalsIgnoreCase("No Policy Number found")) {
                    Snackbar.make(v, getString(R.string.request_detail_select_policy_no), Snackbar.LENGTH_LONG).show();
                } else if (etUpdateDetails.getVisibility() == View.VISIBLE && TextUtils.isEmpty(sUpdateDetails)) {
                    etUpdateDetails.requestFocus();
                    etUpdateDetails.setError(getString(R.string.request_detail_enter_data));
                } else if ((spnComplaintSubType.getSelectedItem().toString().equalsIgnoreCase(getSubCategoryDescription(UPDATE_ALTERNATE_PHONE_NUMBER)) ||
                        spnComplaintSubType.getSelectedItem().toString().equalsIgnoreCase(getSubCategoryDescription(UPDATE_ALTERNATE_PHONE_NUMBER_MOTO))) && etUpdateDetails.length() < 10) {
                    etUpdateDetails.requestFocus();
                    etUpdateDetails.setError(getString(R.string.request_detail_enter_valid_mobile_no));
                } else if ((spnComplaintSubType.getSelectedItem().toString().equalsIgnoreCase(getSubCategoryDescription(UPDATE_ALTERNATE_EMAIL)) ||
                        spnComplaintSubType.getSelectedItem().toString().equalsIgnoreCase(getSubCategoryDescription(UPDATE_ALTERNATE_EMAIL_MOTO))) &&
                        !CommonUtils.emailValidator(etUpdateDetails.getText().toString())) {
                    etUpdateDetails.requestFocus();
                    etUpdateDetails.setError(getString(R.string.request_detail_enter_valid_email_id));
                } else if ((spnComplaintSubType.getSelectedItem().toString().equalsIgnoreCase(getSubCategoryDescription(UPDATE_GENDER)) ||
                        spnComplaintSubType.getSelectedItem().toString().equalsIgnoreCase(getSubCategoryDescription(UPDATE_GENDER_MOTO))) &&
                        spnGender.getSelectedItem().toString().equalsIgnoreCase(requestGetSubCategoryModelList.get(subTypePosition - 1).getInputFieldDescription())) {
                    Snackbar.make(v, getString(R.string.request_detail_select_gender), Snackbar.LENGTH_LONG).show();
                } else if (spnComplaintSubType.getSelectedItem().toString().equalsIgnoreCase(getSubCategoryDescription(UPDATE_RELATIONSHIP_WITH_PROPOSER)) &&
                        spnProposer.getSelectedItem().toString().equalsIgnoreCase(requestGetSubCategoryModelList.get(subTypePosition - 1).getInputFieldDescription())) {
                    Snackbar.make(v, getString(R.string.request_detail_select_proposer), Snackbar.LENGTH_LONG).show();
                } else if ((spnComplaintSubType.getSelectedItem().toString().equalsIgnoreCase(getSubCategoryDescription(UPDATE_ADDRESS)) ||
                        spnComplaintSubType.getSelectedItem().toString().equalsIgnoreCase(getSubCategoryDescription(UPDATE_ADDRESS_MOTO))) && !isValidateAddress()) {
                    setAddress1Error();
                    setAddress2Error();
                    setStateError();
                    setCityError();
                    setPincodeError();
                } else {
                    if (CommonUtils.isNetworkAvailable(getContext())) {

                        // For gender and proposer, the chosen spinner text replaces the free text
                        // captured at the top of the click.
                        if (spnComplaintSubType.getSelectedItem().toString().equalsIgnoreCase(getSubCategoryDescription(UPDATE_GENDER)) || spnComplaintSubType.getSelectedItem().toString().equalsIgnoreCase(getSubCategoryDescription(UPDATE_GENDER_MOTO))) {
                            sUpdateDetails = spnGender.getSelectedItem().toString();
                        } else if (spnComplaintSubType.getSelectedItem().toString().equalsIgnoreCase(getSubCategoryDescription(UPDATE_RELATIONSHIP_WITH_PROPOSER))) {
                            sUpdateDetails = spnProposer.getSelectedItem().toString();
                        } else if (spnComplaintSubType.getSelectedItem().toString().equalsIgnoreCase(getSubCategoryDescription(UPDATE_ADDRESS)) || spnComplaintSubType.getSelectedItem().toString().equalsIgnoreCase(getSubCategoryDescription(UPDATE_ADDRESS_MOTO))) {
                            AddressDetails addressDetails = new AddressDetails();
                            addressDetails.setAddressLine1(etUpdateAddress1.getText().toString());
                            addressDetails.setAddressLine2(etUpdateAddress2.getText().toString());
                            addressDetails.setAddressLine3(etUpdateAddress3.getText().toString());
                            addressDetails.setAddressLine4(etUpdateAddress4.getText().toString());

                            // City and state codes are sent only when a city was picked from the
                            // suggestions. Typed text alone gives the names with null codes, also
                            // when it replaced a picked city.
                            if (selectedCity != null && !selectedCity.toString().equals(autoTxtCity.getText().toString())) {
                                selectedCity = null;
                            }
                            // City text and code come from the picked city when it still matches;
                            // typed text gives the name with a null code. The state text comes
                            // from the state box unless a state suggestion was picked, in which
                            // case the picked city's state is used.
                            String city = selectedCity == null ? autoTxtCity.getText().toString() : selectedCity.getCityDescription();
                            String cityCode = selectedCity == null ? null : selectedCity.getCityCode();
                            String state = selectedState == null ? autoTxtState.getText().toString() : selectedCity.getState();
                            String stateCode = selectedCity == null ? null : selectedCity.getStateCode();

                            addressDetails.setCity(city);
                            addressDetails.setCityCode(cityCode);
                            addressDetails.setState(state);
                            addressDetails.setStateCode(stateCode);
                            addressDetails.setPincode(etUpdatePincode.getText().toString());

                            setValuesToModelForAddress(addressDetails);
                        }
                        // Address requests already built their model above; every other sub-type
                        // builds it here, so only one builder runs per submit.
                        if (!spnComplaintSubType.getSelectedItem().toString().equalsIgnoreCase(getSubCategoryDescription(UPDATE_ADDRESS)) && !spnComplaintSubType.getSelectedItem().toString().equalsIgnoreCase(getSubCategoryDescription(UPDATE_ADDRESS_MOTO))) {
                            setValuesToModel();
                        }
                        // RequestRaiseAsync receives the model and the listener whose setValues
                        // resets the form.
                        if (requestRaiseModel != null) {
                            requestRaiseAsync = new RequestRaiseAsync(getActivity(), requestRaiseModel, listener);
                            requestRaiseAsync.execute();
                        } else {
                            CommonUtils.showAlertDialogForFailure(getActivity(), null);
                        }

                    } else {
                        Toast.makeText(getContext(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.ll_request_sub_type:
                showSelectComplaintType();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.request_raise, container, false);
        dbTransactions = new DBTransactions();
        ProductType = Preferences.restoreText(getContext(), "ProductType");

        initializeViews();

        // The city adapter is attached only when the local table has rows; otherwise the city box
        // offers no suggestions.
        cityList = dbTransactions.getCityStateMaster();
        if (cityList != null && cityList.size() > 0) {
            cityArrayAdapter = new ArrayAdapter<City>(getActivity(), android.R.layout.simple_list_item_1, cityList);
            autoTxtCity.setAdapter(cityArrayAdapter);
        }

        // Online, a non-cancelable progress dialog covers the master fetch; offline, the spinners
        // are built at once from whatever the local tables already hold.
        if (CommonUtils.isNetworkAvailable(getContext())) {
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.circular_progress_bar);
            task = new RequestGetAsync(getContext());
            task.response = this;
            task.execute();
        } else {
            processFinish();
        }

        // Resets both category spinners to their placeholders, disables the sub-type spinner again
        // and clears whichever input fields are visible.
        listener = new OnComplaintRaisedListener() {
            @Override
            public void setValues() {
                spnComplaintType.setSelection(0);
                spnComplaintSubType.setSelection(0);
                spnComplaintSubType.setEnabled(false);
                spnComplaintSubType.setClickable(false);
                spnPolicyNum.setSelection(0);
                etComplainRemark.setText("");
                etComplainRemark.setError(null);
                if (etUpdateDetails.getVisibility() == View.VISIBLE) {
                    etUpdateDetails.setText("");
                    etUpdateDetails.setError(null);
                }
                if (addressLayout.getVisibility() == View.VISIBLE) {
                    clearAddressFields();
                }
            }
        };

        return view;
    }

    /**
     * Dismisses its own and the async tasks' progress dialogs so they do not outlive the fragment's
     * window.
     */
    @Override
    public void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        // The async tasks expose their own progressDialog fields, which can still be showing when
        // the fragment goes away.
        if (task != null && task.progressDialog != null && task.progressDialog.isShowing())
            task.progressDialog.dismiss();
        if (requestRaiseAsync != null && requestRaiseAsync.progressDialog != null && requestRaiseAsync.progressDialog.isShowing())
            requestRaiseAsync.progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onGetCityFinishSuccess(List<City> cityList) {

    }

    @Override
    public void onGetCityFinishFailure() {

    }

    @Override
    public void onGetStateFinishSuccess(List<State> stateList) {

    }

    @Override
    public void onGetStateFinishFailure() {

    }

    @Override
    public void processFinish() {
        final List<RequestGetMainCategoryModel> mainCategoryModelList = dbTransactions.getMainCategoryModelList(ProductType);
        List<String> stringList = new ArrayList<String>();
        stringList.add("Request Type");
        if (mainCategoryModelList != null && mainCategoryModelList.size() > 0) {
            for (RequestGetMainCategoryModel mainCategoryModel : mainCategoryModelList) {
                if (mainCategoryModel != null) {
                    stringList.add(mainCategoryModel.getDescription());
                }
            }
        } else {
            // With no masters, the dialog's OK leaves for the dashboard and finishes this
            // activity.
            showAlertDialog("No Masters Found");
        }
        String array[] = new String[stringList.size()];
        for (int i = 0; i < stringList.size(); i++) {
            array[i] = stringList.get(i);
        }
        ArrayAdapter<String> reqTypeAdapter = customSpinner.setSpinnerArrayString(array);
        spnComplaintType.setAdapter(reqTypeAdapter);
        spnComplaintType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each new type pick wipes all entered text and errors before the sub-types are
                // rebuilt.
                clearAddressFields();
                etComplainRemark.setText("");
                etComplainRemark.setError(null);
                etUpdateDetails.setText("");
                etUpdateDetails.setError(null);
                if (mainCategoryModelList != null && position > 0) {
                    // Position 2 stores the ID of mainCategoryModelList entry 1, because row 0 is
                    // the placeholder.
                    spnComplaintType.setTag(R.id.spinner_id, mainCategoryModelList.get(position - 1).getID());
                    requestGetSubCategoryModelList = dbTransactions.getSubCategoryModelList(mainCategoryModelList.get(position - 1).getID(), ProductType);
                }
                List<String> reqSubTypeList = new ArrayList<String>();
                reqSubTypeList.add("Request Sub Type");
                if (requestGetSubCategoryModelList != null && requestGetSubCategoryModelList.size() > 0) {
                    for (RequestGetSubCategoryModel subCategoryModel : requestGetSubCategoryModelList) {
                        if (subCategoryModel != null) {
                            reqSubTypeList.add(subCategoryModel.getDescription());
                        }
                    }
                } else {
                    // With no sub-categories, the sub-type spinner shows only its placeholder and
                    // stays disabled.
                    spnComplaintSubType.setEnabled(false);
                    spnComplaintSubType.setClickable(false);
                }

                String subTypeArray[] = new String[reqSubTypeList.size()];
                for (int j = 0; j < reqSubTypeList.size(); j++) {
                    subTypeArray[j] = reqSubTypeList.get(j);
                }
                ArrayAdapter<String> reqSubTypeAdapter = customSpinner.setSpinnerArrayString(subTypeArray);
                spnComplaintSubType.setAdapter(reqSubTypeAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnComplaintSubType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                subTypePosition = position;
                // Every optional input is hidden first; the switch below reveals only the one the
                // chosen ID needs.
                spnGender.setVisibility(View.GONE);
                spnProposer.setVisibility(View.GONE);
                viewGender.setVisibility(View.GONE);
                etUpdateDetails.setVisibility(View.GONE);
                addressLayout.setVisibility(View.GONE);
                // The sub-type spinner is enabled here, on any sub-type selection event, once a
                // real request type is showing.
                if (!spnComplaintType.getSelectedItem().toString().equalsIgnoreCase("Request Type")) {
                    spnComplaintSubType.setEnabled(true);
                    spnComplaintSubType.setClickable(true);
                }
                clearAddressFields();
                etComplainRemark.setText("");
                etComplainRemark.setError(null);
                etUpdateDetails.setText("");
                etUpdateDetails.setError(null);
                // The ID tag and the field choice apply only to real rows; the placeholder at
                // position 0 just leaves everything hidden and cleared.
                if (requestGetSubCategoryModelList != null && position > 0) {
                    spnComplaintSubType.setTag(R.id.spinner_id, requestGetSubCategoryModelList.get(position - 1).getID());
                    int iSubCategoryID = requestGetSubCategoryModelList.get(position - 1).getID();
                    switch (iSubCategoryID) {
                        case UPDATE_ALTERNATE_PHONE_NUMBER:
                        case UPDATE_ALTERNATE_PHONE_NUMBER_MOTO:
                            etUpdateDetails.setVisibility(View.VISIBLE);
                            etUpdateDetails.requestFocus();
                            etUpdateDetails.setHint(requestGetSubCategoryModelList.get(position - 1).getInputFieldDescription());
                            // Phone numbers are limited to 10 characters of numeric input, which
                            // matches onClick's length check.
                            etUpdateDetails.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                            etUpdateDetails.setInputType(InputType.TYPE_CLASS_NUMBER);
                            break;
                        case UPDATE_ADDRESS:
                        case UPDATE_ADDRESS_MOTO:
                            addressLayout.setVisibility(View.VISIBLE);
                            etUpdateAddress1.requestFocus();
                            // The address line's filters are reset and it is set to plain text
                            // input.
                            etUpdateAddress1.setFilters(new InputFilter[]{});
                            etUpdateAddress1.setInputType(InputType.TYPE_CLASS_TEXT);
                            break;
                        case UPDATE_ALTERNATE_EMAIL:
                        case UPDATE_ALTERNATE_EMAIL_MOTO:
                        case CORRECTION_IN_EXISTENCE:
                        case CORRECTION_IN_EXISTENCE_MOTO:
                            etUpdateDetails.setVisibility(View.VISIBLE);
                            etUpdateDetails.requestFocus();
                            etUpdateDetails.setHint(requestGetSubCategoryModelList.get(position - 1).getInputFieldDescription());
                            // Filters are reset because the same field may still carry the
                            // 10-character limit from an earlier phone pick.
                            etUpdateDetails.setFilters(new InputFilter[]{});
                            etUpdateDetails.setInputType(InputType.TYPE_CLASS_TEXT);
                            break;
                        case UPDATE_GENDER:
                        case UPDATE_GENDER_MOTO:
                            spnGender.setVisibility(View.VISIBLE);
                            viewGender.setVisibility(View.VISIBLE);
                            List<RequestGetGenderModel> genderList = dbTransactions.getGenderModelList();
                            if (genderList != null && genderList.size() > 0) {
                                List<String> stringGenderList = new ArrayList<>();
                                // The placeholder row is the sub-category's input-field
                                // description; onClick treats that row as "nothing chosen".
                                stringGenderList.add(requestGetSubCategoryModelList.get(position - 1).getInputFieldDescription());
                                for (RequestGetGenderModel genderModel : genderList) {
                                    if (genderModel.getValue() != null)
                                        stringGenderList.add(genderModel.getValue());
                                }
                                String[] arrGender = new String[stringGenderList.size()];
                                for (int j = 0; j < stringGenderList.size(); j++) {
                                    arrGender[j] = stringGenderList.get(j);
                                }
                                ArrayAdapter<String> genderAdapter = customSpinner.setSpinnerArrayString(arrGender);
                                spnGender.setAdapter(genderAdapter);
                            } else {
                                // With no gender master, the dialog's OK leaves for the dashboard
                                // and finishes this activity.
                                showAlertDialog("Gender list is not available");
                            }
                            break;
                        case UPDATE_RELATIONSHIP_WITH_PROPOSER:
                            spnProposer.setVisibility(View.VISIBLE);
                            viewGender.setVisibility(View.VISIBLE);
                            List<RequestGetProposerModel> proposerList = dbTransactions.getProposerModelList();
                            if (proposerList != null && proposerList.size() > 0) {
                                List<String> stringProposerList = new ArrayList<>();
                                stringProposerList.add(requestGetSubCategoryModelList.get(position - 1).getInputFieldDescription());
                                for (RequestGetProposerModel proposerModel : proposerList) {
                                    if (proposerModel.getValue() != null)
                                        stringProposerList.add(proposerModel.getValue());
                                }
                                String[] arrProposer = new String[stringProposerList.size()];
                                for (int j = 0; j < stringProposerList.size(); j++) {
                                    arrProposer[j] = stringProposerList.get(j);
                                }
                                ArrayAdapter<String> proposerAdapter = customSpinner.setSpinnerArrayString(arrProposer);
                                spnProposer.setAdapter(proposerAdapter);
                            } else {
                                showAlertDialog("Proposer list is not available");
                            }
                            break;
                        // Sub-types without an extra input only get their fields cleared; all
                        // optional inputs are already hidden above.
                        default:
                            clearAddressFields();
                            etUpdateDetails.setText("");
                            etUpdateDetails.setError(null);
                            break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Closes the dialog onCreateView shows for the online path; offline it is not showing, so
        // nothing happens.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

    }

    /**
     * Non-cancelable; OK dismisses it, starts DashBoardActivity with NEW_TASK and CLEAR_TOP, and
     * finishes the host. The cast requires getContext() to be an Activity.
     */
    public void showAlertDialog(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setTitle(R.string.app_name);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        alertDialog.dismiss();
                        Intent i = new Intent(getContext(), DashBoardActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getContext().startActivity(i);
                        ((Activity) getContext()).finish();
                    }
                });
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Repeats onCreateView's fetch-or-build branch without showing the fragment's progress dialog.
     */
    public void startRequestGetAsync() {
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            task = new RequestGetAsync(getContext());
            task.response = this;
            task.execute();
        } else {
            processFinish();
        }
    }
}
