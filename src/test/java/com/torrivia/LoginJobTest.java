package com.torrivia;

import com.torrivia.utils.Preferences;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class LoginJobTest extends JobTest {

    @Test
    public void loginAndPickHealthOpensTheDashboard() {
        assertNotNull(loggedIn("Health"));
        assertNotNull(Preferences.restoreText(app, "Token"));
        assertEquals("Health", Preferences.restoreText(app, "ProductType"));
    }
}
