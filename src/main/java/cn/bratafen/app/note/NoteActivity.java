/*
 * Runs the portrait note board for a smart pen: it shows the current note's title, page label and
 * pen connection state, and wires the drawing tools to the inherited white board view. Static
 * launch methods choose the portrait or landscape activity from the note's orientation and pass
 * the note key through intent extras. Pen events flow in through overridden callbacks. A page or
 * category reported by the pen either switches to another note or moves the board to the matching
 * block. When the board finishes drawing trails, the header and page label are refreshed and a
 * block snapshot is saved. On pause, the note's block keys are cached.
 */
package cn.bratafen.app.note;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bratafen.app.R;
import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.http.cache.ACache;
import cn.bratafen.app.module.device.DeviceInfoActivity;
import cn.bratafen.app.module.device.DeviceManageActivity;
import cn.bratafen.app.module.note.EraserView;
import cn.bratafen.app.module.note.InsertView;
import cn.bratafen.app.module.note.PaintModeView;
import cn.bratafen.app.module.note.PaintStrokeView;
import cn.bratafen.app.module.note.SingleCheckLayout;
import cn.bratafen.app.noteboard.BaseNoteActivity;
import cn.bratafen.app.noteboard.BaseNoteModule;
import cn.bratafen.app.utils.MTAReportUtil;
import cn.bratafen.app.utils.PPWriteToast;
import cn.bratafen.app.utils.PreferencesUtil;
import cn.bratafen.app.utils.SettingUtils;
import cn.bratafen.app.widget.ProgressLayout;
import cn.bratafen.model.entity.note.BlockEntity;
import cn.bratafen.model.entity.note.NoteEntity;
import cn.bratafen.model.entity.note.TrailsEntity;
import cn.bratafen.model.symbol.DeviceType;
import cn.bratafen.pen.model.RobotDevice;
import cn.bratafen.utils.FileUtils;
import cn.bratafen.utils.log.CLog;
import cn.bratafen.views.widget.WhiteBoardView;

import com.google.gson.Gson;

import java.util.HashMap;

public class NoteActivity extends BaseNoteActivity {


    @BindView(R.id.tv_page)
    TextView tv_page;

    @BindView(R.id.complete)
    ImageView mComplete;

    @BindView(R.id.iv_edit)
    ImageView iv_edit;

    @BindView(R.id.noteProgressView)
    ProgressLayout progressLayout;

    @BindView(R.id.va_tool_switcher)
    ViewAnimator va_tool_switcher;

    @BindView(R.id.sl_tool_parent)
    SingleCheckLayout singleCheckLayout;

    @BindView(R.id.to_device)
    ImageView mToDevice;

    @BindView(R.id.eraserView)
    EraserView eraserView;

    @BindView(R.id.insertView)
    InsertView insertView;

    @BindView(R.id.paintStrokeView)
    PaintStrokeView paintStrokeView;

    @BindView(R.id.note_name)
    TextView mNoteName;

    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    private int number = 0;
    private int current_p = 0;
    @BindView(R.id.press_page)
    TextView press_page;
    @BindView(R.id.current_page)
    TextView current_page;
    @BindView(R.id.add_two)
    Button button;
    /**
     * Key of the block moved to by the left or right page buttons, as returned by toFrontBlock or
     * toNextBlock.
     */
    private String currenBlock;


    private HashMap<String, Integer> blockPageMap;
    private boolean fanye = false;
    /**
     * flag is set when a pen position starts a relaunch for a note other than the one on the board.
     * It is cleared once the board shows the pen's note again.
     */
    private boolean flag = false, isChecked = true;
    /**
     * Created when the activity is constructed on the main thread, so the Runnables posted to it
     * run on the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Cache that receives the note's comma-joined block keys in onPause.
     */
    private ACache aCache;


