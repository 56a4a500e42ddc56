// Stand-in for the Matomo Android SDK: a tracker that records the user id and screen views in memory and sends nothing.
package org.matomo.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collects what the app tracks. Nothing leaves the device: the user id and the screen paths are
 * only kept in memory.
 */
public class Tracker {

    private final Matomo matomo;
    private final String apiUrl;
    private final int siteId;
    private final List<String> screenViews = new ArrayList<String>();
    private String userId;

    Tracker(Matomo matomo, String apiUrl, int siteId) {
        this.matomo = matomo;
        this.apiUrl = apiUrl;
        this.siteId = siteId;
    }

    /**
     * The user id given to later events; null clears it.
     */
    public synchronized void setUserId(String userId) {
        this.userId = userId;
    }

    public synchronized String getUserId() {
        return userId;
    }

    /**
     * Records a view of the screen with the given path, such as "Health/DashBoard Screen".
     */
    public synchronized void trackScreenView(String path) {
        screenViews.add(path);
    }

    /**
     * The screen paths tracked so far, oldest first.
     */
    public synchronized List<String> getScreenViews() {
        return Collections.unmodifiableList(new ArrayList<String>(screenViews));
    }
}
