/*
 * Maps BlockEntity objects to rows of the BLOCK_ENTITY table for greenDAO's AbstractDao, which
 * calls these methods to build, bind and read rows. Inserts and updates go through bindValues,
 * which writes the seven entity fields as statement parameters 1 to 7. Queries come back through
 * readEntity, which reads the same fields at cursor columns offset to offset plus 6. The
 * Properties indices, createTable's column order, the bind parameter numbers and the cursor
 * offsets must all stay aligned, so a column change has to touch each of them.
 */
package cn.bratafen.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.bratafen.model.entity.note.BlockEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BLOCK_ENTITY".
*/
public class BlockEntityDao extends AbstractDao<BlockEntity, Long> {

    public static final String TABLENAME = "BLOCK_ENTITY";

    /**
     * Properties of entity BlockEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives its column position, Java type, field name, whether it is the
         * primary key and the SQL column name; the position must match createTable's order and the
         * cursor offsets below.
         */
        public final static Property BlockId = new Property(0, Long.class, "blockId", true, "BlockId");
        public final static Property NoteKey = new Property(1, String.class, "noteKey", false, "NoteKey");
        public final static Property BlockKey = new Property(2, String.class, "blockKey", false, "BlockKey");
        /**
         * The field is nextBlock but the SQL column is NextKey, so queries built from this
         * property target NextKey.
         */
        public final static Property NextBlock = new Property(3, String.class, "nextBlock", false, "NextKey");
        public final static Property CreateTime = new Property(4, Long.class, "createTime", false, "CreateTime");
        public final static Property UpdateTime = new Property(5, Long.class, "updateTime", false, "UpdateTime");
        public final static Property PageNumber = new Property(6, Long.class, "pageNumber", false, "PageNumber");
    }


    public BlockEntityDao(DaoConfig config) {
        super(config);
    }
    
    public BlockEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, every statement gets IF NOT EXISTS, so calling this on an
        // existing schema leaves the table and both indexes untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BLOCK_ENTITY\" (" +
                "\"BlockId\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: blockId
                "\"NoteKey\" TEXT NOT NULL ," + // 1: noteKey
                "\"BlockKey\" TEXT NOT NULL ," + // 2: blockKey
                "\"NextKey\" TEXT," + // 3: nextBlock
                "\"CreateTime\" INTEGER," + // 4: createTime
                "\"UpdateTime\" INTEGER," + // 5: updateTime
                "\"PageNumber\" INTEGER);"); // 6: pageNumber
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "Index_NoteKey ON \"BLOCK_ENTITY\"" +
                " (\"NoteKey\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "Index_BlockKey ON \"BLOCK_ENTITY\"" +
                " (\"BlockKey\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLOCK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BlockEntity entity) {
        // Clearing first means a null field skipped below binds as NULL instead of keeping a value
        // from an earlier entity bound to the same statement.
        stmt.clearBindings();
 
        Long blockId = entity.getBlockId();
        if (blockId != null) {
            // A null blockId stays unbound, so the AUTOINCREMENT primary key gets a new rowid,
            // which updateKeyAfterInsert copies back.
            stmt.bindLong(1, blockId);
        }
        // NoteKey and BlockKey are bound without a null check, matching their NOT NULL columns, so
        // the entity must carry both before it is saved.
        stmt.bindString(2, entity.getNoteKey());
        stmt.bindString(3, entity.getBlockKey());
 
        String nextBlock = entity.getNextBlock();
        if (nextBlock != null) {
            stmt.bindString(4, nextBlock);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(5, createTime);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(6, updateTime);
        }
 
        Long pageNumber = entity.getPageNumber();
        if (pageNumber != null) {
            stmt.bindLong(7, pageNumber);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BlockEntity entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android statement; the two
        // must stay identical or rows would differ by which path writes them.
        stmt.clearBindings();
 
        Long blockId = entity.getBlockId();
        if (blockId != null) {
            stmt.bindLong(1, blockId);
        }
        stmt.bindString(2, entity.getNoteKey());
        stmt.bindString(3, entity.getBlockKey());
 
        String nextBlock = entity.getNextBlock();
        if (nextBlock != null) {
            stmt.bindString(4, nextBlock);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(5, createTime);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(6, updateTime);
        }
 
        Long pageNumber = entity.getPageNumber();
        if (pageNumber != null) {
            stmt.bindLong(7, pageNumber);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BlockEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so several entities can share
        // one row; for offset 3, pageNumber is read from column 9.
        BlockEntity entity = new BlockEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // blockId
            cursor.getString(offset + 1), // noteKey
            cursor.getString(offset + 2), // blockKey
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nextBlock
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // createTime
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // updateTime
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // pageNumber
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BlockEntity entity, int offset) {
        entity.setBlockId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNoteKey(cursor.getString(offset + 1));
        entity.setBlockKey(cursor.getString(offset + 2));
        entity.setNextBlock(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setUpdateTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setPageNumber(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BlockEntity entity, long rowId) {
        // Stores the SQLite rowid as blockId; BlockId is INTEGER PRIMARY KEY, so the two are the
        // same value and later updates and deletes find this row.
        entity.setBlockId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BlockEntity entity) {
        return entity != null ? entity.getBlockId() : null;
    }

    @Override
    public boolean hasKey(BlockEntity entity) {
        // Unlike getKey, this does not check for a null entity, so the caller must pass one.
        return entity.getBlockId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
