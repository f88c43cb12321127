/*
 * Fits a draw area inside the board at a size worked out from the board's size and the host's
 * device type and orientation. The draw area stacks a photo layer under a pen layer. Strokes and
 * photos are stored as trails of the shown block through a TrailsManageModule, and each load
 * redraws the block from that store. initDrawArea must have built the area (isDrawAreaComplete)
 * before anything is drawn; until then drawing calls return without effect. A separate play thread
 * can replay strokes, and mDrawLock keeps it from drawing alongside the main thread. Photos are
 * copied into a per-note folder and kept in coordinates divided by the window scale, which are
 * multiplied back when shown or moved.
 */
package cn.bratafen.views.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.bratafen.model.DevicePoint;
import cn.bratafen.model.db.DaoSession;
import cn.bratafen.model.entity.note.BlockEntity;
import cn.bratafen.model.entity.note.NoteEntity;
import cn.bratafen.model.entity.note.PhotoEntity;
import cn.bratafen.model.entity.note.TrailsEntity;
import cn.bratafen.model.symbol.DeviceType;
import cn.bratafen.utils.FileUtils;
import cn.bratafen.views.module.TrailsManageModule;
import cn.bratafen.views.utils.FrameSizeUtil;
import cn.bratafen.views.view.IRecordView;
import cn.bratafen.views.view.IWhiteBoardView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The note board. Inside its frame it keeps a draw area with the device's aspect ratio that holds
 * the photo layer and the {@link PenDrawView}; the note, its pages (blocks) and strokes (trails)
 * are kept through {@link TrailsManageModule}. The host is its Context, which implements
 * {@link WhiteBoardInterface}; the board re-reads the note key and settings from it whenever the
 * draw area is built or a note is opened.
 */
public class WhiteBoardView extends FrameLayout implements IWhiteBoardView {

    /**
     * The board asks these getters while building the draw area and on every note open, so the
     * host must be able to answer them before initDrawArea or beginBlock runs.
     */
    public interface WhiteBoardInterface {
        DeviceType getDeviceType();

        float getPenWeight();

        int getPenColor();

        /**
         * 0 when not erasing, else the eraser's width.
         */
        float getIsRubber();

        boolean getIsPressure();

        boolean getIsHorizontal();

        long getCurrUserId();

        String getNoteKey();

        String getNewNoteName();

        /**
         * The page label, "index / count".
         */
        void onPageInfoUpdated(String pageInfo);

        /**
         * Every call made in this class passes the board's tag as data, and the board never reads
         * the returned value.
         */
        boolean onEvent(BoardEvent event, Object data);

        boolean onMessage(String msg, Object data);
    }

    /**
     * The load events and BOARD_AREA_COMPLETE carry the board's tag; ON_POINT a PointAndW.
     */
    public enum BoardEvent {
        TRAILS_LOADING, TRAILS_COMPLETE, BOARD_AREA_COMPLETE, ERROR_BOARD_PEN_VIEW, ERROR_DEVICE_TYPE,
        ERROR_SCENE_TYPE, ON_POINT, WRITE_BAN, ON_IMAGE_EDIT, ON_TRAILS_CLEAN, PEN_DOWN, PEN_UP
    }

    /**
     * Runs only after every file of a block snapshot was written, and gets the block picture's
     * path.
     */
    public interface SaveBitmapCallback {
        void saveSucc(String path);
    }

    /**
     * Each inserted picture is saved in the note folder as this prefix plus the current
     * millisecond time plus ".jpg". That name is stored in the photo trail and used as the tag of
     * the photo's ImageView.
     */
    private static final String PHOTO_PREFIX = "insertphoto_";

    /**
     * When this is null, snapshots and camera shots go to the external card path plus "/".
     * saveSnapshot appends the file name to this string directly, so a set value needs its
     * trailing separator.
     */
    protected String mSaveSnapshotDir;
    /**
     * setTopRecordTime formats this Date as minutes and seconds in UTC, so its millisecond value
     * serves as an elapsed time; it starts at 0.
     */
    protected Date mTimeShowDate;
    /**
     * The snapshot fill colour; 0 means white.
     */
    protected int boardBgColor;
    protected PenDrawView mPenDrawView;
    protected PhotoFrame mPhotoFrame;

