// Stand-in for the Matomo Android SDK: a tracker that takes the user id and screen views and sends nothing.
package org.matomo.sdk;

/**
 * Takes what the app tracks. Nothing leaves the device, and nothing is kept.
 */
public class Tracker {

    Tracker(Matomo matomo, String apiUrl, int siteId) {
    }

    /**
     * The user id given to later events; null clears it.
     */
    public void setUserId(String userId) {
    }

    /**
     * A view of the screen with the given path, such as "Health/DashBoard Screen".
     */
    public void trackScreenView(String path) {
    }
}
