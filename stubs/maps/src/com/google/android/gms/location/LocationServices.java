// Stand-in for Google Play services location (play-services-location): names the location service for a GoogleApiClient.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

/**
 * Entry point of the location service.
 */
public final class LocationServices {

    public static final Api API = new Api();

    private LocationServices() {
    }
}
