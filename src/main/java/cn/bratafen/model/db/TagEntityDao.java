/*
 * Maps TagEntity objects to the TAG_ENTITY table, whose only column is the text tag that also
 * serves as primary key. Writes bind that tag as parameter 1, and reads take it from the cursor at
 * the given offset. The key reported to greenDAO is always the tag itself, never the SQLite row
 * id.
 */
package cn.bratafen.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.bratafen.model.entity.TagEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TAG_ENTITY".
*/
public class TagEntityDao extends AbstractDao<TagEntity, String> {

    public static final String TABLENAME = "TAG_ENTITY";

    /**
     * Properties of entity TagEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 ties this property to bind index 1 and cursor offset 0; the true flag marks it
         * as the primary key.
         */
        public final static Property Tag = new Property(0, String.class, "tag", true, "Tag");
    }


    public TagEntityDao(DaoConfig config) {
        super(config);
    }
    
    public TagEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TEXT PRIMARY KEY NOT NULL means a tag must be present and unique; inserting a duplicate
        // tag fails the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"TAG_ENTITY\" (" +
                "\"Tag\" TEXT PRIMARY KEY NOT NULL );"); // 0: tag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAG_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TagEntity entity) {
        // Clearing first means a null tag binds as NULL rather than a previous entity's value, and
        // the NOT NULL column then rejects it.
        stmt.clearBindings();
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(1, tag);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TagEntity entity) {
        stmt.clearBindings();
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(1, tag);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset lets the column be read from a wider cursor, such as a join where this entity's
        // columns start later.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public TagEntity readEntity(Cursor cursor, int offset) {
        TagEntity entity = new TagEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // tag
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TagEntity entity, int offset) {
        entity.setTag(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    @Override
    protected final String updateKeyAfterInsert(TagEntity entity, long rowId) {
        // The row id is ignored because the tag, not an integer, is the key.
        return entity.getTag();
    }
    
    @Override
    public String getKey(TagEntity entity) {
        return entity != null ? entity.getTag() : null;
    }

    @Override
    public boolean hasKey(TagEntity entity) {
        // Without a tag the entity has no key.
        return entity.getTag() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
