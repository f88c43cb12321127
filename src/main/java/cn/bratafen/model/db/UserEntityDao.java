/*
 * Maps UserEntity objects to the ten-column USER_ENTITY table: an integer user id key, six
 * nullable text or time fields and three required counts. Properties ordinals, column order in
 * createTable, bind indices (ordinal plus one) and cursor offsets share one order, so every column
 * change must touch all of them. Null object fields are written as SQL NULL and read back as null.
 * An insert's row id becomes the userID.
 */
package cn.bratafen.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.bratafen.model.entity.UserEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_ENTITY".
*/
public class UserEntityDao extends AbstractDao<UserEntity, Long> {

    public static final String TABLENAME = "USER_ENTITY";

    /**
     * Properties of entity UserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * UserID is a nullable Long and the primary key; null before insert lets SQLite choose it.
         */
        public final static Property UserID = new Property(0, Long.class, "userID", true, "UserID");
        public final static Property Session = new Property(1, String.class, "session", false, "Session");
        public final static Property UserName = new Property(2, String.class, "userName", false, "UserName");
        public final static Property FileIdent = new Property(3, String.class, "fileIdent", false, "FileIdent");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "Avatar");
        public final static Property UpdateTime = new Property(5, Long.class, "updateTime", false, "UpdateTime");
        public final static Property About = new Property(6, String.class, "about", false, "About");
        /**
         * The three counts are primitive ints, so their columns are NOT NULL and they are always
         * written and read without a null check.
         */
        public final static Property LikeCount = new Property(7, int.class, "likeCount", false, "LikeCount");
        public final static Property VideoCount = new Property(8, int.class, "videoCount", false, "VideoCount");
        public final static Property LiveHour = new Property(9, int.class, "liveHour", false, "LiveHour");
    }


    public UserEntityDao(DaoConfig config) {
        super(config);
    }
    
    public UserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, the IF NOT EXISTS prefix makes a repeated call leave an existing table as it
        // is.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY without AUTOINCREMENT makes UserID the row id. SQLite picks one
        // above the current largest, so the id of a deleted last row can come back.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ENTITY\" (" +
                "\"UserID\" INTEGER PRIMARY KEY ," + // 0: userID
                "\"Session\" TEXT," + // 1: session
                "\"UserName\" TEXT," + // 2: userName
                "\"FileIdent\" TEXT," + // 3: fileIdent
                "\"Avatar\" TEXT," + // 4: avatar
                "\"UpdateTime\" INTEGER," + // 5: updateTime
                "\"About\" TEXT," + // 6: about
                "\"LikeCount\" INTEGER NOT NULL ," + // 7: likeCount
                "\"VideoCount\" INTEGER NOT NULL ," + // 8: videoCount
                "\"LiveHour\" INTEGER NOT NULL );"); // 9: liveHour
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With false, dropping a missing table fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserEntity entity) {
        // Clearing first keeps values from a previous entity out of parameters this entity leaves
        // unbound.
        stmt.clearBindings();
 
        Long userID = entity.getUserID();
        if (userID != null) {
            // An unbound id inserts NULL, and SQLite assigns a row id instead.
            stmt.bindLong(1, userID);
        }
 
        String session = entity.getSession();
        if (session != null) {
            stmt.bindString(2, session);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String fileIdent = entity.getFileIdent();
        if (fileIdent != null) {
            stmt.bindString(4, fileIdent);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        // A null update time is stored as NULL and read back as null.
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(6, updateTime);
        }
 
        String about = entity.getAbout();
        if (about != null) {
            stmt.bindString(7, about);
        }
        // The counts are bound at indices 8 to 10 with no null check, matching their NOT NULL
        // columns.
        stmt.bindLong(8, entity.getLikeCount());
        stmt.bindLong(9, entity.getVideoCount());
        stmt.bindLong(10, entity.getLiveHour());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserEntity entity) {
        // Same bindings as the DatabaseStatement variant, for a raw SQLiteStatement; the two must
        // change together.
        stmt.clearBindings();
 
        Long userID = entity.getUserID();
        if (userID != null) {
            stmt.bindLong(1, userID);
        }
 
        String session = entity.getSession();
        if (session != null) {
            stmt.bindString(2, session);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String fileIdent = entity.getFileIdent();
        if (fileIdent != null) {
            stmt.bindString(4, fileIdent);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(6, updateTime);
        }
 
        String about = entity.getAbout();
        if (about != null) {
            stmt.bindString(7, about);
        }
        stmt.bindLong(8, entity.getLikeCount());
        stmt.bindLong(9, entity.getVideoCount());
        stmt.bindLong(10, entity.getLiveHour());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column at offset, without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinal order, and offset plus index picks each column, so
        // with offset 3 the user name comes from cursor column 5.
        UserEntity entity = new UserEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // userID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // session
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fileIdent
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // updateTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // about
            cursor.getInt(offset + 7), // likeCount
            cursor.getInt(offset + 8), // videoCount
            cursor.getInt(offset + 9) // liveHour
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserEntity entity, int offset) {
        // Overwrites every field of an existing entity from the row, including its id.
        entity.setUserID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSession(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileIdent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdateTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setAbout(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLikeCount(cursor.getInt(offset + 7));
        entity.setVideoCount(cursor.getInt(offset + 8));
        entity.setLiveHour(cursor.getInt(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserEntity entity, long rowId) {
        // The insert's row id is the user id, so a row id of 7 sets userID to 7 and returns it.
        entity.setUserID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserEntity entity) {
        // A null entity yields a null key.
        return entity != null ? entity.getUserID() : null;
    }

    @Override
    public boolean hasKey(UserEntity entity) {
        // An entity without a userID has no key.
        return entity.getUserID() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update rows of this table in place.
        return true;
    }
    
}
