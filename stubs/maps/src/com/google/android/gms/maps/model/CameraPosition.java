// Stand-in for Google Maps (play-services-maps): where the camera looks (target) and how close (zoom).
package com.google.android.gms.maps.model;

/**
 * An immutable camera position, made with {@link Builder}.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /**
     * Collects a target and a zoom level; fields not set stay null and 0.
     */
    public static final class Builder {

        private LatLng target;
        private float zoom;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom);
        }
    }
}
