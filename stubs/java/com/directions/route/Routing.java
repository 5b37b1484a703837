// A stand-in for the directions routing library's Routing, which can't be had here (it asked a
// web directions service). execute() computes the route itself: the waypoints in order with
// straight-line points between each pair, its length by haversine. The listener hears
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
                double metres = 0;
                for (int i = 1; i < waypoints.size(); i++) {
                    LatLng a = waypoints.get(i - 1), b = waypoints.get(i);
                    for (int s = 1; s <= STEPS; s++)
                        points.add(s == STEPS ? b : new LatLng(a.latitude + (b.latitude - a.latitude) * s / STEPS,
                                a.longitude + (b.longitude - a.longitude) * s / STEPS));
                    metres += haversine(a, b);
                }
                listener.onRoutingSuccess(new PolylineOptions().addAll(points), new Route(points, (int) Math.round(metres)));
            }
        });
    }

    private static double haversine(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude), dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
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
