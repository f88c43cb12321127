/*
 * Stores a note's handwriting in a greenDAO-backed SQLite database as three kinds of rows: one
 * note row, block rows chained by next-block keys, and trail rows holding strokes, photos and
 * command records for each block. A caller sets fields through chained setters, then calls setup
 * with a note key to load or create the note, then initBlock to rebuild mBlockIndex, the in-memory
 * ordered list of block keys, from the stored chain. Stroke points build up in one open trail
 * until endTrails reports it; putTrails writes trails inline or on a single background thread.
 * Block insert, append, merge, divide and delete change the stored chain and mBlockIndex together.
 */
package cn.bratafen.views.module;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.bratafen.model.DevicePoint;
import cn.bratafen.model.db.BlockEntityDao;
import cn.bratafen.model.db.DaoMaster;
import cn.bratafen.model.db.DaoSession;
import cn.bratafen.model.db.NoteEntityDao;
import cn.bratafen.model.db.TrailsEntityDao;
import cn.bratafen.model.entity.note.BlockEntity;
import cn.bratafen.model.entity.note.NoteEntity;
import cn.bratafen.model.entity.note.PhotoEntity;
import cn.bratafen.model.entity.note.PointEntity;
import cn.bratafen.model.entity.note.TrailsEntity;
import cn.bratafen.model.symbol.DeviceType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 笔记轨迹管理模块
 */
public class TrailsManageModule {
    public static final String TAG = TrailsManageModule.class.getSimpleName();

    private String mTitle;
    private long mUserId;
    private boolean mIsHorizontal;
    /**
     * Copied to a newly created note as both create and update time only when greater than zero.
     */
    private int mCreateTime;
    /**
     * Page number given to the one block that initBlock creates when the note has no blocks.
     */
    private int pagerNumber;
    /**
     * Selects page-order relinking in initBlock for the T9A, T9W, T9A_EN and T9W_TY types, and is
     * compared against the note's stored type in checkNoteDeviceType.
     */
    private DeviceType mDeviceType = DeviceType.TOUCH;

    private DaoSession mDaoSession;
    /**
     * Current note; null until setup and again after dispose, and most write methods do nothing
     * while it is null.
     */
    private NoteEntity mNoteEntity;
    /**
     * The stroke being built by putTrail; null between endTrails and the next point.
     */
    private TrailsEntity mTrailsEntity;
    private NoteEntityDao mNoteEntityDao;
    private BlockEntityDao mBlockEntityDao;
    private TrailsEntityDao mTrailsEntityDao;
    /**
     * Block keys in chain order, first to last; null until initBlock runs.
     */
    private List<String> mBlockIndex;
    /**
     * initBlock sets this to a new empty list on each call.
     */
    public ArrayList<Long> mPageIndex;

    /**
     * Null means putTrails writes on the caller's thread.
     */
    private ExecutorService mCacheThreadExecutor;

    private OnReportTrailsListener mOnReportTrailsListener;

    public TrailsManageModule(Context context) {
        initModule(context, null);
    }

    public TrailsManageModule(Context context, DaoSession daoSession) {
        initModule(context, daoSession);
    }

    /**
     * Without a session, opens or creates the database through the generated DevOpenHelper and
     * starts a new session; either way all three DAOs come from the one session, so they share its
     * entity cache, which delBlock clears.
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
        mBlockEntityDao = mDaoSession.getBlockEntityDao();
        mTrailsEntityDao = mDaoSession.getTrailsEntityDao();
    }

    public void setOnReportTrailsListener(OnReportTrailsListener onReportTrailsListener) {
        mOnReportTrailsListener = onReportTrailsListener;
    }

    /**
     * The title, device type, orientation and create time must be set before this call, because
     * they are copied only into a note created here. An existing note is returned as stored, and
     * checkNoteDeviceType and checkNoteDirection compare it with the current settings.
     */
    public TrailsManageModule setup(String noteKey) {
        mNoteEntity = mNoteEntityDao.queryBuilder().where(NoteEntityDao.Properties.NoteKey.eq(noteKey)).limit(1).unique();
        if (mNoteEntity == null) {
            mNoteEntity = new NoteEntity();
            mNoteEntity.setTitle(mTitle);
            mNoteEntity.setNoteKey(noteKey);
            mNoteEntity.setDeviceType(mDeviceType.getValue());
            mNoteEntity.setIsHorizontal(mIsHorizontal ? 1 : 0);
            if (mCreateTime > 0) {
                mNoteEntity.setCreateTime(mCreateTime);
                mNoteEntity.setUpdateTime(mCreateTime);
            }
            // The row id returned by insert is written back so later updates target this row.
            long noteId = mNoteEntityDao.insert(mNoteEntity);
            mNoteEntity.setNoteID(noteId);
        }
        return this;
    }

    public TrailsManageModule setTitle(String title) {
        mTitle = title;
        return this;
    }

    /**
     * Stamped on every trail created afterwards and appended to the ext info of device strokes.
     */
    public TrailsManageModule setUserId(long userId) {
        mUserId = userId;
        return this;
    }

    public TrailsManageModule setIsHorizontal(boolean isHorizontal) {
        mIsHorizontal = isHorizontal;
        return this;
    }

    public TrailsManageModule setDeviceType(DeviceType devideType) {
        mDeviceType = devideType;
        return this;
    }

    public TrailsManageModule setCreateTime(int createTime) {
        mCreateTime = createTime;
        return this;
    }

