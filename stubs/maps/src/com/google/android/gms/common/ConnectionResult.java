// Stand-in for Google Play services (play-services-base): why a GoogleApiClient could not connect.
package com.google.android.gms.common;

/**
 * The outcome of a failed connection attempt, as an error code.
 */
public final class ConnectionResult {

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
