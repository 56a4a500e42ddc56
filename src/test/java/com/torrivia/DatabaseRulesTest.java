package com.torrivia;

import android.content.ContentValues;

import com.torrivia.database.DBHelper;
import com.torrivia.database.DBTransactions;
import com.torrivia.helper.Constants;
import com.torrivia.model.City;
import com.torrivia.model.PolicyDetailsModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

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

    @Test
    public void policiesMembersAndCitiesAreReadBackByTheirKeys() {
        insert(DBHelper.POLICY_DETAILS, DBHelper.POLICY_DETAILS_POLICY_NUMBER, "HLTPOL2026000101", DBHelper.PRODUCT_TYPE, "Health",
                DBHelper.POLICY_DETAILS_PRODUCT_CODE, "FHF");
        insert(DBHelper.POLICY_DETAILS, DBHelper.POLICY_DETAILS_POLICY_NUMBER, "MOTPOL2026000201", DBHelper.PRODUCT_TYPE, "Motor",
                DBHelper.POLICY_DETAILS_PRODUCT_CODE, "VPC");
        for (String member : new String[]{"Asha Rao", "Vikram Rao"}) {
            insert(DBHelper.POLICY_HEALTH_MEMBER_DETAILS, DBHelper.POLICY_HEALTH_MEMBER_DETAILS_POLICY_NUMBER, "HLTPOL2026000101",
                    DBHelper.POLICY_HEALTH_MEMBER_DETAILS_INSURED_NAME, member);
        }
        insert(DBHelper.CITY_TABLE, DBHelper.CITY_ID, "1", DBHelper.CITY_CODE, "BLR", DBHelper.CITY_DESCRIPTION, "Bengaluru",
                DBHelper.STATE_CODE, "KA", DBHelper.STATE_DESCRIPTION, "Karnataka");

        List<PolicyDetailsModel> health = db.getPolicyDetails("Health");
        assertEquals(1, health.size());
        assertEquals("HLTPOL2026000101", health.get(0).getPolicyNumber());
        assertEquals("VPC", db.getPolicyDetails("Motor").get(0).getProductCode());
        assertEquals(2, db.getMemberDetailsList("HLTPOL2026000101").size());
        assertEquals(0, db.getPatientNameList("MOTPOL2026000201").size());

        assertEquals(1, db.getCitiesCount());
        City city = db.getCityStateMaster().get(0);
        assertEquals("Karnataka", city.getState());
        assertEquals("the city box shows the description", "Bengaluru", city.toString());
    }
}
