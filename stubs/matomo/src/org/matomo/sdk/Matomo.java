// Stand-in for the Matomo Android SDK: the per-application analytics entry point that trackers are built on.
package org.matomo.sdk;

import android.content.Context;

/**
 * One instance per process.
 */
public class Matomo {

    private static Matomo instance;

    private Matomo() {
    }

    public static synchronized Matomo getInstance(Context context) {
        if (instance == null) {
            instance = new Matomo();
        }
        return instance;
    }
}
