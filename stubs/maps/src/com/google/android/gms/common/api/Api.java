// Stand-in for Google Play services (play-services-base): a service a GoogleApiClient is asked to use.
package com.google.android.gms.common.api;

/**
 * A service of Google Play services, such as {@code LocationServices.API}.
 */
public final class Api {
}
