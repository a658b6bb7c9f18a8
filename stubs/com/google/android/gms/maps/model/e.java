// Stand-in for Google Maps' Marker (shrunk name model.e): keeps position, title, snippet, visibility.
package com.google.android.gms.maps.model;

/** A marker on the map. */
public final class e {
    private LatLng position;
    private final String title;
    private final String snippet;
    private boolean visible = true;
    private boolean infoWindowShown;

    public e(MarkerOptions options) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
    }

    /** getPosition. */
    public LatLng b() {
        return position;
    }

    /** setPosition. */
    public void a(LatLng latLng) {
        position = latLng;
    }

    /** showInfoWindow. */
    public void c() {
        infoWindowShown = true;
    }

    /** setVisible. */
    public void a(boolean show) {
        visible = show;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
