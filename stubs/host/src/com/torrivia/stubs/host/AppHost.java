// Stand-in for the phone: runs the app under Robolectric from its manifest's launcher activity.
package com.torrivia.stubs.host;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrivia.R;
import com.torrivia.activity.HomePageActivity;
import com.torrivia.activity.LoginActivity;
import com.torrivia.stubs.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in, then the app from its launcher, and prints what each screen it
 * reaches shows: the splash, the login screen (signed in with the account given by the system
 * properties host.email and host.password), and the home screen, where it stops.
 * Run with: mvn -q test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer backend = BackendServer.start(Uri.parse(app.getString(R.string.base_url)).getPort());
        try {
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            while (intent != null) {
                Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("== " + screen.getClass().getSimpleName());
                print(screen.getWindow().getDecorView());
                if (screen instanceof HomePageActivity) {
                    return;
                }
                if (screen instanceof LoginActivity) {
                    ((TextView) screen.findViewById(R.id.et_email_id)).setText(System.getProperty("host.email", "asha.rao@example.com"));
                    ((TextView) screen.findViewById(R.id.et_password)).setText(System.getProperty("host.password", "Secret@123"));
                    System.out.println("(signing in as " + System.getProperty("host.email", "asha.rao@example.com") + ")");
                    screen.findViewById(R.id.bt_login).performClick();
                }
                intent = next(app);
            }
        } finally {
            backend.stop();
        }
    }

    /** Runs the main looper until the app starts its next screen, for up to 15 seconds. */
    private static Intent next(Application app) throws InterruptedException {
        for (int i = 0; i < 750; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        System.out.println("(no further screen)");
        return null;
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                System.out.println("  " + text);
            } else if (hint != null) {
                System.out.println("  [" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
