/*
 * Reads one parcelable model from its intent, fills the labels from whichever kind it is, and
 * keeps the model, the key it came under and its phone text in fields. The call icon and the map
 * button share onClick: the icon goes through callingMethod's confirmation dialog, and the button
 * forwards the model to MapActivity under the same key it arrived with. These fields are written
 * only in onCreate, so both clicks depend on onCreate having found one of the two extras.
 */
package com.torrivia.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrivia.R;
import com.torrivia.helper.MapActivity;
import com.torrivia.model.GarageDataModel;
import com.torrivia.model.HospitalDataModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

import java.util.StringTokenizer;

/**
 * Shows one hospital ("hospitalDataModel" extra) or garage ("garageDataModel" extra) from the
 * search list: name, address, TPA (hospitals only) and phone, with a call icon and a way to the
 * map.
 */
public class SearchDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Raw phone text from the model; may be null, or hold several numbers separated by "/".
     */
    private String phoneNumber;
    /**
     * The extra this screen was opened with, passed on to the map unchanged.
     */
    private String dataModelType;
    /**
     * Stays null when the intent carries neither extra.
     */
    private Parcelable dataModel;
    /**
     * Replaced on each callingMethod call; kept as a field so the OK listener can dismiss the
     * dialog it belongs to.
     */
    private AlertDialog alertDialog;

    /**
     * Asks before calling the first of the "/"-separated numbers. A null or empty number gives an
     * information dialog instead.
     */
    private void callingMethod() {
        AlertDialog.Builder alertDialogbuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        if (phoneNumber != null && !phoneNumber.isEmpty()) {
            alertDialogbuilder.setTitle("Do you want to call?");
            alertDialogbuilder.setMessage(phoneNumber);
            alertDialogbuilder
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the first number is dialled, and only "/" separates, so spaces
                            // stay: "022 1234 / 022 5678" dials "022 1234 ".
                            CommonUtils.CallingMethod(SearchDetailActivity.this, new StringTokenizer(phoneNumber, "/").nextToken());
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Cancelling closes the dialog without placing a call.
                            dialog.cancel();
                        }
                    });
        } else {
            alertDialogbuilder.setMessage("Contact Number Not Provided");
            alertDialogbuilder.setTitle(R.string.app_name);
            alertDialogbuilder.setCancelable(false);
            alertDialogbuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // By the time OK can be pressed, the field already holds this dialog, because
                    // create assigns it before show.
                    alertDialog.dismiss();
                }
            });
        }
        // Assigned before show, so the OK listener above finds this dialog rather than an earlier
        // one.
        alertDialog = alertDialogbuilder.create();
        alertDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_detail_activity);
        String ProductType = Preferences.restoreText(SearchDetailActivity.this, "ProductType");
        // The tracked name starts with the stored product type, for example "Health/Search Detail
        // Screen".
        CommonUtils.trackScreenView(this.getApplication(), ProductType + "/" + "Search Detail Screen");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AppCompatTextView tvName = (AppCompatTextView) findViewById(R.id.tv_name);
        AppCompatTextView tvAddress = (AppCompatTextView) findViewById(R.id.tv_address);
        AppCompatTextView tvTpaName = (AppCompatTextView) findViewById(R.id.tv_tpa_name);
        AppCompatTextView tvPhone = (AppCompatTextView) findViewById(R.id.tv_phone);
        LinearLayout llTpa = (LinearLayout) findViewById(R.id.ll_tpa);
        ImageView ivCall = (ImageView) findViewById(R.id.iv_call);
        Button btMap = (Button) findViewById(R.id.bt_map);
        ivCall.setOnClickListener(this);
        btMap.setOnClickListener(this);

        // The extra's key says which model came: SearchAdapter sends hospitals for Health and
        // garages otherwise.
        if (getIntent().hasExtra("hospitalDataModel")) {
            HospitalDataModel hospitalDataModel = getIntent().getParcelableExtra("hospitalDataModel");
            dataModelType = "hospitalDataModel";
            dataModel = hospitalDataModel;
            getSupportActionBar().setTitle(R.string.search_detail_title_hospital);
            tvName.setText(hospitalDataModel.getName());
            tvAddress.setText(hospitalDataModel.getAddress());
            // Only hospitals carry a TPA, so its row is shown here and hidden in the garage
            // branch.
            llTpa.setVisibility(View.VISIBLE);
            tvTpaName.setText(hospitalDataModel.getTPAName());
            phoneNumber = hospitalDataModel.getPhoneNumber();
        } else if (getIntent().hasExtra("garageDataModel")) {
            GarageDataModel garageDataModel = getIntent().getParcelableExtra("garageDataModel");
            dataModelType = "garageDataModel";
            dataModel = garageDataModel;
            getSupportActionBar().setTitle(R.string.search_detail_title_garage);
            tvName.setText(garageDataModel.getGarageName());
            tvAddress.setText(garageDataModel.getGarageAddress());
            llTpa.setVisibility(View.GONE);
            phoneNumber = garageDataModel.getContactNumber();
        }
        // With neither extra, phoneNumber is still null and the field shows no text.
        tvPhone.setText(phoneNumber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_call:
                callingMethod();
                break;
            case R.id.bt_map:
                Intent toMapActivity = new Intent(SearchDetailActivity.this, MapActivity.class);
                // Forwarded under the key this screen received it by, with the same model object.
                toMapActivity.putExtra(dataModelType, dataModel);
                startActivity(toMapActivity);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Closes the screen, running any exit transition first.
                supportFinishAfterTransition();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
