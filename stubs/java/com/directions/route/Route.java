// A stand-in for the directions routing library's Route, which can't be had here: the app only
// receives it.
package com.directions.route;

public class Route {
}
