// Stand-in for the Matomo Android SDK: describes which analytics server and site a Tracker reports to.
package org.matomo.sdk;

/**
 * Holds the server address and site id of a tracker until {@link #build(Matomo)} makes it.
 */
public class TrackerBuilder {

    private final String apiUrl;
    private final int siteId;

    public TrackerBuilder(String apiUrl, int siteId) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
    }

    public static TrackerBuilder createDefault(String apiUrl, int siteId) {
        return new TrackerBuilder(apiUrl, siteId);
    }

    public Tracker build(Matomo matomo) {
        return new Tracker(matomo, apiUrl, siteId);
    }
}
