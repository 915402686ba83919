/*
 * Maps LocalFile objects to the four-column LOCAL_FILE table through greenDAO's AbstractDao. The
 * column order is _id, NAME, SIZE, LAST_MODIFIED, and it is the same in Properties, createTable,
 * the bind indexes and the readEntity offsets. bindValues fills an insert or update statement
 * field by field, readEntity rebuilds an entity from a cursor row, and updateKeyAfterInsert copies
 * the generated id back.
 */
package app.hide.video.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_FILE".
 */
public class LocalFileDao extends AbstractDao<LocalFile, Long> {

    public static final String TABLENAME = "LOCAL_FILE";

    /**
     * Properties of entity LocalFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 must match the column order in createTable, the bind indexes 1 to 4 and
         * the readEntity offsets 0 to 3.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property size = new Property(2, Long.class, "size", false, "SIZE");
        public final static Property lastModified = new Property(3, Long.class, "lastModified", false, "LAST_MODIFIED");
    }

    public LocalFileDao(DaoConfig config) {
        super(config);
    }

    public LocalFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked, so a call without it on an existing table fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_FILE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"SIZE\" INTEGER," + // 2: size
                "\"LAST_MODIFIED\" INTEGER);"); // 3: lastModified
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_FILE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalFile entity) {
        // Clearing first makes every null field below bind as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, so ordinal k goes to index k + 1: id to 1 and lastModified
            // to 4.
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(3, size);
        }
        Long lastModified = entity.getLastModified();
        if (lastModified != null) {
            stmt.bindLong(4, lastModified);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalFile entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity within the cursor row; a NULL _id reads as a
        // null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalFile readEntity(Cursor cursor, int offset) {
        LocalFile entity = new LocalFile();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalFile entity, int offset) {
        // isNull is checked before each getter, so NULL cells become null fields instead of 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSize(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setLastModified(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalFile entity, long rowId) {
        // Stores the AUTOINCREMENT row id on the entity, so later updates and deletes can find the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalFile entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(LocalFile entity) {
        // A LocalFile counts as keyed only once its id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
