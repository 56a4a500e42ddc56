/*
 * Lists either hospitals or garages depending on the stored "ProductType" preference, with an
 * optional trailing loading row. Before the RecyclerView asks for a count, the caller must hand in
 * the list for the active product through setHospitalList or setGarageList; Footer toggles the
 * extra row. None of these three methods notifies the view, so refreshing is left to the caller.
 * getItemCount, getItemViewType and onCreateViewHolder re-read the product type into a shared
 * field, and onBindViewHolder and LoadingViewHolder rely on that field already being set. Each
 * data row offers a call button that confirms before dialling, a map button that opens MapActivity
 * and a row tap that opens SearchDetailActivity, each passing the tapped model as a Parcelable
 * extra.
 */
package com.torrivia.adapter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.torrivia.R;
import com.torrivia.activity.SearchDetailActivity;
import com.torrivia.helper.MapActivity;
import com.torrivia.model.GarageDataModel;
import com.torrivia.model.HospitalDataModel;
import com.torrivia.utils.Preferences;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<GarageDataModel> garageDataModelArrayList;
    private ArrayList<HospitalDataModel> hospitalSearchDataModelArrayList;
    /**
     * Cached copy of the "ProductType" preference. It is refreshed by the count, view-type and
     * create methods and read by bind and the loading holder.
     */
    private String productType;
    /**
     * Ordinary result rows; VIEW_TYPE_LOADING marks the single footer row.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Keeps the most recently shown call dialog so the OK button of the no-number dialog can
     * dismiss it.
     */
    private AlertDialog alertDialog;
    /**
     * Off by default, so only real items are counted until Footer(true) is called.
     */
    private boolean isFooterEnabled = false;

    public SearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows a confirmation dialog for a non-empty number, or an information dialog when the number
     * is null or empty. Confirming dials the number.
     */
    private void callingMethod(String phoneNumber) {
        AlertDialog.Builder alertDialogbuilder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        if ((phoneNumber != null && !phoneNumber.isEmpty())) {
            alertDialogbuilder.setTitle("Do you want to call?");
            alertDialogbuilder.setMessage(phoneNumber);
            final String finalPhoneNumber = phoneNumber;
            alertDialogbuilder
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // only the first of several "/"-separated numbers is dialled
                            StringTokenizer tokens = new StringTokenizer(finalPhoneNumber, "/");
                            // For a value with several numbers separated by "/", only the part
                            // before the first "/" is dialled.
                            String first = tokens.nextToken();

                            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                            // With no SIM the user gets a toast and no call is attempted.
                            if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
                                Toast.makeText(context, "No Sim Available!!", Toast.LENGTH_LONG).show();
                            } else {
                                Intent in = new Intent(Intent.ACTION_CALL);
                                in.setData(Uri.parse("tel:" + first));
                                // Without the CALL_PHONE permission the click returns without
                                // calling and without requesting the permission.
                                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                context.startActivity(in);
                            }

                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
        } else {
            alertDialogbuilder.setMessage("Contact Number Not Provided");
            alertDialogbuilder.setTitle(R.string.app_name);
            alertDialogbuilder.setCancelable(false);
            alertDialogbuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // alertDialog is assigned right after create(), before the user can tap, so it
                    // refers to this dialog when OK is pressed.
                    alertDialog.dismiss();
                }
            });
        }

        alertDialog = alertDialogbuilder.create();
        alertDialog.show();
    }

    /**
     * Adds or removes the trailing loading row from the count. The caller must notify the adapter
     * for the change to appear.
     */
    public void Footer(boolean isFooterEnabled) {
        this.isFooterEnabled = isFooterEnabled;
    }

    @Override
    public int getItemCount() {
        // Example: Health with 10 hospitals and the footer on returns 11. With the footer off it
        // returns 10, and the garage list is never touched.
        productType = Preferences.restoreText(context, "ProductType");
        if (productType.equals("Health")) {
            if (isFooterEnabled)
                return hospitalSearchDataModelArrayList.size() + 1;
            else
                return hospitalSearchDataModelArrayList.size();
        } else {
            if (isFooterEnabled)
                return garageDataModelArrayList.size() + 1;
            else
                return garageDataModelArrayList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        productType = Preferences.restoreText(context, "ProductType");
        if (productType.equals("Health")) {
            if (isFooterEnabled) {
                // With 10 hospitals and the footer on, only position 10 is at or past the size, so
                // it alone becomes the loading row.
                if (position >= hospitalSearchDataModelArrayList.size())
                    return VIEW_TYPE_LOADING;
                else
                    return VIEW_TYPE_ITEM;
            } else {
                return VIEW_TYPE_ITEM;
            }
        } else {
            if (isFooterEnabled) {
                if (position >= garageDataModelArrayList.size())
                    return VIEW_TYPE_LOADING;
                else
                    return VIEW_TYPE_ITEM;
            } else {
                return VIEW_TYPE_ITEM;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // A null holder is skipped with no binding.
        if (viewHolder == null)
            return;
        // Loading holders have nothing to bind; only data rows fall into this branch.
        if (viewHolder instanceof DataViewHolder) {
            DataViewHolder holder = (DataViewHolder) viewHolder;
            final String phoneNumber;

            // Relies on productType having been set by an earlier count, view-type or create call.
            if (productType.equals("Health")) {
                HospitalDataModel hospitalDataModel = hospitalSearchDataModelArrayList.get(position);
                // The TPA name is shown for hospitals and hidden for garages. It is set on every
                // bind so recycled rows match their current item.
                holder.tpaNameView.setVisibility(View.VISIBLE);
                holder.tpaNameView.setText(hospitalDataModel.getTPAName());
                holder.nameView.setText(hospitalDataModel.getName());
                holder.addressView.setText(hospitalDataModel.getAddress());
                phoneNumber = hospitalDataModel.getPhoneNumber();
            } else {
                GarageDataModel garageDataModel = garageDataModelArrayList.get(position);
                holder.tpaNameView.setVisibility(View.GONE);
                holder.nameView.setText(garageDataModel.getGarageName());
                holder.addressView.setText(garageDataModel.getGarageAddress());
                phoneNumber = garageDataModel.getContactNumber();
            }

            // Listeners are replaced on each bind, so each one captures the phone number of the
            // row currently shown.
            holder.callImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callingMethod(phoneNumber);
                }
            });

            holder.mapImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extra key names the model kind, "hospitalDataModel" or
                    // "garageDataModel", and the value is the model at this row's position.
                    Intent toMapActivity = new Intent(context, MapActivity.class);
                    String dataModelType = null;
                    Parcelable dataModel = null;
                    if (productType.equalsIgnoreCase("Health")) {
                        dataModelType = "hospitalDataModel";
                        dataModel = hospitalSearchDataModelArrayList.get(position);
                    } else {
                        dataModelType = "garageDataModel";
                        dataModel = garageDataModelArrayList.get(position);
                    }
                    toMapActivity.putExtra(dataModelType, dataModel);
                    context.startActivity(toMapActivity);
                }
            });

            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same key choice as the map button, but the intent opens
                    // SearchDetailActivity.
                    Intent intent = new Intent(context, SearchDetailActivity.class);
                    String dataModelType = null;
                    Parcelable dataModel = null;
                    if (productType.equalsIgnoreCase("Health")) {
                        dataModelType = "hospitalDataModel";
                        dataModel = hospitalSearchDataModelArrayList.get(position);
                    } else {
                        dataModelType = "garageDataModel";
                        dataModel = garageDataModelArrayList.get(position);
                    }
                    intent.putExtra(dataModelType, dataModel);
                    context.startActivity(intent);
                }
            });

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Refreshed here because the LoadingViewHolder constructor reads productType during this
        // call.
        productType = Preferences.restoreText(context, "ProductType");
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.search_and_locatebranch_item_layout, parent, false);

            return new DataViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.loading_layout, null);
            Log.d("TAG", "ITEM");
            return new LoadingViewHolder(view);
        }
        // Only the two declared view types are supported; any other value ends in this exception.
        throw new RuntimeException("there is no type that matches the type "
                + viewType + " + make sure your using types correctly");
    }

    /**
     * Stores the caller's list by reference. It must be set before the count is read when the
     * product is not Health.
     */
    public void setGarageList(ArrayList<GarageDataModel> garageList) {
        this.garageDataModelArrayList = garageList;
    }

    public void setHospitalList(ArrayList<HospitalDataModel> hospitalDataModelList) {
        this.hospitalSearchDataModelArrayList = hospitalDataModelList;
    }

    /**
     * Caches the text and image views of a result row, plus the whole row for the tap listener.
     */
    private class DataViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tpaNameView, nameView, addressView;
        ImageView mapImageView, callImageView;
        View rootView;

        DataViewHolder(View view) {
            super(view);
            tpaNameView = (AppCompatTextView) view.findViewById(R.id.tv_tpa_name);
            nameView = (AppCompatTextView) view.findViewById(R.id.tv_name);
            addressView = (AppCompatTextView) view.findViewById(R.id.tv_address);
            mapImageView = (ImageView) view.findViewById(R.id.iv_map);
            callImageView = (ImageView) view.findViewById(R.id.iv_call);
            rootView = view;
        }
    }

    /**
     * The spinner is visible only for Health. For other products the footer row still takes a slot
     * in the count but shows no progress bar.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            if (productType.contentEquals("Health"))
                progressBar.setVisibility(View.VISIBLE);
            else
                progressBar.setVisibility(View.GONE);
        }
    }

}
