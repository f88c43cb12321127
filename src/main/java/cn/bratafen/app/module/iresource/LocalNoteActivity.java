/*
 * Shows the user's locally stored notes in a two-column RecyclerView and lets them create, rename,
 * select and delete notes. It also shows the pen device's connection state and a badge with the
 * count of offline notes. The injected presenter loads notes in pages and hands them back through
 * render(), which fills the adapter. Deletions go through a confirmation dialog, then
 * presenter.deleteNote and removal of each note's data directory, and end in showDeleteResult,
 * which reloads the list. Edit mode is held jointly by isEdit, mSelectTag, the adapter's selected
 * set and the visibility of rlBase, which onClick and onBackPressed read as the edit-mode flag.
 */
package cn.bratafen.app.module.iresource;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bratafen.app.R;
import cn.bratafen.app.anotations.LinearLayoutManagerVertical;
import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.base.BasePenServiceActivity;
import cn.bratafen.app.config.CacheConfig;
import cn.bratafen.app.module.about.AboutActivity;
import cn.bratafen.app.module.device.DeviceInfoActivity;
import cn.bratafen.app.module.device.DeviceManageActivity;
import cn.bratafen.app.module.setting.SettingActivity;
import cn.bratafen.app.module.sync.SyncOfflineNoteActivity;
import cn.bratafen.app.note.NoteActivity;
import cn.bratafen.app.utils.MTAReportUtil;
import cn.bratafen.app.utils.PPWriteToast;
import cn.bratafen.app.utils.SettingUtils;
import cn.bratafen.app.utils.badgeView.BadgeViewUtils;
import cn.bratafen.app.utils.fileutil.DeleteFileUtil;
import cn.bratafen.app.widget.PPwAlertDialog;
import cn.bratafen.model.db.DaoSession;
import cn.bratafen.model.entity.note.NoteEntity;
import cn.bratafen.pen.model.RobotDevice;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Acts as the presenter's view and as the callback target for the create, note and rename dialogs;
 * the pen-service callbacks come from the base class contract.
 */
