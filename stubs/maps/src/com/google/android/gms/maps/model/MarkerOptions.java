// Stand-in for Google Maps (play-services-maps): what a marker to add looks like and where it goes.
package com.google.android.gms.maps.model;

/**
 * Position, title and icon of a marker; the setters return this so calls can be chained.
 */
public final class MarkerOptions {

    private LatLng position;
    private String title;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Null means the default pin.
     */
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