    public TrailsManageModule setPageNumber(int pagenumber) {
        pagerNumber = pagenumber;
        return this;
    }


    /**
     * Deletes every stored block of the note, then inserts the given keys linked in array order
     * with no page numbers. Example: ["a","b","c"] stores a→b, b→c, c with no next, and the index
     * becomes [a,b,c]. With no note, or a null or empty array, it rebuilds from the stored rows
     * instead.
     */
    public TrailsManageModule initBlock(String[] block) {
        if (mNoteEntity != null && block != null && block.length > 0) {
            mBlockIndex = new ArrayList<>();
            DeleteQuery<BlockEntity> deleteQuery = mBlockEntityDao.queryBuilder().where(BlockEntityDao.Properties.NoteKey.eq(mNoteEntity.getNoteKey())).buildDelete();
            // Rows are removed from the database but entities already held in the session cache
            // stay there.
            deleteQuery.executeDeleteWithoutDetachingEntities();
            for (int i = 0; i < block.length; i++) {
                BlockEntity blockEntity = new BlockEntity();
                blockEntity.setNoteKey(mNoteEntity.getNoteKey());
                blockEntity.setBlockKey(block[i]);
                if (i < block.length - 1) {
                    blockEntity.setNextBlock(block[i + 1]);
                }
                mBlockIndex.add(blockEntity.getBlockKey());
                mBlockEntityDao.insert(blockEntity);
            }
        } else {
            this.initBlock();
        }
        return this;
    }

    /**
     * Matches the key across every note's blocks; unique() throws if more than one row matches. An
     * unknown key or a block without a page number gives 0.
     */
    public Long getPageFromDB(String key) {
        BlockEntity blockEntity = mBlockEntityDao.queryBuilder().where(BlockEntityDao.Properties.BlockKey.eq(key)).unique();
        if (blockEntity != null && blockEntity.getPageNumber() != null) {
            return blockEntity.getPageNumber();
        } else
            return 0l;
    }

    public HashMap<Integer, String> getBlockAndPageHm() {
        // Needs setup to have run, since it reads the current note's key.
        List<BlockEntity> list = mBlockEntityDao.queryBuilder().where(BlockEntityDao.Properties.NoteKey.eq(mNoteEntity.getNoteKey())).list();
        HashMap<Integer, String> hashMap = new HashMap<>();
        for (int j = 0; j < list.size(); j++) {
            BlockEntity blockEntity = list.get(j);
            // Blocks with page number 0 or below, or with no page number, are left out, and two
            // blocks on one page keep only the last one read.
            if (blockEntity.getPageNumber() != null && blockEntity.getPageNumber() > 0) {
                hashMap.put(blockEntity.getPageNumber().intValue(), blockEntity.getBlockKey());
            }
        }
        return hashMap;
    }

    /**
     * Same page-to-block mapping for any note key; pages of 0 or below are skipped, and a later
     * row on the same page replaces an earlier one.
     */
    public HashMap<Integer, String> getBlockAndPageHm(String noteKey) {
        List<BlockEntity> list = mBlockEntityDao.queryBuilder().where(BlockEntityDao.Properties.NoteKey.eq(noteKey)).list();
        HashMap<Integer, String> hashMap = new HashMap<>();
        for (int j = 0; j < list.size(); j++) {
            BlockEntity blockEntity = list.get(j);
            if (blockEntity.getPageNumber() > 0) {
                hashMap.put(blockEntity.getPageNumber().intValue(), blockEntity.getBlockKey());
            }
        }
        return hashMap;
    }


    /**
     * Maps each block key of the note to its page number, zero included; a block listed twice
     * keeps the last value read.
     */
    public HashMap<String, Integer> getPagerKeyBlockKeyValue(String noteKey) {
        List<BlockEntity> list = mBlockEntityDao.queryBuilder().where(BlockEntityDao.Properties.NoteKey.eq(noteKey)).list();
        HashMap<String, Integer> hashMap = new HashMap<>();
        for (int j = 0; j < list.size(); j++) {
            BlockEntity blockEntity = list.get(j);
            hashMap.put(blockEntity.getBlockKey(), blockEntity.getPageNumber().intValue());
        }
        return hashMap;
    }


    /**
     * Counts blocks whose page number equals zero. Example: pages [0, 3, 0] give 2.
     */
    public int getNullPagerNumber(List<BlockEntity> blockEntities) {
        int numCount = 0;
        for (BlockEntity iterator : blockEntities) {
            if (iterator.getPageNumber() == 0l) {
                numCount++;
            }
        }
        return numCount;
    }

