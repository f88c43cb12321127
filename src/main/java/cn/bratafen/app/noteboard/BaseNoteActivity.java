/*
 * Runs a pen-driven note board. It hosts a WhiteBoardView, feeds it pen positions and hardware key
 * events from the pen service, and answers the board's callbacks about device type, pen style,
 * note key and orientation. The injected presenter checks and reports the device connection. The
 * activity turns alerts and board events into page navigation, page insertion, clearing and
 * loading states. Pickers, the camera and document import are started for a result;
 * onActivityResult writes those results into the activity's own intent as extras and
 * re-initialises the draw area, while EventBus registration spans onStart to onStop and onDestroy
 * releases the board, presenter and DAO cache.
 */
package cn.bratafen.app.noteboard;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bratafen.app.R;
import cn.bratafen.app.base.BasePenServiceActivity;
import cn.bratafen.app.config.CacheConfig;
import cn.bratafen.app.message.BlockChangedMessage;
import cn.bratafen.app.module.device.DeviceInfoActivity;
import cn.bratafen.app.module.device.DeviceManageActivity;
import cn.bratafen.app.module.imagepicker.ImagePicker;
import cn.bratafen.app.module.imagepicker.bean.ImageItem;
import cn.bratafen.app.module.imagepicker.ui.ImageGridActivity;
import cn.bratafen.app.module.imagepicker.view.CropImageView;
import cn.bratafen.app.module.iresource.ServerResourceActivity;
import cn.bratafen.app.module.note.EraserView;
import cn.bratafen.app.module.note.InsertView;
import cn.bratafen.app.module.note.PaintModeChooseDialog;
import cn.bratafen.app.module.note.PaintModeView;
import cn.bratafen.app.module.note.PaintStrokeView;
import cn.bratafen.app.module.note.SingleCheckLayout;
import cn.bratafen.app.module.note.SketchContract;
import cn.bratafen.app.utils.GlideImageLoader;
import cn.bratafen.app.utils.MTAReportUtil;
import cn.bratafen.app.utils.PPWriteToast;
import cn.bratafen.app.utils.PreferencesUtil;
import cn.bratafen.app.widget.PPwAlertDialog;
import cn.bratafen.app.widget.ProgressLayout;
import cn.bratafen.model.db.DaoSession;
import cn.bratafen.model.entity.UserEntity;
import cn.bratafen.model.entity.note.NoteEntity;
import cn.bratafen.model.symbol.DeviceType;
import cn.bratafen.pen.IRemoteRobotService;
import cn.bratafen.pen.RobotPenService;
import cn.bratafen.pen.model.RobotDevice;
import cn.bratafen.utils.BitmapUtil;
import cn.bratafen.utils.SystemUtil;
import cn.bratafen.utils.log.CLog;
import cn.bratafen.views.module.NoteManageModule;
import cn.bratafen.views.utils.PointAndW;
import cn.bratafen.views.widget.WhiteBoardView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One object serves as the board callback, the presenter's view, the paint, eraser and insert
 * panel callback and the dialog handler, so every one of those paths ends in this class. The bound
 * views and injected members must be in place before initView and the board callbacks run.
 */
