/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package com.beltanor;

public final class Manifest {

  public static final class permission {
    public static final String MAPS_RECEIVE="com.beltanor.permission.MAPS_RECEIVE";
  }
}