    /**
     * Reads the note's blocks, optionally relinks them by page, then finds the tail block and
     * walks predecessor links backward to rebuild mBlockIndex. With no stored blocks, it creates
     * one with a random key and pagerNumber.
     */
    public TrailsManageModule initBlock() {
        if (mNoteEntity != null) {
            // Rows come back ordered by ascending page number.
            List<BlockEntity> list = mBlockEntityDao.queryBuilder().where(
                    BlockEntityDao.Properties.NoteKey.eq(mNoteEntity.getNoteKey())
            ).orderAsc(BlockEntityDao.Properties.PageNumber).list();
            if (mDeviceType == DeviceType.T9A || mDeviceType == DeviceType.T9W || mDeviceType == DeviceType.T9A_EN || mDeviceType == DeviceType.T9W_TY) {

                // integerList holds positions 0, 1, 2… of the blocks that have a page number, and
                // the map resolves each position to its block.
                List<Integer> integerList = new ArrayList<>();
                final HashMap<Integer, BlockEntity> integerStringHashMap = new HashMap<>();

                for (BlockEntity blockEntity : list) {
                    if (blockEntity.getPageNumber() == null) {
                        continue;
                    }
                    // The list size is read before the add, so each block's key equals its
                    // position in integerList.
                    integerStringHashMap.put(integerList.size(), blockEntity);
                    integerList.add(integerList.size());
                }

                // Sorts positions by their blocks' page numbers. Example: pages [5, 2, 9] at
                // positions [0, 1, 2] sort to [1, 0, 2], so the block on page 2 comes first.
                Collections.sort(integerList, new Comparator<Integer>() {
                    @Override
                    public int compare(Integer s, Integer s2) {
                        return integerStringHashMap.get(s).getPageNumber().compareTo(integerStringHashMap.get(s2).getPageNumber());
                    }
                });

                // Relinks blocks in ascending page order, so the last block gets no next and each
                // other block points at the one after it in page order. Blocks with equal page
                // numbers keep their query order, and blocks without a page number are left out.
                for (int i = 0; i < integerList.size(); i++) {
                    BlockEntity blockEntity = integerStringHashMap.get(integerList.get(i));
                    if (i + 1 == integerList.size()) {
                        blockEntity.setNextBlock(null);
                    } else {
                        //下一页
                        BlockEntity nextBlockEntity = integerStringHashMap.get(integerList.get(i + 1));
                        blockEntity.setNextBlock(nextBlockEntity.getBlockKey());
                    }
                    // Each relinked block is written back on its own; blocks without a page number
                    // keep their old next link.
                    mBlockEntityDao.update(blockEntity);
                }

            }
            if (mDeviceType == DeviceType.T9A || mDeviceType == DeviceType.T9W || mDeviceType == DeviceType.T9A_EN || mDeviceType == DeviceType.T9W_TY) {
                // Keeps only blocks with page number 0 or above, so the row count used in the walk
                // below matches the relinked chain.
                list = mBlockEntityDao.queryBuilder().where(
                        BlockEntityDao.Properties.NoteKey.eq(mNoteEntity.getNoteKey()),
                        BlockEntityDao.Properties.PageNumber.ge(0)).orderAsc(BlockEntityDao.Properties.PageNumber).list();
            }
            // Both index lists are replaced on every call, so earlier contents are lost.
            mBlockIndex = new ArrayList<>();
            mPageIndex = new ArrayList<>();
            if (list.size() > 0) {
                String endBlock = null;
                // Maps a next-block key to the block pointing at it, so the chain can be walked
                // backward from the tail.
                HashMap<String, String> indexBlock = new HashMap<>(list.size());
                if (mDeviceType == DeviceType.T9A || mDeviceType == DeviceType.T9W || mDeviceType == DeviceType.T9A_EN || mDeviceType == DeviceType.T9W_TY) {
                    for (BlockEntity blockEntity : list) {
                        // A block with an empty next key is the tail; if several have one, the
                        // last one read wins.
                        if (TextUtils.isEmpty(blockEntity.getNextBlock())) {
                            endBlock = blockEntity.getBlockKey();
                        } else {
                            indexBlock.put(blockEntity.getNextBlock(), blockEntity.getBlockKey());
                        }
                    }
                } else {
                    for (BlockEntity blockEntity : list) {
                        if (TextUtils.isEmpty(blockEntity.getNextBlock())) {
                            endBlock = blockEntity.getBlockKey();
                        } else {
                            indexBlock.put(blockEntity.getNextBlock(), blockEntity.getBlockKey());
                        }

                    }
                }
                //没有下一块为空的块时，取下一块不存在的块作为末尾
                if (TextUtils.isEmpty(endBlock)) {
                    // Example: rows a→b and b→z, where no row has key z. Key z is never a value in
                    // the map, so the tail is b, and the walk gives [a, b].
                    for (String nextBlock : indexBlock.keySet()) {
                        if (!indexBlock.containsValue(nextBlock)) {
                            endBlock = indexBlock.get(nextBlock);
                            break;
                        }
                    }
                }
                if (endBlock != null) {
                    mBlockIndex.add(endBlock);
                    // Prepends each predecessor until the index has as many keys as rows. Example:
                    // a→b, b→c, c with no next gives the map {b:a, c:b}; starting from [c], the
                    // walk gives [b, c], then [a, b, c].
                    while (mBlockIndex.size() < list.size()) {
                        String blockKey = indexBlock.get(mBlockIndex.get(0));
                        mBlockIndex.add(0, blockKey);
                    }
                }
            } else {
                // A note with no blocks gets one new block, so the index is never empty after this
                // branch.
                BlockEntity blockEntity = new BlockEntity();
                blockEntity.setNoteKey(mNoteEntity.getNoteKey());
                blockEntity.setBlockKey(UUID.randomUUID().toString());
                blockEntity.setPageNumber((long) pagerNumber);
                mBlockEntityDao.insert(blockEntity);
                mBlockIndex.add(blockEntity.getBlockKey());
            }
        }
        return this;
    }

