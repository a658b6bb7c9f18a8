// Stand-in for Google Maps' OnMapReadyCallback.
package com.google.android.gms.maps;

/** Receives the map once the map fragment is ready. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
