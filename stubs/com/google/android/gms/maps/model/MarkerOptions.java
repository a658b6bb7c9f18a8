// Stand-in for Google Maps' MarkerOptions.
package com.google.android.gms.maps.model;

/** What a new marker looks like. */
public final class MarkerOptions {
    LatLng position;
    a icon;
    String title;
    String snippet;

    /** position. */
    public MarkerOptions a(LatLng latLng) {
        position = latLng;
        return this;
    }

    /** icon. */
    public MarkerOptions a(a descriptor) {
        icon = descriptor;
        return this;
    }

    /** title. */
    public MarkerOptions a(String text) {
        title = text;
        return this;
    }

    /** snippet. */
    public MarkerOptions b(String text) {
        snippet = text;
        return this;
    }
}