    /**
     * Drops the note, any open stroke without reporting it, and the block index, and resets the
     * setters' fields to defaults. pagerNumber, mPageIndex, the listener and the DAOs are kept, so
     * setup can be called again on the same module.
     */
    public TrailsManageModule dispose() {
        if (mNoteEntity != null) mNoteEntity = null;
        if (mTrailsEntity != null) mTrailsEntity = null;
        if (mBlockIndex != null) {
            mBlockIndex.clear();
            mBlockIndex = null;
        }
        mUserId = 0;
        mTitle = null;
        mCreateTime = 0;
        mIsHorizontal = false;
        mDeviceType = DeviceType.TOUCH;
        // Stops background saving; saves still queued are still written.
        asyncSave(false);
        return this;
    }

    /**
     * Returns the live list, so changes made through it affect every navigation method.
     */
    public List<String> getBlockList() {
        return mBlockIndex;
    }

    public int getBlockCount() {
        return (mBlockIndex != null) ? mBlockIndex.size() : 0;
    }

    /**
     * Returns -1 for an empty key, an index not yet built, or a key not in the index.
     */
    public int getBlockIndex(String block) {
        return (mBlockIndex != null && !TextUtils.isEmpty(block)) ? mBlockIndex.indexOf(block) : -1;
    }

    public String getBlockForIndex(int index) {
        return (mBlockIndex != null && index >= 0 && index < mBlockIndex.size()) ? mBlockIndex.get(index) : null;
    }

    /**
     * Null for the first block or an unknown one.
     */
    public String getFrontBlock(String block) {
        int index = getBlockIndex(block);
        return (index > 0) ? mBlockIndex.get(index - 1) : null;
    }

    public String getNextBlock(String block) {
        int index = getBlockIndex(block);
        // An unknown block, or an index not yet built, gives null.
        return (index >= 0 && index < mBlockIndex.size() - 1) ? mBlockIndex.get(index + 1) : null;
    }

    public String getStartBlock() {
        return (mBlockIndex != null && mBlockIndex.size() > 0) ? mBlockIndex.get(0) : null;
    }

    public String getEndBlock() {
        int size = 0;
        // size is assigned inside the condition so the last element can be read without a second
        // size call.
        return (mBlockIndex != null && (size = mBlockIndex.size()) > 0) ? mBlockIndex.get(size - 1) : null;
    }

    /**
     * A note still marked TOUCH takes the current non-touch type and orientation and is saved. The
     * result is true only when the stored type maps back to the current type. Example: a TOUCH
     * note opened as T9A is saved as T9A and returns true.
     */
    public boolean checkNoteDeviceType() {
        if (mNoteEntity != null) {
            // 笔记设备类型为 TOUCH 时，改为当前设备类型
            if (mNoteEntity.getDeviceType() == DeviceType.TOUCH.getValue() && mDeviceType != DeviceType.TOUCH) {
                mNoteEntity.setDeviceType(mDeviceType.getValue());
                mNoteEntity.setIsHorizontal(mIsHorizontal ? 1 : 0);
                updateNoteEntity();
            }

            DeviceType deviceType = DeviceType.toDeviceType(mNoteEntity.getDeviceType());
            return deviceType == mDeviceType;
        }
        return false;
    }

    public boolean checkNoteDirection() {
        if (mNoteEntity != null) {
            // The stored flag means horizontal when positive and vertical when 0; a negative
            // stored value matches neither orientation.
            return (mNoteEntity.getIsHorizontal() > 0 && mIsHorizontal) || (mNoteEntity.getIsHorizontal() == 0 && !mIsHorizontal);
        }
        return false;
    }

    public String getNoteKey() {
        return (mNoteEntity != null) ? mNoteEntity.getNoteKey() : null;
    }

    public NoteEntity getNoteEntity() {
        return mNoteEntity;
    }

    public void updateNoteTitle(String title) {
        if (mNoteEntity != null) {
            mNoteEntity.setTitle(title);
            updateNoteEntity();
        }
    }

    public void updateNoteIsHorizontal(boolean isHorizontal) {
        if (mNoteEntity != null) {
            mNoteEntity.setIsHorizontal(isHorizontal ? 1 : 0);
            updateNoteEntity();
        }
    }

    /**
     * Writes the whole note row, so any field changed on the entity is saved, not only the one the
     * caller changed.
     */
    public void updateNoteEntity() {
        if (mNoteEntity != null) {
            mNoteEntityDao.update(mNoteEntity);
        }
    }

    /**
     * Builds a point from the device's original coordinates and tags the stroke with the device
     * ident and user id, joined by "_".
     */
    public void putTrail(DevicePoint devicePoint, String block, int color, float width, float speed, int time) {
        PointEntity pointEntity = new PointEntity();
        pointEntity.setX(devicePoint.getOriginalX());
        pointEntity.setY(devicePoint.getOriginalY());
        pointEntity.setWidth(width);
        pointEntity.setSpeed(speed);
        pointEntity.setTime(time);
        putTrail(pointEntity, block, color, devicePoint.getDeviceType().getDeviceIdent() + "_" + mUserId);
    }

    /**
     * The first point of a stroke sets its user, block, color, type 0, start time and ext info.
     * Later points are appended to that stroke even if they pass another block or color, until
     * endTrails. Nothing is written to the database here.
     */
    public void putTrail(PointEntity pointEntity, String block, int color, String extInfo) {
        if (mNoteEntity != null) {
            if (mTrailsEntity == null) {
                mTrailsEntity = new TrailsEntity();
                mTrailsEntity.setUserId(mUserId);
                mTrailsEntity.setBlock(block);
                mTrailsEntity.setColor(color);
                mTrailsEntity.setTrailType(0);
                mTrailsEntity.setStartTime(System.currentTimeMillis());
                mTrailsEntity.setExtInfo(extInfo);
            }
            mTrailsEntity.addTrail(pointEntity);
        }
    }

