/*
 * Maps VideoFile objects to rows of the VIDEO_FILE table through greenDAO's AbstractDao, using the
 * same eleven columns as the hidden-video table. Properties, the CREATE statement, bindValues and
 * readEntity share one order, from _id at 0 to SIZE at 10, and must change together. bindValues
 * feeds an insert or update statement, readEntity turns a cursor row back into an entity, and
 * updateKeyAfterInsert stores the generated row id on the entity that was inserted.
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
 * DAO for table "VIDEO_FILE": the device videos that can be hidden.
 */
public class VideoFileDao extends AbstractDao<VideoFile, Long> {

    /**
     * Equal to the name quoted in createTable and dropTable, so code using the constant reaches
     * the same table.
     */
    public static final String TABLENAME = "VIDEO_FILE";

    /**
     * Properties of entity VideoFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 10 follow the column order of createTable, the values array in bindValues
         * and the readEntity offsets; id is the only key and maps to _id.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property filePath = new Property(1, String.class, "filePath", false, "FILE_PATH");
        public final static Property title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property folderDirect = new Property(3, String.class, "folderDirect", false, "FOLDER_DIRECT");
        public final static Property lastModified = new Property(4, Long.class, "lastModified", false, "LAST_MODIFIED");
        public final static Property playedTime = new Property(5, Long.class, "playedTime", false, "PLAYED_TIME");
        public final static Property fileExtension = new Property(6, String.class, "fileExtension", false, "FILE_EXTENSION");
        public final static Property height = new Property(7, Integer.class, "height", false, "HEIGHT");
        public final static Property width = new Property(8, Integer.class, "width", false, "WIDTH");
        public final static Property duration = new Property(9, Long.class, "duration", false, "DURATION");
        public final static Property size = new Property(10, Long.class, "size", false, "SIZE");
    }

    public VideoFileDao(DaoConfig config) {
        super(config);
    }

    public VideoFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS", so it can run
        // again without error once the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_FILE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FILE_PATH\" TEXT," + // 1: filePath
                "\"TITLE\" TEXT," + // 2: title
                "\"FOLDER_DIRECT\" TEXT," + // 3: folderDirect
                "\"LAST_MODIFIED\" INTEGER," + // 4: lastModified
                "\"PLAYED_TIME\" INTEGER," + // 5: playedTime
                "\"FILE_EXTENSION\" TEXT," + // 6: fileExtension
                "\"HEIGHT\" INTEGER," + // 7: height
                "\"WIDTH\" INTEGER," + // 8: width
                "\"DURATION\" INTEGER," + // 9: duration
                "\"SIZE\" INTEGER);"); // 10: size
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS is added only on request; without it, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_FILE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoFile entity) {
        stmt.clearBindings();
        // Kept in column order so that array index i is the value of ordinal i.
        Object[] values = {entity.getId(), entity.getFilePath(), entity.getTitle(), entity.getFolderDirect(),
                entity.getLastModified(), entity.getPlayedTime(), entity.getFileExtension(), entity.getHeight(),
                entity.getWidth(), entity.getDuration(), entity.getSize()};
        // Parameters are 1-based, hence i + 1. For example, a duration of 65000 at i = 9 becomes
        // bindLong(10, 65000L); Integer width and height also go through Number.longValue.
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            if (value instanceof String) {
                stmt.bindString(i + 1, (String) value);
            } else if (value != null) {
                stmt.bindLong(i + 1, ((Number) value).longValue());
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoFile entity) {
        // Wraps the Android statement so that both overloads share one binding routine.
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the position of this entity's first column in the cursor row; column k is at
        // offset + k.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VideoFile readEntity(Cursor cursor, int offset) {
        VideoFile entity = new VideoFile();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoFile entity, int offset) {
        // isNull guards each read, so a NULL cell becomes a null field instead of the 0 that
        // getLong or getInt would give.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFilePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFolderDirect(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastModified(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setPlayedTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setFileExtension(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHeight(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setWidth(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDuration(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setSize(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(VideoFile entity, long rowId) {
        // Writes the AUTOINCREMENT row id back onto the entity so it can be updated or deleted by
        // key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VideoFile entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(VideoFile entity) {
        // False until an id is set, such as after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to write into entities, which updateKeyAfterInsert
        // relies on.
        return true;
    }

}
