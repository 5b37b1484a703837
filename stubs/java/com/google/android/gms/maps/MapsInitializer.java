// A stand-in for Google Play services' MapsInitializer, which can't be had here: the stand-in
// map needs no set-up.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
