package com.torrivia.helper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.torrivia.R;

/**
 * Reads a one-off location from the network or GPS provider. It is created with a plain
 * constructor rather than started as a service. The context must be an Activity for
 * showSettingsAlert to work.
 */
public class GPSTracker extends Service implements LocationListener {

    private final Context mContext;
    // flag for GPS status
    boolean gpsEnabled = false;

    // flag for network status
    boolean networkEnabled = false;

    // flag for location availability
    boolean locationAvailable = false;

    // Declaring a Location Manager
    protected LocationManager locationManager;

    // The minimum distance to change Updates in meters
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters

    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1; // 1 minute

    double latitude, longitude; // latitude and longitude

    public static final int GPS_REQUEST = 11;

    private static final int REQUEST_LOCATION_PERMISSION = 100;

    Location location;

    // Constructor for creating GPSTracker object
    public GPSTracker(Context context) {
        this.mContext = context;
        // The location is looked up as soon as the object is built, so location permission should
        // be granted before construction.
        getLocation();
    }

    // Return the Location object to the caller
    public Location getLocation() {
        try {
            locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

            // getting GPS status
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // locationAvailable becomes true whenever either provider is enabled, even if no
            // last-known fix is found.
            if (gpsEnabled || networkEnabled) {
                this.locationAvailable = true;
                if (networkEnabled) {
                    // Updates are registered with this object as the listener, but the callbacks
                    // below are empty, and the listener is removed again once the last-known
                    // location is read. Stored values therefore change only when getLocation runs
                    // again.
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    Log.d("Network", "Network");
                    if (locationManager != null) {
                        location = locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                        // if location found
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }
                }

                // If GPS enabled, get latitude/longitude using GPS Services
                if (gpsEnabled) {
                    // GPS is consulted only when the network provider gave no last-known location.
                    if (location == null) {
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                MIN_TIME_BW_UPDATES,
                                MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                        Log.d("GPS Enabled", "GPS Enabled");
                        if (locationManager != null) {
                            location = locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);

                            // if location found
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                            }
                        }
                    }
                }
                locationManager.removeUpdates(this);
            }

        } catch (Exception e) {
            // Without location permission, requestLocationUpdates throws SecurityException, which
            // lands here. The method then returns whatever location was found, possibly null.
            e.printStackTrace();
        }

        return location;
    }

    public boolean checkPermissionsGranted(int[] grantResults) {
        // An empty results array yields true.
        boolean permissionsGranted = true;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                permissionsGranted = false;
                break;
            }
        }
        return permissionsGranted;
    }

    public String[] getPermissions() {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    }


    /**
     * Function to get latitude
     */
    public double getLatitude() {
        // Falls back to the last stored value, which is 0.0 if no fix was ever found.
        if (location != null) {
            latitude = location.getLatitude();
        }
        // return latitude
        return latitude;
    }

    /**
     * Function to get longitude
     */
    public double getLongitude() {
        if (location != null) {
            longitude = location.getLongitude();
        }
        // return longitude
        return longitude;
    }

    /**
     * Function to check GPS and Network status
     */
    public boolean canGetLocation() {
        return this.locationAvailable;
    }

    /**
     * Function to show settings alert dialog. On pressing the Settings button it will launch
     * Settings Options
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle);

        // Setting Dialog Title
        alertDialog.setTitle("GPS is settings");

        // Setting Dialog Message
        alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");

        // On pressing Settings button
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Requires mContext to be an Activity. The result comes back under the GPS_REQUEST
                // request code.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                ((Activity) mContext).startActivityForResult(intent, GPS_REQUEST);
                dialog.cancel();
            }
        });

        // on pressing cancel button
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Toast.makeText(mContext, "Please Enable GPS And Try Again", Toast.LENGTH_SHORT).show();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Not bindable; binding returns no interface.
        return null;
    }

}
