// Stand-in for Google Maps (play-services-maps): the map's on-screen controls that are switched on.
package com.google.android.gms.maps;

/**
 * Keeps the control flags set on a {@link GoogleMap}.
 */
public final class UiSettings {

    private boolean zoomControlsEnabled;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
