// Stand-in for Google Play services (play-services-base): why a GoogleApiClient could not connect.
package com.google.android.gms.common;

/**
 * The outcome of a failed connection attempt. The stand-in client never fails, so none is made.
 */
public final class ConnectionResult {
}