public abstract class BaseNoteActivity extends BasePenServiceActivity implements WhiteBoardView.WhiteBoardInterface, BaseNoteContract.View,
        SingleCheckLayout.OnChildCheckedListener, PaintModeChooseDialog.PaintModeCallback, PaintStrokeView.OnPaintStrokeCallback,
        View.OnClickListener, EraserView.OnEraserCallback, InsertView.InsertCallback, SketchContract.View {


    /**
     * Intent extra keys: the note key, a device type value, a direction flag (1 means horizontal
     * in getIsHorizontal), and whether the board should refresh the current block rather than
     * begin one once its area is ready.
     */
    protected static final String KEY_NOTE_KEY = "NoteKey";
    protected static final String KEY_NOTE_DEVICE = "NoteDevice";
    protected static final String KEY_NOTE_DIRECTION = "NoteDirection";
    protected static final String KEY_REFRESH_BLOCK = "RefreshBlock";
    protected static final String Page = "Page";
    public static final int MAX_ATTACHMENT_COUNT = 1;
    /**
     * When a note holds at least this many blocks, paging past either end wraps around instead of
     * offering to add a page.
     */
    public static final int VALUE_PAGE_MAX = 100;

    /**
     * Key of the note on display. Only a non-empty intent extra replaces it, or a freshly
     * generated key when the user accepts the device-mismatch alert.
     */
    protected String mNoteKey;
    /**
     * Allows one automatic device connection check after the first completed trail load. It is
     * cleared after that check, or when the user chooses to disconnect.
     */
    protected boolean isAutoConnDevice = true;
    /**
     * Read by the board through getIsPressure. onChoose sets it true only for the pressure pen
     * mode.
     */
    public boolean isPressure = true;
    //是否水平展示
    public boolean isHorizontalNote = false;
    protected PaintModeView paintModeView;
    /**
     * Selection returned by the image picker. It is emptied before the picker is launched again.
     */
    private ArrayList<ImageItem> images;
    private PPwAlertDialog pPwAlertDialog;
    private ArrayList<String> photoPaths = new ArrayList<String>();
    private ArrayList<String> docPaths = new ArrayList<String>();

    protected int nowPage;
    protected NoteManageModule mNoteManageModule;
    private HashMap<String, Integer> stringIntegerHashMap;
    /**
     * Target file of the pending camera capture. onTakePhoto sets it, and it is cleared when
     * request 5 returns OK.
     */
    private File photoFile;

    private int reportPage = -1;

    public HashMap<Integer, String> integerStringHashMap = new HashMap<>();

    @Inject
    protected BaseNoteContract.Presenter mNotePresenter;
    @Inject
    protected DaoSession daoSession;
    @Inject
    protected RobotPenService robotPenService;

    @BindView(R.id.whiteBoardView)
    protected WhiteBoardView whiteBoardView;

    @BindView(R.id.noteProgressView)
    ProgressLayout noteProgressView;
    @BindView(R.id.btn_retry)
    Button retryBut;

    protected static final int REQUEST_VIBRATE = 32;

    /**
     * Read from preferences once, when the activity is constructed.
     */
    public int page = PreferencesUtil.getPage();

    /**
     * Created on the main thread for deferred device checks. Its queue is emptied in onDestroy so
     * no posted check runs after teardown.
     */
    private Handler mHandler = new Handler();

    public BaseNoteActivity() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a non-empty key replaces the current one, so a launch without the extra leaves
        // mNoteKey null until something assigns it.
        final String noteKey = getIntent().getStringExtra(KEY_NOTE_KEY);
        if (!TextUtils.isEmpty(noteKey))
            this.mNoteKey = noteKey;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Hides any progress overlay before the presenter and board are released.
        showLoading(false);
        mNotePresenter.destory();

        // Disposing and nulling the board lets later callbacks that check for null, such as
        // onPenPositionChanged, skip it.
        if (whiteBoardView != null) {
            whiteBoardView.dispose();
            whiteBoardView = null;
        }
        if (paintModeView != null) {
            paintModeView.onDestroy();
        }
        // Clears the DAO session's cached entities so none of them outlive this screen.
        daoSession.clear();

        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because registration happens in onStart, a sticky BlockChangedMessage posted while the
        // screen was stopped is delivered as soon as the screen returns.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBlockChanged(BlockChangedMessage msg) {
        // Cached entities may be stale after a block change, so the session is cleared before the
        // block reloads. The sticky event is then removed so the next registration does not
        // receive it again.
        daoSession.clear();
        whiteBoardView.refreshBlock();
        EventBus.getDefault().removeStickyEvent(BlockChangedMessage.class);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        super.onServiceConnected(name, binder);
        // Once the pen service binds, the connection is checked quietly (false) and the draw area
        // is rebuilt.
        mNotePresenter.checkDeviceConn(false);
        whiteBoardView.initDrawArea();
    }

    /**
     * Set by onNewIntent when a new note key arrives. It makes the next onResume skip its device
     * check once.
     */
    private boolean isNewNoteKey;

    @Override
    protected void onResume() {
        super.onResume();
        // The connection check is skipped only on the resume that follows a new note key. The flag
        // is reset so that later resumes check again.
        if (!isNewNoteKey) {
            mNotePresenter.checkDeviceConn(false);
        } else
            isNewNoteKey = false;

        whiteBoardView.initDrawArea();
    }

    @Override
    protected void onUserInfoLoaded(UserEntity userEntity) {
        super.onUserInfoLoaded(userEntity);
    }

    /**
     * When true, the next BOARD_AREA_COMPLETE refreshes the current block instead of beginning
     * one. That event clears it.
     */
    private boolean isRefBoardView;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // An empty key leaves the note and both flags untouched. The intent is still replaced, so
        // later reads of direction and device extras use the new one.
        final String noteKey = intent.getStringExtra(KEY_NOTE_KEY);
        if (!TextUtils.isEmpty(noteKey)) {
            this.mNoteKey = noteKey;
            isNewNoteKey = true;
            this.isRefBoardView = intent.getBooleanExtra(KEY_REFRESH_BLOCK, false);
        }

        setIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = getIntent();
        // Result code 1004 is tested before RESULT_OK. With request 100 (the picker started by
        // insertPhoto), the first item's path goes in as IMAGE_URL. Any other case under this code
        // shows the empty-images toast.
        if (resultCode == 1004) {
            if (data != null && requestCode == 100) {
                // Only the first item is used, which matches the select limit of 1 set in
                // insertPhoto.
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                MTAReportUtil.getInstance(this).reportKeystring("complete_insert_picture", null);
                intent.putExtra("KEY_SELECT_PICTURE", true);
                intent.putExtra("IMAGE_URL", images.get(0).path);
                whiteBoardView.initDrawArea();
            } else {
                PPWriteToast.show(R.string.empty_images, Toast.LENGTH_SHORT);
            }

        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Copies the downloaded-file list from the result into the intent unchanged.
                    intent.putStringArrayListExtra("KEY_SELECT_DOWN_FILE", data.getStringArrayListExtra("KEY_SELECT_DOWN_FILE"));
                    break;
                case 2:
                    intent.putExtra("KEY_SELECT_PICTURE", true);
                    // The chosen content Uri goes in as IMAGE_URL, flagged as a picture
                    // selection.
                    intent.putExtra("IMAGE_URL", data.getData().toString());
                    break;
                case 3:
                    // Rechecks the device connection quietly after this request returns.
                    mNotePresenter.checkDeviceConn(false);
                    break;

                case 5:
                    if (null != photoFile) {
                        try {
                            Uri photoUri;
                            // With or without data from the camera, the intent is flagged as a
                            // picture selection and given the captured file's content Uri.
                            if (data != null) {
                                intent.putExtra("KEY_SELECT_PICTURE", true);
                                photoUri = FileProvider.getUriForFile(this, "cn.bratafen.app.bratafen.provider", photoFile);
                                intent.putExtra("IMAGE_URL", photoUri.toString());
                            } else {
                                Intent intentNew = intent;
                                intentNew.putExtra("KEY_SELECT_PICTURE", true);
                                photoUri = FileProvider.getUriForFile(this, "cn.bratafen.app.bratafen.provider", photoFile);
                                intentNew.putExtra("IMAGE_URL", photoUri.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Cleared even if the Uri could not be built, so a later result cannot reuse a
                    // stale file.
                    photoFile = null;
                    break;
                case 233:
                    // Null data leaves the earlier photo paths in place. Otherwise the list is
                    // replaced and its first path becomes IMAGE_URL.
                    if (data != null) {
                        photoPaths = new ArrayList<>();
                        photoPaths.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                        intent.putExtra("KEY_SELECT_PICTURE", true);
                        intent.putExtra("IMAGE_URL", photoPaths.get(0));
                    }
                    break;
                case 234:
                    // Replaces the stored document paths with those returned. Null data keeps the
                    // old list.
                    if (data != null) {
                        docPaths = new ArrayList<>();
                        docPaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                    }
                default:
                    break;
            }
            // Every OK result re-initialises the draw area, including request codes that match no
            // case.
            whiteBoardView.initDrawArea();
        } else if (requestCode == 4) {
            if (!mNotePresenter.isConnectDevice()) {
                finish();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Each code resumes the action that needed the permission: 16 saves a snapshot and shares
        // it, 17 starts photographing, 18 rechecks the connection. Unmatched codes go to the
        // superclass.
        switch (requestCode) {
            case 16:
                if (SystemUtil.checkPermissionsGranted(grantResults)) {
                    String path = whiteBoardView.saveSnapshot();
                    shareImage(path);
                }
                break;
            case 17:
                if (SystemUtil.checkPermissionsGranted(grantResults)) {
                    getWhiteBoardView().photographStart();
                }
                break;
            case 18:
                // Code 18 needs exactly two results and both must be granted. A partial grant does
                // nothing.
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    mNotePresenter.checkDeviceConn(false);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @OnClick(R.id.btn_retry)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_retry:
                // Retry begins a block only if the pen draw view initialises successfully.
                if (whiteBoardView.initPenDrawView())
                    whiteBoardView.beginBlock();
                break;
        }
    }

    @Override
    public void onAlertMsgConfirmHandler(int flag) {
        // flag is the string resource id that was passed to alertMsg when the alert was raised.
        switch (flag) {
            case R.string.error_note_scene:
                // Flips the screen orientation: a note whose intent direction is horizontal gets
                // portrait, any other note gets landscape.
                if (getIsHorizontal()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.string.title_check_page_add_first:
                whiteBoardView.frontBlock();
                PPWriteToast.show(R.string.insert_page_succ, Toast.LENGTH_SHORT);
                break;
            case R.string.error_note_device:
                // Accepting the device mismatch starts a new note. The fresh key is stored both in
                // the field and in the intent so later reads agree, and then the board is rebuilt
                // for it.
                mNoteKey = NoteEntity.newNoteKey();
                getIntent().putExtra(KEY_NOTE_KEY, mNoteKey);
                whiteBoardView.initDrawArea();
                break;
            case R.string.title_check_page_add:
                // Inserts a block at index 0, the same call used by hardware key 5 and
                // onPageInsert.
                whiteBoardView.insertBlock(0);
                break;

            case R.string.title_check_page_add_last:
                whiteBoardView.nextBlock();
                PPWriteToast.show(R.string.insert_page_succ, Toast.LENGTH_SHORT);
                break;
            default:
                super.onAlertMsgConfirmHandler(flag);
                break;
        }
    }

    @Override
    public void onAlertMsgCancelHandler(int flag) {
        switch (flag) {
            case R.string.error_note_scene:
                // Declining the orientation change keeps the screen as it is and passes the
                // intent's direction to the board.
                whiteBoardView.updateNoteIsHorizontal(getIsHorizontal());
                break;
            case R.string.error_note_device:
                // Declining the device mismatch disconnects the device and disables the one-time
                // auto connect, so no check reconnects it after the next trail load.
                isAutoConnDevice = false;
                mNotePresenter.disconnectDevice();
                whiteBoardView.initDrawArea();
                break;
            default:
                super.onAlertMsgCancelHandler(flag);
                break;
        }
    }

    @Override
    public void onPageInfo(int page, int total) {
        super.onPageInfo(page, total);

    }

    @Override
    public void onPageNumberAndCategory(int page, int id) {
        super.onPageNumberAndCategory(page, id);
    }

    @Override
    public Context getContext() {
        return BaseNoteActivity.this;
    }

    @Override
    public void showLoading(boolean b) {
        noteProgressView.showProgress(b);
    }

    @Override
    public void showLoading(boolean b, String msg) {
        noteProgressView.showProgress(b, msg);
    }

    @Override
    public void showRetry(String msg) {
        // The bound retry button is the progress layout's own, shown with its retry message.
        retryBut.setVisibility(View.VISIBLE);
        noteProgressView.showRetry(msg);
    }

    @Override
    public WhiteBoardView getWhiteBoardView() {
        return whiteBoardView;
    }

    @Override
    public IRemoteRobotService getPenService() {
        return robotServiceBinder;
    }

    @Override
    public boolean isLoading() {
        // Retry mode counts as loading, so navigation and page insertion stay blocked until the
        // board recovers.
        return noteProgressView.isProgressing() || noteProgressView.isRetry();
    }

    @Override
    public void shareImage(String fileName) {
        // Builds a file Uri from the absolute path and decodes it. An empty path, or a file that
        // does not decode, shows no dialog.
        if (!TextUtils.isEmpty(fileName)) {
            Uri uri = Uri.parse("file://" + fileName);
            Bitmap bmp = BitmapUtil.decodeUriAsBitmap(getContext(), uri);
            if (bmp != null) {
                View layout = LayoutInflater.from(getContext()).inflate(R.layout.alert_snapshot_share, null);
                ImageView image = (ImageView) layout.findViewById(R.id.showimage);
                image.setImageBitmap(bmp);
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                // 加载
                builder.setView(layout);
                // 设置提示框的标题
                builder.setTitle(R.string.share_photo);
                builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setNegativeButton(R.string.cancel, null);
                AlertDialog alert = builder.create();
                // 显示提示框
                alert.show();
            }
        }
    }

    @Override
    public void insertPhoto() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(false);
        imagePicker.setMultiMode(true);   //多选

        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状

        // 280 dp is converted to pixels for the crop box. At a density of 2.0 this gives 560 px on
        // each side.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, getResources().getDisplayMetrics());


        imagePicker.setFocusWidth(width);                   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setSelectLimit(1);            //选中数量限制
        imagePicker.setFocusHeight(height);                  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(800);                //保存文件的宽度。单位像素
        imagePicker.setOutPutY(800);                //保存文件的高度。单位像素

        Intent intent = new Intent(this, ImageGridActivity.class);
        // The existing selection is emptied before launch, so the picker opens with nothing
        // preselected. A null list is passed as null.
        if (images != null && images.size() > 0)
            images.clear();
        intent.putExtra("IMAGES", images);
        // The selection comes back in onActivityResult under result code 1004 with request 100.
        startActivityForResult(intent, 100);  //打开图片选择界面
    }

    @Override
    public String toFrontBlock() {
        // Returns null without moving while loading or while an alert is open.
        if (!isLoading() && !isAlertDialogShowing()) {
            if (!whiteBoardView.isFirstBlock()) {
                return whiteBoardView.frontBlock();
            } else {
                // At the first block, a note with 100 or more blocks wraps to the last one. Below
                // that, T9A and T9W notes get only a toast, and other notes are asked whether to
                // add a page in front; that alert is handled by onAlertMsgConfirmHandler. Both of
                // these paths return null.
                if (whiteBoardView.getBlockCount() >= (VALUE_PAGE_MAX)) {
                    return whiteBoardView.lastBlock();
                } else {
                    if (mNoteManageModule.getNoteEntity(whiteBoardView.getNoteKey()).getDeviceType() == DeviceType.T9A.getValue() ||
                            mNoteManageModule.getNoteEntity(whiteBoardView.getNoteKey()).getDeviceType() == DeviceType.T9W.getValue()
                            ) {
                        PPWriteToast.show(R.string.first_page_tip, Toast.LENGTH_SHORT);
                    } else {
                        alertMsg(getString(R.string.title_check_page_add_first), true, R.string.title_check_page_add_first);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public String toNextBlock() {
        if (!isLoading() && !isAlertDialogShowing()) {
            // Mirrors toFrontBlock. At the last block, 100 or more blocks wrap to the first;
            // otherwise T9A and T9W notes get a toast and other notes get the add-last alert.
            if (!whiteBoardView.isLastBlock()) {
                return whiteBoardView.nextBlock();
            } else {
                if (whiteBoardView.getBlockCount() >= (VALUE_PAGE_MAX)) {
                    return whiteBoardView.firstBlock();
                } else {
                    if (mNoteManageModule.getNoteEntity(whiteBoardView.getNoteKey()).getDeviceType() == DeviceType.T9A.getValue() ||
                            mNoteManageModule.getNoteEntity(whiteBoardView.getNoteKey()).getDeviceType() == DeviceType.T9W.getValue()
                            ) {
                        PPWriteToast.show(R.string.last_page_tip, Toast.LENGTH_SHORT);
                    } else {
                        alertMsg(getString(R.string.title_check_page_add_last), true, R.string.title_check_page_add_last);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Hardware paging always wraps at either end and never offers a new page, unlike toFrontBlock
     * and toNextBlock.
     */
    private void onEventFrontPage() {
        if (!isLoading() && !isAlertDialogShowing()) {
            if (whiteBoardView.isFirstBlock())
                whiteBoardView.lastBlock();
            else
                whiteBoardView.frontBlock();
        }
    }

    /**
     * Wraps from the last block to the first, under the same loading and alert guard as the
     * page-back key.
     */
    private void onEventNextPage() {
        if (!isLoading() && !isAlertDialogShowing()) {
            if (whiteBoardView.isLastBlock())
                whiteBoardView.firstBlock();
            else
                whiteBoardView.nextBlock();
        }
    }

    @Override
    public void insertBlock() {
        // Only asks the user. The block is inserted at index 0 only if the alert is confirmed.
        if (!isLoading() && !isAlertDialogShowing()) {
            alertMsg(getString(R.string.title_check_page_add), true, R.string.title_check_page_add);
        }
    }

    @Override
    public void toNoteEdit() {
    }

    @Override
    public void toDeviceManage() {
        // If there is no connected device, no binder, or the remote call fails, device management
        // opens. Otherwise the connected device is passed to the device info screen.
        RobotDevice mDevice = null;
        if (robotServiceBinder != null) {
            try {
                mDevice = robotServiceBinder.getConnectedDevice();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (mDevice == null) {
            startActivity(new Intent(getContext(), DeviceManageActivity.class));

        } else {
            Intent intent = new Intent(BaseNoteActivity.this, DeviceInfoActivity.class);
            intent.putExtra("device", mDevice);
            startActivity(intent);
        }
    }

    @Override
    public void toServerResourceSelect(int docType) {
        // 1 picks a PDF, 2 a PPT and 3 a Word file, each under request code 9. Any other value
        // does nothing.
        switch (docType) {
            case 1:
                ServerResourceActivity.pickPDF(BaseNoteActivity.this, 9);
                break;
            case 2:
                ServerResourceActivity.pickPPT(BaseNoteActivity.this, 9);
                break;
            case 3:
                ServerResourceActivity.pickWORD(BaseNoteActivity.this, 9);
                break;
        }
    }


    /**
     * Upper bound on photos on the board, enforced by allowInsertPhoto.
     */
    public static final int VALUE_PHOTO_MAX = 5;

    @Override
    public boolean allowInsertPhoto() {
        // A missing board counts as a refusal. With 4 photos, 4 < 5 allows the insert; with 5, the
        // max-photo alert is shown and false is returned.
        boolean r = false;
        if (whiteBoardView != null) {
            r = whiteBoardView.getPhotoCount() < VALUE_PHOTO_MAX;
        }
        if (!r) alertMsg(String.format(getString(R.string.error_photo_max), VALUE_PHOTO_MAX));
        return r;
    }

    @Override
    public boolean onChangeDeviceType(DeviceType deviceType) {
        // Returns true and raises the mismatch alert when the board's frame belongs to another
        // device type. Returns false when the types match.
        boolean r = true;
        if (whiteBoardView.getFrameSizeObject().getDeviceType() != deviceType) {
            alertMsg(getString(R.string.error_note_device), true, R.string.error_note_device, R.string.disconnect);
        } else
            r = false;
        return r;
    }

    @Override
    public void onDeviceConfirm() {
        // A hardware confirm presses the positive button of the alert on screen, so the pen can
        // accept prompts such as the add-page or device-mismatch alerts.
        if (isAlertDialogShowing()) {
            if (null != mAlertDialog) {
                Button btn_positive = mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (null != btn_positive)
                    btn_positive.performClick();
            }
        }
    }

    @Override
    public void onChangeDeviceConnStatus(int deviceType) {

    }

    @Override
    public void onStateChanged(int i, String var2) {
        // The options menu is refreshed on every state change, even before the presenter is
        // available.
        invalidateOptionsMenu();

        if (mNotePresenter == null) return;

        switch (i) {
            case 0:
                // State 0 resets the saved page and category to 0.
                PreferencesUtil.savePage(0);
                PreferencesUtil.saveCategory(0);
                break;
            case 2:
                // Deferred to the handler. The reset happens only when the last connected device's
                // type differs from the connected device's version. Any exception, such as an
                // unbound binder, is only logged.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // reset the saved page when the connected device differs from the last one
                            if (robotPenService != null && robotServiceBinder.getConnectedDevice() != null &&
                                    robotPenService.getLastConnectDevice() != null &&
                                    robotPenService.getLastConnectDevice().getDeviceType() != robotServiceBinder.getConnectedDevice().getDeviceVersion()) {
                                PreferencesUtil.savePage(0);
                                PreferencesUtil.saveCategory(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
                break;
            case 6:
                try {
                    RobotDevice mDevice = robotServiceBinder.getConnectedDevice();
                    // A connected device whose version equals 0x20 is disconnected at once, and no
                    // type check follows.
                    if (mDevice.getDeviceVersion() == 0x20) {
                        robotServiceBinder.disconnectDevice();
                        Toast.makeText(this, 2131231393, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Otherwise, when a non-touch device is connected, its type is compared with
                    // the board's frame, and a mismatch raises the alert.
                    if (mNotePresenter.checkDeviceConn(false) != null && mNotePresenter.checkDeviceConn(false) != DeviceType.TOUCH) {
                        onChangeDeviceType(mNotePresenter.getCurrDeviceType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    @Override
    public void onPenServiceError(String msg) {

    }

    @Override
    public void onPenPositionChanged(int i, int x, int y, int p, byte state) {
        // For the TEST device, coordinates are shifted by (1500, 1800), and any point outside
        // 0..19600 by 0..12550 after the shift has its state forced to 0x10. For example, x=1000
        // becomes -500 and gets 0x10, while (5000, 5000) becomes (3500, 3200) and keeps its state.
        if (i == DeviceType.TEST.getValue()) {
            x -= 1500;
            y -= 1800;

            if (x < 0 || y < 0 || x > 19600 || y > 12550)
                state = 0x10;
        }

        if (this.whiteBoardView != null) {
            this.whiteBoardView.drawDevicePoint(DeviceType.toDeviceType(i), x, y, p, state);
        }
    }

    @Override
    public void onRobotKeyEvent(int e) {
        // Key 3 pages back, 4 pages forward, 5 inserts a block at index 0 without confirmation,
        // and 1 confirms the open alert. Other keys are ignored.
        switch (e) {
            case 3:
                onEventFrontPage();
                break;
            case 4:
                onEventNextPage();
                break;
            case 5:
                if (this.whiteBoardView != null)
                    this.whiteBoardView.insertBlock(0);
                break;
            case 1:
                onDeviceConfirm();
                break;
        }
    }

    @Override
    public DeviceType getDeviceType() {

        DeviceType deviceType;
        // While a device is connected, the presenter's current type is used.
        if (mNotePresenter != null && mNotePresenter.isConnectDevice()) {
            deviceType = mNotePresenter.getCurrDeviceType();
        } else {
            // Offline, the intent's device extra is used, defaulting to the presenter's current
            // type. TOUCH falls back to the last device type, and then to T7, so this branch never
            // returns TOUCH.
            deviceType = DeviceType.toDeviceType(getIntent().getIntExtra(KEY_NOTE_DEVICE, mNotePresenter.getCurrDeviceType().getValue()));
            if (deviceType == DeviceType.TOUCH) {
                deviceType = mNotePresenter.getLastDeviceType();
            }

            if (deviceType == DeviceType.TOUCH) {
                deviceType = DeviceType.T7;
            }
        }

        return deviceType;
    }

    @Override
    public float getPenWeight() {
        // Fixed board defaults unless overridden: weight 2, black ink, rubber value 0.
        return 2;
    }

    @Override
    public int getPenColor() {
        return Color.BLACK;
    }

    @Override
    public float getIsRubber() {
        return 0;
    }

    @Override
    public boolean getIsPressure() {
        return isPressure;
    }

    @Override
    public boolean getIsHorizontal() {
        // The intent is re-read on each call, so a direction passed through onNewIntent takes
        // effect. 1 means horizontal; a missing extra means vertical.
        isHorizontalNote = getIntent().getIntExtra(KEY_NOTE_DIRECTION, 0) == 1;
        return isHorizontalNote;
    }

    @Override
    public long getCurrUserId() {
        // 0 when no user info has been loaded.
        return userInfo != null ? userInfo.getUserID() : 0;
    }

    @Override
    public String getNoteKey() {
        return mNoteKey;
    }

    @Override
    public String getNewNoteName() {
        // Prefixed with the device identifier, so the name follows getDeviceType's offline
        // fallbacks.
        return this.getDeviceType().getDeviceIdent() + getString(R.string.note_tmp_name);
    }

    @Override
    public void onPageInfoUpdated(String pageInfo) {
    }

    @Override
    public boolean onEvent(WhiteBoardView.BoardEvent boardEvent, Object o) {
        switch (boardEvent) {
            case TRAILS_LOADING:
                // No progress is shown while the presenter is downloading a URL.
                if (!mNotePresenter.isDownLoadUrl()) {
                    showLoading(true);
                }
                break;
            case TRAILS_COMPLETE:
                // Page info sent to the presenter is 1-based: block index 0 of 3 blocks is
                // reported as 1, 3.
                mNotePresenter.setDevicePageInfo(whiteBoardView.getBlockIndex() + 1, whiteBoardView.getBlockCount());
                if (!mNotePresenter.isDownLoadUrl()) {
                    showLoading(false);
                    // Only the first completed load triggers the automatic connection check, with
                    // true. The flag is dropped straight after.
                    if (isAutoConnDevice) {
                        mNotePresenter.checkDeviceConn(true);
                        isAutoConnDevice = false;
                    }
                }
                break;
            case BOARD_AREA_COMPLETE:
                // After an intent that asked for a refresh, the current block is reloaded once.
                // Otherwise a block is begun.
                if (isRefBoardView) {
                    isRefBoardView = false;
                    whiteBoardView.refreshBlock();
                } else {
                    whiteBoardView.beginBlock();
                }

                ActionBar bar = getSupportActionBar();
                // The action bar title follows the note loaded on the board.
                if (null != bar) bar.setTitle(whiteBoardView.getNoteTitle());
                break;
            case ERROR_BOARD_PEN_VIEW:
                showRetry(getString(R.string.error_note_board));
                break;
            case ON_POINT:
                PointAndW pointAndW = (PointAndW) o;
                CLog.d("x:" + pointAndW.getMotionEvent().getX() + "  y:" + pointAndW.getMotionEvent().getY());
                break;
        }
        // Every board event is reported as handled.
        return true;
    }

    @Override
    public boolean onMessage(String s, Object o) {
        return true;
    }

    /**
     * Needs the bound views and the injected presenter and session. It creates mNoteManageModule,
     * which paging past the ends and onPageInsert read.
     */
    protected void initView() {

        showLoading(false);
        mNotePresenter.init();
        whiteBoardView.setDaoSession(daoSession);
        whiteBoardView.setBoardBackgroundResource(R.drawable.bg_note);

        mNoteManageModule = new NoteManageModule(getContext(), daoSession);

    }

    @Override
    public void onInsertPhoto() {
        // Refused while the board is missing or in photo edit mode.
        if (whiteBoardView != null && !whiteBoardView.getIsPhotoEdit()) {
            insertPhoto();
        } else {
            PPWriteToast.show(getContext(), R.string.forbid_new_picture, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onTakePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Launched only when some app can handle the capture. The photo goes to a timestamped file
        // in the photo cache directory, and request 5 collects it in onActivityResult.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            photoFile = new File(CacheConfig.Dir.DIR_NAME_PHOTO, System.currentTimeMillis() + ".jpg");
            Uri photoUri = FileProvider.getUriForFile(this, "cn.bratafen.app.bratafen.provider", photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(takePictureIntent, 5);
        } else {
            PPWriteToast.show(getContext(), R.string.cannot_photo, Toast.LENGTH_LONG);
        }
    }


    @Override
    public void onPageInsert() {

        // T9A and T9W notes cannot gain a page from the app, so the user is told to insert new
        // paper. Other notes get a block at index 0 immediately, without confirmation.
        NoteEntity noteEntity = mNoteManageModule.getNoteEntity(whiteBoardView.getNoteKey());
        if (noteEntity.getDeviceType() == DeviceType.T9A.getValue() ||
                noteEntity.getDeviceType() == DeviceType.T9W.getValue()
                ) {
            PPWriteToast.show(R.string.insert_new_paper, Toast.LENGTH_SHORT);
        } else {
            getWhiteBoardView().insertBlock(0);
            PPWriteToast.show(R.string.start_write, Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void onImportPDF() {
        toServerResourceSelect(1);
    }

    @Override
    public void onImportPPT() {
        toServerResourceSelect(2);
    }

    @Override
    public void onImportWord() {
        toServerResourceSelect(3);
    }

    @Override
    public void onCleanPath() {
        showTip(R.string.title_check_trail_del);
    }

    @Override
    public void onCleanImg() {
        showTip(R.string.title_check_image_del);
    }

    private void showTip(int id) {
        // id selects both the message and the action run on confirm. The dialog is kept in
        // pPwAlertDialog.
        pPwAlertDialog = new PPwAlertDialog.Builder(this)
                .setMessage(getString(id))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Clearing everything or clearing trails also clears C7 device data.
                        // Clearing trails or images reopens the paint mode dialog.
                        switch (id) {
                            case R.string.title_check_view_del:
                                clearDeviceData();
                                whiteBoardView.cleanScreen();
                                break;
                            case R.string.title_check_trail_del:
                                clearDeviceData();
                                whiteBoardView.cleanTrail();
                                if (paintModeView != null) paintModeView.showDialog();
                                break;
                            case R.string.title_check_image_del:
                                whiteBoardView.cleanPhoto();
                                if (paintModeView != null) paintModeView.showDialog();
                                break;
                        }
                        // Photo editing is switched off after any confirm, whichever id was shown.
                        whiteBoardView.startPhotoEdit(false);
                        dialogInterface.dismiss();
                    }
                }).create();
        pPwAlertDialog.show();
    }

    /**
     * 清楚c7设备数据
     */
    public void clearDeviceData() {
        // Only a connected C7 device is told to clean its data with type 1. A remote failure is
        // only logged.
        if (getDeviceType() == DeviceType.C7) {
            if (null != mNotePresenter && mNotePresenter.isConnectDevice()) {
                try {
                    this.robotServiceBinder.cleanDeviceDataWithType(1);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onChoose(PaintModeChooseDialog.PaintModeCallback.PaintMode mode) {
        // PEN writes with the pen without pressure, PEN_P with pressure, and any other mode
        // switches to touch writing without pressure. Writing is enabled in every case.
        switch (mode) {
            case PEN:
                isPressure = false;
                whiteBoardView.setIsTouchWrite(false);
                whiteBoardView.setIsWrite(true);
                break;
            case PEN_P:
                isPressure = true;
                whiteBoardView.setIsTouchWrite(false);
                whiteBoardView.setIsWrite(true);
                break;
            default:
                isPressure = false;
                whiteBoardView.setIsTouchWrite(true);
                whiteBoardView.setIsWrite(true);
                break;

        }
    }

    @Override
    public void onCleanAll() {
        showTip(R.string.title_check_view_del);
    }

    @Override
    public void onChecked(View view) {

    }

    @Override
    public void onColorAndStrokeCallback(int color, float stroke) {
    }

    public abstract void setPageValue(int rawX, String status);

    @Override
    public void onBackPressed() {
        // A false return from exitActivity swallows the back press. The default implementation
        // always allows it.
        if (!exitActivity())
            return;
        super.onBackPressed();
    }

    protected boolean exitActivity() {
        return true;
    }
}
