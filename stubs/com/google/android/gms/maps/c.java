// Stand-in for Google Maps' GoogleMap (shrunk name maps.c): keeps markers and the camera, draws nothing.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.e;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A map holding its markers and camera position (0,0 at zoom 2 until moved). */
public class c {
    private final List<e> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);

    /** setOnMapLoadedCallback: the callback runs once the map has drawn, a frame (16 ms) later. */
    public void a(final k callback) {
        new Handler(Looper.getMainLooper()).postDelayed(callback::b_, 16);
    }

    /** addMarker. */
    public e a(MarkerOptions options) {
        e marker = new e(options);
        markers.add(marker);
        return marker;
    }

    /** moveCamera. */
    public void a(a update) {
        camera = update.position;
    }

    /** getProjection, for the current camera. */
    public p e() {
        return new p(camera);
    }

    /** The markers added so far. */
    public List<e> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }
}
