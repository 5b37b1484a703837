// A stand-in for Google Play services' Projection, which can't be had here: the visible region
// is a box around the camera target whose size halves with each zoom level.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final CameraPosition camera;

    Projection(CameraPosition camera) {
        this.camera = camera;
    }

    public VisibleRegion getVisibleRegion() {
        double halfLng = Math.min(180, 180 / Math.pow(2, camera.zoom));
        double halfLat = halfLng / 2;
        LatLng t = camera.target;
        return new VisibleRegion(new LatLngBounds(
                new LatLng(t.latitude - halfLat, t.longitude - halfLng),
                new LatLng(t.latitude + halfLat, t.longitude + halfLng)));
    }
}