    /**
     * Sets the end time, reports the stroke to the listener and ignores its return value, then
     * clears the stroke so the next point starts a new one. Saving is left to putTrails.
     */
    public TrailsEntity endTrails() {
        if (mTrailsEntity != null) {
            mTrailsEntity.setEndTime(System.currentTimeMillis());
            if (mOnReportTrailsListener != null) {
                mOnReportTrailsListener.sendTrails(mTrailsEntity);
            }
            TrailsEntity trailsEntity = mTrailsEntity;
            mTrailsEntity = null;
            return trailsEntity;
        }
        return null;
    }

    /**
     * With exactly one indexed block, returns it. Otherwise returns the note's block with the
     * latest update time. A note with no blocks gets a new unlinked block without a page number,
     * which is also appended to the index.
     */
    public String getLastBlock() {
        String block = null;
        if (mNoteEntity != null) {
            if (mBlockIndex != null && mBlockIndex.size() == 1) {
                block = mBlockIndex.get(0);
            } else {
                BlockEntity blockEntity = mBlockEntityDao.queryBuilder().where(BlockEntityDao.Properties.NoteKey.eq(mNoteEntity.getNoteKey())).orderDesc(BlockEntityDao.Properties.UpdateTime).limit(1).unique();
                if (blockEntity == null) {
                    blockEntity = new BlockEntity();
                    blockEntity.setNoteKey(mNoteEntity.getNoteKey());
                    blockEntity.setBlockKey(UUID.randomUUID().toString());
                    mBlockEntityDao.insert(blockEntity);
                    if (mBlockIndex != null && !TextUtils.isEmpty(blockEntity.getBlockKey())) {
                        mBlockIndex.add(blockEntity.getBlockKey());
                    }
                }
                block = blockEntity.getBlockKey();
            }
        }
        return block;
    }

    public List<TrailsEntity> getTrails(String block) {
        List<TrailsEntity> trailsEntityList = new ArrayList<>();
        // greenDAO ANDs the block condition with the OR group. Rows match when they are strokes
        // (type 0), or when they are the highest-id type-1 row for their ext info in this block,
        // so only the latest record per photo file is kept. Other types are excluded. Results are
        // ordered by end time, and the list is empty, not null, when nothing matches.
        List<TrailsEntity> list = mTrailsEntityDao.queryBuilder().where(TrailsEntityDao.Properties.Block.eq(block)).whereOr(
                new WhereCondition.StringCondition(
                        TrailsEntityDao.Properties.TrailID.columnName + " in (select MAX(" + TrailsEntityDao.Properties.TrailID.columnName + ") from TRAILS_ENTITY where " + TrailsEntityDao.Properties.TrailType.columnName + "=1 and " + TrailsEntityDao.Properties.Block.columnName + "=? group by " + TrailsEntityDao.Properties.ExtInfo.columnName + ")",
                        block
                ),
                TrailsEntityDao.Properties.TrailType.eq(0)
        ).orderAsc(TrailsEntityDao.Properties.EndTime).list();
        if (list.size() > 0) {
            trailsEntityList.addAll(list);
        }
        return trailsEntityList;
    }

    /**
     * Uses the same selection as getTrails, deletes its last row by end time, and returns that
     * row's id, or -1 when the block has no matching trails.
     */
    public long delOneBlcokTrail(String block) {
        List<TrailsEntity> list = mTrailsEntityDao.queryBuilder().where(TrailsEntityDao.Properties.Block.eq(block)).whereOr(
                new WhereCondition.StringCondition(
                        TrailsEntityDao.Properties.TrailID.columnName + " in (select MAX(" + TrailsEntityDao.Properties.TrailID.columnName + ") from TRAILS_ENTITY where " + TrailsEntityDao.Properties.TrailType.columnName + "=1 and " + TrailsEntityDao.Properties.Block.columnName + "=? group by " + TrailsEntityDao.Properties.ExtInfo.columnName + ")",
                        block
                ),
                TrailsEntityDao.Properties.TrailType.eq(0)
        ).orderAsc(TrailsEntityDao.Properties.EndTime).list();
        long deletId = -1;
        if (list.size() > 0) {
            TrailsEntity trailsEntity = list.get(list.size() - 1);
            mTrailsEntityDao.delete(trailsEntity);
            deletId = trailsEntity.getTrailID();
        }
        return deletId;
    }

    public TrailsEntity getLastTrails(String block) {
        // Highest trail id in the block, of any trail type.
        TrailsEntity trails = mTrailsEntityDao.queryBuilder().where(TrailsEntityDao.Properties.Block.eq(block)).orderDesc(TrailsEntityDao.Properties.TrailID).limit(1).unique();
        return trails;
    }

    public TrailsEntity getLastTrails() {
        // Highest trail id across all blocks and notes.
        return mTrailsEntityDao.queryBuilder().orderDesc(TrailsEntityDao.Properties.TrailID).limit(1).unique();
    }