    private WhiteBoardInterface mBoardInterface;
    private TrailsManageModule mTrailsManager;
    /**
     * Holds the draw area's window size and scale once buildDrawArea has set them. Stored photo
     * coordinates are window pixels divided by getWindowScale.
     */
    private final FrameSizeUtil mFrameSize = new FrameSizeUtil();
    private FrameLayout mDrawArea;
    private InfoView mTopInfo;
    private CameraSurfaceView mCameraView;
    /**
     * A single thread for played loads, made on first use. dispose shuts it down and clears it, so
     * a later played load gets a new thread.
     */
    private ExecutorService mPlayExecutor;
    /**
     * Held while strokes are drawn, so a replay on the play thread and a load on the main thread
     * never draw at once.
     */
    private final Object mDrawLock = new Object();
    /**
     * Trails waiting for the draw area to be built; buildDrawArea takes them and clears the field.
     */
    private List<TrailsEntity> mAreaTrails;
    private String mDataSaveDir;
    /**
     * Key of the block shown. openNote reads it before reopening, so the board stays on the same
     * page when the note still has it.
     */
    private String mCurrBlock;
    private boolean isWrite = true;
    private boolean isTouchWrite;
    private boolean isLoadIgnorePhoto;
    /**
     * Set when initDrawArea ran before the board had a size; onSizeChanged finishes the build
     * later.
     */
    private boolean isAreaPending;
    private boolean isDrawAreaComplete;
    private boolean isTrailsLoading;
    private boolean isPhotoEdit;
    /**
     * The last pen state reported, so PEN_DOWN and PEN_UP fire only when it changes.
     */
    private boolean isPenRoute;

    public WhiteBoardView(Context context) {
        this(context, null);
    }

