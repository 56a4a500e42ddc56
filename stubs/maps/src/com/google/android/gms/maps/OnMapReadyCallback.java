// Stand-in for Google Maps (play-services-maps): told when a SupportMapFragment's map can be used.
package com.google.android.gms.maps;

/**
 * Receives the map from {@link SupportMapFragment#getMapAsync(OnMapReadyCallback)}.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
