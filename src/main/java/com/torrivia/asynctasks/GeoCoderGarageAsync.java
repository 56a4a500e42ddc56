/*
 * Places one garage on a Google map, first geocoding it on a worker thread if it has no
 * coordinates. onPreExecute shows a blocking spinner, and doInBackground calls GeoCoder only when
 * latitude and longitude are both exactly 0.0. onPostExecute dismisses the spinner and, if a
 * location permission is granted, enables the my-location layer, adds a titled marker and moves
 * the camera. The model passed to the constructor is the same instance that is returned and drawn.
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
import com.torrivia.model.GarageDataModel;

public class GeoCoderGarageAsync extends AsyncTask {
    private Context context;
    private GoogleMap googleMap;
    private GarageDataModel garageDataModel;
    public ProgressDialog progressDialog;

    public GeoCoderGarageAsync(Context context, GoogleMap googleMap, GarageDataModel garageDataModel) {
        this.context = context;
        this.googleMap = googleMap;
        this.garageDataModel = garageDataModel;
    }

    /**
     * The pair (0.0, 0.0) counts as unset. A garage at latitude 0.0 and longitude 12.5 is kept as
     * it is, and only the pair of two zeros triggers a lookup. The return value of
     * getGarageLocation is not used.
     */
    protected GarageDataModel geocodeGarage(String... params) {
        if (garageDataModel.getLatitude() == 0.0 && garageDataModel.getLongitude() == 0.0) {
            GeoCoder geoCoder = new GeoCoder();
            geoCoder.getGarageLocation(garageDataModel);
        }
        return garageDataModel;
    }

    /**
     * Runs on the main thread, and nothing is drawn if the spinner is no longer showing.
     */
    protected void showGarageOnMap(GarageDataModel garageDataModel) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // setMyLocationEnabled needs a granted location permission. Either fine or coarse is
            // enough, and with neither the method returns having only dismissed the spinner.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // If the coordinates are still 0.0, 0.0 at this point, the marker and the camera go to
            // that point.
            LatLng latLng = new LatLng(garageDataModel.getLatitude(), garageDataModel.getLongitude());
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.addMarker(new MarkerOptions().position(latLng).title(garageDataModel.getGarageName()));
            // Fixed zoom level 13; moveCamera jumps there without animation.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latLng).zoom(13).build());
            googleMap.moveCamera(cameraUpdate);
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return geocodeGarage((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        showGarageOnMap((GarageDataModel) o);
    }

    @Override
    protected void onPreExecute() {
        // Full-screen translucent spinner, replaced by the custom layout once shown.
        progressDialog = new ProgressDialog(context, android.R.style.Theme_Translucent);
        progressDialog.show();
        // Non-cancelable, since dismissing it early would stop showGarageOnMap from drawing.
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.circular_progress_bar);
    }
}