    /**
     * Emptiness follows getTrails, so a block holding only other trail types counts as empty;
     * delBlock then removes those rows too.
     */
    public List<TrailsEntity> checkBlockIsEmpty(String block, boolean isDel) {
        List<TrailsEntity> trailsList = getTrails(block);
        if (trailsList.size() == 0 && isDel) {
            delBlock(block);
        }
        return trailsList;
    }

    /**
     * Moves source trails that ended at or before srcEndTime into the destination block and marks
     * the destination as updated. Example: with srcEndTime 1000, trails ending at 900 and 1000
     * move, and one ending at 1100 stays. The source block is deleted if nothing visible to
     * getTrails remains.
     */
    public List<TrailsEntity> mergeBlock(String dstBlock, String srcBlock, long srcEndTime) {
        mTrailsEntityDao.getDatabase().execSQL("update TRAILS_ENTITY set " + TrailsEntityDao.Properties.Block.columnName + " = ? where " + TrailsEntityDao.Properties.Block.columnName + " = ? and " + TrailsEntityDao.Properties.EndTime.columnName + " <= ?", new Object[]{dstBlock, srcBlock, srcEndTime});
        updateBlockLastTime(dstBlock);
        return checkBlockIsEmpty(srcBlock, true);
    }

    /**
     * Appends a new block after the given one without a page number, since 0 is not above zero.
     * Trails ending after endTime move into it. If the given block is not found, nothing moves,
     * but the emptiness check still runs on it.
     */
    public List<TrailsEntity> divideBlock(String block, long endTime) {
        String newBlock = appendBlock(block, 0l);
        if (!TextUtils.isEmpty(newBlock)) {
            mTrailsEntityDao.getDatabase().execSQL("update TRAILS_ENTITY set " + TrailsEntityDao.Properties.Block.columnName + " = ? where " + TrailsEntityDao.Properties.Block.columnName + " = ? and " + TrailsEntityDao.Properties.EndTime.columnName + " > ?", new Object[]{newBlock, block, endTime});
            updateBlockLastTime(block);
        }
        return checkBlockIsEmpty(block, true);
    }

    public String insertBlock(String block) {
        return insertBlock(block, UUID.randomUUID().toString(), 0);
    }

    public String insertBlock(String block, int pageNumber) {
        return insertBlock(block, UUID.randomUUID().toString(), pageNumber);
    }

    /**
     * Puts the new block before the given one: the new block points at it, and the row that
     * pointed at it is relinked to the new block. Needs a loaded note for the key. Returns null
     * when the given block is not stored.
     */
    public String insertBlock(String block, String newBlock, int pageNumber) {
        String blockKey = null;
        BlockEntity blockEntity = mBlockEntityDao.queryBuilder().where(BlockEntityDao.Properties.BlockKey.eq(block)).limit(1).unique();
        if (blockEntity != null) {
            BlockEntity newBlockEntity = new BlockEntity();
            newBlockEntity.setNoteKey(mNoteEntity.getNoteKey());
            newBlockEntity.setBlockKey(newBlock);
            newBlockEntity.setPageNumber((long) pageNumber);
            newBlockEntity.setNextBlock(blockEntity.getBlockKey());
            // The predecessor lookup spans every note's blocks and throws if more than one row
            // points at the given block.
            BlockEntity frontDlockEntity = mBlockEntityDao.queryBuilder().where(BlockEntityDao.Properties.NextBlock.eq(blockEntity.getBlockKey())).limit(1).unique();
            if (frontDlockEntity != null) {
                frontDlockEntity.setNextBlock(newBlockEntity.getBlockKey());
                mBlockEntityDao.update(frontDlockEntity);
            }
            mBlockEntityDao.insert(newBlockEntity);
            // The new key takes the given block's index position, pushing that block one place
            // later; a block missing from the index changes only the database.
            int index = getBlockIndex(block);
            if (index >= 0) {
                mBlockIndex.add(index, newBlockEntity.getBlockKey());
            }
            blockKey = newBlockEntity.getBlockKey();
        }
        return blockKey;
    }

    public String appendBlock(String block, Long pageNumber) {
        return appendBlock(block, UUID.randomUUID().toString(), pageNumber);
    }

    /**
     * Places the new block after the given one and gives it the given block's old next key.
     * Example: a→b, then appending x after a gives a→x→b. The page number is stored only when
     * positive.
     */
    public String appendBlock(String block, String newBlock, Long pageNumber) {
        String blockKey = null;
        BlockEntity blockEntity = mBlockEntityDao.queryBuilder().where(BlockEntityDao.Properties.BlockKey.eq(block)).limit(1).unique();
        if (blockEntity != null) {
            BlockEntity newBlockEntity = new BlockEntity();
            newBlockEntity.setNoteKey(mNoteEntity.getNoteKey());
            newBlockEntity.setBlockKey(newBlock);
            if (pageNumber != null && pageNumber > 0) {
                newBlockEntity.setPageNumber(pageNumber);
            }
            if (!TextUtils.isEmpty(blockEntity.getNextBlock())) {
                newBlockEntity.setNextBlock(blockEntity.getNextBlock());
            }
            blockEntity.setNextBlock(newBlockEntity.getBlockKey());
            mBlockEntityDao.insert(newBlockEntity);
            mBlockEntityDao.update(blockEntity);
            int index = getBlockIndex(block);
            // If the given block is missing from the index, the key is not added to it.
            if (index >= 0) {
                mBlockIndex.add(index + 1, newBlockEntity.getBlockKey());
            }
            blockKey = newBlockEntity.getBlockKey();
        }
        return blockKey;
    }

