/*
 * Binds each renewal message into a list row that shows an HTML-styled notice about a policy that
 * has expired or is nearing expiry, and wires three actions into each row. Tapping the row opens
 * RenewalPaymentActivity with the policy number. The renew button is shown only when the stored
 * "ProductType" preference is "Health"; it calls renewalPayment, which asks the API for a payment
 * URL and opens it in RenewalPaymentWebView. The document button builds a
 * RenewalPolicyDocumentModel for renewalService, which requests the renewal notice behind a
 * blocking progress dialog and reports the result in an alert. Both requests send the saved
 * "Token" preference and run asynchronously through Retrofit's enqueue.
 */
package com.torrivia.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.R;
import com.torrivia.activity.RenewalPaymentActivity;
import com.torrivia.activity.RenewalPaymentWebView;
import com.torrivia.helper.Constants;
import com.torrivia.helper.DateFormatter;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.RenewalMessageDataModel;
import com.torrivia.model.RenewalPolicyDocumentModel;
import com.torrivia.model.RenewalPolicyPaymentModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RenewalAdapter extends RecyclerView.Adapter<RenewalAdapter.ViewHolder> {

    /**
     * Used to inflate rows, read preferences, start activities and show toasts and dialogs.
     * Dialogs need a window, so an Activity context is expected here.
     */
    private Context context;
    /**
     * Held by reference, and its size is the row count. Changes made to it by the owner appear
     * only after the owner notifies the adapter.
     */
    private List<RenewalMessageDataModel> renewalMessageDataModelList;

    public RenewalAdapter(Context context, List<RenewalMessageDataModel> renewalMessageDataModelList){
        this.context=context;
        this.renewalMessageDataModelList=renewalMessageDataModelList;
    }

    @Override
    public int getItemCount() {
        return renewalMessageDataModelList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Declared final so the click listeners below can capture the value for this row.
        final String policyNumber=renewalMessageDataModelList.get(position).getPolicyNumber();

        // DateFormatter may return null for a value it cannot format. In that case the notice text
        // is built with a null expiry date.
        String policyExpiryDateFormatted=new DateFormatter().setDateTimeValue(renewalMessageDataModelList.get(position).getPolicyExpiryDate());
        String policyExpiryDate;
        if(policyExpiryDateFormatted!=null){
            policyExpiryDate=policyExpiryDateFormatted;
        }else {
            policyExpiryDate=null;
        }

        // Exactly 0 selects the "has expired" wording. Any other value, including a negative one,
        // selects the "about to expire" wording with a day count.
        int daysToRenewal=renewalMessageDataModelList.get(position).getDaysToRenewal();
        String description;

        if(daysToRenewal==0){
            description="Your Policy <font color=\"#000\"><bold>"+ policyNumber +"</bold></font> has expired on" +
                    " <font color=\"#000\"><bold>"+policyExpiryDate+"</bold></font>" +
                    "  Kindly renew your Policy by referring the<font color=\"#000\"><bold> 'Renewal Notice Guide'</bold></font>";
        }else{
            // Formats today's date as day, abbreviated month and four-digit year. The month name
            // follows the device's default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
            Date date = new Date();
            String dateConvert=sdf.format(date);

            description="Your Policy <font color=\"#000\"><bold>"+ policyNumber +"</bold></font> is about to expire in " +
                    "<font color=\"#000\"><bold>"+daysToRenewal+"</bold></font> days dated from" +" <font color=\"#000\"><bold>"+dateConvert+"</bold></font>" +
                    " . Kindly renew our Policy by referring to the<font color=\"#000\"><bold> 'Renewal Notice Guide'</bold></font>";
        }

        // Html.fromHtml turns the font tags into styled spans, so the policy number and dates
        // appear in black within the notice.
        holder.renewalNoticeText.setText(Html.fromHtml(description));

        // The comparison ignores case. Visibility is set in both branches so a recycled row never
        // keeps the state of a previous policy.
        if(Preferences.restoreText(context,"ProductType").equalsIgnoreCase("Health")){
            holder.renewalButtonLayout.setVisibility(View.VISIBLE);
        }else{
            holder.renewalButtonLayout.setVisibility(View.GONE);
        }


        // The expiry date is read from the list when the button is clicked, not when the row is
        // bound. It is sent unformatted, unlike the document request below.
        holder.renewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                renewalPayment(policyNumber,renewalMessageDataModelList.get(position).getPolicyExpiryDate());
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The policy number travels under the extra key "policyno".
                context.startActivity(new Intent(context, RenewalPaymentActivity.class).putExtra("policyno", policyNumber));
            }
        });

        holder.renewalDocButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getFormattedExpiryDate can throw ParseException. In that case no request model
                // is built and nothing is sent; only a stack trace is printed.
                String validDate = null;
                try {
                    validDate = CommonUtils.getFormattedExpiryDate(renewalMessageDataModelList.get(position).getPolicyExpiryDate());
                    RenewalPolicyDocumentModel renewalPolicyDocumentModel = new RenewalPolicyDocumentModel();
                    // The request asks for the renewal notice document with an empty email address
                    // and no email update.
                    renewalPolicyDocumentModel.setDocumentType("renewal notice");
                    renewalPolicyDocumentModel.setEmailID("");
                    renewalPolicyDocumentModel.setEmailUpdate(false);
                    renewalPolicyDocumentModel.setExpiryDate(validDate);
                    renewalPolicyDocumentModel.setMobileNumber("string");
                    renewalPolicyDocumentModel.setPolicyNumber(renewalMessageDataModelList.get(position).getPolicyNumber());

                    renewalService(renewalPolicyDocumentModel);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View renewalAlertMessageView= LayoutInflater.from(context).inflate(R.layout.renewal_notice_item_layout,parent,false);
        return new ViewHolder(renewalAlertMessageView);
    }

    /**
     * Looks up the row's views once, so rebinding a recycled row only sets text, visibility and
     * listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        AppCompatTextView renewalNoticeText;
        Button renewButton,renewalDocButton;
        LinearLayout renewalButtonLayout;

        ViewHolder(View view){
            super(view);

            renewalNoticeText=view.findViewById(R.id.tv_renewal_notice);
            renewButton=view.findViewById(R.id.bt_renew);
            renewalDocButton=view.findViewById(R.id.bt_renewal_doc);
            renewalButtonLayout=view.findViewById(R.id.linear_renewal_btn);
        }
    }

    /**
     * Asks the API for a payment URL for one policy and, on a usable answer, opens it in
     * RenewalPaymentWebView along with the policy number and expiry date. Nothing is shown while
     * the request is pending.
     */
    public void renewalPayment(final String policyNumber, final String policyExpiryDate){
        RenewalPolicyDocumentModel renewalPolicyDocumentModel=new RenewalPolicyDocumentModel();
        NetworkModule networkModule = NetworkModule.getInstance();
        InterfaceApi apiInterface = networkModule.createClassInstance(InterfaceApi.class);
        String productType = Preferences.restoreText(context, "ProductType");

        Call<RenewalPolicyPaymentModel> renewalPolicyPaymentModelCall = apiInterface.getInstaRenewUrl(Preferences.restoreText(context, "Token"),policyNumber,policyExpiryDate);

        try{
            // enqueue runs the call in the background and delivers the callback on the main
            // thread. The surrounding catch only sees exceptions thrown while queueing the call,
            // not errors from the request itself.
            renewalPolicyPaymentModelCall.enqueue(new Callback<RenewalPolicyPaymentModel>() {
                @Override
                public void onResponse(Call<RenewalPolicyPaymentModel> call, Response<RenewalPolicyPaymentModel> response) {

                    // A response without a body, for example an HTTP error, ends here silently
                    // with no message to the user.
                    if(response.body()!=null){
                        RenewalPolicyPaymentModel renewalPolicyPaymentModel=response.body();
                        // A status code of 0 also ends silently. Any other code opens the web
                        // view.
                        if(renewalPolicyPaymentModel.getStatusCode() != 0){
                            Intent goToRenewalPaymentWebview = new Intent(context,RenewalPaymentWebView.class);
                            // The model's data value is passed on as the page URL.
                            goToRenewalPaymentWebview.putExtra(Constants.POLICY_URL,renewalPolicyPaymentModel.getData());
                            goToRenewalPaymentWebview.putExtra(Constants.POLICY_NUMBER,policyNumber);
                            goToRenewalPaymentWebview.putExtra(Constants.POLICY_EXPIRY_DATE,policyExpiryDate);
                            context.startActivity(goToRenewalPaymentWebview);
                        }
                    }
                }

                @Override
                public void onFailure(Call<RenewalPolicyPaymentModel> call, Throwable throwable) {
                    // Only transport failures such as no connection reach this toast.
                    Toast.makeText(context,"Failed to fetch URL",Toast.LENGTH_LONG).show();
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the document request with the saved token. A progress dialog is shown that the user
     * cannot dismiss, and it is closed on every outcome: a body, no body, or a failure.
     */
    public void renewalService(RenewalPolicyDocumentModel renewalPolicyDocumentModel){
        NetworkModule networkModule = NetworkModule.getInstance();
        InterfaceApi apiInterface = networkModule.createClassInstance(InterfaceApi.class);
        String productType = Preferences.restoreText(context, "ProductType");
        // The translucent theme, combined with the custom layout set after show(), leaves just a
        // spinner on screen. ProgressDialog installs its own layout when it is first shown, so
        // setting the view before show() would be overwritten.
        final ProgressDialog progressDialog = new ProgressDialog(context, android.R.style.Theme_Translucent);
        progressDialog.show();
        progressDialog.setCancelable(false); //Disable Cancel button until the response is received
        progressDialog.setContentView(R.layout.circular_progress_bar);
        Call<RenewalPolicyDocumentModel> quotesCall = apiInterface.renewalNoticeDocument(Preferences.restoreText(context, "Token"),renewalPolicyDocumentModel);

        try{
            quotesCall.enqueue(new Callback<RenewalPolicyDocumentModel>() {
                @Override
                public void onResponse(Call<RenewalPolicyDocumentModel> call, Response<RenewalPolicyDocumentModel> response) {

                    // A reply without a body takes the failure path below.
                    if (response.isSuccessful() && response.body() != null) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        RenewalPolicyDocumentModel renewalPolicyDocumentModel=response.body();
                        // The data is expected to be JSON text of the form
                        // {"errorCodes":{"errorCode":[...]}}. The first entry in that array
                        // becomes errorCode. A missing key or malformed text leaves errorCode
                        // empty.
                        String data = (String) renewalPolicyDocumentModel.getData();
                        String errorCode = "";
                        if(data != null){
                            JSONObject jsonObj = null;
                            try {
                                jsonObj = new JSONObject(data);
                                JSONObject errorCodes = jsonObj.getJSONObject("errorCodes");
                                JSONArray errorCodeArray = errorCodes.getJSONArray("errorCode");
                                errorCode = errorCodeArray.getString(0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // A login-required reply takes precedence over any error code and is
                        // routed to CommonUtils.checkRedirectToLogin.
                        if (renewalPolicyDocumentModel.getRequiredLogin()) {
                            CommonUtils.checkRedirectToLogin(context);
                            Log.i("renewal", "Loginfail");
                        } else {
                            // Otherwise a parsed error code is preferred over the server's status
                            // message. Both are shown through the same failure dialog.
                            if (!errorCode.isEmpty()) {
                                CommonUtils.showAlertDialogForFailure(context, errorCode);
                            } else {
                                CommonUtils.showAlertDialogForFailure(context,renewalPolicyDocumentModel.getStatusMessage());
                            }
                        }
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Log.i("renewal", "fail");
                    }
                }

                @Override
                public void onFailure(Call<RenewalPolicyDocumentModel> call, Throwable t) {
                    // Network or conversion errors are only logged; the user just sees the spinner
                    // disappear.
                    Log.i("renewal", "fail");
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
