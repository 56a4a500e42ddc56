/*
 * Keeps one process-wide SQLite connection in static fields, built on a private SQLiteOpenHelper
 * subclass. Callers register create statements with addTableCreateStatement, or through the
 * TableCreatorInterface callback that getDBInstance fires while the list is empty. getDBInstance
 * or retrieveDBInstance then builds the single helper and opens a writable database into the
 * shared static db. The query and update helpers all run against that shared db, and some call
 * DBConnector.openDB first. onCreate runs the registered statements, onDowngrade drops the tables
 * named in them and recreates them, and onUpgrade applies schema steps from the old version up to
 * the newest.
 */
package com.torrivia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DBHelperManager extends SQLiteOpenHelper {

    /**
     * Context from the most recent constructor call; DeleteQuery, SelectQuery, UpdateQuery and
     * checkAndRegainSQLiteDatabaseStatus pass it on, so one of the instance getters must run
     * before them.
     */
    private static Context contexts;
    /**
     * Read only when the constructor hands it to super, so a change after the helper exists has no
     * effect on the open file.
     */
    private static String DB_NAME = "torrivia.db";
    private static int DB_VERSION = 5;
    private static SQLiteDatabase db;
    private static DBHelperManager dbhelper;
    /**
     * onCreate runs these in list order, so a table another statement depends on must be added
     * first.
     */
    private static ArrayList<String> TableCreateStatements = new ArrayList<String>();
    /**
     * Filled by getTableNames from the create statements and read by onDowngrade to know which
     * tables to drop.
     */
    private static ArrayList<String> TableNames = new ArrayList<String>();
    private static TableCreatorInterface tableCreatorInterface = null;


    /**
     * Private; the instance getters create it and keep it in dbhelper.
     */
    private DBHelperManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        contexts = context;
    }

    /**
     * Needs dbhelper set, so call it only after getDBInstance or retrieveDBInstance; a failure is
     * printed and retried once, and a second failure propagates to the caller.
     */
    public static void DBInstanceCreator() {
        try {
            if (db == null || !db.isOpen()) {
                db = dbhelper.getWritableDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
            db = dbhelper.getWritableDatabase();
        }
    }

    /**
     * A null where clause makes delete remove every row and return how many were removed; it uses
     * db as is, so db must already be open.
     */
    public static int DeleteAllRecords(String tablename) {
        return db.delete(tablename, null, null);
    }

    /**
     * count stays null only when db is null, which turns into WrongQueryException; whereclause is
     * raw SQL with no bound arguments.
     */
    public static Integer DeleteQuery(String tablename, String whereclause)
            throws Exception {
        Integer count = null;
        DBConnector.openDB(contexts);
        if (db != null) {
            count = db.delete(tablename, whereclause, null);
        }

        if (count == null) {
            throw new WrongQueryException("Query has some error in it..");
        }
        return count;
    }

    /**
     * insert returns the new row id, or -1 on failure, which becomes WrongQueryException; if
     * openDB returns null, s stays 0 and 0 is returned.
     */
    public static Long InsertQuery(String tablename, ContentValues cv,
                                   Context context) throws Exception {
        long s = 0;
        db = DBConnector.openDB(context);
        if (db != null) {
            s = db.insert(tablename, null, cv);
        }

        if (s == -1) {
            throw new WrongQueryException("Query has some error in it..");
        }
        return s;
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public static Cursor SelectQuery(String query) throws Exception {
        Cursor c = null;
        DBConnector.openDB(contexts);
        if (db != null) {
            c = db.rawQuery(query, null);
        }
        if (c == null) {
            throw new WrongQueryException("Query has some error in it..");
        }
        return c;
    }

    public static Integer UpdateQuery(String tablename, String whereclause,
                                      ContentValues cv) throws Exception {
        Integer count = null;
        DBConnector.openDB(contexts);
        if (db != null) {
            count = db.update(tablename, cv, whereclause, null);
        }
        if (count == null) {
            throw new WrongQueryException("Query has some error in it..");
        }
        return count;
    }

    /**
     * Returns a cursor only when at least one row matches; an empty result is closed and null
     * returned, so callers test for null. For sent_status 0 the filter is sent_status = '0'.
     */
    public static Cursor _get_UnsentRecords(String Tablename, int sent_status) {

        String query = "Select * from " + Tablename + " where sent_status = '" + sent_status + "'";
        Cursor cursor = db.rawQuery(query, null);

        if (cursor != null && cursor.getCount() > 0) {
            return cursor;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }

    /**
     * Same contract as _get_UnsentRecords, matching rows whose time_stamp is greater than the
     * given value, so a timestamp of 1000 returns rows stored after 1000.
     */
    public static Cursor _get_Updated_Recodrs(String Tablename, long timestamp) {

        String query = "Select * from " + Tablename + " where time_stamp > '" + timestamp + "'";
        Cursor cursor = db.rawQuery(query, null);

        if (cursor != null && cursor.getCount() > 0) {
            return cursor;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }

    /**
     * Must be called before the database file is first created, because onCreate reads the list
     * only at that moment.
     */
    public static void addTableCreateStatement(String statement) {
        TableCreateStatements.add(statement);
    }

    public static SQLiteDatabase checkAndRegainSQLiteDatabaseStatus(){
        if (db == null){
            new DBHelperManager(contexts);
            return db;
        }else{
            // Reopens through retrieveDBInstance with the stored context, which reuses dbhelper
            // and reopens db only if it is closed.
            db = retrieveDBInstance(contexts);
            return db;
        }
    }

    /**
     * sql must be a full SELECT; the cursor is closed in finally even when getCount throws.
     */
    public static boolean doesRecordExist(String sql) throws Exception {
        Cursor cursor = SelectQuery(sql);
        try {
            if (cursor.getCount() != 0)
                return true;
            else
                return false;
        } finally {
            cursor.close();
        }
    }

    public static SQLiteDatabase getDBInstance(Context Context,
                                               TableCreatorInterface tableCreatorInterface) {
        // init runs first so the callback can register create statements before
        // getWritableDatabase triggers onCreate on a new file.
        init(tableCreatorInterface);
        if (dbhelper == null) {
            dbhelper = new DBHelperManager(Context);
        }
        DBInstanceCreator();
        return db;
    }

    // Takes the text between "table " and the first "(" of each create statement as the table name.
    private void getTableNames() {
        for (int count = 0; count < TableCreateStatements.size(); count++) {
            int start = TableCreateStatements.get(count).toLowerCase()
                    .indexOf("table");
            int end = TableCreateStatements.get(count).indexOf("(");
            // For "create table orders (id integer)", "table" is found at 7, start+6 is 13, "(" is
            // at 20, giving "orders " with a trailing space, which still works in drop table.
            TableNames.add(TableCreateStatements.get(count).substring(
                    start + 6, end));
        }
    }

    private static void init(TableCreatorInterface tableCreator) {
        tableCreatorInterface = tableCreator;
        // The callback fires only while no statements are registered, so repeated getDBInstance
        // calls do not register them twice.
        if (TableCreateStatements.size() <= 0) {
            invokeCallbackForTableCreation();
        }
    }

    private static void invokeCallbackForTableCreation() {
        if (tableCreatorInterface != null) {
            tableCreatorInterface.TableCreator();
        }
    }

    public static void removeTableCreateStatement(String statement) {
        TableCreateStatements.remove(statement);
    }

    /**
     * Same as getDBInstance but never fires the table-creation callback.
     */
    public static SQLiteDatabase retrieveDBInstance(Context Context) {
        if (dbhelper == null) {
            dbhelper = new DBHelperManager(Context);
        }
        DBInstanceCreator();
        return db;
    }

    public static void setDBName(String DBName) {
        if (DB_NAME.equals("")) {
            DB_NAME = DBName;
        }
    }

    public static void setDBVersion(int dBVersion) {
        if (DB_VERSION == 0) {
            DB_VERSION = dBVersion;
        }
    }

    public static boolean upDateOrderRecord(ContentValues cv,
                                            String table_name, String id) {
        // Matches on orderno with a bound argument; true means at least one row changed, and the
        // shared db must already be open.
        String whereClause = "orderno = ?";
        int result = db.update(table_name, cv, whereClause, new String[]{id});
        return result > 0;
    }

    public static boolean upDateRecord(ContentValues cv, String table_name,
                                       String id) {
        // Same pattern as upDateOrderRecord, keyed on the id column.
        int result = db.update(table_name, cv, "id =?", new String[]{""
                + id});
        return result > 0;
    }

    public static boolean upDateTableRecord(ContentValues cv,
                                            String table_name, String id) {
        // Same pattern again, keyed on ip_address.
        String whereClause = "ip_address = ?";
        int result = db
                .update(table_name, cv, whereClause, new String[]{id});
        return result > 0;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // One try around the loop, so a failing statement skips the rest but getTableNames still
        // runs.
        try {
            for (int count = 0; count < TableCreateStatements.size(); count++) {
                db.execSQL(TableCreateStatements.get(count));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("DBCREATE",e.toString());
        }
        getTableNames();
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops every table named in the create statements, then rebuilds them all through
        // onCreate, so all existing rows are lost.
        getTableNames();
        try {
            for (int count = 0; count < TableNames.size(); count++) {
                db.execSQL("drop table if exists " + TableNames.get(count));
            }
            onCreate(db);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < newVersion) {
            // Starts at the step after oldVersion and falls through every later step up to the
            // newest, so each version's tables and columns are added in turn.
            switch (oldVersion + 1) {
                case 2:
                    // Coming from version 1, this block runs, and then the same guarded block
                    // under case 3 runs again by fall-through.
                    if (oldVersion == 1) {
                        try {
                            db.execSQL("DROP TABLE IF EXISTS '" + DBHelper.POLICY_HEALTH_MEMBER_DETAILS + "'");
                            db.execSQL(DBHelper.CREATE_POLICY_HEALTH_MEMBER_DETAILS);

                            db.execSQL("DROP TABLE IF EXISTS '" + DBHelper.POLICY_MOTOR_VEHICLE_DETAILS + "'");
                            db.execSQL(DBHelper.CREATE_POLICY_MOTOR_VEHICLE_DETAILS);

                            db.delete(DBHelper.POLICY_USER_DETAILS, null, null);
                            db.delete(DBHelper.POLICY_DETAILS, null, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                case 3:
                    if (oldVersion == 1) {
                        try {
                            db.execSQL("DROP TABLE IF EXISTS '" + DBHelper.POLICY_HEALTH_MEMBER_DETAILS + "'");
                            db.execSQL(DBHelper.CREATE_POLICY_HEALTH_MEMBER_DETAILS);

                            db.execSQL("DROP TABLE IF EXISTS '" + DBHelper.POLICY_MOTOR_VEHICLE_DETAILS + "'");
                            db.execSQL(DBHelper.CREATE_POLICY_MOTOR_VEHICLE_DETAILS);

                            db.delete(DBHelper.POLICY_USER_DETAILS, null, null);
                            db.delete(DBHelper.POLICY_DETAILS, null, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached when upgrading from version 1 or 2; from 2 the guarded block above
                    // is skipped and only these tables are created.
                    db.execSQL(DBHelper.CREATE_REQUEST_DETAILS_MAIN_CATEGORY);
                    db.execSQL(DBHelper.CREATE_REQUEST_DETAILS_SUB_CATEGORY);
                    db.execSQL(DBHelper.CREATE_REQUEST_DETAILS_GENDER_LIST);
                    db.execSQL(DBHelper.CREATE_REQUEST_DETAILS_PROPOSER_LIST);

                case 4:
                    // Starting point for a database at version 3; the new columns on the policy
                    // details table default to null for existing rows.
                    db.execSQL(DBHelper.CREATE_NOTIFICATION);
                    db.execSQL(DBHelper.CREATE_CITY);
                    db.execSQL("ALTER TABLE " + DBHelper.POLICY_DETAILS + " ADD COLUMN " + DBHelper.POLICY_DETAILS_IS_REQUEST_HEALTH_CHECKUP + " integer ");
                    db.execSQL("ALTER TABLE " + DBHelper.POLICY_DETAILS + " ADD COLUMN " + DBHelper.POLICY_DETAILS_IS_REQUEST_MAIL_SENT + " integer ");
                // Reached from every older version by fall-through, so the pdf url column is added
                // exactly once per upgrade.
                case 5:
                    db.execSQL("ALTER TABLE " + DBHelper.POLICY_DETAILS + " ADD COLUMN " + DBHelper.POLICY_DETAILS_PDF_URL + " text ");
                    break;
                default:
                    break;
            }
        }
    }

    public interface TableCreatorInterface {
        void TableCreator();
    }

}
