package com.torrivia;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torrivia.activity.DashBoardActivity;
import com.torrivia.activity.HomePageActivity;
import com.torrivia.activity.LoginActivity;
import com.torrivia.database.DBHelperManager;
import com.torrivia.stubs.backend.BackendServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the app runs under Robolectric against the backend stand-in, started once
 * on the address the app's setting names and reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public abstract class JobTest {
    protected static final String EMAIL = "asha.rao@example.com";
    protected static final String PASSWORD = "Secret@123";

    private static BackendServer backend;

    protected Application app;

    protected static synchronized BackendServer backend() {
        if (backend == null) {
            backend = BackendServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort());
        }
        return backend;
    }

    /**
     * Each test starts as a fresh install against a fresh backend. The app keeps its database open
     * in static fields, so its rows would otherwise carry over from one test to the next.
     */
    @Before
    public void startBackendAndGrantPermissions() throws Exception {
        Cursor tables = DBHelperManager.SelectQuery("select name from sqlite_master where type='table' and name not like 'sqlite%' and name <> 'android_metadata'");
        while (tables.moveToNext()) {
            DBHelperManager.DeleteAllRecords(tables.getString(0));
        }
        tables.close();
        DeviceGeocoder.here = null;
        DeviceGeocoder.named.clear();
        backend().reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the condition holds; background tasks post their results to it. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** The activity the app asked to start next, or null. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the app starts an activity of the given class, skipping any others, and returns its intent. */
    protected Intent waitForStarted(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        waitFor(type.getSimpleName(), () -> {
            for (Intent next = nextStarted(); next != null; next = nextStarted()) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Logs in through the app's own login screen and task, then picks the product ("Health" or
     * "Motor") on the home screen; returns the dashboard's intent.
     */
    protected Intent loggedIn(String product) {
        return loggedIn(product, EMAIL);
    }

    protected Intent loggedIn(String product, String email) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_email_id, email);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.bt_login);
        waitForStarted(HomePageActivity.class);
        HomePageActivity home = start(HomePageActivity.class);
        click(home, "Health".equals(product) ? R.id.ll_health : R.id.ll_motor);
        return waitForStarted(DashBoardActivity.class);
    }
}
