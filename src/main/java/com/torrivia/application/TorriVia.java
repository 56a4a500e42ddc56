/*
 * Sets up the application when the process starts: it keeps the base context in a static field for
 * app-wide access, initializes the database helpers and creates the app's main folder. It also
 * builds a single Matomo analytics tracker the first time one is requested.
 */
package com.torrivia.application;

import android.app.Application;
import android.content.Context;

import com.torrivia.R;
import com.torrivia.database.DBHelper;
import com.torrivia.database.DBHelperManager;
import com.torrivia.helper.FileOperations;

import org.matomo.sdk.Matomo;
import org.matomo.sdk.Tracker;
import org.matomo.sdk.TrackerBuilder;

public class TorriVia extends Application {
    /**
     * Set in onCreate, so getAppContext returns null if it is called before the application has
     * been created.
     */
    public static Context context;
    private Tracker tracker;

    public static Context getAppContext() {
        return TorriVia.context;
    }

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * synchronized so that concurrent first calls build only one tracker; every later call returns
     * the same instance.
     */
    public synchronized Tracker getTracker() {
        String url = "https://www.firsthive.com/engage/piwik/piwik.php";
        if (this.tracker == null) {
            this.tracker = TrackerBuilder
                    .createDefault(url, 236)
                    .build(Matomo.getInstance(this));
        }
        return this.tracker;
    }

    public void onCreate() {
        super.onCreate();
        context = getBaseContext();

        // The DBHelper is constructed before DBHelperManager.DBInstanceCreator runs. The folder
        // name comes from the appfolder string resource.
        new DBHelper(context);
        DBHelperManager.DBInstanceCreator();
        FileOperations fileOperations = FileOperations.getInstance(context);
        String folder_main = getString(R.string.appfolder);
        try {
            // A failure to create the folder is only logged, so app startup continues without it.
            fileOperations.createFolder(folder_main, "");
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
