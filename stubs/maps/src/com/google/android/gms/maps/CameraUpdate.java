// Stand-in for Google Maps (play-services-maps): a camera move that a GoogleMap applies.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * A move of the camera to a given position; made by {@link CameraUpdateFactory}.
 */
public final class CameraUpdate {

    private final CameraPosition cameraPosition;

    CameraUpdate(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    /**
     * The position the camera has once this update is applied.
     */
    CameraPosition getCameraPosition() {
        return cameraPosition;
    }
}
