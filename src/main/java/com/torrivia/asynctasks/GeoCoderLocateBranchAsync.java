/*
 * Displays one branch on a Google map, geocoding it off the main thread when it has no coordinates
 * yet. The spinner from onPreExecute blocks the screen while doInBackground runs GeoCoder, which
 * is called only if latitude and longitude are both 0.0. onPostExecute then hides the spinner and,
 * with a location permission, enables the my-location layer, drops a marker titled with the branch
 * name and jumps the camera to it. The same branch model flows from the constructor through both
 * steps.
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
import com.torrivia.model.LocateBranchDataModel;

public class GeoCoderLocateBranchAsync extends AsyncTask {
    private Context context;
    private GoogleMap googleMap;
    private LocateBranchDataModel locateBranchDataModel;
    public ProgressDialog progressDialog;

    public GeoCoderLocateBranchAsync(Context context, GoogleMap googleMap, LocateBranchDataModel locateBranchDataModel) {
        this.context = context;
        this.googleMap = googleMap;
        this.locateBranchDataModel = locateBranchDataModel;
    }

    /**
     * A lookup happens only for the exact pair (0.0, 0.0); a branch with one non-zero coordinate
     * keeps its stored values. The return value of getBranchLocation is not used.
     */
    protected LocateBranchDataModel geocodeBranch(String... params) {
        if (locateBranchDataModel.getLatitude() == 0.0 && locateBranchDataModel.getLongitude() == 0.0) {
            GeoCoder geoCoder = new GeoCoder();
            geoCoder.getBranchLocation(locateBranchDataModel);
        }
        return locateBranchDataModel;
    }

    /**
     * Called on the main thread with the result of geocodeBranch, and it skips drawing when the
     * spinner has already gone.
     */
    protected void showBranchOnMap(LocateBranchDataModel locateBranchDataModel) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Returns early unless fine or coarse location is granted, because
            // setMyLocationEnabled below requires one of them.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Coordinates that are still 0.0, 0.0 here place the marker and camera at that point.
            LatLng latLng = new LatLng(locateBranchDataModel.getLatitude(), locateBranchDataModel.getLongitude());
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.addMarker(new MarkerOptions().position(latLng).title(locateBranchDataModel.getBranchName()));
            // Zoom level 13 is fixed; moveCamera applies it without animation.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latLng).zoom(13).build());
            googleMap.moveCamera(cameraUpdate);
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return geocodeBranch((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        showBranchOnMap((LocateBranchDataModel) o);
    }

    @Override
    protected void onPreExecute() {
        // A translucent full-screen spinner whose layout is replaced by the custom view right
        // after it is shown.
        progressDialog = new ProgressDialog(context, android.R.style.Theme_Translucent);
        progressDialog.show();
        // Non-cancelable, so that the isShowing check in showBranchOnMap still passes.
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.circular_progress_bar);
    }
}
