// Stand-in for Google Maps' CameraUpdateFactory (shrunk name maps.b).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** Makes camera updates. */
public final class b {
    private b() {
    }

    /** newCameraPosition. */
    public static a a(CameraPosition position) {
        return new a(position);
    }
}
