/*
 * Sets up the greenDAO database schema for three entity tables and hands out sessions over it. A
 * DaoMaster wraps an open Database and registers the config of each of the three DAO classes, and
 * newSession builds a DaoSession from those registered configs. The nested OpenHelper creates
 * every table when the database is first made at SCHEMA_VERSION. DevOpenHelper also handles a
 * version change by dropping every table and creating them again, so stored rows are lost on
 * upgrade.
 */
package app.hide.video.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Open helper that drops and recreates all tables on upgrade.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Rows are not migrated: all three tables are dropped, with true passed as ifExists,
            // and then onCreate builds them afresh at the new version.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * WARNING: Drops all tables on upgrade!
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the database, running onCreate or onUpgrade first when
        // the stored version differs from SCHEMA_VERSION.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Raising this value makes an existing database go through onUpgrade, which for DevOpenHelper
     * wipes all data.
     */
    public static final int SCHEMA_VERSION = 6;

    public static void createAllTables(Database db, boolean ifNotExists) {
        HideVideoFileDao.createTable(db, ifNotExists);
        LocalFileDao.createTable(db, ifNotExists);
        VideoFileDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        HideVideoFileDao.dropTable(db, ifExists);
        LocalFileDao.dropTable(db, ifExists);
        VideoFileDao.dropTable(db, ifExists);
    }

    /**
     * OpenHelper that creates all tables when the database is created.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is passed as ifNotExists because a newly created database has no tables yet.
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each DAO class must be registered here before newSession runs, because DaoSession looks up
     * every config by class in daoConfigMap.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(HideVideoFileDao.class);
        registerDaoClass(LocalFileDao.class);
        registerDaoClass(VideoFileDao.class);
    }

    /**
     * Uses IdentityScopeType.Session as the default identity scope type.
     */
    public DaoSession newSession() {
        // Session scope keeps one object per row key for the session's life; newSession(type) lets
        // the caller pick another scope.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
