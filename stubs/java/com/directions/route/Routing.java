// A stand-in for the directions routing library's Routing, which can't be had here (it asked a
// web directions service). execute() computes the route itself: the waypoints in order with
// straight-line points between each pair. The listener hears
// onRoutingStart at once, then onRoutingSuccess (or onRoutingFailure for fewer than 2
// waypoints) posted to the main thread, as the original delivered its result later.
package com.directions.route;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Routing extends AbstractRouting {
    private static final int STEPS = 5;
    private final RoutingListener listener;
    private final List<LatLng> waypoints;

    private Routing(RoutingListener listener, List<LatLng> waypoints) {
        this.listener = listener;
        this.waypoints = waypoints;
    }

    @Override
    public void execute() {
        if (listener == null)
            return;
        listener.onRoutingStart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (waypoints.size() < 2) {
                    listener.onRoutingFailure();
                    return;
                }
                List<LatLng> points = new ArrayList<>();
                points.add(waypoints.get(0));
                for (int i = 1; i < waypoints.size(); i++) {
                    LatLng a = waypoints.get(i - 1), b = waypoints.get(i);
                    for (int s = 1; s <= STEPS; s++)
                        points.add(s == STEPS ? b : new LatLng(a.latitude + (b.latitude - a.latitude) * s / STEPS,
                                a.longitude + (b.longitude - a.longitude) * s / STEPS));
                }
                listener.onRoutingSuccess(new PolylineOptions().addAll(points), new Route());
            }
        });
    }

    public static class Builder {
        private RoutingListener listener;
        private List<LatLng> waypoints = new ArrayList<>();

        public Builder travelMode(TravelMode travelMode) {
            return this;
        }

        public Builder withListener(RoutingListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder waypoints(LatLng... points) {
            waypoints = new ArrayList<>(Arrays.asList(points));
            return this;
        }

        public Routing build() {
            return new Routing(listener, waypoints);
        }
    }
}
