/*
 * Creates one database session when the process starts and returns that same session from
 * getDatabase; the same start bumps the stored open count. The static helpers need no instance:
 * they pass short tagged messages to Logger and throwables to Crashlytics.
 */
package kts.hide.video.utilscommon;

import android.app.Application;

import com.crashlytics.android.Crashlytics;

import app.hide.video.db.DaoMaster;
import app.hide.video.db.DaoSession;
import kts.hide.video.utilscommon.prompt.Logger;

/**
 * The application: holds the database session and counts the app's starts. Its static methods log
 * actions, ad events and exceptions.
 */
public class MainApplication extends Application {

    /**
     * Set only in onCreate, so getDatabase returns null if it is called before the application has
     * been created.
     */
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        daoSession = DaoMaster.newDevSession(this, "hide_video.db");
        // Runs once per process start, not per activity, because Application.onCreate is called
        // once per process.
        new AppSettings(this).increaseCountOpenApp();
    }

    public DaoSession getDatabase() {
        return daoSession;
    }

    public static void logError(String message) {
        Logger.logError("MainApplication", message);
    }

    public static void logAction(String action) {
        Logger.logInfo("Action", action);
    }

    /**
     * Messages read as "<type> on <screen>"; the HomeAds pair uses the id in place of the type.
     */
    public static void logAds(String type, String screen) {
        Logger.logInfo("Ads", type + " on " + screen);
    }

    public static void logAdsClick(String type, String screen) {
        Logger.logInfo("AdsClick", type + " on " + screen);
    }

    public static void logHomeAds(String id, String screen) {
        Logger.logInfo("HomeAds", id + " on " + screen);
    }

    public static void logHomeAdsClick(String id, String screen) {
        Logger.logInfo("HomeAdsClick", id + " on " + screen);
    }

    public static void logException(Throwable throwable) {
        Crashlytics.logException(throwable);
    }

    /** Reports an exception together with the user's e-mail address and message. */
    public static void reportException(Throwable throwable, String email, String message) {
        Logger.logInfo("Report", email + ": " + message);
        Crashlytics.logException(throwable);
    }
}
