/*
 * Runs the screen that pulls notes stored offline on a connected pen into the local note database.
 * The start button asks the pen service binder to begin syncing. Each finished note then arrives
 * in onOffLineNoteSyncFinished, where its header is parsed with Gson, a note block is found or
 * created through TrailsManageModule, and the stroke bytes are converted and saved. A countdown of
 * remaining notes updates the screen and closes it at zero, while finish() refuses to close as
 * long as a sync is marked running.
 */
package cn.bratafen.app.module.sync;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bratafen.app.R;
import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.base.BasePenServiceActivity;
import cn.bratafen.app.utils.MTAReportUtil;
import cn.bratafen.app.utils.PPWriteToast;
import cn.bratafen.model.db.DaoSession;
import cn.bratafen.model.entity.note.NoteEntity;
import cn.bratafen.model.entity.note.TrailsEntity;
import cn.bratafen.model.symbol.DeviceType;
import cn.bratafen.pen.model.OffLineNoteHead;
import cn.bratafen.pen.model.RobotDeviceType;
import cn.bratafen.pen.utils.BytesHelper;
import cn.bratafen.utils.FileUtils;
import cn.bratafen.utils.log.CLog;
import cn.bratafen.views.module.TrailsManageModule;
import cn.bratafen.views.utils.PenDataUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SyncOfflineNoteActivity extends BasePenServiceActivity implements View.OnClickListener {
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.complete)
    ImageView synchronIv;
    @BindView(R.id.tv_remain)
    TextView tv_remain;
    @BindView(R.id.va_sync)
    ViewAnimator va_sync;

    long lastClickTime = 0;
    /**
     * Counts the notes still to be received. It starts at the launcher's count, drops by one per
     * finished note, and closes the screen at zero.
     */
    int mOfflineNoteNum;

    BytesHelper bytesHelper;
    TrailsManageModule mTrailsManageModule;
    @Inject
    DaoSession daoSession;
    @Inject
    Gson mGson;
    Map<Integer, String> mNoteMap = new HashMap<>();
    Type noteHeadType = new TypeToken<OffLineNoteHead>() {
    }.getType();

    /**
     * While true, finish() shows a warning instead of closing. It is set after the binder accepts
     * the start request and cleared on disconnect or when the count reaches zero.
     */
    private boolean isSyncOffLineing = false;         //正在同步中
    private int tempPage = 0;
    private HashMap<Integer, String> stringLongHashMap;
    /**
     * Keys are the page numbers and categories of notes already received in this session, and the
     * values are empty. They decide whether a T9A/T9W page is appended to an existing note.
     */
    private HashMap<Integer, String> tempApage = new HashMap<>();
    private HashMap<Integer, String> tempCategory = new HashMap<>();
    private int sycn_ch_code = -1;

    private String pwd = "123456";

    public static void launchForResult(Activity act, int offlineNum, int requestCode) {
        Intent intent = new Intent(act, SyncOfflineNoteActivity.class);
        intent.putExtra("data", offlineNum);
        act.startActivityForResult(intent, requestCode);
    }

    public static void launchForResult(Activity act, int offlineNum, int requestCode, String pwd) {
        Intent intent = new Intent(act, SyncOfflineNoteActivity.class);
        intent.putExtra("data", offlineNum);
        intent.putExtra("pwd", pwd);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_sync_offline_note);
        // A missing extra gives a count of 0. Because the count is decremented before it is
        // compared with zero, it goes 0 to -1 on the first note and the screen does not close
        // then.
        mOfflineNoteNum = getIntent().getIntExtra("data", 0);
        pwd = getIntent().getStringExtra("pwd");
        if (pwd == null || pwd.equals("")) {
            pwd = "123456";
        }
        ButterKnife.bind(this);
        synchronIv.setOnClickListener(this);
        findViewById(R.id.btn).setOnClickListener(this);
        tv_remain.setText(getString(R.string.offline_note_num, mOfflineNoteNum));
        mTrailsManageModule = new TrailsManageModule(this, daoSession);
        CLog.d(System.currentTimeMillis());
    }

    @Override
    public void onDestroy() {
        if (mTrailsManageModule != null) {
            mTrailsManageModule.dispose();
            mTrailsManageModule = null;
        }

        super.onDestroy();
    }

    @Override
    protected boolean shouldKickToLogin() {
        return false;
    }

    @Override
    protected void inject(BaseActivityComponent baseActivityComponent) {
        // Builds a new component from the given base component and fills the injected fields,
        // including daoSession and mGson, through SyncOfflineNoteActivity_MembersInjector.
        DaggerSyncOfflineNoteComponent.builder()
                .baseActivityComponent(baseActivityComponent)
                .build().inject(this);
    }

    private void showMsg(int msg) {
        Toast.makeText(this, getString(msg), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.complete:
                finish();
                break;

            case R.id.btn:
                va_sync.setDisplayedChild(1);
                mNoteMap.clear();
                try {
                    // C7 pens sync with the password from the intent; other device versions use
                    // the plain offline sync call.
                    int deviceType = robotServiceBinder.getConnectedDevice().getDeviceVersion();
                    if (deviceType == RobotDeviceType.C7.getValue()) {
                        robotServiceBinder.startSyncNoteWithPassWord(pwd);
                    } else {
                        robotServiceBinder.startSyncOffLineNote();
                    }
                    // The flag is set only after the call returns without throwing. On any
                    // exception a toast reports the failure and the flag is left unchanged.
                    isSyncOffLineing = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    showMsg(R.string.enter_sync_mode_fail);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStateChanged(int state, String addr) {
        // States 0 and 3 clear the syncing flag before finish(), so the screen really closes.
        // State 5 calls finish() with the flag as it is, so the screen closes only if no sync was
        // marked running.
        switch (state) {
            case 0:
            case 3:
                showMsg(R.string.remote_pen_service_disconnect);
                isSyncOffLineing = false;
                finish();
                break;
            case 5:
                showMsg(R.string.enter_sync_mode_fail);
                finish();
                break;
        }
    }

    @Override
    public void onPenServiceError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onPageNumberOnly(int number) {
    }

    @Override
    public void onSupportPenPressureCheck(boolean flag) {
    }

    @Override
    public void onCheckPressureing() {
    }

    @Override
    public void onCheckPressurePen() {

    }

    @Override
    public void onCheckPressureFinish(int flag) {
    }

    @Override
    public void onUpdateModuleFinished() {
    }

    @Override
    public void onOffLineNoteHeadReceived(String json) {
        super.onOffLineNoteHeadReceived(json);
    }

    @Override
    public void onCheckModuleUpdate() {

    }

    @Override
    public void onCheckModuleUpdateFinish(byte[] data) {

    }

    @Override
    public void setSyncPassWordWithOldPassWord(String pwd, String new_pwd) {

    }

    @Override
    public void onSetSyncPassWordWithOldPasswordCallback(int code) {

    }

    @Override
    public void opneReportedData() {

    }

    @Override
    public void closeReportedData() {

    }

    @Override
    public void cleanDeviceDataWithType(int code) {

    }

    @Override
    public void startSyncNoteWithPassWord(String pwd) {

    }

    @Override
    public void opneReportedDataCallBack(int code) {

    }

    @Override
    public void closeReportedDataCallBack(int code) {

    }

    @Override
    public void cleanDeviceDataWithTypeCallBack(int code) {

    }

    @Override
    public void startSyncNoteWithPassWordCallBack(int code) {

    }

    @Override
    public void onSyncProgress(String key, int total, int progress) {
        super.onSyncProgress(key, total, progress);
    }

    @Override
    public void onOffLineNoteSyncFinished(String json, byte[] data) {
        // Each callback handles one note: json is its header and data its raw stroke bytes.
        // Nothing is done if either is null or the trails module has already been disposed.
        super.onOffLineNoteSyncFinished(json, data);
        bytesHelper = new BytesHelper();
        String block = null;
        if (mTrailsManageModule != null && json != null && data != null) {
            OffLineNoteHead head = mGson.fromJson(json, noteHeadType);
            if (head != null) {
                long createTime;
                Long userId = userInfo.getUserID();
                DeviceType type = DeviceType.toDeviceType(head.getDeviceType());
                String key;
                int pageNumber = 0;
                // For T9A and T9W pens the note key is the header's category and the page is its
                // note number, so pages of one category share a note and a stored block for that
                // page is reused. Other pens get a fresh key for every note.
                if (type != DeviceType.T9A && type != DeviceType.T9W) {
                    key = NoteEntity.newNoteKey();
                } else {
                    pageNumber = head.getNoteNumber();
                    stringLongHashMap = mTrailsManageModule.getBlockAndPageHm("" + head.getCategory());
                    if (stringLongHashMap.containsKey(pageNumber)) {
                        block = stringLongHashMap.get(pageNumber);
                    }
                    key = "" + head.getCategory();
                }
                // With no stored block for this page, a new note entry is created, named from the
                // header time, and a block is picked from it for the strokes.
                if (TextUtils.isEmpty(block)) {
                    Date d = new Date(System.currentTimeMillis());
                    DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                    String str = dateFormat.format(d);
                    String name = getResources().getString(R.string.note_name_title)+str;
                    // The header time is in seconds. Multiplying by 1000L gives milliseconds in
                    // long arithmetic, so 1500000000 becomes 1500000000000.
                    createTime = 1000L * head.getCreateTime();
                    CLog.d(FileUtils.getDateFormatName("yyyyMMdd_HHmm", createTime));
                    String dateNow = FileUtils.getDateFormatName("yyyy-MM-dd-hh-mm:ss", System.currentTimeMillis());
                    try {
                        // The title joins the header time, to the minute, with the current
                        // seconds, taken as the text after the ':' in dateNow. If formatting
                        // fails, the earlier title built from the current time is kept.
                        name = getString(R.string.note_name_title)
                                + FileUtils.getDateFormatName("yyyyMMdd_HHmm", createTime) + dateNow.split(":")[1];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (type == DeviceType.T9A || type == DeviceType.T9W) {
                        name = getString(R.string.note_name_default, "" + head.getCategory());
                    }
                    // The chained setters configure the module for this key and page. initBlock
                    // and asyncSave(true) then create and save the note before a block is taken
                    // from it below.
                    mTrailsManageModule
                            .setTitle(name)
                            .setIsHorizontal(false)
                            .setDeviceType(type)
                            .setUserId(userId)
                            .setCreateTime(head.getCreateTime())
                            .setup(key)
                            .setPageNumber(pageNumber)
                            .initBlock()
                            .asyncSave(true);
                    if (type == DeviceType.T9A || type == DeviceType.T9W) {
                        // If this category was already seen in this session but the page was not,
                        // a new block is appended after the module's last block for this page
                        // number. Otherwise the note's start block is used.
                        if (tempCategory.containsKey(head.getCategory()) && !tempApage.containsKey(head.getNoteNumber())) {
                            //追加
                            String lastBlock = mTrailsManageModule.getLastBlock();
                            block = mTrailsManageModule.appendBlock(lastBlock, Long.valueOf(pageNumber));
                        } else {
                            block = mTrailsManageModule.getStartBlock();
                        }
                    } else {

                        block = mTrailsManageModule.getStartBlock();
                    }

                } else {
                    // For an existing block, new strokes continue from the end time of its last
                    // trails, or from the header time if it has none.
                    TrailsEntity trails = mTrailsManageModule.getLastTrails(block);
                    if (trails != null) {
                        createTime = trails.getEndTime();
                    } else {
                        createTime = 1000L * head.getCreateTime();
                    }
                }
                if (!TextUtils.isEmpty(block)) {
                    try {
                        String v = robotServiceBinder.getConnectedDevice().getMcuFirmwareVerStr();
                        // Converts the raw bytes into trails for this block, type, user and start
                        // time, using the pen's MCU firmware version string. A RemoteException
                        // from the binder skips saving this note's strokes.
                        List<TrailsEntity> trailList = PenDataUtil.getTrailList(data, block, type, userId, createTime, v);
                        mTrailsManageModule.putTrails(trailList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

            }
            // At zero the syncing flag is cleared before finish(), so the screen actually closes.
            // Otherwise the counter text is updated and this page and category are recorded for
            // the append check above.
            mOfflineNoteNum--;
            if (head != null) {
                tempPage = head.getNoteNumber();
            }
            if (mOfflineNoteNum == 0) {
                showMsg(R.string.title_sync_complete);
                isSyncOffLineing = false;
                tempPage = 0;
                finish();
            } else {
                tv_remain.setText(getString(R.string.offline_remain, mOfflineNoteNum));
                if (head != null) {
                    tempApage.put(head.getNoteNumber(), "");
                    tempCategory.put(head.getCategory(), "");
                }

            }
            //完成同步
            MTAReportUtil.getInstance(this).reportKeystring("complete_upload_offine_notes", "complete");
        }
    }

    @Override
    public void finish() {
        // While a sync is running, the screen stays open and only a toast is shown. Otherwise it
        // returns RESULT_OK and forgets the session's recorded pages and categories.
        if (isSyncOffLineing) {
            PPWriteToast.show(this, R.string.alert_syncing_note, Toast.LENGTH_SHORT);
        } else {
            setResult(Activity.RESULT_OK);
            tempApage.clear();
            tempCategory.clear();
            super.finish();
        }
    }
}
