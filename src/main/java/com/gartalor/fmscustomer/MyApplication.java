/*
 * Creates one FusedLocationService when the application starts and keeps it in a field for the
 * life of the process.
 */
package com.gartalor.fmscustomer;

import android.app.Application;

public class MyApplication extends Application
{
    FusedLocationService fusedLocationService;
    @Override
    public void onCreate()
    {
        super.onCreate();
        fusedLocationService = new FusedLocationService(this);
    }
}
