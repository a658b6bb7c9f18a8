// Stand-in for Google Maps' GoogleMap.OnMapLoadedCallback (shrunk name maps.k).
package com.google.android.gms.maps;

/** Told when the map has loaded. */
public interface k {
    void b_();
}
