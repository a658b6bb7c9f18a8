// Stand-in for Google Maps' BitmapDescriptorFactory.
package com.google.android.gms.maps.model;

/** Makes marker icons. */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
