package com.torrivia;

import android.content.Intent;

import com.torrivia.activity.LoginActivity;
import com.torrivia.activity.SplashScreenActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class LauncherTest extends JobTest {

    @Test
    public void firstStartFromTheLauncherReachesTheLoginScreen() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());

        start(SplashScreenActivity.class, launch);
        Intent[] next = new Intent[1];
        waitFor("the login screen", () -> (next[0] = nextStarted()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        start(LoginActivity.class, next[0]);
    }
}
