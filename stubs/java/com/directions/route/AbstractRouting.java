// A stand-in for the directions routing library's AbstractRouting, which can't be had here.
package com.directions.route;

public abstract class AbstractRouting {
    public enum TravelMode {
        DRIVING
    }

    public abstract void execute();
}