    /**
     * 启动笔记
     */
    public static void launch(Context context, NoteEntity noteEntity, boolean isRefreshBlock) {
        // A missing note or empty key starts nothing, because the receiving activity is keyed by
        // NoteKey.
        if (noteEntity == null || TextUtils.isEmpty(noteEntity.getNoteKey())) {
            return;
        }

        Intent intent;
        // Orientation 1 selects the landscape activity. Every other value, including 0, opens this
        // portrait one.
        if (noteEntity.getIsHorizontal() == 1) {
            intent = new Intent(context, NoteActivity_land.class);
        } else {
            intent = new Intent(context, NoteActivity.class);
        }
        intent.putExtra("NoteKey", noteEntity.getNoteKey());
        intent.putExtra("NoteDevice", noteEntity.getDeviceType());
        intent.putExtra("NoteDirection", noteEntity.getIsHorizontal());
        intent.putExtra("RefreshBlock", isRefreshBlock);
        // CLEAR_TOP together with SINGLE_TOP reuses a running note activity in the task and
        // delivers the intent to it instead of stacking a new copy. This is how a pen-driven
        // switch to another note replaces the current screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * 启动笔记
     */
    public static void launch(Context context, NoteEntity noteEntity, boolean isRefreshBlock, int page) {
        if (noteEntity == null || TextUtils.isEmpty(noteEntity.getNoteKey())) {
            return;
        }

        Intent intent;
        if (noteEntity.getIsHorizontal() == 1) {
            intent = new Intent(context, NoteActivity_land.class);
        } else {
            intent = new Intent(context, NoteActivity.class);
        }
        // Same as the refreshing overload, but it also passes the requested page number under the
        // Page extra.
        intent.putExtra("Page", page);
        intent.putExtra("NoteKey", noteEntity.getNoteKey());
        intent.putExtra("NoteDevice", noteEntity.getDeviceType());
        intent.putExtra("NoteDirection", noteEntity.getIsHorizontal());
        intent.putExtra("RefreshBlock", isRefreshBlock);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * 启动笔记
     */
    public static void launch(Context context, NoteEntity noteEntity) {
        if (noteEntity == null || TextUtils.isEmpty(noteEntity.getNoteKey())) {
            return;
        }

        Intent intent;
        if (noteEntity.getIsHorizontal() == 1) {
            intent = new Intent(context, NoteActivity_land.class);
        } else {
            intent = new Intent(context, NoteActivity.class);
        }
        // Unlike the other overloads, this one sets no RefreshBlock extra and no launch flags, so
        // a new activity instance is pushed on top.
        intent.putExtra("NoteKey", noteEntity.getNoteKey());
        intent.putExtra("NoteDevice", noteEntity.getDeviceType());
        intent.putExtra("NoteDirection", noteEntity.getIsHorizontal());
        context.startActivity(intent);
    }

    @Override
    protected void inject(BaseActivityComponent daggerATag) {
        // Builds the note component from the shared activity component, and a module bound to this
        // activity, so injected fields such as the note presenter and note manager are filled
        // before use.
        DaggerNoteComponent
                .builder()
                .baseActivityComponent(daggerATag)
                .baseNoteModule(new BaseNoteModule(this))
                .build().inject(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // A translucent status bar lets the layout draw under it. On API 23 and above, the light
        // status bar flag switches the status icons to dark so they stay readable.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= 23) {

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        setContentView(getContentLayout());
        // paintModeView is not a binding declared here, so it is looked up directly.
        // ButterKnife.bind must follow setContentView because the bound views come from that
        // layout.
        paintModeView = (PaintModeView) findViewById(R.id.paintModeView);
        ButterKnife.bind(this);
        aCache = ACache.get(this);

        // initView reads the bound views, so it has to run after the bind call above.
        initView();


        final Gson gson = new Gson();
        // Each tap undoes the last trail on the board, then logs as JSON the IDs of the last trail
        // and of the most recently inserted one, skipping whichever is null.
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               whiteBoardView.backTrail();
                TrailsEntity trailsEntity = whiteBoardView.getlastTrail();
                TrailsEntity lastInsertedTrail = whiteBoardView.getlastTrailByInserTime();
                if (trailsEntity != null) {
                    CLog.json(gson.toJson(trailsEntity.getTrailID()));
                }
                if (lastInsertedTrail != null) {
                    CLog.json(gson.toJson(lastInsertedTrail.getTrailID()));
                }
            }
        });

        progressLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial touch ends photo editing. Returning false leaves the event
                // unconsumed, so the progress layout still gets normal touch handling.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    stopEditPhoto();
                }
                return false;
            }
        });


    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_note;
    }

    @Override
    protected void initView() {
        super.initView();
        // Registers this activity as the callback for the tool selector, pen mode, stroke, eraser
        // and insert views. The eraser view is passed to each of them so they can interact with
        // eraser state.
        singleCheckLayout.setChildCheckListener(this);
        paintModeView.setPaintModeCallback(this, eraserView);
        paintModeView.setChecked(true);
        paintStrokeView.setCallback(this, eraserView);
        eraserView.setEraserCallback(this, whiteBoardView, paintModeView);
        paintModeView.setImageResource(R.drawable.selector_note_board_tool_pen);
        insertView.setInsertCallbcak(this, eraserView);

        iv_edit.setOnClickListener(this);
        mToDevice.setOnClickListener(this);
        mComplete.setOnClickListener(this);
        button.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        // The title is shown only when non-empty, so an untitled note keeps whatever text the
        // layout gave the name view.
        if (whiteBoardView != null) {
            whiteBoardView.getNoteEntity();
        }

        if (whiteBoardView != null) {
            if (!TextUtils.isEmpty(whiteBoardView.getNoteTitle())) {
                mNoteName.setText(whiteBoardView.getNoteTitle());
            }
        }
    }

    private void initModeView() {
        String penModel = SettingUtils.getModeView(this, "PENP");
        if ("TOUCH".equals(penModel)) {
            //TOUCH手指
            paintModeView.setImageResource(R.drawable.selector_note_board_tool_touch);
            whiteBoardView.setIsTouchWrite(true);
            whiteBoardView.setIsWrite(true);
            isPressure = false;
        } else if ("PENP".equals(penModel)) {
            //有压力的笔
            isPressure = true;
            whiteBoardView.setIsTouchWrite(false);
            whiteBoardView.setIsWrite(true);
            paintModeView.setImageResource(R.drawable.selector_note_board_tool_pen_p);
        } else if ("PEN".equals(penModel)) {
            //无压力的笔
            isPressure = false;
            whiteBoardView.setIsTouchWrite(false);
            whiteBoardView.setIsWrite(true);
            paintModeView.setImageResource(R.drawable.selector_note_board_tool_pen);
        } else if ("ERASER".equals(penModel)) {
            //橡皮擦
            eraserView.setChecked(true);
            whiteBoardView.setIsWrite(true);
            paintModeView.setImageResource(R.mipmap.icon_rubber_select);
        } else {
            //默认是有压力的笔
            isPressure = true;
            whiteBoardView.setIsTouchWrite(false);
            whiteBoardView.setIsWrite(true);
            paintModeView.setImageResource(R.drawable.selector_note_board_tool_pen);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Waits one second before refreshing the title and the connected or disconnected pen icon.
        // Any exception raised during this refresh is printed and swallowed, so a failed query
        // only leaves the old icon showing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (whiteBoardView != null) {
                        mNoteName.setText(whiteBoardView.getNoteTitle());
                    }

                    if (robotServiceBinder.getConnectedDevice() != null) {
                        mToDevice.setImageResource(R.drawable.icon_connect_new);
                    } else {
                        mToDevice.setImageResource(R.drawable.icon_dis_connected_new);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 1000);
    }

    @Override
    @OnClick({})
    public void onClick(View v) {
        // Any click first resets the eraser icon to its normal drawable when the eraser is
        // checked.
        if (eraserView.isChecked()) {
            eraserView.setImageDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.icon_rubber_normal));
        }
        switch (v.getId()) {
            case R.id.complete:


                // While a photo is being edited, the complete button only leaves photo edit mode;
                // only otherwise does it close the activity.
                if (whiteBoardView.getIsPhotoEdit()) {
                    stopEditPhoto();
                } else {
                    finish();
                }
                break;
            case R.id.to_device:
                // A connected pen opens its info screen, with the device passed as a parcelable
                // extra. With no pen service or no connected device, the device management screen
                // opens instead. The click is reported to analytics in every case.
                if (getPenService() != null) {
                    try {
                        RobotDevice device = getPenService().getConnectedDevice();
                        if (device != null) {
                            Intent intent = new Intent(this, DeviceInfoActivity.class);
                            intent.putExtra("device", device);
                            startActivity(intent);
                        } else {
                            DeviceManageActivity.launch(this);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else {
                    DeviceManageActivity.launch(this);
                }
                MTAReportUtil.getInstance(this).reportKeystring("click_whiteboard_equipment", null);
                break;

            case R.id.iv_left:
                // Page buttons first cancel photo editing. Otherwise the board moves to the
                // previous block and saves a snapshot with the flag false; the save callback
                // ignores the result path.
                if (whiteBoardView.getIsPhotoEdit()) {
                    stopEditPhoto();
                } else {
                    fanye = true;
                    currenBlock = toFrontBlock();
                    whiteBoardView.saveBlockSnapshot(false, new WhiteBoardView.SaveBitmapCallback() {
                        @Override
                        public void saveSucc(String path) {
                        }
                    });
                }
                break;
            case R.id.iv_right:

                // Mirror of the left button: it moves to the next block instead.
                if (whiteBoardView.getIsPhotoEdit()) {
                    stopEditPhoto();
                } else {
                    fanye = true;
                    currenBlock = toNextBlock();
                    whiteBoardView.saveBlockSnapshot(false, new WhiteBoardView.SaveBitmapCallback() {
                        @Override
                        public void saveSucc(String path) {
                        }
                    });
                }
                break;
            case R.id.iv_edit:
                toNoteEdit();
                MTAReportUtil.getInstance(this).reportKeystring("click_play_handwriting", null);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected boolean shouldKickToLogin() {
        return false;
    }

    @Override
    public float getPenWeight() {
        // Stroke size and color come from static state on PaintStrokeView, so every board shares
        // the current pen settings.
        return PaintStrokeView.getStrokeSize();
    }

    @Override
    public int getPenColor() {
        return PaintStrokeView.getStrokeColor();
    }

    @Override
    public void onSupportPenPressureCheck(boolean supportPenPressure) {

    }

    @Override
    public float getIsRubber() {
        // The eraser width is twenty times the stroke size while the eraser is checked, and 0
        // means no eraser. For example, stroke size 3 erases with width 60.
        return eraserView.isChecked() ? PaintStrokeView.getStrokeSize() * 20 : 0;
    }

    @Override
    public void onCheckPressureing() {

    }

    @Override
    public void onCheckPressurePen() {

    }

    @Override
    public void onCheckPressureFinish(int pen_type) {

    }

    @Override
    public void onUpdateModuleFinished() {

    }

    @Override
    public void onCheckModuleUpdate() {

    }

    @Override
    public void onCheckModuleUpdateFinish(byte[] data) {

    }

    @Override
    public void onStateChanged(int state, String address) {
        // Only state 0 updates the connection icon here. Other states are left to the base class.
        super.onStateChanged(state, address);
        switch (state) {
            case 0:

                try {
                    if (robotServiceBinder.getConnectedDevice() != null) {
                        mToDevice.setImageResource(R.drawable.icon_connect_new);
                    } else {
                        mToDevice.setImageResource(R.drawable.icon_dis_connected_new);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void cleanDeviceDataWithTypeCallBack(int code) {
        super.cleanDeviceDataWithTypeCallBack(code);
        // Code 1 wipes the board's trails. Code 2 creates a fresh note titled with the current
        // timestamp and points the board at it. Both are posted to the UI handler because they
        // touch views, and their exceptions are printed rather than thrown.
        switch (code) {
            case 1:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (whiteBoardView != null) {
                            try {
                                whiteBoardView.cleanTrail();
                                PPWriteToast.show(R.string.clear_data_from_device, 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
            case 2:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (whiteBoardView != null && mNoteManageModule != null) {
                            try {
                                // The default title pattern is filled with a timestamp such as
                                // 20240101_093000, built from the yyyyMMdd_HHmmss format.
                                String title = String.format(getString(R.string.note_name_default),
                                        FileUtils.getDateFormatName("yyyyMMdd_HHmmss"));
                                NoteEntity noteEntity = mNoteManageModule.createNote(title, false,
                                        userInfo.getUserID().longValue());
                                // Storing the new key before refreshBlock makes the refresh load
                                // blocks for the newly created note.
                                mNoteKey = noteEntity.getNoteKey();
                                whiteBoardView.refreshBlock();
                                PPWriteToast.show(R.string.data_save_success, 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void toNoteEdit() {
        // Opens the edit screen for the board's current note, starting at 0 and keeping its
        // orientation.
        NoteEditActivity.launch(this, whiteBoardView.getNoteEntity(), 0, isHorizontalNote);
    }

    @Override
    public void onPageInfoUpdated(String pageInfo) {
        tv_page.setText(pageInfo);
    }

    @Override
    public void onPageInfo(int blockCount, int pageCount) {
        super.onPageInfo(blockCount, pageCount);
    }

    @Override
    public void onPageNumberAndCategory(int page_number, int category) {
        super.onPageNumberAndCategory(page_number, category);
        // A note is created only when both page and category are positive, so 0 or negative values
        // from the pen are ignored.
        if (page_number > 0 && category > 0) {
            createNote(page_number, category);
        }
    }

    public void createNote(int page_number, int category) {
        cn.bratafen.model.entity.note.NoteEntity newNoteEntity = new cn.bratafen.model.entity.note.NoteEntity();
        // The category doubles as the note key. For category 5, the key is "5" and the title
        // resource is filled with "5".
        newNoteEntity.setTitle(getString(R.string.note_name_default_t9, category + ""));
        newNoteEntity.setIsHorizontal(this.isHorizontalNote ? 1 : 0);
        newNoteEntity.setNoteKey(category + "");
        try {
            // Device type is set to T9A only when the connected pen reports that connect type, and
            // to T9W for any other connected pen. With no service or device, it is left unset.
            if (this.getPenService() != null &&
                    this.getPenService().getConnectedDevice() != null) {
                if (this.getPenService().getConnectedDevice().getConnectType() == DeviceType.T9A.getValue()) {
                    newNoteEntity.setDeviceType(DeviceType.T9A.getValue());
                } else {
                    newNoteEntity.setDeviceType(DeviceType.T9W.getValue());
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        newNoteEntity.setUserId(userInfo.getUserID());

        mNoteManageModule.createNote(newNoteEntity);
        // Reloads the note from the database by its category key so the board's note can be
        // compared with what was stored.
        NoteEntity dbNoteEntity = mNoteManageModule.getNoteEntity(category + "");
        if (dbNoteEntity != null &&
                whiteBoardView.getNoteEntity() != null &&
                TextUtils.equals(whiteBoardView.getNoteEntity().getNoteKey(), category + "")) {
            // When the board already shows this note, it only needs to move to the right page.
            // Otherwise a toast is shown and a new block is inserted for the page and displayed.
            if (TextUtils.equals(this.getWhiteBoardView().getNoteKey(), dbNoteEntity.getNoteKey())) {
                showPage();
            } else {
                PPWriteToast.show(R.string.same_type, 1);

                String block = getWhiteBoardView().insertBlock(page_number);
                getWhiteBoardView().toBlock(block);
            }
        }
    }

    @Override
    public void onPenPositionChanged(int deviceType, int x, int y, int pressure, byte state) {
        // The category and page saved in preferences name the note and page the pen is writing on;
        // they are compared with what the board shows.
        String key = PreferencesUtil.getCategory();
        int page = PreferencesUtil.getPage();
        if (whiteBoardView != null) {
            String nowKey = whiteBoardView.getNoteKey();
            if (TextUtils.equals(key, nowKey)) {
                flag = false;
            }
            // A different note key relaunches with block refresh through the reusing launch flags.
            // The same note on a different page makes showPage move the board to it.
            if (!TextUtils.equals(key, nowKey) && !flag) {
                NoteEntity noteEntity = mNoteManageModule.getNoteEntity(key);
                flag = noteEntity != null && !TextUtils.isEmpty(noteEntity.getNoteKey());
                launch(this, noteEntity, true);

            } else if (TextUtils.equals(key, nowKey) && whiteBoardView != null && whiteBoardView.blockEnetity() != null && !Long.valueOf(page).equals(whiteBoardView.blockEnetity().getPageNumber())) {
                showPage();
            }
        }
        // The base class always handles the position last, after any switch of note or page has
        // been requested.
        super.onPenPositionChanged(deviceType, x, y, pressure, state);
    }

    public void showPage() {
        // number records the board's current page, and tmp_p the page the pen last reported.
        number = whiteBoardView.pageNumber();
        int tmp_p = PreferencesUtil.getPage();
        // Nothing changes when the board is already on the reported page or no positive page is
        // stored.
        if (number == tmp_p || tmp_p <= 0) {

        } else {
            // Maps page numbers to block keys. For example, with the board on page 2, a stored
            // page of 4 and a map {1, 2}, no key exists and block 4 is inserted. With a stored
            // page of 1, the board jumps to the key for 1.
            HashMap<Integer, String> blockKeyPageHash = whiteBoardView.getBlockKeyPageHash();
            if (blockKeyPageHash != null && blockKeyPageHash.containsKey(PreferencesUtil.getPage())) {
                String blockKey = blockKeyPageHash.get(PreferencesUtil.getPage());
                // The jump waits until the draw area is complete. Only then is number updated to
                // the new page.
                if (tmp_p > 0 && getWhiteBoardView() != null && getWhiteBoardView().getIsDrawAreaComplete()) {
                    getWhiteBoardView().toBlock(blockKey);
                    number = tmp_p;
                }
            } else {
                getWhiteBoardView().insertBlock(tmp_p);
            }
        }
    }

    @Override
    public void setPageValue(int pageNumber, String pageKey) {
        blockPageMap = new HashMap<>();
        if (blockPageMap.containsKey(pageKey)) {
            blockPageMap.get(pageKey);
        }

    }

    @Override
    public boolean onEvent(WhiteBoardView.BoardEvent event, Object data) {
        // The base result is kept and returned unchanged; the cases below only adjust this
        // screen's views.
        boolean skipDefautlEvent = super.onEvent(event, data);

        switch (event) {
            case ON_IMAGE_EDIT:
                eraserView.setEnabled(true);
                break;
            case ON_TRAILS_CLEAN:
                // After the trails are cleaned, clicking the pen mode view puts the tools back on
                // the pen.
                paintModeView.performClick();
                break;
            case PEN_DOWN:
                // The eraser is disabled while the pen is down and re-enabled on pen up, so it
                // cannot change in the middle of a stroke.
                eraserView.setEnabled(false);
                break;
            case PEN_UP:
                eraserView.setEnabled(true);
                break;

            case TRAILS_COMPLETE:
                //笔路绘制完成

                if (robotServiceBinder != null) {
                    eraserView.setEnabled(true);
                    // Gives the presenter a chance to insert a photo requested by the launching
                    // intent once the trails are drawn.
                    mNotePresenter.checkIntentInsertPhoto(this);

                    if (fanye) {
                        fanye = false;
                    }

                    number = whiteBoardView.pageNumber();
                    NoteEntity dbNoteEntity;
                    // An empty board key still queries the note manager, using an empty key. The
                    // name view is cleared whenever no titled note is found.
                    if (!TextUtils.isEmpty(whiteBoardView.getNoteKey())) {
                        dbNoteEntity = mNoteManageModule.getNoteEntity(whiteBoardView.getNoteKey());
                    } else {
                        dbNoteEntity = mNoteManageModule.getNoteEntity("");
                    }
                    if (dbNoteEntity != null && !TextUtils.isEmpty(dbNoteEntity.getTitle())) {
                        mNoteName.setText(dbNoteEntity.getTitle());
                    } else {
                        mNoteName.setText("");
                    }
                    BlockEntity blockEntity = getWhiteBoardView().blockEnetity();
                    try {
                        if (robotServiceBinder.getConnectedDevice() != null) {
                            mToDevice.setImageResource(R.drawable.icon_connect_new);
                        } else {
                            mToDevice.setImageResource(R.drawable.icon_dis_connected_new);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    // A note with a single block takes the page number stored by the pen, saves it
                    // through updatePager, and resets the preference to 0 so it is applied only
                    // once.
                    if (blockEntity != null && whiteBoardView.getBlockCount() == 1) {
                        if (PreferencesUtil.getPage() > 0) {
                            blockEntity.setPageNumber((long) PreferencesUtil.getPage());
                            getWhiteBoardView().updatePager(blockEntity);
                            PreferencesUtil.savePage(0);
                        }
                    }
                    // The current page label is visible only for a stored note whose block has a
                    // positive page number. A null or non-positive page hides it.
                    if (dbNoteEntity != null && blockEntity != null) {
                        if (blockEntity.getPageNumber() != null) {
                            if (blockEntity.getPageNumber() > 0) {
                                current_page.setVisibility(View.VISIBLE);
                                current_page.setText(getString(R.string.currentPageNumber, blockEntity.getPageNumber()));
                            } else {
                                current_page.setVisibility(View.GONE);
                            }
                        } else {
                            current_page.setVisibility(View.GONE);
                        }
                    } else {
                        current_page.setVisibility(View.GONE);
                    }
                    // Snapshot of the block as it looks after the new trails, saved through the
                    // one-argument overload; the callback ignores the path.
                    whiteBoardView.saveBlockSnapshot(new WhiteBoardView.SaveBitmapCallback() {
                        @Override
                        public void saveSucc(String path) {
                        }
                    });

                }
                break;

            case ERROR_DEVICE_TYPE:
                // A wrong device type raises an alert only while a pen is connected.
                if (mNotePresenter.isConnectDevice()) {
                    alertMsg(getString(R.string.error_note_device), true, R.string.error_note_device, R.string.disconnect);
                }
                break;
            case ERROR_SCENE_TYPE:
                // The scene-error message names the opposite orientation: a horizontal note shows
                // the vertical string, and a vertical note shows the horizontal string.
                alertMsg(getString(R.string.error_note_scene, getIsHorizontal() ? getString(R.string.vertical) : getString(R.string.horizontal)), true, R.string.error_note_scene);


                break;
        }


        return skipDefautlEvent;
    }

    @Override
    protected boolean exitActivity() {
        // Back during photo edit only leaves edit mode and returns false, so the activity stays
        // open.
        if (whiteBoardView.getIsPhotoEdit()) {
            stopEditPhoto();
            return false;
        } else {
            return super.exitActivity();
        }
    }

    private void stopEditPhoto() {
        whiteBoardView.startPhotoEdit(false);
        // Child 0 of the tool switcher is the tool bar shown when photo editing is not active.
        va_tool_switcher.setDisplayedChild(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the current block snapshot with the flag true before caching the block list.
        whiteBoardView.saveBlockSnapshot(true, new WhiteBoardView.SaveBitmapCallback() {
            @Override
            public void saveSucc(String path) {
            }
        });
        // 把当前笔记的页面列表以逗号分隔缓存起来
        if (whiteBoardView.getBlockList() != null) {
            int size = whiteBoardView.getBlockList().size();
            if (size > 0) {
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < size; i++) {
                    String key = (String) whiteBoardView.getBlockList().get(i);
                    stringBuffer.append(key).append(",");
                }
                // Drops the trailing comma, so keys a and b are cached as "a,b" under the note's
                // key. The size check guarantees there is at least one comma to remove.
                String blockKeys = stringBuffer.substring(0, stringBuffer.length() - 1);
                String noteKey = whiteBoardView.getNoteEntity().getNoteKey();
                aCache.put(noteKey, blockKeys);
            }
        }
    }
}
