// Stand-in for Google Maps' Projection: a linear mapping centred on the camera target.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/** Screen point <-> LatLng, 256 * 2^zoom pixels per 360 degrees, the camera target at (0,0). */
public class Projection {
    private final LatLng target;
    private final double pixelsPerDegree;

    Projection(CameraPosition camera) {
        target = camera.target;
        pixelsPerDegree = 256 * Math.pow(2, camera.zoom) / 360.0;
    }

    public Point toScreenLocation(LatLng position) {
        return new Point((int) Math.round((position.longitude - target.longitude) * pixelsPerDegree),
                (int) Math.round((target.latitude - position.latitude) * pixelsPerDegree));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(target.latitude - point.y / pixelsPerDegree, target.longitude + point.x / pixelsPerDegree);
    }
}
