/*
 * Robolectric tests for the push-notification path. A simulated push goes through the app's
 * messaging service, and the tests check the stored row, the local broadcast, the tray
 * notification and its tap intent, the home-screen counter and the read status on the backend.
 * `listen` fills the shared `broadcasts` list from local broadcasts, and `push` builds the
 * messaging intent and idles so callers can assert at once. The row helpers lay the notification
 * list out before reading title colours. The last tests drive the token-refresh service and check
 * that `CommonRsService` answers its callback offline.
 */
package com.torrivia;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.Interface.ServiceResponseCallbackInterface;
import com.torrivia.activity.HomePageActivity;
import com.torrivia.activity.NotificationMessageActivity;
import com.torrivia.asynctasks.CommonRsService;
import com.torrivia.database.DBTransactions;
import com.torrivia.firebase.MyFirebaseInstanceIDService;
import com.torrivia.firebase.MyFirebaseMessagingService;
import com.torrivia.helper.Constants;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.Datum;
import com.torrivia.model.NotificationModel;
import com.torrivia.utils.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationJobsTest extends JobTest {

    /**
     * Every receiver registered by listen appends here. JUnit makes a new test instance for each
     * test method, so the list starts empty in each test and its size counts the broadcasts seen
     * since listen was called.
     */
    private final List<Intent> broadcasts = new ArrayList<>();

    private void listen(String action) {
        // The receiver is never unregistered, so every intent with this action that arrives for
        // the rest of the test is kept. After one push the first test expects exactly one entry.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(action));
    }

    /** Delivers a push message to the app's messaging service as the push service does. */
    private void push(String id, String title, String body) {
        // This is the action the messaging service handles. Calling handleIntent directly runs the
        // service's normal message dispatch without starting it through the system.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        intent.putExtra(Constants.NOTIFICATION_MESSAGE_ID, id);
        intent.putExtra(Constants.NOTIFICATION_MESSAGE_TITLE, title);
        // A null body leaves out both extras, which lets a test send a message with no body. The
        // body goes under the app's own key for its data lookup and under the library's
        // notification-body key, so both parts of the message carry it.
        if (body != null) {
            intent.putExtra(Constants.NOTIFICATION_BODY, body);
            intent.putExtra("gcm.notification.body", body);
        }
        // A new service is built and created for each push. idle() runs afterwards so the queued
        // database write, broadcast and notification are done before the caller asserts.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().handleIntent(intent);
        idle();
    }

    private List<Notification> tray() {
        // Returns what the shadow NotificationManager has recorded, in posting order, so get(0) is
        // the first notification posted in the test.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String readStatus(String id) {
        // Scans every stored notification linearly. It returns null when the id is absent, so a
        // comparison with MESSAGE_UNREAD fails as a mismatch instead of throwing.
        for (NotificationModel n : new DBTransactions().getAllNotifications()) {
            if (id.equals(n.getNotificationID())) {
                return n.getNotificationReadStatus();
            }
        }
        return null;
    }

    private static View row(RecyclerView list, String title) {
        // measure(0, 0) passes UNSPECIFIED specs, and layout then gives the list 1000 by 2000
        // pixels so rows get bound view holders. A row outside that area has no holder, and the
        // next line would throw.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (title.equals(text(row, R.id.tv_notification_title))) {
                return row;
            }
        }
        // Fails the test with the title that was looked for, instead of returning null.
        throw new AssertionError("no row " + title);
    }

    private static int titleColor(RecyclerView list, String title) {
        // The title colour is what the screen uses to tell read from unread rows: gray for read
        // and black for unread, as the read test asserts.
        return ((TextView) row(list, title).findViewById(R.id.tv_notification_title)).getCurrentTextColor();
    }

    private String statusOnBackend(String id) throws Exception {
        InterfaceApi api = NetworkModule.getInstance().createClassInstance(InterfaceApi.class);
        // execute() makes a synchronous call on the test thread, using the token saved under the
        // "Token" preference. The result is the backend's own status for the id, or null if the
        // backend does not list it.
        for (Datum d : api.getNotificationData(Preferences.restoreText(app, "Token"), "null").execute().body().getData()) {
            if (id.equals(d.getNotificationID())) {
                return d.getNotificationStatus();
            }
        }
        return null;
    }

    /**
     * No user is logged in here. A single push must give exactly one stored unread row, one
     * broadcast, a counter of "1" and one tray notification whose tap intent carries the id, title
     * and body.
     */
    @Test
    public void aPushIsStoredUnreadShownInTheTrayAndCountedOnTheHomeScreen() {
        HomePageActivity home = start(HomePageActivity.class);
        listen(app.getString(R.string.broadfornotification));

        push("N1002", "Renewal reminder", "Your policy is due.");

        assertEquals(Constants.MESSAGE_UNREAD, readStatus("N1002"));
        assertEquals(1, broadcasts.size());
        assertEquals("1", text(home.getWindow().getDecorView(), R.id.tv_notification_count));
        Notification shown = tray().get(0);
        assertEquals(app.getString(R.string.notification_channel_id), shown.getChannelId());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NotificationMessageActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("N1002", tap.getStringExtra(Constants.NOTIFICATION_MESSAGE_ID));
        assertEquals("Renewal reminder", tap.getStringExtra(Constants.NOTIFICATION_MESSAGE_TITLE));
        assertEquals("Your policy is due.", tap.getStringExtra(Constants.NOTIFICATION_BODY));

        // Opened with no session, the message shows but the backend refuses to mark it read.
        NotificationMessageActivity screen = start(NotificationMessageActivity.class, tap);
        assertEquals("Your policy is due.", text(screen.getWindow().getDecorView(), R.id.tv_message_body));
        // The check passes once the latest dialog is no longer a ProgressDialog, meaning the
        // mark-read request has come back. The local status must then still be unread.
        waitFor("the refusal", () -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        assertEquals(Constants.MESSAGE_UNREAD, readStatus("N1002"));
    }

    /**
     * A second push with the known id N1002 must not replace the stored text. A push with no body
     * must store nothing and post nothing, which leaves one row and one tray entry.
     */
    @Test
    public void aPushWithoutBodyOrWithAKnownIdStoresNothing() {
        push("N1002", "Renewal reminder", "Your policy is due.");
        push("N1002", "Renewal reminder", "Changed text");
        push("N2000", "Empty", null);

        List<NotificationModel> stored = new DBTransactions().getAllNotifications();
        assertEquals(1, stored.size());
        assertEquals("Your policy is due.", stored.get(0).getNotificationMessage());
        assertEquals(1, tray().size());
    }

    @Test
    public void readingANotificationMarksItReadHereAndOnTheBackend() throws Exception {
        loggedIn("Health");
        HomePageActivity home = start(HomePageActivity.class);
        // The logged-in user starts with two unread notifications. Reading one below must lower
        // the counter from 2 to 1.
        assertEquals("2", text(home.getWindow().getDecorView(), R.id.tv_notification_count));
        click(home, R.id.ll_notifications);
        NotificationMessageActivity screen = start(NotificationMessageActivity.class, waitForStarted(NotificationMessageActivity.class));
        RecyclerView list = screen.findViewById(R.id.rv_notifications);
        assertEquals(Color.GRAY, titleColor(list, "Policy document"));
        assertEquals(Color.BLACK, titleColor(list, "Renewal reminder"));

        // Clicking the row marks it read. The wait polls the local database because the update
        // finishes asynchronously.
        row(list, "Renewal reminder").performClick();
        waitFor("read", () -> Constants.MESSAGE_READ.equals(readStatus("N1002")));

        assertEquals("Renewal reminder", text(screen.getWindow().getDecorView(), R.id.tv_message_title));
        assertEquals(Color.GRAY, titleColor(list, "Renewal reminder"));
        // Read from the backend directly, so the read status is proven on the server and not only
        // in the local database.
        assertEquals(Constants.MESSAGE_READ, statusOnBackend("N1002"));
        home = start(HomePageActivity.class);
        assertEquals("1", text(home.getWindow().getDecorView(), R.id.tv_notification_count));
    }

    /**
     * The refreshed token is saved under "regId" in the "ah_firebase" preferences, broadcast as
     * "registrationComplete" with a "token" extra, and sent to the backend both as the user's push
     * token and as a first-hive subscription keyed by EMAIL.
     */
    @Test
    public void aRefreshedTokenReachesTheBackendAndFirstHiveOnceLoggedIn() {
        loggedIn("Health");
        listen("registrationComplete");
        // startCommand(0, 1) runs the instance-ID service's start path, which is where the token
        // refresh happens in this test.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        String token = app.getSharedPreferences("ah_firebase", 0).getString("regId", null);
        assertNotNull(token);
        waitFor("the token sent", () -> token.equals(backend().pushToken(EMAIL)) && !backend().firstHiveSubscriptions().isEmpty());

        assertEquals(token, broadcasts.get(0).getStringExtra("token"));
        Map<String, String> subscription = backend().firstHiveSubscriptions().get(0);
        assertEquals(token, subscription.get("regId"));
        assertEquals(EMAIL, subscription.get("data"));
    }

    @Test
    public void aTokenRefreshedBeforeLoginIsStoredAndSentAtLogin() {
        // No user is logged in yet. The token must reach preferences, and the backend must have
        // neither a push token nor a subscription until loggedIn runs.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        idle();
        String token = app.getSharedPreferences("ah_firebase", 0).getString("regId", null);
        assertNotNull(token);
        assertNull(backend().pushToken(EMAIL));
        assertTrue(backend().firstHiveSubscriptions().isEmpty());

        loggedIn("Health");
        waitFor("the token sent at login", () -> token.equals(backend().pushToken(EMAIL)) && !backend().firstHiveSubscriptions().isEmpty());
    }

    @Test
    public void offlineTheServiceAnswersOnceWithoutCallingOut() throws Exception {
        // Setting the active network to null gives the app no connection for both service calls.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        List<String> answers = new ArrayList<>();
        ServiceResponseCallbackInterface.CallbackDetails callback = new ServiceResponseCallbackInterface.CallbackDetails() {
            @Override
            public void onFailure(String strMessage) {
                answers.add(strMessage);
            }

            @Override
            public void onSuccess(String strMessage) {
                answers.add(strMessage);
            }
        };
        new CommonRsService(app).GetPolicyDocx("token", "HLTPOL2026000101", "Health", callback);
        new CommonRsService(app).downloadPdf(app.getString(R.string.base_url), "doc", callback);
        // The sleep gives any background work time to finish, and idle() then runs the callbacks
        // posted to the main thread. Comparing to a two-element list proves each call answered
        // exactly once with the offline message.
        Thread.sleep(1000);
        idle();
        String offline = app.getString(R.string.no_internet_connection);
        assertEquals(List.of(offline, offline), answers);
    }
}
