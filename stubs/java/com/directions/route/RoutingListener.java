// A stand-in for the directions routing library's RoutingListener, which can't be had here.
package com.directions.route;

import com.google.android.gms.maps.model.PolylineOptions;

public interface RoutingListener {
    void onRoutingFailure();

    void onRoutingStart();

    void onRoutingSuccess(PolylineOptions polylineOptions, Route route);

    void onRoutingCancelled();
}
