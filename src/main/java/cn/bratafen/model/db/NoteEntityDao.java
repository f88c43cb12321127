/*
 * Maps NoteEntity objects to rows of the NOTE_ENTITY table for greenDAO's AbstractDao. Writes go
 * through bindValues, which binds the eight fields as statement parameters 1 to 8. Reads go
 * through readEntity at cursor columns offset to offset plus 7, and these positions, the
 * Properties indices and createTable's column order must stay aligned. The NoteID key is an
 * autoincrement rowid filled in after insert, and the four int fields map to NOT NULL columns and
 * are always bound.
 */
package cn.bratafen.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.bratafen.model.entity.note.NoteEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "NOTE_ENTITY".
*/
public class NoteEntityDao extends AbstractDao<NoteEntity, Long> {

    public static final String TABLENAME = "NOTE_ENTITY";

    /**
     * Properties of entity NoteEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property NoteID = new Property(0, Long.class, "noteID", true, "NoteID");
        public final static Property NoteKey = new Property(1, String.class, "noteKey", false, "NoteKey");
        public final static Property UserId = new Property(2, Long.class, "userId", false, "UserId");
        public final static Property Title = new Property(3, String.class, "title", false, "Title");
        /**
         * The last four properties are primitive int, so they cannot be null; their columns are
         * NOT NULL to match.
         */
        public final static Property DeviceType = new Property(4, int.class, "deviceType", false, "DeviceType");
        public final static Property IsHorizontal = new Property(5, int.class, "isHorizontal", false, "IsHorizontal");
        public final static Property CreateTime = new Property(6, int.class, "createTime", false, "CreateTime");
        public final static Property UpdateTime = new Property(7, int.class, "updateTime", false, "UpdateTime");
    }


    public NoteEntityDao(DaoConfig config) {
        super(config);
    }
    
    public NoteEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOTE_ENTITY\" (" +
                "\"NoteID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: noteID
                "\"NoteKey\" TEXT NOT NULL ," + // 1: noteKey
                "\"UserId\" INTEGER," + // 2: userId
                "\"Title\" TEXT," + // 3: title
                "\"DeviceType\" INTEGER NOT NULL ," + // 4: deviceType
                "\"IsHorizontal\" INTEGER NOT NULL ," + // 5: isHorizontal
                "\"CreateTime\" INTEGER NOT NULL ," + // 6: createTime
                "\"UpdateTime\" INTEGER NOT NULL );"); // 7: updateTime
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "NoteKey ON \"NOTE_ENTITY\"" +
                " (\"NoteKey\" ASC);");
        // Ascending indexes on NoteKey and UpdateTime, named after the columns themselves, serve
        // lookups by key and ordering by update time.
        db.execSQL("CREATE INDEX " + constraint + "UpdateTime ON \"NOTE_ENTITY\"" +
                " (\"UpdateTime\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NoteEntity entity) {
        // Clearing first means a skipped null field binds as NULL rather than keeping a value from
        // a previous entity.
        stmt.clearBindings();
 
        Long noteID = entity.getNoteID();
        if (noteID != null) {
            // A null noteID is left unbound so SQLite assigns a new rowid, later copied back by
            // updateKeyAfterInsert.
            stmt.bindLong(1, noteID);
        }
        // NoteKey is bound unconditionally, matching its NOT NULL column, so it must be set before
        // saving.
        stmt.bindString(2, entity.getNoteKey());
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        // The int fields are widened to long for binding; no null check is needed since primitives
        // always have a value.
        stmt.bindLong(5, entity.getDeviceType());
        stmt.bindLong(6, entity.getIsHorizontal());
        stmt.bindLong(7, entity.getCreateTime());
        stmt.bindLong(8, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NoteEntity entity) {
        // Mirrors the DatabaseStatement overload for raw Android statements; keep the two
        // identical.
        stmt.clearBindings();
 
        Long noteID = entity.getNoteID();
        if (noteID != null) {
            stmt.bindLong(1, noteID);
        }
        stmt.bindString(2, entity.getNoteKey());
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        stmt.bindLong(5, entity.getDeviceType());
        stmt.bindLong(6, entity.getIsHorizontal());
        stmt.bindLong(7, entity.getCreateTime());
        stmt.bindLong(8, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads NoteID from the first column of this entity's slice, returning null when the row
        // has no key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NoteEntity readEntity(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin, so for offset 0 title is column 3 and
        // updateTime is column 7; the int columns use getInt with no null check because they are
        // NOT NULL.
        NoteEntity entity = new NoteEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // noteID
            cursor.getString(offset + 1), // noteKey
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.getInt(offset + 4), // deviceType
            cursor.getInt(offset + 5), // isHorizontal
            cursor.getInt(offset + 6), // createTime
            cursor.getInt(offset + 7) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NoteEntity entity, int offset) {
        // Refills an existing instance using the same offsets as the constructor path.
        entity.setNoteID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNoteKey(cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceType(cursor.getInt(offset + 4));
        entity.setIsHorizontal(cursor.getInt(offset + 5));
        entity.setCreateTime(cursor.getInt(offset + 6));
        entity.setUpdateTime(cursor.getInt(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NoteEntity entity, long rowId) {
        // Copies the rowid SQLite assigned into noteID, which equals the INTEGER PRIMARY KEY
        // value, so the entity can later be updated or deleted by key.
        entity.setNoteID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NoteEntity entity) {
        return entity != null ? entity.getNoteID() : null;
    }

    @Override
    public boolean hasKey(NoteEntity entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.getNoteID() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
