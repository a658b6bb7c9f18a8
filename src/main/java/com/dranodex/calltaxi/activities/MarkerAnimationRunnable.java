package com.dranodex.calltaxi.activities;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Slides the driver's marker from startLatLng to position over DURATION ms, one step per frame
 * re-posted on handler. At the end the marker is hidden when hideMarker is set, else shown. Stops
 * early once the screen is closing.
 */
public class MarkerAnimationRunnable implements Runnable {
    static final long DURATION = 500L;
    private final HK_DriverLocation activity;
    private final long startTime;
    private final Interpolator interpolator;
    private final LatLng position;
    private final LatLng startLatLng;
    private final Marker marker;
    private final Handler handler;
    private final boolean hideMarker;

    public MarkerAnimationRunnable(HK_DriverLocation activity, long startTime, Interpolator interpolator, LatLng position,
                                   LatLng startLatLng, Marker marker, Handler handler, boolean hideMarker) {
        this.activity = activity;
        this.startTime = startTime;
        this.interpolator = interpolator;
        this.position = position;
        this.startLatLng = startLatLng;
        this.marker = marker;
        this.handler = handler;
        this.hideMarker = hideMarker;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        long elapsed = SystemClock.uptimeMillis() - startTime;
        float t = interpolator.getInterpolation(Math.min(1f, (float) elapsed / DURATION));
        marker.setPosition(new LatLng(t * position.latitude + (1 - t) * startLatLng.latitude,
                t * position.longitude + (1 - t) * startLatLng.longitude));
        if (t < 1f) {
            // About 60 frames a second
            handler.postDelayed(this, 16);
        } else {
            marker.setVisible(!hideMarker);
        }
    }
}
