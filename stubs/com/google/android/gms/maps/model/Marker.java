// Stand-in for Google Maps' Marker: keeps position, title, snippet, visibility.
package com.google.android.gms.maps.model;

/** A marker on the map. */
public final class Marker {
    private LatLng position;
    private final String title;
    private final String snippet;
    private boolean visible = true;
    private boolean infoWindowShown;

    /**
     * Ignores the options' icon, which the library's marker draws.
     */
    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
    }

    /**
     * Only records a flag; no window appears.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void setVisible(boolean show) {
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
