/*
 * Checks that starting the application alone, with no screen opened, creates the four tables the
 * app's database needs and the app's folder on external storage. Table names come from
 * sqlite_master and are compared with the DBHelper constants.
 */
package com.torrivia;

import android.database.Cursor;
import android.os.Environment;

import com.torrivia.database.DBHelper;
import com.torrivia.database.DBHelperManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void applicationStartCreatesTablesAndAppFolder() throws Exception {
        List<String> tables = new ArrayList<>();
        Cursor cursor = DBHelperManager.SelectQuery("select name from sqlite_master where type='table'");
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        for (String table : new String[]{DBHelper.LOGIN_DETAILS, DBHelper.POLICY_DETAILS, DBHelper.NOTIFICATION, DBHelper.CITY_TABLE}) {
            assertTrue(table + " in " + tables, tables.contains(table));
        }
        String folder = RuntimeEnvironment.getApplication().getString(R.string.appfolder);
        // The folder's name is taken from the appfolder string resource.
        assertTrue(new File(Environment.getExternalStorageDirectory(), folder).isDirectory());
    }
}
