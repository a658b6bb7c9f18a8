// Stand-in for Google Maps' BitmapDescriptor (shrunk name model.a): the drawable resource of a marker icon.
package com.google.android.gms.maps.model;

/** A marker icon. */
public final class a {
    public final int resId;

    a(int resId) {
        this.resId = resId;
    }
}
