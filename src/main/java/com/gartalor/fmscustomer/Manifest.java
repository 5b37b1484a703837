/*
 * Declares the app's maps-receive permission name as a string constant.
 */
package com.gartalor.fmscustomer;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "com.gartalor.fmscustomer.permission.MAPS_RECEIVE";
    }
}
