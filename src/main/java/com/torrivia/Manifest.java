package com.torrivia;

/**
 * Permission name strings, each prefixed with the com.torrivia package.
 */
public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.torrivia.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.torrivia.permission.MAPS_RECEIVE";
    }
}