    public WhiteBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends in initViews, so the host check also runs for a board inflated from
     * XML.
     */
    public WhiteBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    protected void initViews() {
        // Fails right away unless the Context is the host, because all settings and events go
        // through it.
        if (!(getContext() instanceof WhiteBoardInterface))
            throw new RuntimeException(getContext().toString()
                    + " must implement WhiteBoardInterface");
        mBoardInterface = (WhiteBoardInterface) getContext();
        mTimeShowDate = new Date(0);

        mDrawArea = new FrameLayout(getContext());
        // Starts at 0 by 0 and centred; buildDrawArea gives it its real size.
        addView(mDrawArea, new LayoutParams(0, 0, Gravity.CENTER));
        mPhotoFrame = new PhotoFrame(getContext());
        // Added first, so the pen view added later draws over the photos.
        mDrawArea.addView(mPhotoFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTopInfo = new InfoView(getContext());
        mTopInfo.setVisibility(GONE);
        // The info view has no gravity, so it sits at the board's top-left, over the draw area.
        addView(mTopInfo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDaoSession(DaoSession daoSession) {
        // Replaces any manager already made. When this is never called, getTrailsManager builds
        // one from the Context alone.
        mTrailsManager = new TrailsManageModule(getContext(), daoSession);
    }

    private TrailsManageModule getTrailsManager() {
        // Made lazily, so any block or photo action works even without setDaoSession.
        if (mTrailsManager == null) {
            mTrailsManager = new TrailsManageModule(getContext());
        }
        return mTrailsManager;
    }

    public void setBoardBackgroundResource(int resId) {
        // Set on the draw area rather than the board, so drawSnapshot also draws it into pictures.
        mDrawArea.setBackgroundResource(resId);
    }

    public void setSaveSnapshotDir(String dir) {
        mSaveSnapshotDir = dir;
    }

    public void setDataSaveDir(String dir) {
        mDataSaveDir = dir;
    }

    public void setLoadIgnorePhoto(boolean isLoadIgnorePhoto) {
        // Read in drawTrail, so it applies from the next load onward.
        this.isLoadIgnorePhoto = isLoadIgnorePhoto;
    }

    public void setIsWrite(boolean isWrite) {
        this.isWrite = isWrite;
    }

    public void setIsTouchWrite(boolean isTouchWrite) {
        this.isTouchWrite = isTouchWrite;
    }

    // ---------------------------------------------------------------- draw area

    /**
     * Builds the draw area for the host's device type and orientation once the board has its size,
     * then reports BOARD_AREA_COMPLETE.
     */
    public void initDrawArea() {
        // From here until the build finishes, drawing calls do nothing.
        isDrawAreaComplete = false;
        // The board has no size before its first layout, so the build then waits for
        // onSizeChanged.
        if (getWidth() > 0 && getHeight() > 0) {
            buildDrawArea();
        } else {
            isAreaPending = true;
        }
    }

    /**
     * As initDrawArea(), then shows the given trails instead of a note's.
     */
    public void initDrawArea(List<TrailsEntity> trails) {
        mAreaTrails = trails;
        initDrawArea();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (isAreaPending && w > 0 && h > 0) {
            // Posted rather than built inline, because onSizeChanged runs during layout and
            // buildDrawArea changes layout params. The flag is checked again in case a build ran
            // in the meantime.
            post(new Runnable() {
                @Override
                public void run() {
                    if (isAreaPending) buildDrawArea();
                }
            });
        }
    }

    private void buildDrawArea() {
        isAreaPending = false;
        mFrameSize.setSize(getWidth(), getHeight(), mBoardInterface.getDeviceType(), mBoardInterface.getIsHorizontal());
        LayoutParams lp = (LayoutParams) mDrawArea.getLayoutParams();
        // The pen layers are disposed only when the size really changes; a rebuild at the same
        // size leaves the layout as it was.
        if (lp.width != getDrawAreaWidth() || lp.height != getDrawAreaHeight()) {
            lp.width = getDrawAreaWidth();
            lp.height = getDrawAreaHeight();
            mDrawArea.setLayoutParams(lp);
            // The stroke layers are made again at the new size.
            if (mPenDrawView != null) mPenDrawView.dispose();
        }
        // On failure the area stays incomplete and mAreaTrails is kept for a later build.
        if (!initPenDrawView()) {
            mBoardInterface.onEvent(BoardEvent.ERROR_BOARD_PEN_VIEW, getTag());
            return;
        }
        isDrawAreaComplete = true;
        mBoardInterface.onEvent(BoardEvent.BOARD_AREA_COMPLETE, getTag());
        // The list is taken and the field cleared before loading, so each pending set is drawn
        // once.
        if (mAreaTrails != null) {
            List<TrailsEntity> trails = mAreaTrails;
            mAreaTrails = null;
            loadTrails(trails);
        }
    }

    /**
     * Makes the pen draw view's layers at the draw area's size; false when they can't be made.
     */
    public boolean initPenDrawView() {
        // Created once and added over the photo frame; later calls only make its layers again at
        // the current size.
        if (mPenDrawView == null) {
            mPenDrawView = new PenDrawView(getContext(), this, mBoardInterface);
            mDrawArea.addView(mPenDrawView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return mPenDrawView.initBitmap(getDrawAreaWidth(), getDrawAreaHeight());
    }

    public boolean getIsDrawAreaComplete() {
        return isDrawAreaComplete;
    }

    protected int getDrawAreaWidth() {
        // Truncated from the float window size, as the height below is.
        return (int) mFrameSize.windowWidth;
    }

    protected int getDrawAreaHeight() {
        return (int) mFrameSize.windowHeight;
    }

    @Override
    public FrameSizeUtil getFrameSizeObject() {
        return mFrameSize;
    }

    // ---------------------------------------------------------------- note and blocks

    public void beginBlock() {
        // Does the same as refreshBlock: reopens the host's note and reloads its block.
        openNote();
    }

    public void refreshBlock() {
        openNote();
    }

    /**
     * Opens the host's note (made if it doesn't exist) and shows its current block: the one shown
     * before when the note still has it, else the one written last.
     */
    private void openNote() {
        // Read before setup, which may switch the manager to another note.
        String block = mCurrBlock;
        TrailsManageModule manager = getTrailsManager();
        // Settings are read from the host again on every open, so a changed note key, orientation
        // or device type takes effect here.
        manager.setTitle(mBoardInterface.getNewNoteName())
                .setUserId(mBoardInterface.getCurrUserId())
                .setIsHorizontal(mBoardInterface.getIsHorizontal())
                .setDeviceType(mBoardInterface.getDeviceType())
                .setup(mBoardInterface.getNoteKey());
        // A mismatch is only reported; the note still opens.
        if (!manager.checkNoteDeviceType()) {
            mBoardInterface.onEvent(BoardEvent.ERROR_DEVICE_TYPE, getTag());
        }
        if (!manager.checkNoteDirection()) {
            mBoardInterface.onEvent(BoardEvent.ERROR_SCENE_TYPE, getTag());
        }
        manager.initBlock();
        // On the first open mCurrBlock is null, so the manager's last block is shown.
        mCurrBlock = block != null && manager.getBlockList().contains(block) ? block : manager.getLastBlock();
        loadBlock();
    }

    /**
     * Runs synchronously: the drawing, the page label and TRAILS_COMPLETE all happen before it
     * returns, unlike loadTrails, which posts completion. For example, block index 2 of 5 shows "3
     * / 5".
     */
    private void loadBlock() {
        isTrailsLoading = true;
        mBoardInterface.onEvent(BoardEvent.TRAILS_LOADING, getTag());
        drawTrails(getTrailsManager().getTrails(mCurrBlock), false);
        mBoardInterface.onPageInfoUpdated((getBlockIndex() + 1) + " / " + getBlockCount());
        completeTrails();
    }

    private void completeTrails() {
        isTrailsLoading = false;
        mBoardInterface.onEvent(BoardEvent.TRAILS_COMPLETE, getTag());
    }

    public void toBlock(String block) {
        List<String> blocks = getBlockList();
        // A null key, a key not in the note's list, or having no manager yet leaves the shown
        // block as it is.
        if (blocks != null && block != null && blocks.contains(block)) {
            mCurrBlock = block;
            loadBlock();
        }
    }

    /**
     * Moves to the previous block; at the first one a new block is added in front of it.
     */
    public String frontBlock() {
        // toBlock checks the resulting key against the list, so if the insert gives back no valid
        // key the board stays where it was.
        toBlock(isFirstBlock() ? getTrailsManager().insertBlock(mCurrBlock) : getTrailsManager().getFrontBlock(mCurrBlock));
        return mCurrBlock;
    }

    /**
     * Moves to the next block; at the last one a new block is added after it.
     */
    public String nextBlock() {
        toBlock(isLastBlock() ? getTrailsManager().appendBlock(mCurrBlock, 0L) : getTrailsManager().getNextBlock(mCurrBlock));
        return mCurrBlock;
    }

    public String firstBlock() {
        toBlock(getTrailsManager().getStartBlock());
        return mCurrBlock;
    }

    public String lastBlock() {
        toBlock(getTrailsManager().getEndBlock());
        return mCurrBlock;
    }

    /**
     * Adds a block with this page number at the current block's place and shows it.
     */
    public String insertBlock(int pageNumber) {
        String block = getTrailsManager().insertBlock(mCurrBlock, pageNumber);
        toBlock(block);
        return block;
    }

    public boolean isFirstBlock() {
        return getBlockIndex() == 0;
    }

    public boolean isLastBlock() {
        // With no manager, an index of -1 and a count of 0 make this true, while isFirstBlock is
        // false.
        return getBlockIndex() == getBlockCount() - 1;
    }

    public int getBlockIndex() {
        // These getters read the field instead of calling getTrailsManager, so before any manager
        // exists they give -1, 0 or null rather than creating one.
        return mTrailsManager != null ? mTrailsManager.getBlockIndex(mCurrBlock) : -1;
    }

    public int getBlockCount() {
        return mTrailsManager != null ? mTrailsManager.getBlockCount() : 0;
    }

    @Override
    public List<String> getBlockList() {
        return mTrailsManager != null ? mTrailsManager.getBlockList() : null;
    }

    @Override
    public String getTrailBlock() {
        return mCurrBlock;
    }

    public BlockEntity blockEnetity() {
        return mCurrBlock != null ? getTrailsManager().getblockByblockKey(mCurrBlock) : null;
    }

    public void updatePager(BlockEntity blockEntity) {
        getTrailsManager().updateBlockPage(blockEntity);
    }

    public int pageNumber() {
        BlockEntity blockEntity = blockEnetity();
        // Gives 0 when there is no shown block or the block has no page number.
        return blockEntity != null && blockEntity.getPageNumber() != null ? blockEntity.getPageNumber().intValue() : 0;
    }

    public HashMap<Integer, String> getBlockKeyPageHash() {
        return getTrailsManager().getBlockAndPageHm();
    }

    public NoteEntity getNoteEntity() {
        return mTrailsManager != null ? mTrailsManager.getNoteEntity() : null;
    }

    public String getNoteKey() {
        return mTrailsManager != null ? mTrailsManager.getNoteKey() : null;
    }

    public String getNoteTitle() {
        NoteEntity noteEntity = getNoteEntity();
        return noteEntity != null ? noteEntity.getTitle() : null;
    }

    public void updateNoteIsHorizontal(boolean isHorizontal) {
        getTrailsManager().updateNoteIsHorizontal(isHorizontal);
    }

    // ---------------------------------------------------------------- trails

    public void loadTrails(List<TrailsEntity> trails) {
        // Not played, and drawn on a clean board.
        loadTrails(trails, false, false);
    }

    /**
     * Draws one trail after those shown; played (drawn at its own pace) when isPlay.
     */
    public void loadTrails(TrailsEntity trail, boolean isPlay) {
        loadTrails(Collections.singletonList(trail), isPlay, true);
    }

    /**
     * Draws the trails, after those shown when isAppend, else on a clean board. A played load runs
     * on the play thread; TRAILS_COMPLETE is posted either way, so it comes after the caller returns.
     */
    public void loadTrails(final List<TrailsEntity> trails, boolean isPlay, boolean isAppend) {
        // isTrailsLoading stays true until the posted TRAILS_COMPLETE runs.
        isTrailsLoading = true;
        mBoardInterface.onEvent(BoardEvent.TRAILS_LOADING, getTag());
        // When the area isn't built, drawTrails returns at once and these trails aren't drawn, but
        // TRAILS_COMPLETE still follows. A played load with no built area takes this path too.
        if (!isPlay || !isDrawAreaComplete) {
            drawTrails(trails, isAppend);
            post(new Runnable() {
                @Override
                public void run() {
                    completeTrails();
                }
            });
            return;
        }
        // The board is cleared on the calling thread, under the lock, before the play thread
        // starts.
        if (!isAppend) {
            synchronized (mDrawLock) {
                cleanScreenSelf();
            }
        }
        // There is one thread, so played loads run in call order, each after the previous one
        // ends.
        if (mPlayExecutor == null) mPlayExecutor = Executors.newSingleThreadExecutor();
        final ExecutorService executor = mPlayExecutor;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (final TrailsEntity trail : trails) {
                    // Photos and other non-stroke trails are passed to the main thread, since
                    // showPhoto adds views. drawTrail draws nothing for types it doesn't handle.
                    if (trail.getTrailType() != TrailsEntity.TYPE_TRAILS) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                drawTrail(trail);
                            }
                        });
                        continue;
                    }
                    // Each stroke is replayed under the lock, so a main-thread load or dispose
                    // never draws at the same time. Checking isShutdown between strokes stops a
                    // replay after dispose.
                    synchronized (mDrawLock) {
                        if (executor.isShutdown()) return;
                        mPenDrawView.drawTrailsPoint(trail, true);
                    }
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped once the executor is shut down, so a stopped replay reports no
                        // completion.
                        if (!executor.isShutdown()) completeTrails();
                    }
                });
            }
        });
    }

    private void drawTrails(List<TrailsEntity> trails, boolean isAppend) {
        if (!isDrawAreaComplete) return;
        // All trails are drawn under the lock; the view is then refreshed once, outside it.
        synchronized (mDrawLock) {
            if (!isAppend) cleanScreenSelf();
            for (TrailsEntity trail : trails) {
                drawTrail(trail);
            }
        }
        mPenDrawView.drawView(null);
    }

    private void drawTrail(TrailsEntity trail) {
        if (trail.getTrailType() == TrailsEntity.TYPE_TRAILS) {
            mPenDrawView.drawTrailsPoint(trail);
        } else if (trail.getTrailType() == TrailsEntity.TYPE_PHOTO && !isLoadIgnorePhoto) {
            showPhoto(trail);
        }
    }

    public boolean getIsTrailsLoading() {
        return isTrailsLoading;
    }

    public void drawDevicePoint(DeviceType deviceType, int x, int y, int pressure, byte state) {
        // Points that arrive before the area is built, or after dispose, are dropped.
        if (mPenDrawView != null && isDrawAreaComplete) {
            mPenDrawView.drawDevicePoint(deviceType, x, y, pressure, state);
        }
    }

    /**
     * Removes the block's last trail.
     */
    public void backTrail() {
        getTrailsManager().delOneBlcokTrail(mCurrBlock);
        // Redrawn from the store, so the screen matches what remains.
        loadBlock();
    }

    public TrailsEntity getlastTrail() {
        // Limited to the shown block, while getlastTrailByInserTime asks the manager without a
        // block.
        return getTrailsManager().getLastTrails(mCurrBlock);
    }

    public TrailsEntity getlastTrailByInserTime() {
        return getTrailsManager().getLastTrails();
    }

    /**
     * Clears the block's strokes and photos.
     */
    public void cleanScreen() {
        // The clear is handed to the manager for the shown block, and the block is then redrawn
        // from the store.
        getTrailsManager().exeCommand(mCurrBlock, TrailsEntity.TYPE_CLEAR_SCREEN);
        loadBlock();
        mBoardInterface.onEvent(BoardEvent.ON_TRAILS_CLEAN, getTag());
    }

    public void cleanTrail() {
        getTrailsManager().exeCommand(mCurrBlock, TrailsEntity.TYPE_CLEAR_TRAILS);
        loadBlock();
    }

    public void cleanPhoto() {
        getTrailsManager().exeCommand(mCurrBlock, TrailsEntity.TYPE_CLEAR_PHOTO);
        loadBlock();
        reportPhotoChange();
    }

    /**
     * Clears what is shown; nothing stored changes.
     */
    public void cleanScreenSelf() {
        if (mPenDrawView != null) {
            // The pen layers are cleared only once the pen view exists. PhotoFrame.removeAllViews
            // also empties its moved-photo set, so photo moves not yet stored are dropped.
            mPenDrawView.command(0x0d);
            mPenDrawView.drawCanvasAndClearTmp();
        }
        mPhotoFrame.removeAllViews();
    }

    // ---------------------------------------------------------------- IWhiteBoardView

    @Override
    public boolean isWrite() {
        // Writing is blocked while photos are being moved.
        return isWrite && !isPhotoEdit;
    }

    @Override
    public boolean isTouchSmooth() {
        return false;
    }

    @Override
    public boolean isTouchWrite() {
        return isTouchWrite;
    }

    /**
     * Adds the point to the open stroke; at pen up the stroke is closed and returned.
     */
    @Override
    public TrailsEntity devicePointToTrails(DevicePoint dp, int color, float width, float speed, int time) {
        TrailsManageModule manager = getTrailsManager();
        manager.putTrail(dp, mCurrBlock, color, width, speed, time);
        // Points other than pen up return null.
        return dp.getStateValue() == DevicePoint.POINT_STATE_UP ? manager.endTrails() : null;
    }

    @Override
    public void saveTrailsEntity(TrailsEntity trailsEntity) {
        getTrailsManager().putTrails(trailsEntity);
    }

    /**
     * Left empty here; it is called after photos are inserted, moved or cleared, so a subclass can
     * react by overriding it.
     */
    @Override
    public void reportPhotoChange() {
    }

    @Override
    public void reportPenRouteStatus(boolean isRoute, float x, float y) {
        // Events fire only when the state flips; x and y aren't used here.
        if (isRoute != isPenRoute) {
            isPenRoute = isRoute;
            mBoardInterface.onEvent(isRoute ? BoardEvent.PEN_DOWN : BoardEvent.PEN_UP, getTag());
        }
    }

    // ---------------------------------------------------------------- photos

    public int getPhotoCount() {
        // Counts the photos shown on the current block.
        return mPhotoFrame.getChildCount();
    }

    public void insertPhoto(Uri uri) {
        // A Uri insert always goes to the shown block and enters edit mode.
        insertPhoto(uri.toString(), mCurrBlock, true);
    }

    /**
     * Copies the picture (a path, a Uri or an http address) into the note's folder, places it in
     * the middle of the given block at up to half the draw area and stores it; when the block is
     * shown the photo shows, to be moved in photo edit mode when isEdit.
     */
    public void insertPhoto(final String url, final String block, final boolean isEdit) {
        // The test also matches "https". The decoded bitmap comes back to the main thread through
        // post, and a failed read is only logged.
        if (url.startsWith("http")) {
            // A picture on the server (a document page): fetched off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try (InputStream in = new URL(url).openStream()) {
                        final Bitmap bitmap = BitmapFactory.decodeStream(in);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                insertPhoto(bitmap, block, isEdit);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            return;
        }
        Bitmap bitmap;
        // A string with no scheme is read as a file path; any Uri with a scheme opens through the
        // ContentResolver.
        Uri uri = Uri.parse(url);
        try (InputStream in = uri.getScheme() == null ? new FileInputStream(url)
                : getContext().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        insertPhoto(bitmap, block, isEdit);
    }

    private void insertPhoto(Bitmap bitmap, String block, boolean isEdit) {
        String name = PHOTO_PREFIX + System.currentTimeMillis() + ".jpg";
        // Nothing is stored when decoding gave null or the copy couldn't be written.
        if (bitmap == null || !writeJpeg(bitmap, new File(getNoteDir(), name))) return;
        // The picture is fitted into half the window each way, keeping its aspect ratio. For
        // example, a 1000 by 800 window and a 2000 by 400 picture give min(0.25, 1.0) = 0.25, so
        // 500 by 100 centred at 250, 350. Small pictures are scaled up the same way.
        float scale = Math.min(mFrameSize.windowWidth / 2 / bitmap.getWidth(), mFrameSize.windowHeight / 2 / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        float ws = mFrameSize.getWindowScale();
        // Position and size are divided by the window scale before storing; showPhoto multiplies
        // them back. Continuing the example with a scale of 2, it stores 125, 175, 250 and 50.
        TrailsEntity trail = getTrailsManager().putPhoto(block, (mFrameSize.windowWidth - w) / 2 / ws,
                (mFrameSize.windowHeight - h) / 2 / ws, w / ws, h / ws, 0, name);
        // Shown only when inserted into the shown block; any other block shows it when that block
        // is loaded.
        if (trail != null && TextUtils.equals(block, mCurrBlock)) {
            showPhoto(trail);
            if (isEdit) startPhotoEdit(true);
        }
        reportPhotoChange();
    }

    private void showPhoto(TrailsEntity trail) {
        // The file name comes from the trail's ext info and is looked up in the note folder; if it
        // can't be decoded the photo is skipped.
        Bitmap bitmap = BitmapFactory.decodeFile(new File(getNoteDir(), trail.getExtInfo()).getPath());
        if (bitmap == null) return;
        // A photo trail's first entry holds its place and size.
        PhotoEntity photo = (PhotoEntity) trail.getTrails().get(0);
        float ws = mFrameSize.getWindowScale();
        // Stored values times the window scale give pixels, truncated.
        LayoutParams lp = new LayoutParams((int) (photo.getWidth() * ws), (int) (photo.getHeight() * ws));
        lp.leftMargin = (int) (photo.getX() * ws);
        lp.topMargin = (int) (photo.getY() * ws);
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(bitmap);
        // The file name tag is how startPhotoEdit finds the stored trail to replace.
        imageView.setTag(trail.getExtInfo());
        mPhotoFrame.addView(imageView, lp);
    }

    public boolean getIsPhotoEdit() {
        return isPhotoEdit;
    }

    /**
     * In photo edit mode a photo is moved by dragging it and nothing is written; on leaving it the
     * photos that moved are stored at their new places.
     */
    public void startPhotoEdit(boolean isEdit) {
        // Calling again with the current state does nothing.
        if (isEdit == isPhotoEdit) return;
        isPhotoEdit = isEdit;
        if (isEdit) {
            mBoardInterface.onEvent(BoardEvent.ON_IMAGE_EDIT, getTag());
            return;
        }
        float ws = mFrameSize.getWindowScale();
        // Each moved photo is stored again: its old trail is removed by file name, then put back
        // at the margins divided by the window scale, with its size unchanged.
        for (View view : mPhotoFrame.mMovedPhotos) {
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            getTrailsManager().delPhotoTrails(mCurrBlock, (String) view.getTag());
            getTrailsManager().putPhoto(mCurrBlock, lp.leftMargin / ws, lp.topMargin / ws,
                    lp.width / ws, lp.height / ws, 0, (String) view.getTag());
        }
        mPhotoFrame.mMovedPhotos.clear();
        reportPhotoChange();
    }

    /**
     * Shows the camera over the board (asking for the camera first, request 17); a tap takes the
     * photo and places it on the current block.
     */
    public void photographStart() {
        // After asking for the permission it returns; the caller has to call again once the camera
        // is allowed.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.CAMERA}, 17);
            return;
        }
        mCameraView = new CameraSurfaceView(getContext());
        mCameraView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraView.photograph(new Camera.PreviewCallback() {
                    @Override
                    public void onPreviewFrame(byte[] data, Camera camera) {
                        // The frame is taken as NV21 at the camera's size and compressed whole to
                        // a JPEG at quality 90.
                        int w = mCameraView.getCameraWidth();
                        int h = mCameraView.getCameraHeight();
                        // Here a set snapshot folder is used as a parent directory, so no trailing
                        // separator is needed.
                        File file = new File(mSaveSnapshotDir != null ? mSaveSnapshotDir : (FileUtils.getExternalSdCardPath() + "/"),
                                System.currentTimeMillis() + ".jpg");
                        // The camera view is removed before writing, so a failed write also closes
                        // the camera.
                        removeView(mCameraView);
                        mCameraView = null;
                        try (OutputStream out = new FileOutputStream(file)) {
                            new YuvImage(data, ImageFormat.NV21, w, h, null).compressToJpeg(new Rect(0, 0, w, h), 90, out);
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                        // insertPhoto copies this file again into the note folder and places it in
                        // edit mode.
                        insertPhoto(file.getPath(), mCurrBlock, true);
                    }
                });
            }
        });
        addView(mCameraView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The photo layer: draws its photos into a recording and lets them be dragged in photo edit
     * mode.
     */
    protected class PhotoFrame extends FrameLayout implements IRecordView {
        /**
         * The views dragged since edit mode began, held in a set so a photo moved many times is
         * stored once.
         */
        private final Set<View> mMovedPhotos = new HashSet<>();
        private View mTouchedPhoto;
        private float mLastX, mLastY;

        PhotoFrame(Context context) {
            super(context);
        }

        @Override
        public void onRecordDraw(Canvas canvas, float xScale) {
            for (int i = 0; i < getChildCount(); i++) {
                ImageView view = (ImageView) getChildAt(i);
                LayoutParams lp = (LayoutParams) view.getLayoutParams();
                Drawable drawable = view.getDrawable();
                if (drawable instanceof BitmapDrawable) {
                    canvas.drawBitmap(((BitmapDrawable) drawable).getBitmap(), null,
                            new RectF(lp.leftMargin * xScale, lp.topMargin * xScale,
                                    (lp.leftMargin + lp.width) * xScale, (lp.topMargin + lp.height) * xScale), null);
                }
            }
        }

        @Override
        public void removeAllViews() {
            super.removeAllViews();
            // Cleared with the views, so photos no longer shown are never stored again.
            mMovedPhotos.clear();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!isPhotoEdit) return false;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mTouchedPhoto = null;
                // Searched from the last child, the top-most one, stopping at the first hit.
                for (int i = getChildCount() - 1; i >= 0 && mTouchedPhoto == null; i--) {
                    View view = getChildAt(i);
                    if (event.getX() >= view.getLeft() && event.getX() < view.getRight()
                            && event.getY() >= view.getTop() && event.getY() < view.getBottom()) {
                        mTouchedPhoto = view;
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE && mTouchedPhoto != null) {
                LayoutParams lp = (LayoutParams) mTouchedPhoto.getLayoutParams();
                // The move is the change since the previous event; mLastX and mLastY are updated
                // on every event, including the down.
                lp.leftMargin += (int) (event.getX() - mLastX);
                lp.topMargin += (int) (event.getY() - mLastY);
                mTouchedPhoto.setLayoutParams(lp);
                mMovedPhotos.add(mTouchedPhoto);
            }
            mLastX = event.getX();
            mLastY = event.getY();
            // A touch beside the photos is left to the views below.
            return mTouchedPhoto != null;
        }
    }

    // ---------------------------------------------------------------- snapshots

    private File getNoteDir() {
        // A folder named by the note key inside the data folder, created whenever it is missing.
        File dir = new File(mDataSaveDir, getNoteKey());
        dir.mkdirs();
        return dir;
    }

    /**
     * The draw area as shown: background, photos and strokes.
     */
    private Bitmap drawSnapshot() {
        // Sized to the draw area, not the whole board.
        Bitmap bitmap = Bitmap.createBitmap(getDrawAreaWidth(), getDrawAreaHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The fill goes down first, so transparent parts of the background come out in that
        // colour.
        canvas.drawColor(boardBgColor != 0 ? boardBgColor : Color.WHITE);
        Drawable background = mDrawArea.getBackground();
        if (background != null) {
            background.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            background.draw(canvas);
        }
        // Photos first, then strokes, the same order as on screen; scale 1 because the bitmap is
        // at window size.
        mPhotoFrame.onRecordDraw(canvas, 1.0f);
        mPenDrawView.onRecordDraw(canvas, 1.0f);
        return bitmap;
    }

    private static boolean writeJpeg(Bitmap bitmap, File file) {
        return FileUtils.saveBitmap(bitmap, file.getPath());
    }

    /**
     * Saves the board as a picture in the snapshot folder and gives its path; without the storage
     * permission it asks for it (request 16) and gives null.
     */
    public String saveSnapshot() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) getContext(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 16);
            return null;
        }
        String path = mSaveSnapshotDir != null ? mSaveSnapshotDir : (FileUtils.getExternalSdCardPath() + "/");
        // The name is a date-based one from FileUtils, appended straight to the folder string.
        path += FileUtils.getDateFormatName() + ".jpg";
        // Nothing is written before the area is built, and a failed write also gives null.
        return isDrawAreaComplete && writeJpeg(drawSnapshot(), new File(path)) ? path : null;
    }

    public void saveBlockSnapshot(SaveBitmapCallback callback) {
        saveBlockSnapshot(false, callback);
    }

    /**
     * Saves the current block as {@code <data dir>/<noteKey>/<blockKey>.jpg}, and when isCover also
     * as the note's cover, {@code temp.jpg} in the same folder.
     */
    public void saveBlockSnapshot(boolean isCover, SaveBitmapCallback callback) {
        // It needs a built area, a data folder, a shown block and an open note; otherwise nothing
        // is saved and the callback isn't called.
        if (!isDrawAreaComplete || mDataSaveDir == null || mCurrBlock == null || getNoteKey() == null) return;
        Bitmap bitmap = drawSnapshot();
        File file = new File(getNoteDir(), mCurrBlock + ".jpg");
        // The cover is written only after the block picture succeeds, and the callback runs only
        // when every needed write succeeded.
        if (writeJpeg(bitmap, file) && (!isCover || writeJpeg(bitmap, new File(getNoteDir(), "temp.jpg")))
                && callback != null) {
            callback.saveSucc(file.getPath());
        }
    }

    // ---------------------------------------------------------------- top info (recording)

    protected void setTopInfo(String info) {
        mTopInfo.setText(info);
    }

    protected void setTopInfoVisibility(int visibility) {
        mTopInfo.setVisibility(visibility);
    }

    protected void setTopRecordTime() {
        // Formatted in UTC so the time zone doesn't shift it: a Date of 83000 ms shows "01:23".
        // "mm" wraps back to 00 after an hour.
        SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        setTopInfo(format.format(mTimeShowDate));
    }

    public void dispose() {
        if (mPlayExecutor != null) {
            // shutdownNow interrupts the play thread, and its isShutdown check also stops it at
            // the next stroke.
            mPlayExecutor.shutdownNow();
            mPlayExecutor = null;
        }
        synchronized (mDrawLock) {
            // The pen view is shut down under the lock, so no replayed stroke is being drawn at
            // that moment.
            if (mPenDrawView != null) mPenDrawView.shutdown();
        }
        // Drawing calls do nothing from here until buildDrawArea runs again.
        isDrawAreaComplete = false;
        if (mTrailsManager != null) mTrailsManager.dispose();
    }
}
