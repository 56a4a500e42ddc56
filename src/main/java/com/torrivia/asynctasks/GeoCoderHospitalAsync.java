/*
 * Shows one hospital on a Google map, resolving its location in the background when no coordinates
 * are stored. onPreExecute puts up a blocking spinner, and doInBackground asks GeoCoder for a
 * location only when both coordinates are 0.0. onPostExecute removes the spinner and, given a
 * location permission, turns on the my-location layer, adds a marker titled with the hospital name
 * and centers the camera on it. The constructor's model instance travels through the whole task
 * and is the one drawn.
 */
package com.torrivia.asynctasks;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.torrivia.R;
import com.torrivia.helper.GeoCoder;
import com.torrivia.model.HospitalDataModel;

public class GeoCoderHospitalAsync extends AsyncTask {
    private Context context;
    private GoogleMap googleMap;
    private HospitalDataModel hospitalDataModel;
    public ProgressDialog progressDialog;

    public GeoCoderHospitalAsync(Context context, GoogleMap googleMap, HospitalDataModel hospitalDataModel) {
        this.context = context;
        this.googleMap = googleMap;
        this.hospitalDataModel = hospitalDataModel;
    }

    /**
     * Both coordinates must be exactly 0.0 to count as missing, so a value such as (0.0, 77.2)
     * skips the lookup. The return value of getHospitalLocation is not used.
     */
    protected HospitalDataModel geocodeHospital(String... params) {
        if (hospitalDataModel.getLatitude() == 0.0 && hospitalDataModel.getLongitude() == 0.0) {
            GeoCoder geoCoder = new GeoCoder();
            geoCoder.getHospitalLocation(hospitalDataModel);
        }
        return hospitalDataModel;
    }

    /**
     * Main-thread step that only draws while the spinner is still up, so a spinner dismissed
     * earlier means no marker.
     */
    protected void showHospitalOnMap(HospitalDataModel hospitalDataModel) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Needed before setMyLocationEnabled; one granted permission, fine or coarse, lets
            // drawing proceed.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // A model still at 0.0, 0.0 after the background step is drawn at that point.
            LatLng latLng = new LatLng(hospitalDataModel.getLatitude(), hospitalDataModel.getLongitude());
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.addMarker(new MarkerOptions().position(latLng).title(hospitalDataModel.getName()));
            // Fixed zoom level 13, applied instantly through moveCamera rather than animated.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latLng).zoom(13).build());
            googleMap.moveCamera(cameraUpdate);
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return geocodeHospital((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        showHospitalOnMap((HospitalDataModel) o);
    }

    @Override
    protected void onPreExecute() {
        // The spinner layout is swapped in after show() so that it overrides the dialog's default
        // content.
        progressDialog = new ProgressDialog(context, android.R.style.Theme_Translucent);
        progressDialog.show();
        // Kept non-cancelable so that showHospitalOnMap still finds it showing.
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.circular_progress_bar);
    }
}
