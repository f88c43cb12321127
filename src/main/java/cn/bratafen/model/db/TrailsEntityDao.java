/*
 * Maps TrailsEntity objects to the nine-column TRAILS_ENTITY table. The Properties ordinals, the
 * column order in createTable, the bind indices (ordinal plus one) and the cursor offsets all
 * follow one order, so adding or moving a column must change all four together. Writes leave null
 * object fields unbound so they store NULL, and reads turn SQL NULL back into null. After an
 * insert, the row id SQLite assigns becomes the entity's trailID.
 */
package cn.bratafen.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.bratafen.model.entity.note.TrailsEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TRAILS_ENTITY".
*/
public class TrailsEntityDao extends AbstractDao<TrailsEntity, Long> {

    public static final String TABLENAME = "TRAILS_ENTITY";

    /**
     * Properties of entity TrailsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The Long key may be null before insert; SQLite then picks the id.
         */
        public final static Property TrailID = new Property(0, Long.class, "trailID", true, "TrailID");
        public final static Property ExtInfo = new Property(1, String.class, "extInfo", false, "ExtInfo");
        public final static Property Block = new Property(2, String.class, "block", false, "Block");
        /**
         * Color and TrailType are primitive ints, so their columns are NOT NULL and are read
         * without a null check.
         */
        public final static Property Color = new Property(3, int.class, "color", false, "Color");
        public final static Property TrailType = new Property(4, int.class, "trailType", false, "TrailType");
        public final static Property UserId = new Property(5, Long.class, "userId", false, "UserId");
        public final static Property StartTime = new Property(6, Long.class, "startTime", false, "StartTime");
        public final static Property EndTime = new Property(7, Long.class, "endTime", false, "EndTime");
        /**
         * Raw bytes stored as a BLOB; null stays SQL NULL.
         */
        public final static Property Data = new Property(8, byte[].class, "data", false, "Data");
    }


    public TrailsEntityDao(DaoConfig config) {
        super(config);
    }
    
    public TrailsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix guards both the table and its index, so a repeated call
        // with true leaves both as they are.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY AUTOINCREMENT makes TrailID the row id and keeps SQLite from reusing
        // ids of deleted rows; Index_Block then speeds lookups by block.
        db.execSQL("CREATE TABLE " + constraint + "\"TRAILS_ENTITY\" (" +
                "\"TrailID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: trailID
                "\"ExtInfo\" TEXT," + // 1: extInfo
                "\"Block\" TEXT," + // 2: block
                "\"Color\" INTEGER NOT NULL ," + // 3: color
                "\"TrailType\" INTEGER NOT NULL ," + // 4: trailType
                "\"UserId\" INTEGER," + // 5: userId
                "\"StartTime\" INTEGER," + // 6: startTime
                "\"EndTime\" INTEGER," + // 7: endTime
                "\"Data\" BLOB);"); // 8: data
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "Index_Block ON \"TRAILS_ENTITY\"" +
                " (\"Block\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes Index_Block in SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRAILS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TrailsEntity entity) {
        // Clearing first keeps a previous entity's values from staying bound where this entity has
        // nulls.
        stmt.clearBindings();
 
        Long trailID = entity.getTrailID();
        if (trailID != null) {
            // Leaving the id unbound inserts NULL, which SQLite replaces with a new id.
            stmt.bindLong(1, trailID);
        }
 
        String extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(2, extInfo);
        }
 
        String block = entity.getBlock();
        if (block != null) {
            stmt.bindString(3, block);
        }
        // Primitives are always bound: color at index 4, trailType at index 5.
        stmt.bindLong(4, entity.getColor());
        stmt.bindLong(5, entity.getTrailType());
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(6, userId);
        }
        // The times are stored as they were set; getStartTime/getEndTime scale them.
        Long startTime = entity.getStoredStartTime();
        if (startTime != null) {
            stmt.bindLong(7, startTime);
        }
 
        Long endTime = entity.getStoredEndTime();
        if (endTime != null) {
            stmt.bindLong(8, endTime);
        }
 
        byte[] data = entity.getData();
        if (data != null) {
            // Index 9 is the last parameter, matching ordinal 8.
            stmt.bindBlob(9, data);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TrailsEntity entity) {
        // Same bindings as the DatabaseStatement variant, for a raw SQLiteStatement; the two must
        // stay identical.
        stmt.clearBindings();
 
        Long trailID = entity.getTrailID();
        if (trailID != null) {
            stmt.bindLong(1, trailID);
        }
 
        String extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(2, extInfo);
        }
 
        String block = entity.getBlock();
        if (block != null) {
            stmt.bindString(3, block);
        }
        stmt.bindLong(4, entity.getColor());
        stmt.bindLong(5, entity.getTrailType());
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(6, userId);
        }
 
        Long startTime = entity.getStoredStartTime();
        if (startTime != null) {
            stmt.bindLong(7, startTime);
        }
 
        Long endTime = entity.getStoredEndTime();
        if (endTime != null) {
            stmt.bindLong(8, endTime);
        }
 
        byte[] data = entity.getData();
        if (data != null) {
            stmt.bindBlob(9, data);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TrailsEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order. offset shifts every column for cursors where these
        // columns do not start at 0.
        TrailsEntity entity = new TrailsEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // trailID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // extInfo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // block
            cursor.getInt(offset + 3), // color
            cursor.getInt(offset + 4), // trailType
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // userId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // startTime
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // endTime
            cursor.isNull(offset + 8) ? null : cursor.getBlob(offset + 8) // data
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TrailsEntity entity, int offset) {
        // Fills an existing object from the same columns instead of creating a new one.
        entity.setTrailID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExtInfo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBlock(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setColor(cursor.getInt(offset + 3));
        entity.setTrailType(cursor.getInt(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setStartTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setEndTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setData(cursor.isNull(offset + 8) ? null : cursor.getBlob(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TrailsEntity entity, long rowId) {
        // Because TrailID is the row id, an insert that returns row id 42 sets trailID to 42 and
        // reports 42 as the key.
        entity.setTrailID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TrailsEntity entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getTrailID() : null;
    }

    @Override
    public boolean hasKey(TrailsEntity entity) {
        // An entity not yet inserted has no trailID and so no key.
        return entity.getTrailID() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update existing rows of this table.
        return true;
    }
    
}
