package com.torrivia;

import android.content.ContentValues;

import com.torrivia.database.DBHelper;
import com.torrivia.database.DBTransactions;
import com.torrivia.helper.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The database rules the jobs rest on, through DBTransactions and the parsers on DBHelper's tables. */
public class DatabaseRulesTest extends JobTest {

    private final DBTransactions db = new DBTransactions();

    private boolean insert(String table, String... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        return db.insertContentValuesIntoTable(values, table, RuntimeEnvironment.getApplication());
    }

    private boolean notification(String id, String read) {
        return insert(DBHelper.NOTIFICATION, DBHelper.NOTIFICATION_ID, id, DBHelper.NOTIFICATION_TITLE, "Title " + id,
                DBHelper.NOTIFICATION_MESSAGE, "Body's text " + id, DBHelper.NOTIFICATION_READ, read);
    }

    @Test
    public void notificationsAreStoredOnceAndCountedUnreadUntilRead() {
        assertTrue(notification("N1", Constants.MESSAGE_UNREAD));
        assertFalse("a known id is refused", notification("N1", Constants.MESSAGE_UNREAD));
        assertTrue(notification("N2", Constants.MESSAGE_READ));
        assertTrue(notification("N3", ""));

        assertTrue(db.isNotificationExists("N1"));
        assertFalse(db.isNotificationExists("N9"));
        assertEquals("unread and blank rows count as unread", 2, db.getUnreadNotifications());
        assertFalse(db.isNotificationRead("N1"));
        assertTrue(db.isNotificationRead("N2"));
        assertEquals(3, db.getAllNotifications().size());
        assertEquals("Body's text N2", db.getNotificationById("N2").getNotificationMessage());
    }
}
