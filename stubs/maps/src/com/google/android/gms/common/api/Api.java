// Stand-in for Google Play services (play-services-base): names a service a GoogleApiClient is asked to use.
package com.google.android.gms.common.api;

/**
 * A named service of Google Play services, such as {@code LocationServices.API}.
 */
public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
