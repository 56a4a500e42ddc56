// Stand-in for Google Maps (play-services-maps): makes marker looks from a hue.
package com.google.android.gms.maps.model;

/**
 * Creates {@link BitmapDescriptor}s for the default marker pin.
 */
public final class BitmapDescriptorFactory {

    /**
     * Magenta on the colour wheel, in degrees.
     */
    public static final float HUE_MAGENTA = 300.0f;

    private BitmapDescriptorFactory() {
    }

    /**
     * The default pin tinted with the given hue; values outside 0..360 are refused.
     */
    public static BitmapDescriptor defaultMarker(float hue) {
        if (hue < 0f || hue > 360f) {
            throw new IllegalArgumentException("hue must be between 0 and 360: " + hue);
        }
        return new BitmapDescriptor(hue);
    }
}