    /**
     * Relinks every row that pointed at this block to its successor, deletes all of its trails and
     * its row, and removes it from the index. Example: a→b→c, then deleting b gives a→c.
     */
    public void delBlock(String block) {
        BlockEntity blockEntity = mBlockEntityDao.queryBuilder().where(BlockEntityDao.Properties.BlockKey.eq(block)).limit(1).unique();
        if (blockEntity != null) {
            // Raw SQL bypasses the entity cache, which is why the session is cleared after the
            // delete so cached blocks do not keep the old next key.
            mBlockEntityDao.getDatabase().execSQL("update BLOCK_ENTITY set " + BlockEntityDao.Properties.NextBlock.columnName + "=? where " + BlockEntityDao.Properties.NextBlock.columnName + "=?", new Object[]{blockEntity.getNextBlock(), block});
            delBlockTrails(block);
            mBlockEntityDao.delete(blockEntity);
            mDaoSession.clear();
            mBlockIndex.remove(block);
        }
    }

    /**
     * An empty key deletes nothing; otherwise every trail of the block goes, whatever its type.
     */
    public void delBlockTrails(String block) {
        if (!TextUtils.isEmpty(block)) {
            DeleteQuery<TrailsEntity> deleteQuery = mTrailsEntityDao.queryBuilder().where(TrailsEntityDao.Properties.Block.eq(block)).buildDelete();
            deleteQuery.executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * Deletes only trails of the given type, such as 0 for strokes or 1 for photos.
     */
    public void delBlockTrails(String block, int trailType) {
        if (!TextUtils.isEmpty(block)) {
            DeleteQuery<TrailsEntity> deleteQuery = mTrailsEntityDao.queryBuilder().where(TrailsEntityDao.Properties.Block.eq(block), TrailsEntityDao.Properties.TrailType.eq(trailType)).buildDelete();
            deleteQuery.executeDeleteWithoutDetachingEntities();
        }
    }

    public void updateBlockLastTime(String block) {
        updateBlockLastTime(block, System.currentTimeMillis());
    }

    /**
     * Raw SQL, so BlockEntity objects already loaded keep their old update time.
     */
    public void updateBlockLastTime(String block, long updateTime) {
        mBlockEntityDao.getDatabase().execSQL("update BLOCK_ENTITY set " + BlockEntityDao.Properties.UpdateTime.columnName + " = ? where " + BlockEntityDao.Properties.BlockKey.columnName + " = ?", new Object[]{updateTime, block});
    }

    /**
     * Deletes the block's stored type-1 rows for that file name and returns an unsaved type-21
     * record of the removal, or null without a note.
     */
    public TrailsEntity delPhotoTrails(String block, String fileName) {
        TrailsEntity trailsEntity = null;
        if (mNoteEntity != null) {
            trailsEntity = new TrailsEntity();
            trailsEntity.setUserId(mUserId);
            trailsEntity.setBlock(block);
            trailsEntity.setTrailType(21);
            trailsEntity.setStartTime(System.currentTimeMillis());
            trailsEntity.setEndTime(trailsEntity.getStartTime());
            trailsEntity.setExtInfo(fileName);
            DeleteQuery<TrailsEntity> deleteQuery = mTrailsEntityDao.queryBuilder().where(TrailsEntityDao.Properties.Block.eq(block), TrailsEntityDao.Properties.TrailType.eq(1), TrailsEntityDao.Properties.ExtInfo.eq(fileName)).buildDelete();
            deleteQuery.executeDeleteWithoutDetachingEntities();
        }
        return trailsEntity;
    }

    /**
     * Builds a one-point trail whose point is a PhotoEntity holding the rectangle and rotation;
     * right and bottom are stored as width and height unchanged. When saving runs in the
     * background, the write may finish after this returns.
     */
    public TrailsEntity putPhoto(int type, String block, float left, float top, float right, float bottom, int rotate, String
            fileName) {
        TrailsEntity trailsEntity = null;
        if (mNoteEntity != null) {
            trailsEntity = new TrailsEntity();
            trailsEntity.setUserId(mUserId);
            trailsEntity.setBlock(block);
            trailsEntity.setTrailType(type);
            trailsEntity.setStartTime(System.currentTimeMillis());
            trailsEntity.setEndTime(trailsEntity.getStartTime());
            trailsEntity.setExtInfo(fileName);
            PhotoEntity photoEntity = new PhotoEntity();
            photoEntity.setWidth(right);
            photoEntity.setHeight(bottom);
            photoEntity.setX(left);
            photoEntity.setY(top);
            photoEntity.setRotate(rotate);
            trailsEntity.setTrails(Arrays.asList(new PointEntity[]{photoEntity}));
            putTrails(trailsEntity);
        }
        return trailsEntity;
    }

    public TrailsEntity putPhoto(String block, float left, float top, float right, float bottom, int rotate, String
            fileName) {
        // Type 1 is the photo type that getTrails and delPhotoTrails select by file name.
        return putPhoto(1, block, left, top, right, bottom, rotate, fileName);
    }

    public TrailsEntity putBgPhoto(String block, String fileName) {
        // Background photo stored as type 3 with zero geometry and rotation.
        return putPhoto(3, block, 0, 0, 0, 0, 0, fileName);
    }

    /**
     * Saved without a block, times or a note check, unlike the other builders.
     */
    public TrailsEntity putBgColor(int color) {
        TrailsEntity trailsEntity = new TrailsEntity();
        trailsEntity.setUserId(mUserId);
        trailsEntity.setColor(color);
        trailsEntity.setTrailType(3);
        putTrails(trailsEntity);
        return trailsEntity;
    }

    /**
     * Returns an unsaved record typed with the command code and applies its effect. Code 10
     * deletes all of the block's trails, 11 deletes its photos, 13 deletes its strokes, and 2 only
     * refreshes its update time. Other codes change nothing. Null without a note.
     */
    public TrailsEntity exeCommand(String block, int command) {
        TrailsEntity trailsEntity = null;
        if (mNoteEntity != null) {
            trailsEntity = new TrailsEntity();
            trailsEntity.setUserId(mUserId);
            trailsEntity.setBlock(block);
            trailsEntity.setTrailType(command);
            trailsEntity.setColor(0);
            trailsEntity.setStartTime(System.currentTimeMillis());
            trailsEntity.setEndTime(trailsEntity.getStartTime());
            switch (command) {
                case 10:
                    delBlockTrails(block);
                    break;
                case 11:
                    delBlockTrails(block, 1);
                    break;
                case 13:
                    delBlockTrails(block, 0);
                    break;
                case 2:
                    updateBlockLastTime(block);
                    break;
            }
        }
        return trailsEntity;
    }

    /**
     * True starts a single-thread executor so saves run in order off the caller's thread; false
     * stops it once saves still queued have run, and later saves run on the caller's thread.
     */
    public void asyncSave(boolean isAsync) {
        if (isAsync) {
            if (mCacheThreadExecutor == null || mCacheThreadExecutor.isShutdown()) {
                mCacheThreadExecutor = Executors.newSingleThreadExecutor();
            }
        } else {
            if (mCacheThreadExecutor != null) {
                mCacheThreadExecutor.shutdown();
                mCacheThreadExecutor = null;
            }
        }
    }

    /**
     * Each constructor sets only one field; run prefers the list when it is set.
     */
    private class SaveTrailsRunnable implements Runnable {
        List<TrailsEntity> trailsList;
        TrailsEntity trailsEntity;

        SaveTrailsRunnable(List<TrailsEntity> trailsList) {
            this.trailsList = trailsList;
        }

        SaveTrailsRunnable(TrailsEntity trailsEntity) {
            this.trailsEntity = trailsEntity;
        }

        @Override
        public void run() {
            if (trailsList != null) {
                putTrailsHandler(trailsList);
            } else {
                putTrailsHandler(trailsEntity);
            }
        }

    }

    /**
     * Queues the list on the save thread when one exists, otherwise inserts it before returning;
     * null is ignored.
     */
    public void putTrails(List<TrailsEntity> trailsList) {
        if (trailsList != null) {
            if (mCacheThreadExecutor != null) {
                mCacheThreadExecutor.execute(new SaveTrailsRunnable(trailsList));
            } else {
                putTrailsHandler(trailsList);
            }
        }
    }

    /**
     * A single trail takes the path that also refreshes note and block update times.
     */
    public void putTrails(TrailsEntity trailsEntity) {
        if (trailsEntity != null) {
            if (mCacheThreadExecutor != null) {
                mCacheThreadExecutor.execute(new SaveTrailsRunnable(trailsEntity));
            } else {
                putTrailsHandler(trailsEntity);
            }
        }
    }

    /**
     * Inserts all rows in one transaction and, unlike the single-trail form, leaves note and block
     * update times unchanged. Being synchronized on the module, it never overlaps another save.
     */
    public synchronized void putTrailsHandler(List<TrailsEntity> trailsList) {
        if (trailsList != null && trailsList.size() > 0) {
            mTrailsEntityDao.insertInTx(trailsList);
        }
    }

    /**
     * Inserts the trail, then stamps the note and its block with the same moment.
     */
    private synchronized void putTrailsHandler(TrailsEntity trailsEntity) {
        if (trailsEntity != null) {
            mTrailsEntityDao.insert(trailsEntity);

            long updateTime = System.currentTimeMillis();
            // Note update time is kept in seconds while block update time stays in milliseconds.
            // The note is skipped if setup has not run or the module was disposed.
            NoteEntity noteEntity = mNoteEntity;
            if (noteEntity != null) {
                noteEntity.setUpdateTime((int) (updateTime / 1000));
                mNoteEntityDao.update(noteEntity);
            }
            updateBlockLastTime(trailsEntity.getBlock(), updateTime);
        }
    }

    /**
     * endTrails ignores the returned entity.
     */
    public interface OnReportTrailsListener {
        TrailsEntity sendTrails(TrailsEntity trailsEntity);
    }

    /**
     * Lookup spans every note's blocks; null if none matches, and unique() throws if more than one
     * does.
     */
    public BlockEntity getblockByblockKey(String currenBlock) {
        BlockEntity blockEntity = mBlockEntityDao.queryBuilder().where(BlockEntityDao.Properties.BlockKey.eq(currenBlock)).unique();
        return blockEntity;
    }

    /**
     * Writes the whole entity back, for example after its page number has been changed.
     */
    public void updateBlockPage(BlockEntity blockEntity) {
        mBlockEntityDao.update(blockEntity);
    }


}
