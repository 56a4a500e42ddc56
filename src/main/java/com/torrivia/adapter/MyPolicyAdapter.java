/*
 * Lists policies as rows with an icon, a policy number and a type label, and opens a screen when a
 * row is tapped. Which screen opens depends on two inputs: the id given to the constructor (1
 * opens policy details, 2 opens claim intimation) and the "ProductType" value saved in preferences
 * ("Health" or "Motor"). Health claims first check expiry and the locally stored insured members,
 * showing a blocking alert through ShowAlertDialog when a claim cannot proceed. Each row also has
 * a health-check button, which is hidden but still wired to send a request.
 */
package com.torrivia.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrivia.R;
import com.torrivia.activity.ClaimIntimateDetailHealthActivity;
import com.torrivia.activity.ClaimIntimateDetailMotorActivity;
import com.torrivia.activity.MyPolicyDetailHealthActivity;
import com.torrivia.activity.MyPolicyDetailMotorActivity;
import com.torrivia.asynctasks.RequestHealthCheckupAsync;
import com.torrivia.database.DBTransactions;
import com.torrivia.model.PolicyDetailsModel;
import com.torrivia.model.PolicyHealthMemberDetailsModel;
import com.torrivia.model.RequestHealthCheckupModel;
import com.torrivia.utils.Preferences;

import java.util.List;

public class MyPolicyAdapter extends RecyclerView.Adapter<MyPolicyAdapter.ViewHolder> {

    private Context context;
    private List<PolicyDetailsModel> policyDetailsModelList;
    /**
     * Chooses the tap behaviour: 1 for details, 2 for claims; with any other value a tap does
     * nothing.
     */
    private int id;
    /**
     * Re-read from preferences on every bind, and the click handlers read this field when clicked,
     * so a tap uses the value from the latest bind.
     */
    private String ProductType;
    /**
     * Holds the dialog most recently shown so that its OK button can dismiss it.
     */
    private AlertDialog alertDialog;

    public MyPolicyAdapter(Context context, List<PolicyDetailsModel> policyDetailsModelList, int id) {
        this.context = context;
        this.policyDetailsModelList = policyDetailsModelList;
        this.id = id;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_policy_list_item_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Builds a dialog that cannot be cancelled, titled with the app name, so only OK closes it.
     */
    private void ShowAlertDialog(String Message)
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setTitle(R.string.app_name);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage(Message);
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog,int id)
            {
                // The lambda parameter id shadows the adapter's id field; the handler dismisses
                // whichever dialog the field holds.
                alertDialog.dismiss();
            }
        });
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public int getItemCount() {
        return policyDetailsModelList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The stored value must be non-null, because equalsIgnoreCase is called on it straight
        // away.
        ProductType = Preferences.restoreText(context, "ProductType");
        if (ProductType.equalsIgnoreCase("Health")) {
            holder.vehicleTypeIcon.setImageResource(R.drawable.icon_health);
        } else {
            // Case is ignored, so "PRIVATE CAR" gets the motor icon and "twowheeler" the
            // two-wheeler icon; any other vehicle type falls back to the motor icon, and the
            // vehicle type must be non-null.
            if (policyDetailsModelList.get(position).getVehicleType().equalsIgnoreCase("Private Car")) {
                holder.vehicleTypeIcon.setImageResource(R.drawable.icon_motor);
            } else if (policyDetailsModelList.get(position).getVehicleType().equalsIgnoreCase("Twowheeler")) {
                holder.vehicleTypeIcon.setImageResource(R.drawable.icon_two_wheeler);
            } else {
                holder.vehicleTypeIcon.setImageResource(R.drawable.icon_motor);
            }
        }
        // Hidden on every row; the listener set further down only runs if something makes the
        // button visible.
        holder.healthCheckButton.setVisibility(View.GONE);
        holder.policyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If ProductType is neither "Health" nor "Motor", no branch matches and the tap is
                // ignored.
                if (ProductType.equalsIgnoreCase("Health")) {
                    if (id == 1) {
                        Intent i = new Intent(context, MyPolicyDetailHealthActivity.class);
                        // The policy model is sent to the next screen as an intent extra, so its
                        // type must be one putExtra accepts.
                        i.putExtra("policyDetailsModel", policyDetailsModelList.get(position));
                        context.startActivity(i);
                    }
                    else if (id == 2)
                    {
                        // For health claims, the insured members are looked up in the local
                        // database by policy number.
                        DBTransactions dbTransactions = new DBTransactions();

                        List<PolicyHealthMemberDetailsModel> policyHealthMemberDetailsModelList = dbTransactions.getPatientNameList(policyDetailsModelList.get(position).getPolicyNumber());

                        // Expiry is checked first, so an expired policy shows the expiry alert
                        // even when it has members; only a live policy with at least one member
                        // opens the claim screen.
                        if (policyDetailsModelList.get(position).getPolicyExpired())
                            ShowAlertDialog("You Cannot Raise a Claim for Expired Policy");
                        else if (policyHealthMemberDetailsModelList != null && policyHealthMemberDetailsModelList.size() > 0) {
                            Intent i = new Intent(context, ClaimIntimateDetailHealthActivity.class);
                            i.putExtra("policyDetailsModel", policyDetailsModelList.get(position));
                            context.startActivity(i);
                        }
                        else
                            ShowAlertDialog("Insured Details are not Found to Intimate Claim");

                    }
                } else if (ProductType.equalsIgnoreCase("Motor")) {
                    if (id == 1) {
                        Intent i = new Intent(context, MyPolicyDetailMotorActivity.class);
                        i.putExtra("policyDetailsModel", policyDetailsModelList.get(position));
                        context.startActivity(i);
                    } else if (id == 2) {
                        // Motor claims open directly, without the expiry or member checks that
                        // health claims get.
                        Intent i = new Intent(context, ClaimIntimateDetailMotorActivity.class);
                        i.putExtra("policyDetailsModel", policyDetailsModelList.get(position));
                        context.startActivity(i);
                    }

                }
            }
        });
        holder.policyNumber.setText(policyDetailsModelList.get(position).getPolicyNumber());

        // Health rows show the product type as their label, while motor rows show the vehicle
        // type.
        if (ProductType.equalsIgnoreCase("Health"))
            holder.vehicleTypeText.setText(policyDetailsModelList.get(position).getProductType());
        else
            holder.vehicleTypeText.setText(policyDetailsModelList.get(position).getVehicleType());

        holder.healthCheckButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request carries the row's policy number and an empty email, and the row
                // position goes to the task as well.
                RequestHealthCheckupModel requestHealthCheckupModel = new RequestHealthCheckupModel();
                requestHealthCheckupModel.setPolicyNumber(policyDetailsModelList.get(position).getPolicyNumber());
                requestHealthCheckupModel.setEmail("");

                // A new task is created on each click because an AsyncTask instance can run only
                // once.
                new RequestHealthCheckupAsync(context, requestHealthCheckupModel, position).execute();
            }
        });

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout policyLayout;
        ImageView vehicleTypeIcon;
        TextView policyNumber, vehicleTypeText;
        Button healthCheckButton;

        public ViewHolder(View itemView) {
            super(itemView);

            policyLayout = itemView.findViewById(R.id.ll_policy);
            vehicleTypeIcon = itemView.findViewById(R.id.iv_vehicle_type);
            policyNumber = itemView.findViewById(R.id.tv_policy_no);
            vehicleTypeText = itemView.findViewById(R.id.tv_vehicle_type_motor);
            healthCheckButton = itemView.findViewById(R.id.bt_request_health_check);
        }
    }
}
