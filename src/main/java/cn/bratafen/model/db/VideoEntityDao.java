/*
 * greenDAO data access for VideoEntity rows in the VIDEO_ENTITY table. createTable and dropTable
 * manage the schema, the two bindValues methods write an entity into an insert or update
 * statement, and readKey and the two readEntity methods turn a cursor row back into one. All of
 * them depend on one column order, VideoID through CreatedTime at positions 0 to 7, which
 * Properties also records. After an insert, updateKeyAfterInsert copies the new row id into the
 * entity.
 */
package cn.bratafen.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.bratafen.model.entity.VideoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "VIDEO_ENTITY".
*/
public class VideoEntityDao extends AbstractDao<VideoEntity, Long> {

    /**
     * Must match the quoted table name written into the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "VIDEO_ENTITY";

    /**
     * Properties of entity VideoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first number is the column position: it is the cursor offset used in readEntity and
         * one less than the bind index used in bindValues. The true flag marks VideoID as the
         * primary key.
         */
        public final static Property VideoID = new Property(0, Long.class, "videoID", true, "VideoID");
        public final static Property Name = new Property(1, String.class, "name", false, "Name");
        public final static Property Path = new Property(2, String.class, "path", false, "Path");
        /**
         * Width and Height are primitive int, matching their NOT NULL columns, so neither has a
         * null case anywhere in this class.
         */
        public final static Property Width = new Property(3, int.class, "width", false, "Width");
        public final static Property Height = new Property(4, int.class, "height", false, "Height");
        public final static Property Size = new Property(5, Long.class, "size", false, "Size");
        public final static Property Length = new Property(6, Long.class, "length", false, "Length");
        public final static Property CreatedTime = new Property(7, Long.class, "createdTime", false, "CreatedTime");
    }


    public VideoEntityDao(DaoConfig config) {
        super(config);
    }
    
    public VideoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing on an existing table; without it, creating a
        // table that already exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // VideoID is INTEGER PRIMARY KEY, so SQLite uses it as the row id. Inserting it as NULL
        // lets AUTOINCREMENT assign an id that is never reused.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_ENTITY\" (" +
                "\"VideoID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: videoID
                "\"Name\" TEXT," + // 1: name
                "\"Path\" TEXT," + // 2: path
                "\"Width\" INTEGER NOT NULL ," + // 3: width
                "\"Height\" INTEGER NOT NULL ," + // 4: height
                "\"Size\" INTEGER," + // 5: size
                "\"Length\" INTEGER," + // 6: length
                "\"CreatedTime\" INTEGER);"); // 7: createdTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoEntity entity) {
        // Clearing first sets every parameter to NULL, so a field skipped below because it is null
        // stores NULL and not a value bound for an earlier entity.
        stmt.clearBindings();
 
        Long videoID = entity.getVideoID();
        if (videoID != null) {
            // The bind index is the Properties position plus one: videoID (position 0) binds at 1,
            // and createdTime (position 7) binds at 8.
            stmt.bindLong(1, videoID);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        // These two are always bound because the getters return int, and the table rejects NULL in
        // these columns.
        stmt.bindLong(4, entity.getWidth());
        stmt.bindLong(5, entity.getHeight());
 
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(6, size);
        }
 
        Long length = entity.getLength();
        if (length != null) {
            stmt.bindLong(7, length);
        }
 
        Long createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindLong(8, createdTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoEntity entity) {
        // Binds the same values as the DatabaseStatement version, but for Android's
        // SQLiteStatement; the two methods must be changed together.
        stmt.clearBindings();
 
        Long videoID = entity.getVideoID();
        if (videoID != null) {
            stmt.bindLong(1, videoID);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        stmt.bindLong(4, entity.getWidth());
        stmt.bindLong(5, entity.getHeight());
 
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(6, size);
        }
 
        Long length = entity.getLength();
        if (length != null) {
            stmt.bindLong(7, length);
        }
 
        Long createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindLong(8, createdTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, and the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VideoEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's field order. Each nullable column is checked with
        // isNull, so a NULL column yields null and not whatever number getLong reports for it.
        VideoEntity entity = new VideoEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // videoID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
            cursor.getInt(offset + 3), // width
            cursor.getInt(offset + 4), // height
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // size
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // length
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // createdTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VideoEntity entity, int offset) {
        // Refreshes an existing entity in place, using the same column layout as the two-argument
        // readEntity.
        entity.setVideoID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWidth(cursor.getInt(offset + 3));
        entity.setHeight(cursor.getInt(offset + 4));
        entity.setSize(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setLength(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setCreatedTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VideoEntity entity, long rowId) {
        // The insert's row id is the VideoID because that column is the INTEGER PRIMARY KEY. For
        // example, an entity inserted with a null ID that gets row id 12 leaves with VideoID 12.
        entity.setVideoID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VideoEntity entity) {
        // A null entity gives a null key instead of an exception.
        return entity != null ? entity.getVideoID() : null;
    }

    @Override
    public boolean hasKey(VideoEntity entity) {
        // Unlike getKey, this needs a non-null entity. A null VideoID means the row has no key
        // yet.
        return entity.getVideoID() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao overwrite an existing VideoEntity through the
        // three-argument readEntity, which the setters make possible.
        return true;
    }
    
}
