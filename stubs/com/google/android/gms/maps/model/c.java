// Stand-in for Google Maps' CameraPosition.Builder (shrunk name model.c).
package com.google.android.gms.maps.model;

/** Builds a camera position. */
public final class c {
    private LatLng target;
    private float zoom;

    /** target. */
    public c a(LatLng position) {
        target = position;
        return this;
    }

    /** zoom. */
    public c a(float level) {
        zoom = level;
        return this;
    }

    /** build. */
    public CameraPosition a() {
        return new CameraPosition(target, zoom);
    }
}
