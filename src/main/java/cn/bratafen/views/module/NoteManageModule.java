/*
 * Creates, queries, moves and deletes notes kept in a greenDAO database, together with their
 * blocks and trails. Notes are found by noteKey, blocks store a noteKey, and trails store a block
 * key, so deleting a note walks from note to each block's trails to the blocks themselves.
 * Creation inserts only if no note already has the key and reports the row id, or 0 when nothing
 * was inserted. tmpSaveToNote builds on these calls: it creates a note, moves the "android_tmp"
 * note's blocks and directory to it, then deletes the temporary note. The session is either
 * supplied or opened on a local database file.
 */
package cn.bratafen.views.module;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.bratafen.model.db.BlockEntityDao;
import cn.bratafen.model.db.DaoMaster;
import cn.bratafen.model.db.DaoSession;
import cn.bratafen.model.db.NoteEntityDao;
import cn.bratafen.model.db.TrailsEntityDao;
import cn.bratafen.model.entity.note.BlockEntity;
import cn.bratafen.model.entity.note.NoteEntity;
import cn.bratafen.model.entity.note.TrailsEntity;
import cn.bratafen.model.symbol.DeviceType;
import cn.bratafen.utils.FileUtils;

import java.io.File;
import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;

public class NoteManageModule {

    private NoteEntityDao mNoteEntityDao;
    private DaoSession mDaoSession;

    public NoteManageModule(Context context) {
        initModule(context, null);
    }

    public NoteManageModule(Context context, DaoSession daoSession) {
        initModule(context, daoSession);
    }

