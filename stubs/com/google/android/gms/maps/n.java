// Stand-in for Google Maps' OnMapReadyCallback (shrunk name maps.n).
package com.google.android.gms.maps;

/** Receives the map once the map fragment is ready. */
public interface n {
    void a(c map);
}
