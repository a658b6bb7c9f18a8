// Stand-in for Google Maps' CameraPosition: target and zoom.
package com.google.android.gms.maps.model;

/** Where the camera looks. */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** Builds a camera position. */
    public static final class Builder {
        private LatLng target;
        private float zoom;

        public Builder target(LatLng position) {
            target = position;
            return this;
        }

        public Builder zoom(float level) {
            zoom = level;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom);
        }
    }
}