    /**
     * Without a supplied session, opens "defaut.db" through greenDAO's DevOpenHelper, which drops
     * and recreates the tables when the schema version changes.
     */
    private void initModule(Context context, DaoSession daoSession) {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "defaut.db");
            SQLiteDatabase db = helper.getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(db);
            mDaoSession = daoMaster.newSession();
        } else {
            mDaoSession = daoSession;
        }
        mNoteEntityDao = mDaoSession.getNoteEntityDao();
    }

    /**
     * Records the note as coming from a touch device.
     */
    public NoteEntity createNote(String title, boolean isHorizontal, long userId) {
        return createNote(title, isHorizontal, userId, DeviceType.TOUCH.getValue());
    }

    public NoteEntity createNote(String title, boolean isHorizontal, long userId, String category, boolean isT9) {
        return createNote(title, isHorizontal, userId, DeviceType.TOUCH.getValue(), category, isT9);
    }

    /**
     * A fresh key is generated; the entity is returned even if nothing was inserted, so callers
     * must check that getNoteID() is above 0, as tmpSaveToNote does.
     */
    public NoteEntity createNote(String title, boolean isHorizontal, long userId, int deviceType) {

        NoteEntity entity = new NoteEntity();
        entity.setTitle(title);
        entity.setNoteKey(NoteEntity.newNoteKey());
        entity.setIsHorizontal(isHorizontal ? 1 : 0);
        entity.setUserId(userId);
        entity.setDeviceType(deviceType);
        entity.setNoteID(createNote(entity));
        return entity;
    }

    /**
     * With isT9 the category becomes the note key; if a note already uses that key, the insert is
     * skipped and the note ID stays 0.
     */
    public NoteEntity createNote(String title, boolean isHorizontal, long userId, int deviceType, String category,
                                 boolean isT9) {


        NoteEntity entity = new NoteEntity();
        entity.setTitle(title);
        if (isT9) {
            entity.setNoteKey(category);
        }else {
            entity.setNoteKey(NoteEntity.newNoteKey());
        }
        entity.setIsHorizontal(isHorizontal ? 1 : 0);
        entity.setUserId(userId);
        entity.setDeviceType(deviceType);
        entity.setNoteID(createNote(entity));
        return entity;
    }




    /**
     * Returns the inserted row id, or 0 when the entity is null or a note with the same key
     * exists.
     */
    public long createNote(NoteEntity entity) {
        if (entity != null && getNoteEntity(entity.getNoteKey()) == null) {
            return mNoteEntityDao.insert(entity);
        }
        return 0;
    }

    /**
     * Takes userId and deviceType from the temporary note if one exists, otherwise uses the given
     * userId and device type 0. Returns null if the new note could not be inserted.
     */
    public NoteEntity tmpSaveToNote(String noteName, long userId, String tmpDirectory) {
        long uid = userId;
        int deviceType = 0;
        NoteEntity tmp = getNoteEntity("android_tmp");
        if (tmp != null && tmp.getNoteID() > 0) {
            uid = tmp.getUserId();
            deviceType = tmp.getDeviceType();
        }
        NoteEntity newAddNote = createNote(noteName, false, uid, deviceType);
        if (newAddNote != null && newAddNote.getNoteID() > 0) {
            moveNoteTrails("android_tmp", newAddNote.getNoteKey());
            if (!TextUtils.isEmpty(tmpDirectory)) {
                // tmpDirectory is joined directly, so it must end with a separator; for example
                // "/notes/" gives "/notes/android_tmp/".
                String tmpEntry = tmpDirectory + "android_tmp" + File.separator;
                String noteEntry = tmpDirectory + newAddNote.getNoteKey() + File.separator;
                FileUtils.fileRename(tmpEntry, noteEntry);
            }
            // The blocks were already moved, so only the temporary note row is removed here.
            deleteNote("android_tmp");
        } else {
            newAddNote = null;
        }
        return newAddNote;
    }

    /**
     * Trails are deleted by each block's key before the blocks are, since removing the blocks
     * first would leave no keys to find them. An empty key deletes nothing, and the method returns
     * true in every case.
     */
    public boolean deleteNote(String noteKey) {
        if (!TextUtils.isEmpty(noteKey)) {
            DeleteQuery<NoteEntity> deleteNote = mNoteEntityDao.queryBuilder().where(NoteEntityDao.Properties.NoteKey.eq(noteKey)).buildDelete();
            deleteNote.executeDeleteWithoutDetachingEntities();

            BlockEntityDao blockDao = mDaoSession.getBlockEntityDao();
            TrailsEntityDao trailsDao = mDaoSession.getTrailsEntityDao();
            List<BlockEntity> blockEntityList = blockDao.queryBuilder().where(BlockEntityDao.Properties.NoteKey.eq(noteKey)).list();
            for (BlockEntity entity : blockEntityList) {
                DeleteQuery<TrailsEntity> deleteTrails = trailsDao.queryBuilder().where(TrailsEntityDao.Properties.Block.eq(entity.getBlockKey())).buildDelete();
                deleteTrails.executeDeleteWithoutDetachingEntities();
            }
            blockDao.deleteInTx(blockEntityList);
        }
        return true;
    }

    public void moveNoteTrails(String fromNoteKey, String toNoteKey) {
        if (!TextUtils.isEmpty(fromNoteKey) && !TextUtils.isEmpty(toNoteKey)) {
            BlockEntityDao blockDao = mDaoSession.getBlockEntityDao();
            // Updates rows with raw SQL and bound arguments, so BlockEntity objects already loaded
            // in this session keep the old key.
            blockDao.getDatabase().execSQL("update BLOCK_ENTITY set " + BlockEntityDao.Properties.NoteKey.columnName + "=? where "
                    + BlockEntityDao.Properties.NoteKey.columnName + "=?", new Object[]{toNoteKey, fromNoteKey});
        }
    }

    public NoteEntity getNoteEntity(String noteKey) {
        // Returns null when no note has the key; limit(1) keeps unique() from seeing more than one
        // row.
        return mNoteEntityDao.queryBuilder().where(NoteEntityDao.Properties.NoteKey.eq(noteKey)).limit(1).unique();
    }

    public List<NoteEntity> getNoteLately() {
        // Uses the current time in seconds, so this returns the 20 most recently updated notes.
        int time = (int) (System.currentTimeMillis() / 1000);
        return getNotes(time);
    }

    public List<NoteEntity> getNotes(int loadTime) {
        return getNotes(loadTime, 20);
    }

    /**
     * For paging, pass the UpdateTime of the last note loaded; the comparison is strict, so other
     * notes with exactly that time are not returned.
     */
    public List<NoteEntity> getNotes(int loadTime, int size) {
        return mNoteEntityDao.queryBuilder().where(NoteEntityDao.Properties.UpdateTime.lt(loadTime)).orderDesc(NoteEntityDao.Properties.UpdateTime).limit(size).list();
    }

    public List<NoteEntity> getAllNotes() {
        return mNoteEntityDao.queryBuilder().orderDesc(NoteEntityDao.Properties.UpdateTime).list();
    }

    /**
     * Returns null for an empty key; otherwise the note's blocks, highest page number first.
     */
    public List<BlockEntity> getNoteBlockList(String notekey) {
        List<BlockEntity> blockEntityList = null;
        if (!TextUtils.isEmpty(notekey)) {
            BlockEntityDao blockDao = mDaoSession.getBlockEntityDao();
            blockEntityList = blockDao.queryBuilder().where(BlockEntityDao.Properties.NoteKey.eq(notekey)).orderDesc(BlockEntityDao.Properties.PageNumber).list();
        }
        return blockEntityList;
    }

    /**
     * Returns true when no note uses this key, meaning the category is still free; greenDAO's
     * unique() throws if several notes share it.
     */
    public boolean checkCategoryhaving(String category) {
        NoteEntity entity = mNoteEntityDao.queryBuilder().where(NoteEntityDao.Properties.NoteKey.eq(category)).unique();
        if (entity == null) {
            return true;
        } else {
            return false;
        }
    }

    public BlockEntity getBlockByNoteKeyAndPageNumber(String notekey, int tmpPage) {
        BlockEntityDao blockDao = mDaoSession.getBlockEntityDao();
        // Returns the first block with this note key and page number, or null if there is none.
        BlockEntity blockEntity = blockDao.queryBuilder().where(BlockEntityDao.Properties.NoteKey.eq(notekey),BlockEntityDao.Properties.PageNumber.eq(tmpPage)).limit(1).unique();
        return blockEntity;
    }


}
