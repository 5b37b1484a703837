// A stand-in for Google Play services' Api, which can't be had here: a token naming an API
// a GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api {
}
