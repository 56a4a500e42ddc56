/*
 * Finds hospitals near the device's postal code, lists them in a paged RecyclerView and marks them
 * on a map. The chain runs from onCreate to map ready, then a GoogleApiClient connect, then
 * callService. callService checks the fine-location permission, reads a fix from GPSTracker, turns
 * it into a postal code with Geocoder and starts ClaimsNearMeAsync for the current page. Results
 * come back through processFinish, or through noData when a page is empty. Scrolling near the end
 * raises pageNo and fetches the next page with the same postal code, while permission grants and
 * returns from the GPS settings screen run callService again.
 */
package com.torrivia.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.torrivia.Interface.EndlessRecyclerViewScrollListener;
import com.torrivia.R;
import com.torrivia.adapter.ClaimIntimateNearMeAdapter;
import com.torrivia.asynctasks.ClaimsNearMeAsync;
import com.torrivia.helper.GPSTracker;
import com.torrivia.model.HospitalDataModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.PermissionUtil;
import com.torrivia.utils.Preferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ClaimIntimateNearMeActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, OnMapReadyCallback, ClaimsNearMeAsync.AsyncResponse {
    /**
     * Shown only when the first result is empty and no adapter exists yet; hidden once any page
     * has data.
     */
    private AppCompatTextView tvEmptyView;
    private RecyclerView recyclerView;
    private ClaimIntimateNearMeAdapter claimIntimateNearMeAdapter;
    private GoogleApiClient googleApiClient;
    private GoogleMap googleMap;
    /**
     * Last position written, either by onLocationChanged or by each hospital in processFinish,
     * where the camera zooms to it.
     */
    private LatLng latLng;
    /**
     * Null until callService geocodes a fix; both fetch paths need it and show an error toast
     * instead while it is null.
     */
    private String postalCode;
    private AlertDialog alertDialog;
    /**
     * Handed to every ClaimsNearMeAsync task; noData treats it being empty as no hospital ever
     * having been found.
     */
    ArrayList<HospitalDataModel> nearbyHospitals;
    /**
     * One-based page index: set to 1 in onCreate, sent unchanged by callService, and raised by one
     * before each scroll-triggered fetch.
     */
    private int pageNo;
    /**
     * Latest task started, kept so onDestroy can dismiss its progress dialog.
     */
    private ClaimsNearMeAsync claimsNearMeAsync;


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.claim_intimate_near_me_activity);
        String productType = Preferences.restoreText(this, "ProductType");
        CommonUtils.trackScreenView(ClaimIntimateNearMeActivity.this.getApplication(), productType + "/Claim Intimate NearMe Screen");
        nearbyHospitals = new ArrayList<HospitalDataModel>();
        setPageNumber(1);
        tvEmptyView = (AppCompatTextView) findViewById(R.id.tv_empty_view);
        recyclerView = (RecyclerView) findViewById(R.id.rvNearHospital);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // This manager replaces the one set just above; the scroll listener is built on this
        // second instance, so the RecyclerView and the listener must share it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.nearMeMap);
        // onMapReady runs later from this call, and it is what starts the location and fetch
        // chain.
        supportMapFragment.getMapAsync(this);
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Triggered only when new data needs to be appended to the list
                if (CommonUtils.isNetworkAvailable(ClaimIntimateNearMeActivity.this)) {
                    // pageNo is raised only once a postal code exists, so a scroll before the
                    // first geocode does not skip a page. Example: with page 1 loaded, the first
                    // onLoadMore fetches page 2 and the next one page 3.
                    if (postalCode != null) {
                        pageNo++;
                        claimsNearMeAsync = new ClaimsNearMeAsync(ClaimIntimateNearMeActivity.this, postalCode, pageNo, nearbyHospitals);
                        claimsNearMeAsync.response = ClaimIntimateNearMeActivity.this;
                        claimsNearMeAsync.execute();
                    } else {
                        Toast.makeText(ClaimIntimateNearMeActivity.this, getString(R.string.error_message_string), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(ClaimIntimateNearMeActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void setPageNumber(int i) {
        pageNo = i;
    }

    @Override
    public void processFinish(ArrayList<HospitalDataModel> output) {

        // The first non-empty page sets the adapter; later pages refresh it with the gathered
        // output, so the list keeps its place. The footer stays on because more pages may follow.
        if (output != null && output.size() > 0) {
            tvEmptyView.setVisibility(View.GONE);
            // An adapter is attached only when the RecyclerView has none; one made in the empty
            // branch below is never attached, so the first non-empty page replaces it here.
            if (recyclerView.getAdapter() == null) {
                claimIntimateNearMeAdapter = new ClaimIntimateNearMeAdapter(this);
                recyclerView.setAdapter(claimIntimateNearMeAdapter);
            }
            claimIntimateNearMeAdapter.Footer(true);
            claimIntimateNearMeAdapter.setHospitalList(output);
            claimIntimateNearMeAdapter.notifyDataSetChanged();

            // Each hospital gets a magenta marker titled with its name and the camera animates to
            // it at zoom 13, so after the loop the view rests on the last entry in output.
            for (int i = 0; i < output.size(); i++) {
                latLng = new LatLng(output.get(i).getLatitude(), output.get(i).getLongitude());
                MarkerOptions markerOptions = new MarkerOptions();
                // An exception for one hospital, including a googleMap not yet set by onMapReady,
                // is printed and the loop goes on with the next.
                try {

                    markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));
                    googleMap.addMarker(markerOptions.position
                            (new LatLng(Double.parseDouble(String.valueOf(output.get(i).getLatitude()))
                                    , Double.parseDouble(String.valueOf(output.get(i).getLongitude())))).title(output.get(i).getName()));
                    CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(latLng, 13);
                    googleMap.animateCamera(cu);
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            // With no adapter this is an empty first result: the empty view shows and a detached
            // adapter is made so the Footer call below has a target; otherwise earlier rows stay
            // visible.
            if (claimIntimateNearMeAdapter == null) {
                tvEmptyView.setVisibility(View.VISIBLE);
                claimIntimateNearMeAdapter = new ClaimIntimateNearMeAdapter(this);
            } else {
                tvEmptyView.setVisibility(View.GONE);
            }

            // Hides the loading row whether this was the first page or a later one.
            claimIntimateNearMeAdapter.Footer(false);
            claimIntimateNearMeAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void noData() {

        // The dialog appears only when nothing has ever been gathered. An empty later page just
        // ends paging, taking the loading row off the list's adapter.
        if (nearbyHospitals == null || nearbyHospitals.size() == 0) {
            showAlertDialogForNoHospitalFound();
        }
        if (claimIntimateNearMeAdapter != null) {
            claimIntimateNearMeAdapter.Footer(false);
            claimIntimateNearMeAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Not cancelable, so only OK closes it; the click handler reads the alertDialog field, which
     * is assigned before show and so is set by the time OK is pressed.
     */
    private void showAlertDialogForNoHospitalFound() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        dialogBuilder.setMessage("No Hospital Found");
        dialogBuilder.setTitle(R.string.app_name);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();

            }
        });
        alertDialog = dialogBuilder.create();
        alertDialog.show();


    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // If neither fine nor coarse location is granted the method stops here, so no client is
        // built and this path starts no search.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Needs one of the location permissions, which the check above ensures.
        googleMap.setMyLocationEnabled(true);


        googleMap.setTrafficEnabled(true);
        googleMap.setIndoorEnabled(true);
        googleMap.setBuildingsEnabled(true);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        // The client is built only once the map exists; its onConnected callback calls
        // callService.
        buildGoogleApiClient();
        googleApiClient.connect();

    }

    /**
     * Registers this activity for both connection callbacks and the location API; each call
     * replaces googleApiClient.
     */
    protected synchronized void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the result code, a return from the GPS request runs callService again 2000 ms
        // later through a Handler on the main looper.
        if (requestCode == GPSTracker.GPS_REQUEST) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    callService();

                }
            }, 2000);
        }
    }

    /**
     * Every branch except granted requests ACCESS_FINE_LOCATION with code 100.
     * onRequestPermissionsResult calls this method again only when the permission was granted.
     */
    private void callService() {
        PermissionUtil.checkPermission(ClaimIntimateNearMeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION, new PermissionUtil.PermissionAskListener() {
            @Override
            public void onNeedPermission() {
                ActivityCompat.requestPermissions(ClaimIntimateNearMeActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            }

            @Override
            public void onPermissionPreviouslyDenied() {
                ActivityCompat.requestPermissions(ClaimIntimateNearMeActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            }


            @Override
            public void onPermissionDisabled() {
                ActivityCompat.requestPermissions(ClaimIntimateNearMeActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            }

            @Override
            public void onPermissionGranted() {
                GPSTracker gps = new GPSTracker(ClaimIntimateNearMeActivity.this);
                // When location can't be read, the tracker's settings alert is shown instead and
                // no fetch starts.
                if (gps.canGetLocation()) {
                    Geocoder mGeocoder = new Geocoder(ClaimIntimateNearMeActivity.this);
                    try {
                        List<Address> mAddress = mGeocoder.getFromLocation(gps.getLatitude(), gps.getLongitude(), 1); //1 num of possible location returned
                        // A null or empty list leaves postalCode at its earlier value, null on the
                        // first run, which leads to the error toast below.
                        if (mAddress != null && mAddress.size() > 0) {
                            Address mMyLocation = mAddress.get(0);
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < mMyLocation.getMaxAddressLineIndex(); i++) {
                                postalCode = stringBuilder.append(mMyLocation.getPostalCode()).toString();
                            }
                            // Whatever the loop built, this assignment leaves postalCode as the
                            // first address's own postal code, which may itself be null.
                            postalCode = mMyLocation.getPostalCode();
                        }

                    } catch (IOException e) {
                        // A Geocoder I/O failure is only logged; control falls through to the
                        // fetch checks with postalCode unchanged.
                        Log.e("", "Unable connect to Geocoder", e);
                    }

                    if (CommonUtils.isNetworkAvailable(ClaimIntimateNearMeActivity.this)) {
                        if (postalCode != null) {
                            // Uses the current pageNo without raising it, so a repeat call after a
                            // permission grant or GPS return fetches that same page again.
                            claimsNearMeAsync = new ClaimsNearMeAsync(ClaimIntimateNearMeActivity.this, postalCode, pageNo, nearbyHospitals);
                            claimsNearMeAsync.response = ClaimIntimateNearMeActivity.this;
                            claimsNearMeAsync.execute();
                        } else {
                            Toast.makeText(ClaimIntimateNearMeActivity.this, getString(R.string.error_message_string), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(ClaimIntimateNearMeActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                    }

                } else {
                    gps.showSettingsAlert();
                }
            }
        });

    }

    @Override
    public void onConnected(Bundle bundle) {
        // The connection only triggers the search; the location itself comes from GPSTracker, not
        // from this client.
        callService();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Toast.makeText(this, "onConnectionFailed", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onConnectionSuspended(int i) {
        Toast.makeText(this, "onConnectionSuspended", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Stores the fix only; nothing here moves the map or starts a fetch.
        latLng = new LatLng(location.getLatitude(), location.getLongitude());


    }

    @Override
    protected void onDestroy() {

        // Dismisses the last task's dialog before super.onDestroy so it is not left showing on a
        // destroyed window.
        if (claimsNearMeAsync != null && claimsNearMeAsync.progressDialog != null && claimsNearMeAsync.progressDialog.isShowing()) {
            claimsNearMeAsync.progressDialog.dismiss();
        }
        super.onDestroy();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 100 matches the requests made in callService. The search runs again once the
            // permission is granted; a refusal is not asked again.
            case 100: {
                // grantResults can be empty when the request is interrupted, which is handled the
                // same as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callService();
                }
            }
        }
    }


}
