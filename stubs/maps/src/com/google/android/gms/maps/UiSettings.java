// Stand-in for Google Maps (play-services-maps): the map's on-screen controls, which draw nothing.
package com.google.android.gms.maps;

/**
 * Accepts the control flags set on a {@link GoogleMap}; with nothing drawn, they are ignored.
 */
public final class UiSettings {

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
