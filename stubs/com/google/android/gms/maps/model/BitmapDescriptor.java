// Stand-in for Google Maps' BitmapDescriptor: the drawable resource of a marker icon.
package com.google.android.gms.maps.model;

/** A marker icon. */
public final class BitmapDescriptor {
    public final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
