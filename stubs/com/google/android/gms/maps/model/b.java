// Stand-in for Google Maps' BitmapDescriptorFactory (shrunk name model.b).
package com.google.android.gms.maps.model;

/** Makes marker icons. */
public final class b {
    private b() {
    }

    /** fromResource. */
    public static a a(int resId) {
        return new a(resId);
    }
}
