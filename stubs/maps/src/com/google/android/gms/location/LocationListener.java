// Stand-in for Google Play services location (play-services-location): receives new device locations.
package com.google.android.gms.location;

import android.location.Location;

/**
 * Told of each new location of the device.
 */
public interface LocationListener {

    void onLocationChanged(Location location);
}
