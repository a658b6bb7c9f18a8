// Stand-in for Google Maps' CameraUpdate (shrunk name maps.a): the camera position to move to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A camera move. */
public final class a {
    final CameraPosition position;

    a(CameraPosition position) {
        this.position = position;
    }
}
