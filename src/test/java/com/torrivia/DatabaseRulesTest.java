/*
 * Checks the database rules that the jobs depend on. Rows go in through DBTransactions as plain
 * column and value strings, and the test reads them back through its query methods. The tests
 * cover notifications stored once per id and their read flags, the user's own details and finding
 * a health member by patient name, and opening a version 1 database, which must gain every table
 * and column added since. The base class empties every table before each test, so each test starts
 * with no rows.
 */
package com.torrivia;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.torrivia.database.DBHelper;
import com.torrivia.database.DBHelperManager;
import com.torrivia.database.DBTransactions;
import com.torrivia.helper.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The database rules the jobs rest on, through DBTransactions and the parsers on DBHelper's tables. */
public class DatabaseRulesTest extends JobTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own DBTransactions.
     */
    private final DBTransactions db = new DBTransactions();

    /**
     * Takes column and value names in turns, so an odd count throws on the missing value. For
     * example, insert(T, "a", "1", "b", "2") puts a=1 and b=2. Returns the insert's own success
     * flag, which the tests assert on.
     */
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
        // Inserting the same id a second time must report failure rather than add a second row.
        assertFalse("a known id is refused", notification("N1", Constants.MESSAGE_UNREAD));
        assertTrue(notification("N2", Constants.MESSAGE_READ));
        assertTrue(notification("N3", ""));

        assertTrue(db.isNotificationExists("N1"));
        assertFalse(db.isNotificationExists("N9"));
        // N1 is unread and N3 has a blank flag, while N2 is read, so only N2 is left out: 2.
        assertEquals("unread and blank rows count as unread", 2, db.getUnreadNotifications());
        assertFalse(db.isNotificationRead("N1"));
        assertTrue(db.isNotificationRead("N2"));
        assertEquals(3, db.getAllNotifications().size());
        assertEquals("Body's text N2", db.getNotificationById("N2").getNotificationMessage());
    }

    @Test
    public void aFreshDatabaseKeepsMyInfoAndFindsAMemberByPatientName() {
        assertTrue(insert(DBHelper.MY_INFO_DETAILS, DBHelper.MY_INFO_FIRST_NAME, "Asha", DBHelper.MY_INFO_LAST_NAME, "Rao"));
        for (String[] member : new String[][]{{"Asha Rao", "Self"}, {"Vikram Rao", "Spouse"}}) {
            assertTrue(insert(DBHelper.POLICY_HEALTH_MEMBER_DETAILS, DBHelper.POLICY_HEALTH_MEMBER_DETAILS_POLICY_NUMBER, "HLTPOL1",
                    DBHelper.POLICY_HEALTH_MEMBER_DETAILS_INSURED_NAME, member[0], DBHelper.POLICY_HEALTH_MEMBER_DETAILS_RELATIONSHIP, member[1]));
        }
        // Two members share the policy number, so getting exactly one row shows the look-up goes
        // by insured name.
        assertEquals(1, db.getMemberDetailsOnPatientName("Vikram Rao").size());
        assertEquals("Spouse", db.getMemberDetailsOnPatientName("Vikram Rao").get(0).getRelationship());
    }

    /** A version 1 database (no request, notification or city tables, no later policy columns) opened by this version. */
    @Test
    public void aVersionOneDatabaseIsUpgradedThroughEveryVersion() {
        // This is the database at the current version; the rest of the test rewinds it to look
        // like version 1.
        SQLiteDatabase old = DBHelperManager.retrieveDBInstance(RuntimeEnvironment.getApplication());
        // Keeps the current create statement for the policy table so the finally block can rebuild
        // it exactly, whatever the upgrade leaves behind.
        String policies = DatabaseUtils.stringForQuery(old, "select sql from sqlite_master where name = ?", new String[]{DBHelper.POLICY_DETAILS});
        try {
            // Drops the tables that version 1 lacked.
            for (String table : new String[]{DBHelper.REQUEST_DETAILS_MAIN_CATEGORY, DBHelper.REQUEST_DETAILS_SUB_CATEGORY,
                    DBHelper.REQUEST_DETAILS_GENDER_LIST, DBHelper.REQUEST_DETAILS_PROPOSER_LIST, DBHelper.NOTIFICATION, DBHelper.CITY_TABLE}) {
                old.execSQL("drop table " + table);
            }
            // Removes the policy columns added after version 1; this needs an SQLite build that
            // supports DROP COLUMN.
            for (String column : new String[]{DBHelper.POLICY_DETAILS_IS_REQUEST_HEALTH_CHECKUP, DBHelper.POLICY_DETAILS_PDF_URL, DBHelper.POLICY_DETAILS_IS_REQUEST_MAIL_SENT}) {
                old.execSQL("alter table " + DBHelper.POLICY_DETAILS + " drop column " + column);
            }
            // Setting the stored version to 1 and closing makes the next retrieveDBInstance reopen
            // the file as an old database.
            old.setVersion(1);
            old.close();
            DBHelperManager.retrieveDBInstance(RuntimeEnvironment.getApplication());

            // Each check below fails unless the reopen brought back one of the dropped tables or
            // columns: notifications, cities, the gender list, and the three policy columns.
            assertTrue(notification("N1", Constants.MESSAGE_UNREAD));
            assertEquals(0, db.getCitiesCount());
            assertTrue(db.getGenderModelList().isEmpty());
            assertTrue(insert(DBHelper.POLICY_DETAILS, DBHelper.POLICY_DETAILS_POLICY_NUMBER, "HLTPOL1", DBHelper.POLICY_DETAILS_PDF_URL, "a.pdf",
                    DBHelper.POLICY_DETAILS_IS_REQUEST_HEALTH_CHECKUP, "1", DBHelper.POLICY_DETAILS_IS_REQUEST_MAIL_SENT, "0"));
        } finally {
            // Rebuilding the policy table from its saved statement gives later tests the same
            // schema whatever the upgrade made of it. Rows inserted here are lost, which the
            // per-test clearing makes harmless.
            SQLiteDatabase upgraded = DBHelperManager.retrieveDBInstance(RuntimeEnvironment.getApplication());
            upgraded.execSQL("drop table " + DBHelper.POLICY_DETAILS);
            upgraded.execSQL(policies);
        }
    }
}