public class LocalNoteActivity extends BasePenServiceActivity implements View.OnClickListener,
        LocalNoteContract.View,
        CreateNoteDialog.CreateNoteCallback, LocalNoteDialog.DialogCallback, RenameNoteDialog.EditNoteNameCallback {

    /**
     * Chooses which branch SectionListener.onScrolled takes; it starts as false, so the linear
     * branch runs.
     */
    private boolean isGridLayoutManager;
    GridLayoutManager gridManager;
    /**
     * The qualifier annotation selects the vertical linear manager binding, but onCreate installs
     * gridManager on the list instead.
     */
    @LinearLayoutManagerVertical
    @Inject
    LinearLayoutManager linearManager;
    @Inject
    LocalNoteAdapter adapter;
    DrawerLayout drawerLayout;
    @Inject
    DaoSession dao;
    @BindView(R.id.add_note)
    Button addBt;
    @BindView(R.id.open)
    LinearLayout opneBt;
    @BindView(R.id.ll_device_connect)
    LinearLayout llConnect;
    @BindView(R.id.ll_local_edit)
    LinearLayout llEdit;
    @BindView(R.id.cb_ishorizontal)
    CheckBox isHorizontal;
    @BindView(R.id.recyclerview)
    RecyclerView rlv;
    @BindView(R.id.close_iv)
    ImageView imageView;
    @BindView(R.id.iv_device_connect)
    ImageView imageViewConnect;
    @Inject
    LocalNoteContract.Presenter presenter;
    @BindView(R.id.ll_note_delete)
    LinearLayout llDelete;
    @BindView(R.id.rl_title_base)
    RelativeLayout rlBase;
    @BindView(R.id.rl_note_title)
    RelativeLayout rl_note_title;
    @BindView(R.id.tv_title_info)
    TextView tvNoteInfo;
    @BindView(R.id.tv_title_select)
    TextView tvSelect;
    @BindView(R.id.iv_synchronization)
    ImageView synchronIv;
    @Inject
    SharedPreferences sp;
    private boolean isEdit;
    /**
     * Tracks the select-all toggle: tv_title_select flips it, setTitleInfo picks the button label
     * from it, and hideEditMode resets it to false.
     */
    private boolean mSelectTag = false;
    int appColor;
    /**
     * Holds the most recent confirmation dialog built by delNote or deleteNotes, so onDestroy can
     * dismiss it if it is still showing.
     */
    private PPwAlertDialog pPwAlertDialog;
    private long noteNumber = 1;
    /**
     * Holds only the batch passed to the latest render call, not the whole list the adapter shows.
     */
    public List<NoteEntity> categoryNotes;

    /**
     * Created with the activity on the main thread; it runs the delayed reload from onResume, and
     * onDestroy clears its pending callbacks.
     */
    private Handler handler = new Handler();
    public static void launch(Context ctx) {
        ctx.startActivity(new Intent(ctx, LocalNoteActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the framework rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // On API 23 and above this switches the status bar icons to dark so they stay visible over
        // the light, translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // we're higher or equal than Marshmallow
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_local_note);
        // Binds the @BindView fields; it must follow setContentView so the views exist to be
        // found.
        ButterKnife.bind(this);
        drawerLayout = (DrawerLayout) findViewById(R.id.activity_main);
        // The checkbox only persists the orientation choice; the add_note branch of onClick reads
        // it back when it creates a note.
        isHorizontal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingUtils.setHorizontal(LocalNoteActivity.this, isChecked);
            }
        });
        imageView.setOnClickListener(this);
        synchronIv.setOnClickListener(this);
        opneBt.setOnClickListener(this);
        addBt.setOnClickListener(this);
        llConnect.setOnClickListener(this);
        llEdit.setOnClickListener(this);
        llDelete.setOnClickListener(this);
        tvSelect.setOnClickListener(this);
        findViewById(R.id.tv_local_photo).setOnClickListener(v -> startActivity(new Intent(this, LocalPhotoActivity.class)));
        findViewById(R.id.tv_sketch).setOnClickListener(v -> startActivity(new Intent(this, cn.bratafen.app.module.note.SketchActivity.class)));
        appColor = ContextCompat.getColor(this, R.color.app_bg_color);
        // Two spans per row: RecyclerviewSpan gives view type 0 one span, so two notes sit side by
        // side, and gives every other type both spans.
        gridManager = new GridLayoutManager(this, 2);
        gridManager.setSpanSizeLookup(new RecyclerviewSpan());
        adapter.setGridLayout(true);
        rlv.setLayoutManager(gridManager);
        rlv.setAdapter(adapter);
        // The adapter receives the same presenter instance the activity uses, so actions started
        // from list items reach the same data source.
        adapter.setPresenter(presenter);
        // ScrollListener drives paging when scrolling stops; SectionListener reacts to each scroll
        // delta.
        rlv.addOnScrollListener(new ScrollListener());
        rlv.addOnScrollListener(new SectionListener());

    }

    @Override
    public void onItemLongClick(NoteEntity noteEntity, int position) {

    }

    /**
     * Builds the long-press dialog with three actions: rename opens RenameNoteDialog, choose
     * enters edit mode with this note preselected, and delete confirms removal of this one note.
     * The dialog sits in a local final variable so each listener can dismiss it before acting.
     */
    public void creatContextMenu(final NoteEntity note, int position) {

        View view = LayoutInflater.from(this).inflate(R.layout.long_press_dialog_layout, null);
        final PPwAlertDialog pPwAlertDialog = new PPwAlertDialog(this, R.style.dialog_custom);
        view.findViewById(R.id.rename_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pPwAlertDialog.dismiss();
                MTAReportUtil.getInstance(LocalNoteActivity.this).reportKeystring("click_rename", null);
                RenameNoteDialog.getInstance(note).show(getSupportFragmentManager(), RenameNoteDialog.class.getName());
            }
        });
        view.findViewById(R.id.choose_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startEditMode(note);
                pPwAlertDialog.dismiss();
            }
        });
        view.findViewById(R.id.del_one_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pPwAlertDialog.dismiss();
                MTAReportUtil.getInstance(LocalNoteActivity.this).reportKeystring("click_swipe_delete", null);
                // Wraps the single note in a set so a one-note delete takes the same delNote path
                // as a batch.
                HashSet<NoteEntity> noteEntities = new HashSet<>();
                noteEntities.add(note);
                delNote(noteEntities);
            }
        });
        pPwAlertDialog.setContentView(view);
        pPwAlertDialog.setCancelable(true);
        pPwAlertDialog.show();
    }

    /**
     * Builds and shows a confirmation dialog. Only the positive button removes the notes from the
     * presenter's store and deletes each note's data directory, and the result comes back through
     * showDeleteResult.
     */
    public void delNote(final HashSet<NoteEntity> noteEntities) {
        pPwAlertDialog = new PPwAlertDialog.Builder(LocalNoteActivity.this)
                .setTitle(R.string.title)
                .setMessage(R.string.delete_tips)
                .setPositiveButton(R.string.confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.deleteNote(noteEntities);
                                for (NoteEntity myNote : noteEntities) {
                                    deleteNoteFile(myNote);
                                }
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();

        pPwAlertDialog.show();
    }


    /**
     * Deletes the adapter's current selection after confirmation; the message is formatted with
     * the selection size, so 3 selected notes puts 3 into title_delete_items. Confirming also
     * leaves edit mode.
     */
    private void deleteNotes() {
        final Set<NoteEntity> selectedNotes = adapter.getSelectedNotes();

        pPwAlertDialog = new PPwAlertDialog.Builder(LocalNoteActivity.this)
                .setMessage(getString(R.string.title_delete_items, selectedNotes.size()))
                .setTitle(R.string.title_dia_notice)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        presenter.deleteNote(selectedNotes);
                        for (NoteEntity myNote : selectedNotes) {
                            deleteNoteFile(myNote);
                        }
                        dialog.dismiss();
                        hideEditMode();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();

        pPwAlertDialog.show();

    }

    /**
     * Builds the directory path by appending the note key straight onto DIR_NAME_DATA, with no
     * separator added, and removes that whole directory.
     */
    public void deleteNoteFile(NoteEntity myNote) {
        String noteKey = myNote.getNoteKey();
        String file = CacheConfig.Dir.DIR_NAME_DATA + noteKey;
        DeleteFileUtil.deleteDirectory(file);
    }


    /**
     * A page index of 0, used for first loads, full reloads and the empty-list case, is sent as
     * Integer.MAX_VALUE. Any other value, such as the last item's update time from ScrollListener,
     * is passed unchanged; loadData(1500) sends 1500.
     */
    private void loadData(int pageIndex) {
        presenter.loadData(pageIndex == 0 ? Integer.MAX_VALUE : pageIndex);
    }

    /**
     * Identifies this screen's badge, so hideBadge and setBadgeView act on the same badge every
     * time.
     */
    private final String badgeKey = "Bratafen";

    @Override
    protected void onResume() {
        super.onResume();

        // The binder call can throw, and ll_device_connect catches RemoteException from it; any
        // exception here just hides the badge.
        try {
            if (robotServiceBinder.getConnectedDevice() != null) {
                imageViewConnect.setImageResource(R.drawable.icon_connect_new);
                RobotDevice robotDevice = robotServiceBinder.getConnectedDevice();
                // The offline note count is shown as text, so 3 offline notes shows "3". The old
                // badge is hidden first so only one badge exists under this key.
                if (robotDevice != null && robotDevice.getOfflineNoteNum() > 0) {
                    BadgeViewUtils.hideBadge(badgeKey);
                    BadgeViewUtils.setBadgeView(badgeKey, 49,
                            rl_note_title, synchronIv, robotDevice.getOfflineNoteNum() + "", false);
                } else {
                    BadgeViewUtils.hideBadge(badgeKey);
                }
            } else {
                imageViewConnect.setImageResource(R.drawable.icon_dis_connected_new);
                BadgeViewUtils.hideBadge(badgeKey);
            }
        } catch (Exception e) {
            BadgeViewUtils.hideBadge(badgeKey);
            e.printStackTrace();
        }

        // Reloads the list from the top one second after resuming. Because it goes through
        // handler, onDestroy can cancel it, and the adapter null check guards the run.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    loadData(0);
                    adapter.notifyDataSetChanged();
                }
            }
        }, 1000);
    }

    /**
     * Saves the renamed entity through the DAO directly instead of the presenter, then reloads so
     * the list shows the new name.
     */
    @Override
    public void renameCallback(NoteEntity note) {
        dao.getNoteEntityDao().update(note);
        loadData(0);
    }

    /**
     * Leaving the screen always drops edit mode and its selection, so a return starts in normal
     * mode; onResume then schedules a fresh load.
     */
    @Override
    protected void onStop() {
        super.onStop();
        hideEditMode();
        if (adapter != null) {
            adapter.onDestroy();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter before the dialog and the pending handler callbacks are cleared.
        presenter.destory();
        if (pPwAlertDialog != null) {
            pPwAlertDialog.dismiss();
            pPwAlertDialog = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected boolean shouldKickToLogin() {
        return false;
    }

    @Override
    protected void inject(BaseActivityComponent baseActivityComponent) {
        DaggerLocalNoteComponent.builder()
                .baseActivityComponent(baseActivityComponent)
                .localNoteModule(new LocalNoteModule(this)).build()
                .inject(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Enters multi-select mode, preselecting noteEntity when it is not null; ll_local_edit passes
     * null, so nothing starts selected. The title bar and add button are hidden and the edit bar
     * and delete bar are shown. The count text stays empty until setTitleInfo first runs.
     */
    @Override
    public void startEditMode(NoteEntity noteEntity) {
        if (noteEntity != null) {
            adapter.getSelectedNotes().add(noteEntity);
        }
        isEdit = true;
        adapter.setMode(true);
        rl_note_title.setVisibility(View.GONE);
        addBt.setVisibility(View.GONE);
        rlBase.setVisibility(View.VISIBLE);
        llDelete.setVisibility(View.VISIBLE);
        tvNoteInfo.setText("");
        tvSelect.setText(R.string.select_all);
    }

    /**
     * Clears the selection through selectToggle(false) before switching the adapter out of
     * selection mode, then restores the normal title bar and add button.
     */
    private void hideEditMode() {
        isEdit = false;
        mSelectTag = false;
        adapter.selectToggle(false);
        adapter.setMode(false);
        rl_note_title.setVisibility(View.VISIBLE);
        addBt.setVisibility(View.VISIBLE);
        rlBase.setVisibility(View.GONE);
        llDelete.setVisibility(View.GONE);
    }

    /**
     * Shows the result, removes the given notes from the adapter (a failed delete gives none),
     * reports analytics only on success, then reloads the full list.
     */
    @Override
    public void showDeleteResult(boolean success, Set<NoteEntity> deletedNotes) {
        String ret = success ? getString(R.string.success_del_note, deletedNotes.size()) : getString(R.string.delete_fail);
        showMsg(ret);
        if (deletedNotes != null) {
            adapter.removeData(deletedNotes);
        }
        invalidateOptionsMenu();
        if (success) {
            MTAReportUtil.getInstance(this).reportKeystring("click_list_view_delete_all", null);
        }
        loadData(0);
    }

    /**
     * Anchored to the activity_main root view, which is the drawer layout.
     */
    private void showMsg(String msg) {
        Snackbar.make(findViewById(R.id.activity_main), msg, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Handles every click registered in onCreate. The default branch takes note items, whose tag
     * must be a LocalNoteAdapter.NoteEntityWrap; while the edit bar is visible, such a click only
     * refreshes the selection count and does not open the note.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open:
                // When the adapter's popup is showing, the first click only closes it; a second
                // click opens the drawer.
                if (adapter != null && adapter.isPopShow()) {
                    adapter.setPopShow(false);
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
                break;
            case R.id.iv_synchronization:
                RobotDevice robotDevice = null;
                try {
                    robotDevice = robotServiceBinder.getConnectedDevice();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (robotDevice == null) {
                    PPWriteToast.show(R.string.please_empty_devices, Toast.LENGTH_SHORT);
                    return;
                }
                // Opens the sync screen with request code 10 only when the pen reports at least
                // one offline note; otherwise it shows a toast.
                if (robotDevice.getOfflineNoteNum() > 0) {
                    SyncOfflineNoteActivity.launchForResult(this, robotDevice.getOfflineNoteNum(), 10);
                } else {
                    PPWriteToast.show(getString(R.string.none_offline_note),
                            Toast.LENGTH_SHORT);
                }

                break;
            case R.id.iv_title_back:
                hideEditMode();
                break;
            case R.id.drawer_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.drawer_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.tv_title_select:
                // The assignment flips the flag and passes the new value: false becomes true,
                // which selects all, and the label turns to unselect.
                adapter.selectToggle(mSelectTag = !mSelectTag);
                setTitleInfo();
                break;
            case R.id.add_note:
                if (adapter != null && adapter.isPopShow()) {
                    adapter.setPopShow(false);
                } else {
                    // Reads the stored counter, defaulting to 1, and after creation stores it plus
                    // one, so 5 is saved as 6. The counter does not appear in the note name.
                    long noteNumber = 1;
                    try {
                        noteNumber = SettingUtils.getNoteNumber(LocalNoteActivity.this, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Date d = new Date(System.currentTimeMillis());
                    // The name is the string resource followed by a yyyyMMdd_HHmmss timestamp, so
                    // two notes created in the same second get the same name.
                    DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                    final String time = dateFormat.format(d);
                    final String name = getResources().getString(R.string.note_name_title) + time;
                    // Stores whether a service binder currently exists, before the note is
                    // created.
                    if (robotServiceBinder != null) {
                        SettingUtils.setConnectServiceBinder(this, true);
                    } else {
                        SettingUtils.setConnectServiceBinder(this, false);
                    }
                    // Orientation comes from the stored checkbox setting, defaulting to false; the
                    // created note comes back through onCreateNoteResult.
                    presenter.createNote(name, SettingUtils.isHorizontal(this,false), userInfo.getUserID());
                    noteNumber = (noteNumber + 1);
                    SettingUtils.setNoteNumber(LocalNoteActivity.this, noteNumber);
                }
                break;
            case R.id.ll_note_delete:
                deleteNotes();
                break;
            case R.id.close_iv:
                drawerLayout.closeDrawers();
                break;
            case R.id.ll_device_connect:
                // A connected device opens its info screen with the device passed as an extra. No
                // binder or no connected device opens device management, and a RemoteException
                // leaves the screen unchanged. Either way the drawer closes.
                if (robotServiceBinder != null) {
                    try {
                        RobotDevice device = robotServiceBinder.getConnectedDevice();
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
                drawerLayout.closeDrawers();
                break;
            case R.id.ll_local_edit:
                startEditMode(null);
                drawerLayout.closeDrawers();
                break;
            default:
                if (rlBase.getVisibility()==View.VISIBLE){
                    setTitleInfo();
                    return;
                }
                NoteEntity noteEntity = ((LocalNoteAdapter.NoteEntityWrap) v.getTag()).getNote();
                toNoteActivity(noteEntity);
        }
    }

    /**
     * 设置title的文件信息
     */
    private void setTitleInfo() {
        // Formats the count into selected_count, so 3 selected notes gives that string with 3, and
        // sets the toggle label from mSelectTag.
        int selectCount = adapter.getSelectedNotes().size();
        String selectMsg = getString(R.string.selected_count, selectCount);
        tvNoteInfo.setText(selectMsg);
        tvSelect.setText(mSelectTag ? R.string.unselect_all_no : R.string.select_all);
    }

    @Override
    public void onCreateNoteResult(NoteEntity noteEntity) {
        if (noteEntity != null) {
            toNoteActivity(noteEntity);
        } else {
            showMsg(getString(R.string.note_add_error));
        }
    }

    /**
     * 创建note
     */
    @Override
    public void createNote(String name, boolean isHorizontal) {
        if (!TextUtils.isEmpty(name)) {
            presenter.createNote(name, isHorizontal, userInfo.getUserID());
        }
    }

    /**
     * Same check as createNote above, also passing the category and isT9 flag on to the presenter.
     */
    public void createNote(String name, boolean isHorizontal, int category, boolean isT9) {
        if (!TextUtils.isEmpty(name)) {
            presenter.createNote(name, isHorizontal, userInfo.getUserID(), category, isT9);
        }
    }

    @Override
    public void showLoading(boolean show) {

    }

    @Override
    public void showRefresh(boolean show) {

    }

    @Override
    public void showRetry(String msg) {

    }

    /**
     * 加载数据
     */
    @Override
    public void render(List<NoteEntity> noteEntities, boolean isAdd) {
        showRefresh(false);
        showLoading(false);
        if (isAdd) {
            adapter.addDatas(noteEntities);
        } else {
            adapter.setDatas(noteEntities);
        }
        categoryNotes = noteEntities;
    }

    /**
     * Does nothing in this class; since it is protected, a subclass may override it to open the
     * note.
     */
    protected void toNoteActivity(NoteEntity entity) {
        NoteActivity.launch(this, entity);
    }

    protected void toNoteActivity(NoteEntity entity, int page) {
        NoteActivity.launch(this, entity, false, page);
    }

    @Override
    public void onStateChanged(int pairStatus, String deviceMac) {
        switch (pairStatus) {
            case 0:
                try {
                    if (robotServiceBinder.getConnectedDevice() != null) {
                        imageViewConnect.setImageResource(R.drawable.icon_connect_new);
                    } else {
                        imageViewConnect.setImageResource(R.drawable.icon_dis_connected_new);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 监听服务发生异常
     */
    @Override
    public void onPenServiceError(String error) {

    }

    @Override
    public void onPageNumberOnly(int pagenumber) {

    }

    @Override
    public void onSupportPenPressureCheck(boolean supportPenPressureCheck) {

    }

    @Override
    public void onCheckPressurePen() {

    }

    @Override
    public void onCheckPressureFinish(int finishFlag) {

    }

    @Override
    public void onUpdateModuleFinished() {

    }

    @Override
    public void setSyncPassWordWithOldPassWord(String oldPw, String newPw) {

    }

    @Override
    public void onSetSyncPassWordWithOldPasswordCallback(int errorId) {

    }

    @Override
    public void opneReportedData() {

    }

    @Override
    public void closeReportedData() {

    }

    @Override
    public void cleanDeviceDataWithType(int type) {

    }

    @Override
    public void startSyncNoteWithPassWord(String password) {

    }

    @Override
    public void opneReportedDataCallBack(int resultCode) {

    }

    @Override
    public void closeReportedDataCallBack(int resultCode) {

    }

    @Override
    public void cleanDeviceDataWithTypeCallBack(int resultCode) {

    }

    @Override
    public void startSyncNoteWithPassWordCallBack(int resultCode) {

    }

    @Override
    public void onBackPressed() {
        if (rlBase.getVisibility() == View.VISIBLE) {
            hideEditMode();
        } else {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - lastTime) < 1000) {
                super.onBackPressed();
            } else {
                lastTime = currentTime;
                PPWriteToast.show(R.string.title_check_exit, Toast.LENGTH_SHORT);
            }

        }
    }

    /**
     * Starting at 0 makes the first back press always more than 1000 ms after lastTime, so it
     * shows the toast.
     */
    private long lastTime = 0;

    /**
     * Maps adapter view type 0 to one of gridManager's two spans and any other type to both spans.
     */
    private class RecyclerviewSpan extends GridLayoutManager.SpanSizeLookup {

        @Override
        public int getSpanSize(int position) {
            switch (adapter.getItemViewType(position)) {
                case 0:
                    return 1;
                default:
                    return 2;
            }
        }
    }

    /**
     * Sends each scroll event to the grid or linear handler according to isGridLayoutManager.
     */
    private class SectionListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (isGridLayoutManager) {
                gridScroll(recyclerView);
            } else {
                linearScroll(recyclerView);
            }
        }

        private void linearScroll(RecyclerView recyclerView) {
            LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        }

        private void gridScroll(RecyclerView recyclerView) {
            GridLayoutManager layoutManager = ((GridLayoutManager) recyclerView.getLayoutManager());
        }

        private void updateSection(int distance, String currentSection, String nextSection) {
        }

        /**
         * A NoteEntityWrap gives its section; any other item is cast to String, so it must already
         * be a section string.
         */
        private String getSection(Object item) {
            return (String) (item instanceof LocalNoteAdapter.NoteEntityWrap ? ((LocalNoteAdapter.NoteEntityWrap) item).getSection() : item);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    break;
            }
        }
    }

    /**
     * When scrolling comes to rest and shouldLoadMore agrees, requests the next page keyed by the
     * last item's update time.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && shouldLoadMore()) {
                loadData(getLastItemDataUpdateTime());
            }
        }

        /**
         * With an empty list, get(-1) throws, the exception is caught and 0 is returned, which
         * loadData turns into a full load with Integer.MAX_VALUE.
         */
        private int getLastItemDataUpdateTime() {
            int size = adapter.getData().size();
            int updateTime = 0;
            try {
                updateTime = adapter.getData().get(size - 1).getUpdateTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return updateTime;
        }

        private boolean shouldLoadMore() {
            boolean shouldLoadMore;
            // The cast also holds for the installed gridManager, because GridLayoutManager extends
            // LinearLayoutManager.
            int lastPosition = ((LinearLayoutManager) rlv.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            int size = adapter.getData().size();
            // A size that is a multiple of 20 is read as a full last page: 40 items may load more,
            // 37 never will. The int is widened to float for the comparison, and an empty list
            // also passes.
            shouldLoadMore = size %20 == .0f ;
            // More is loaded only when the adapter also reports that the last completely visible
            // position is at the bottom.
            shouldLoadMore = shouldLoadMore && adapter.isScrolledBottom(lastPosition);
            return shouldLoadMore;
        }
    }
}
