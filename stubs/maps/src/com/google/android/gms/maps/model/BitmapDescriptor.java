// Stand-in for Google Maps (play-services-maps): the look of a marker, here the hue of the default pin.
package com.google.android.gms.maps.model;

/**
 * Describes a marker image. The stand-in only knows the default pin tinted with a hue.
 */
public final class BitmapDescriptor {

    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    /**
     * Hue of the default pin in degrees (0 to 360).
     */
    public float getHue() {
        return hue;
    }
}
