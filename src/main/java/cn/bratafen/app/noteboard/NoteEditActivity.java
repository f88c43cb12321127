/*
 * Replays a note's handwriting one block (page) at a time, and lets the user split, merge and
 * delete blocks. TrailsManageModule supplies the ordered block keys and each block's strokes,
 * NoteEditThumbAdapter mirrors those blocks as thumbnails, and WhiteBoardView draws the strokes
 * and reports back through onEvent. Playback is a loop: playTrailByIndex draws one stroke,
 * TRAILS_COMPLETE advances the seek bar, and the next stroke or block follows. The fields
 * currentBlock, currentPosition, currentTrails, isPause, isLoading and isEdit are shared by every
 * handler, and updateBtnState must run after they change. Each structural change posts a sticky
 * BlockChangedMessage and saves the block order to ACache.
 */
package cn.bratafen.app.noteboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bratafen.app.R;
import cn.bratafen.app.anotations.LinearLayoutManagerHorizontal;
import cn.bratafen.app.base.BaseActivity;
import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.config.CacheConfig;
import cn.bratafen.app.http.cache.ACache;
import cn.bratafen.app.message.BlockChangedMessage;
import cn.bratafen.app.utils.MTAReportUtil;
import cn.bratafen.app.utils.PPWriteToast;
import cn.bratafen.app.widget.ProgressLayout;
import cn.bratafen.model.db.DaoSession;
import cn.bratafen.model.entity.note.NoteEntity;
import cn.bratafen.model.entity.note.TrailsEntity;
import cn.bratafen.model.symbol.DeviceType;
import cn.bratafen.utils.log.CLog;
import cn.bratafen.views.module.TrailsManageModule;
import cn.bratafen.views.widget.WhiteBoardView;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is the single click listener for all its buttons, the event sink of the white board
 * and the seek bar listener, so every handler below reads and writes the same playback state.
 */
public class NoteEditActivity extends BaseActivity implements NoteEditContract.View, WhiteBoardView.WhiteBoardInterface, SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.white_board_view)
    WhiteBoardView white_board_view;
    @BindView(R.id.ibtn_play)
    ImageView ibtn_contrl;
    @Inject
    NoteEditThumbAdapter mAdapter;
    @LinearLayoutManagerHorizontal
    @Inject
    LinearLayoutManager mLayoutManager;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.seekbar_rl)
    RelativeLayout seekbar_rl;
    @BindView(R.id.back)
    ImageView mBack;
    @Inject
    DaoSession daoSession;
    @Inject
    TrailsManageModule mTrailsManager;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.edit_icon)
    ImageView mEditIcon;
    @BindView(R.id.note_edit_title)
    TextView mNoteEditTitle;
    @BindView(R.id.rl_note_edit)
    LinearLayout rlEdit;
    @BindView(R.id.rl_note_play)
    LinearLayout rlPlay;
    @BindView(R.id.ll_note_edit_view)
    LinearLayout llEditView;
    @BindView(R.id.ll_edit_title)
    LinearLayout llTitle;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.btn_splite)
    ImageView btn_splite;
    @BindView(R.id.bt_edit)
    ImageView btEdit;
    @BindView(R.id.iv_edit_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_page)
    TextView tv_page;
    @BindView(R.id.progress_view)
    ProgressLayout progressLayout;

    private boolean isEditState;
    /**
     * Key of the block on screen; entering edit mode sets it to "" so that loadBlock will not skip
     * the next load as a repeat of the same block.
     */
    String currentBlock;
    /**
     * Ordered block keys from the manager, fetched again in onResume and after a split.
     */
    List<String> blocks;
    /**
     * Strokes of currentBlock; the seek bar max is its size and the progress counts how many
     * strokes are drawn.
     */
    List<TrailsEntity> currentTrails;
    /**
     * Zero-based index of currentBlock; the page label shows it plus one.
     */
    private int currentPosition;
    /**
     * Previous block and its index, handed to the adapter together with the new ones when the
     * shown block changes.
     */
    private String oldBlock;
    private int oldPosition;

    /**
     * Starts true, so clicks are ignored until the board reports TRAILS_COMPLETE; while it is set
     * the seek bar is also disabled.
     */
    boolean isLoading = true;
    /**
     * True whenever strokes are not being played; split, merge and thumbnail taps are refused
     * while it is false.
     */
    boolean isPause = true;
    /**
     * Holds isPause from the start of a seek-bar drag so that onStopTrackingTouch can restore it.
     */
    boolean mTrackingFlag;
    /**
     * Edit (clip) mode, in which thumbnail taps toggle selection instead of opening a block.
     */
    boolean isEdit;

    protected NoteEntity mNoteEntity;
    private boolean isHorizontalNote = false;
    /**
     * Cache that stores the comma-joined block order under the note key (see saveImg).
     */
    private ACache aCache;

    /**
     * Starts this screen for a result, passing the note as a Parcelable under "data" and the
     * orientation flag under "isHorizontalNote", the same keys onCreate reads back.
     */
    public static void launch(Activity act, NoteEntity noteEntity, int requestCode, boolean isHorizontalNote) {
        Intent intent = new Intent(act, NoteEditActivity.class);
        intent.putExtra("data", noteEntity);
        intent.putExtra("isHorizontalNote", isHorizontalNote);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar translucent; from API 23 on it also asks for dark status-bar icons.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        isHorizontalNote = getIntent().getBooleanExtra("isHorizontalNote", false);
        if (isHorizontalNote) {
            setContentView(R.layout.activity_note_edit_layout_land);
        } else {
            setContentView(R.layout.activity_note_edit_layout);
        }

        // Binding has to follow setContentView, because the bound views come from whichever layout
        // was chosen for the orientation.
        ButterKnife.bind(this);
        this.aCache = ACache.get(this);
        // The spinner starts hidden and is shown only on TRAILS_LOADING while isLoading is set.
        progressLayout.showProgress(false);
        mNoteEntity = getIntent().getParcelableExtra("data");

        // Without a note, the manager is set up with an empty key and initBlock is not called, so
        // getLastBlock may be empty and the setup guarded below is skipped.
        if (mNoteEntity != null) {
            mTrailsManager.setup(mNoteEntity.getNoteKey()).initBlock();
        } else {
            mTrailsManager.setup("");
        }

        blocks = mTrailsManager.getBlockList();

        white_board_view.setTag("MAIN_WHITE_BOARD");

        //default init loadIgnorePhoto=false;
        white_board_view.setLoadIgnorePhoto(false);
        white_board_view.setBoardBackgroundResource(R.drawable.bg_note);
        white_board_view.setDataSaveDir(CacheConfig.Dir.DIR_NAME_DATA);
        // Playback opens on the manager's last block rather than the first one.
        currentBlock = mTrailsManager.getLastBlock();

        // Adapter, listeners and the first drawing exist only when there is a starting block;
        // otherwise no listeners are set and the screen takes no input.
        if (!TextUtils.isEmpty(currentBlock)) {
            seekBar.setOnSeekBarChangeListener(this);
            mAdapter.setIsHorizontalNote(isHorizontalNote);
            rlv.setLayoutManager(mLayoutManager);
            rlv.setAdapter(mAdapter);
            // Adds one thumbnail per non-empty block key, in list order, and keeps the starting
            // block's strokes as currentTrails.
            for (String block : blocks) {
                if (!TextUtils.isEmpty(block)) {
                    List<TrailsEntity> data = mTrailsManager.getTrails(block);
                    mAdapter.addData(new NoteEditThumbAdapter.ThumbEntity(data, block));
                    if (block.equals(currentBlock)) {
                        currentTrails = data;
                    }
                }
            }

            // Page label from the block's index; for example, index 2 of 5 blocks gives "3 / 5",
            // and an exception falls back to "1 / 5".
            if (blocks != null) {
                String info = "1" + " / " + blocks.size();
                try {
                    info = (mTrailsManager.getBlockIndex(currentBlock)+1) + " / " + blocks.size();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tv_page.setText(info);
            } else {
                tv_page.setText("1" + " / " + "1");
            }
            // The decoration is given the item count as it stands at this point.
            rlv.addItemDecoration(new NoteEditThumbAdapter.SpaceItemDecoration(10, this, mAdapter.getItemCount()));

            currentPosition = mTrailsManager.getBlockIndex(currentBlock);
            mAdapter.updateCurrentItem(currentBlock, currentPosition, "", 0);

            // The progress starts at max, meaning the whole page is drawn; the board's later
            // TRAILS_COMPLETE clears isLoading.
            updateSeekbar(currentTrails, false);
            white_board_view.initDrawArea(currentTrails);

            ivDelete.setOnClickListener(this);
            btn_splite.setOnClickListener(this);
            btEdit.setOnClickListener(this);
            mBack.setOnClickListener(this);
            ibtn_contrl.setOnClickListener(this);
            iv_right.setOnClickListener(this);
            iv_left.setOnClickListener(this);
            mEditIcon.setOnClickListener(this);

        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (white_board_view != null) {
            white_board_view.dispose();
            white_board_view = null;
        }
        daoSession.clear();
    }

    @Override
    protected void inject(BaseActivityComponent baseActivityComponent) {
        DaggerNoteEditComponent
                .builder()
                .baseActivityComponent(baseActivityComponent)
                .noteEditModule(new NoteEditModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected boolean shouldKickToLogin() {
        return false;
    }

    @Override
    public void setClickItem(int newCurrentPosition, NoteEditThumbAdapter.ThumbEntity entity) {
        if (isLoading) {
            PPWriteToast.show(this, R.string.wait_loading, Toast.LENGTH_SHORT);
        } else if (!isPause) {
            Toast.makeText(NoteEditActivity.this, R.string.pause_first, Toast.LENGTH_SHORT).show();
        } else {
            if (!isEdit) {
                loadBlock(entity.getBlock(), false, newCurrentPosition);
            } else {
                if (entity.isSelected()) {
                    entity.setSelected(false);
                } else {
                    entity.setSelected(true);
                }
                loadSeletedBlockItem(entity.getBlock());
            }
            updateBtnState();
        }
    }

    /**
     * The label is updated before the load and only when a later index exists; for example,
     * currentPosition 1 of 4 gives "3 / 4". The adapter's next block decides whether anything
     * loads; without one a toast is shown.
     */
    private void nextBlockShow() {
        String nextBluck = mAdapter.getNextBlock(currentBlock);
        if (blocks != null && blocks.size() > 0 && (currentPosition < (blocks.size() - 1))) {
            int position = currentPosition + 2;
            String info = position + " / " + blocks.size();
            tv_page.setText(info);
        }
        if (!TextUtils.isEmpty(nextBluck)) {
            loadBlock(nextBluck, false, currentPosition + 1);
        } else {
            PPWriteToast.show(getString(R.string.title_view_last), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Going back, currentPosition itself is the one-based number of the previous page; for
     * example, index 2 shows "2 / N" before the block at index 1 loads.
     */
    private void frontBlockShow() {
        String frontBluck = mAdapter.getFrontBlock(currentBlock);
        if (blocks != null && blocks.size() > 0 && (currentPosition > 0)) {
            int position = currentPosition;
            String info = position + " / " + blocks.size();
            tv_page.setText(info);
        }
        if (!TextUtils.isEmpty(frontBluck)) {
            loadBlock(frontBluck, false, currentPosition - 1);
        } else {
            PPWriteToast.show(getString(R.string.title_view_front), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onClick(View v) {
        // Every button is ignored until the board has finished the current load.
        if (isLoading) {
            return;
        }

        switch (v.getId()) {
            case R.id.back:
                // The title shows the clip string in edit mode: then edit mode is left,
                // otherwise the screen finishes.
                if (getString(R.string.clip).equals(mNoteEditTitle.getText().toString())) {
                    setEditState(false);
                } else {
                    finish();
                }
                invalidateOptionsMenu();
                break;
            case R.id.iv_left:
                frontBlockShow();
                break;
            case R.id.iv_right:
                nextBlockShow();
                break;
            case R.id.edit_icon:
                setEditState(true);
                break;
            case R.id.ibtn_play:
                // Toggles first, so performPlay starts playing only when the new state is playing;
                // pausing just stops the TRAILS_COMPLETE chain at the next stroke.
                isPause = !isPause;
                performPlay();
                break;
            case R.id.btn_splite:
                if (isPause) {
                    MTAReportUtil.getInstance(this).reportKeystring("complete_handwriting_split", null);

                    long endTime = 0;
                    // With progress p, p strokes are drawn, so the split time is the end of stroke
                    // p-1, as stored (getEndTime() scales it by 1000). updateBtnState enables this
                    // button only when 0 < p < max.
                    if (currentTrails != null && currentTrails.size() > seekBar.getProgress() - 1) {
                        endTime = currentTrails.get(seekBar.getProgress() - 1).getStoredEndTime();
                    }

                    // divideBlock returns the strokes left in the current block; the part after
                    // endTime becomes the manager's next block after currentBlock.
                    List<TrailsEntity> res = mTrailsManager.divideBlock(currentBlock, endTime);

                    // The message is sticky so subscribers that register later still see the
                    // change.
                    EventBus.getDefault().postSticky(new BlockChangedMessage());

                    currentTrails = res;
                    white_board_view.loadTrails(res);
                    updateSeekbar(res, false);

                    // updateItem returns the thumbnail index of the current block, and the new
                    // block's thumbnail is inserted right after it at pageIndex + 1.
                    int pageIndex = mAdapter.updateItem(currentBlock, res);
                    String newBlock = mTrailsManager.getNextBlock(currentBlock);

                    //分割则 刷新底下页数
                    blocks = mTrailsManager.getBlockList();
                    // blocks was fetched again and already counts the new block; for example,
                    // splitting the second of 3 blocks shows "2 / 4".
                    int currentPage = pageIndex + 1;
                    if (blocks != null) {
                        String info = "1" + " / " + blocks.size();
                        try {
                            info = currentPage + " / " + blocks.size();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tv_page.setText(info);
                    } else {
                        tv_page.setText("1" + " / " + "1");
                    }
                    CLog.d("------------" + mTrailsManager.getPageFromDB(newBlock) + "");

                    // Marks loading so input waits for the board's next TRAILS_COMPLETE; saveImg
                    // then stores the new block order.
                    updateIsLoading(true);
                    saveImg();

                    mAdapter.addData(new NoteEditThumbAdapter.ThumbEntity(
                            mTrailsManager.getTrails(newBlock),
                            newBlock), pageIndex + 1);

                } else {
                    Toast.makeText(NoteEditActivity.this, R.string.pause_first, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_edit_delete:
                // Deleting needs at least one selected thumbnail.
                if (mAdapter.getSeletedData().size() < 1) {
                    Toast.makeText(NoteEditActivity.this, R.string.selete_at_least_oneitem, Toast.LENGTH_SHORT).show();
                    break;
                }
                deleteNotes();
                break;
            case R.id.bt_edit:
            case R.id.note_merge_ll:
                if (isPause) {
                    // With fewer than two selected the toast is shown, and the loop below does not
                    // run because it needs count-1 ≥ 1.
                    int count = mAdapter.getSeletedData().size();
                    if (count < 2) {
                        Toast.makeText(NoteEditActivity.this, R.string.merge_msg, Toast.LENGTH_SHORT).show();
                    }
                    String fromBlock = "";
                    String dstBlock = "";
                    // Walks the selection from last to second and folds each block into the one
                    // before it. For a selection A, B, C, C merges into B and then B into A. The
                    // merge time is the end of the source block's last stroke; a block with no
                    // strokes is deleted instead.
                    for (int i = count - 1; i >= 1; i--) {
                        fromBlock = mAdapter.getSeletedData().get(i).getBlock();
                        dstBlock = mAdapter.getSeletedData().get(i - 1).getBlock();
                        currentTrails = mTrailsManager.getTrails(fromBlock);
                        if (currentTrails.size() > 0) {
                            long endTime = currentTrails.get(mTrailsManager.getTrails(fromBlock).size() - 1).getEndTime();
                            mTrailsManager.mergeBlock(dstBlock, fromBlock, endTime);
                            MTAReportUtil.getInstance(this).reportKeystring("complete_handwriting_merge", null);
                        } else {
                            mTrailsManager.delBlock(fromBlock);
                        }
                        // The merged entry leaves both the selection and the thumbnail list, so
                        // the next pass reads the shortened selection.
                        mAdapter.getSeletedData().remove(i);
                        mAdapter.removeItem(fromBlock);
                    }
                    // The label is built without spaces from the merged page's position and the
                    // remaining item count.
                    int page=mAdapter.getBlockPosition(dstBlock);
                    tv_page.setText(page+"/"+mAdapter.getItemCount());
                    saveImg();
                    EventBus.getDefault().postSticky(new BlockChangedMessage());
                    // Refreshes the destination thumbnail with its merged strokes.
                    mAdapter.updateItem(dstBlock, mTrailsManager.getTrails(dstBlock));
                } else {
                    Toast.makeText(NoteEditActivity.this, R.string.pause_first, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        // Runs after every handled click, so the button icons follow the new pause, edit and
        // selection state.
        updateBtnState();
    }

    private void setEditState(boolean isChecked) {
        // The adapter receives the toggled value before isEdit is forced to the requested state
        // below.
        isEdit = !isEdit;
        mAdapter.setIsEdit(isEdit);

        if (isChecked) {
            isEdit = true;
            mNoteEditTitle.setText(R.string.clip);
            mEditIcon.setVisibility(View.GONE);
            rlEdit.setVisibility(View.VISIBLE);
            llEditView.setVisibility(View.VISIBLE);
            rlPlay.setVisibility(View.GONE);
            seekbar_rl.setVisibility(View.GONE);
            llTitle.setVisibility(View.GONE);
            viewLine.setVisibility(View.VISIBLE);
            // The current page becomes the first selection, and currentBlock is cleared so
            // loadBlock will reload it on leaving edit mode.
            mAdapter.selectedBlock(currentBlock);
            currentBlock = "";
        } else {
            isEdit = false;
            mNoteEditTitle.setText(R.string.title_note_play);
            mEditIcon.setVisibility(View.VISIBLE);
            rlEdit.setVisibility(View.GONE);
            llEditView.setVisibility(View.GONE);
            rlPlay.setVisibility(View.VISIBLE);
            seekbar_rl.setVisibility(View.VISIBLE);
            llTitle.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.GONE);
            mAdapter.clearSelectedData();
            // A position of -1 makes loadBlock take the index from the manager's last block.
            loadBlock(mTrailsManager.getLastBlock(), false, -1);
        }
    }

    private void deleteNotes() {
        // Refuses to delete when only one page exists or every page is selected; otherwise it asks
        // for confirmation.
        if (mAdapter.getItemCount() > 1) {
            if (mAdapter.getItemCount() == mAdapter.getSeletedData().size()) {
                alertMsg(getResources().getString(R.string.selete_delete_item));
            } else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
                dialog.setTitle(R.string.title_dia_notice)
                        .setMessage(R.string.title_check_page_del)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Each pass deletes the first selected block, so the loop relies
                                // on removeItem taking that entry out of the selection list.
                                while ((mAdapter.getSeletedData().size())>0) {
                                    mTrailsManager.delBlock(mAdapter.getSeletedData().get(0).getBlock());
                                    mAdapter.removeItem(mAdapter.getSeletedData().get(0).getBlock());
                                }
                                EventBus.getDefault().postSticky(new BlockChangedMessage());
                                // After deletion the last block is selected and drawn, and the
                                // label uses its adapter position and the new item count.
                                mAdapter.selectedBlock(mTrailsManager.getLastBlock());
                                loadSeletedBlockItem(mTrailsManager.getLastBlock());
                                int size = mAdapter.getSeletedData().size();
                                tv_page.setText(mAdapter.getBlockPosition(mAdapter.getSeletedData().get(size - 1).getBlock()) + "/" + mAdapter.getItemCount());

                                saveImg();
                            }
                        }).setNegativeButton(R.string.cancel, null).create();
                dialog.show();

            }
        } else {
            alertMsg(getString(R.string.title_del_view_last));
        }
    }

    /**
     * Joins the block keys with commas and drops the trailing one, so [a, b, c] is stored as
     * "a,b,c" under the note key; nothing is stored when there are no blocks.
     */
    private void saveImg() {
        if (mTrailsManager.getBlockList()!=null) {
            int len = mTrailsManager.getBlockList().size();
            if (len > 0) {
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < len; i++) {
                    String key = mTrailsManager.getBlockList().get(i);
                    stringBuffer.append(key).append(",");
                }
                String str = stringBuffer.substring(0, stringBuffer.length() - 1);
                String myKey = mTrailsManager.getNoteEntity().getNoteKey();
                aCache.put(myKey, str);
            }
        }
    }

    /**
     * Acts only while playing: it restarts from stroke 0 when progress is at max, otherwise it
     * resumes at the stroke index equal to the progress (for example, progress 4 of 10 plays index
     * 4, the fifth stroke).
     */
    private void performPlay() {
        if (!isPause) {
            //进度已到末尾则从头开始播放
            if (seekBar.getProgress() >= seekBar.getMax()) {
                playTrailByIndex(0);
            } else {
                playTrailByIndex(seekBar.getProgress());
            }

        }
    }

    /**
     * Sets max to the stroke count and puts the thumb at 0 (about to play) or at max (whole page
     * shown); a null list leaves the bar unchanged.
     */
    private void updateSeekbar(List<TrailsEntity> trails, boolean head) {
        if (null != trails) {
            int max = trails.size();
            seekBar.setMax(max);
            seekBar.setProgress(head ? 0 : max);
            updateBtnState();
        }
    }

    /**
     * Index 0 clears the board before the first stroke. The board's TRAILS_COMPLETE for the drawn
     * stroke drives the next call, and an index past the end clears the board and pauses.
     */
    private void playTrailByIndex(int index) {
        if (index == 0) {
            white_board_view.cleanScreenSelf();
        }
        if (index < currentTrails.size()) {
            seekBar.setProgress(index);
            white_board_view.loadTrails(currentTrails.get(index), true);
        } else {
            white_board_view.cleanScreenSelf();

            isPause = true;
        }
    }

    /**
     * During playback it moves to the next block with autoplay and returns true. A next block
     * without strokes triggers a recursive call, so empty pages are skipped and the label keeps
     * advancing.
     */
    private boolean loadNextBlock() {
        if (!isPause) {

            String nextBluck = mAdapter.getNextBlock(currentBlock);
            if (blocks != null && blocks.size() > 0 && (currentPosition < (blocks.size() - 1))) {
                int position = currentPosition + 2;
                String info = position + " / " + blocks.size();
                tv_page.setText(info);
            }
            if (!TextUtils.isEmpty(nextBluck)) {
                loadBlock(nextBluck, true, currentPosition+1);
                if(currentTrails.size()<=0){//如果没请求到相应页，默认跳到下一页并继续加载，也需刷新相应的页码数，页码指针
                    isPause = false;
                    return loadNextBlock();
                }
                return true;
            }

        }
        return false;
    }

    /**
     * The position parameter shadows the field. The call does nothing when the block is null or
     * already shown. Position -1 takes the index from the manager's last block and forgets the old
     * block, and the adapter receives the raw argument, -1 included.
     */
    private void loadBlock(String block, boolean autoPlay, int currentPosition) {
        Log.d("NoteEditActivity", "loadBlock");
        Log.d("NoteEditActivity", "loadBlock.currentPosition=" + currentPosition);
        if (!TextUtils.equals(block, currentBlock) && block != null) {
            if (currentPosition != -1) {
                oldPosition = this.currentPosition;
                oldBlock = currentBlock;
                this.currentPosition = currentPosition;

            } else {
                oldBlock = null;
                this.currentPosition = mTrailsManager.getBlockIndex(mTrailsManager.getLastBlock());
            }

            currentBlock = block;
            currentTrails = mTrailsManager.getTrails(currentBlock);
            mAdapter.updateCurrentItem(currentBlock, currentPosition, oldBlock, oldPosition);
            // Autoplay clears the pause and starts at stroke 0; otherwise the whole block is drawn
            // and isLoading stays set until the board completes.
            isPause = !autoPlay;

            updateSeekbar(currentTrails, true);

            if (autoPlay) {
                playTrailByIndex(0);
            } else {
                updateIsLoading(true);
                seekBar.setProgress(currentTrails.size());
                white_board_view.loadTrails(currentTrails);
            }
        }
    }

    /**
     * Concatenates the strokes of all selected blocks, in selection order, into the first block's
     * list and draws them; an empty selection clears the board. The tapped block's thumbnail is
     * then refreshed.
     */
    private void loadSeletedBlockItem(String block) {
        List<TrailsEntity> tmpCurrentTrails = null;
        if (mAdapter.getSeletedData().size() > 0) {
            for (int i = 0; i < mAdapter.getSeletedData().size(); i++) {
                if (i == 0) {
                    tmpCurrentTrails = mTrailsManager.getTrails(mAdapter.getSeletedData().get(i).getBlock());
                } else {
                    tmpCurrentTrails.addAll(mTrailsManager.getTrails(mAdapter.getSeletedData().get(i).getBlock()));
                }
            }
            white_board_view.loadTrails(tmpCurrentTrails);
        } else {
            white_board_view.cleanScreenSelf();
        }

        mAdapter.updateItem(block, mTrailsManager.getTrails(block));
    }

    /**
     * Playback continues only if a next block was loaded; at the end of the note it pauses.
     */
    private void playNextBluck() {
        isPause = !loadNextBlock();

    }

    /**
     * These getters read mNoteEntity without a null check, so they need the note passed in through
     * launch.
     */
    @Override
    public DeviceType getDeviceType() {
        return DeviceType.toDeviceType(mNoteEntity.getDeviceType());
    }

    @Override
    public String getNoteKey() {
        return mNoteEntity.getNoteKey();
    }

    /**
     * The pen, rubber and pressure getters return fixed values.
     */
    @Override
    public String getNewNoteName() {
        return null;
    }

    @Override
    public float getPenWeight() {
        return 0;
    }

    @Override
    public int getPenColor() {
        return 0;
    }

    @Override
    public float getIsRubber() {
        return 0;
    }

    @Override
    public boolean getIsPressure() {
        return false;
    }

    @Override
    public boolean getIsHorizontal() {
        // Horizontal when the stored flag is positive; with no note the answer is false.
        return mNoteEntity != null && mNoteEntity.getIsHorizontal() > 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        blocks = mTrailsManager.getBlockList();
        Log.d("NoteEditActivity", "NoteEditActivity.currentPage0.blocks.onResume=" + (blocks == null ? 0 : blocks.size()));
        if (blocks != null && blocks.size()>1) {
            String info = "1" + " / " + blocks.size();
            try {
                int currentPositionShow = currentPosition+1;
                Log.d("NoteEditActivity", "NoteEditActivity.currentPage0.blocks.currentPositionShow=" + currentPositionShow);
                info = currentPositionShow + " / " + blocks.size();
                Log.d("NoteEditActivity", "NoteEditActivity.currentBlock=" + currentBlock);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tv_page.setText(info);
        } else {
            tv_page.setText("1" + " / " + "1");
        }
    }

    @Override
    public long getCurrUserId() {
        return mNoteEntity.getUserId();
    }


    @Override
    public boolean onEvent(WhiteBoardView.BoardEvent event, Object data) {
        boolean dealWithOk = true;
        if (event == WhiteBoardView.BoardEvent.ERROR_SCENE_TYPE) {
            return false;
        }
        if (data == null || !("MAIN_WHITE_BOARD").equals(data)) {
            return dealWithOk;
        }
        switch (event) {
            case TRAILS_LOADING: {
                if (isLoading) {
                    progressLayout.showProgress(true);
                }
            }
            break;
            case BOARD_AREA_COMPLETE: {
                progressLayout.showProgress(false);
            }
            break;
            // The first completion after a load ends loading and lets performPlay resume if
            // playing. Later completions mean one played stroke finished, so the progress
            // advances; for example, with max 3, progress 2 becomes 3, which is not below max, so
            // the next block plays.
            case TRAILS_COMPLETE: {
                if (isLoading) {
                    progressLayout.showProgress(false);
                    updateIsLoading(false);
                    performPlay();
                } else {
                    int position = seekBar.getProgress() + 1;
                    seekBar.setProgress(position);

                    if (isPause) {
                        // complete or pause clicked
                    } else {
                        //if block complete will play next block
                        //if page complete will play self page
                        if (position < seekBar.getMax()) {
                            playTrailByIndex(position);
                        } else {
                            playNextBluck();
                        }
                    }
                    updateBtnState();
                }
            }
            break;
            default: {
                dealWithOk = true;
            }

            break;
        }

        return dealWithOk;
    }

    @Override
    public boolean onMessage(String msg, Object data) {
        return true;
    }

    /**
     * The seek bar is disabled for as long as the board is loading.
     */
    private void updateIsLoading(boolean load) {
        isLoading = load;
        seekBar.setEnabled(!load);
    }

    /**
     * Split needs at least one stroke on each side of the cut, so with max 5 it is enabled for
     * progress 1 to 4. Both split and merge need playback paused; split is off in edit mode, while
     * merge needs edit mode and at least two selected thumbnails.
     */
    private void updateBtnState() {
        int currentPosition = seekBar.getProgress();

        ibtn_contrl.setBackground(isPause ? getResources().getDrawable(R.drawable.icon_play_new_edit) :
                getResources().getDrawable(R.drawable.icon_play_new_stop));

        boolean canSplit = currentPosition > 0 && currentPosition < seekBar.getMax() && isPause && !isEdit;
        btn_splite.setBackground(canSplit ? getResources().getDrawable(R.drawable.btn_splite_edit) :
                getResources().getDrawable(R.drawable.btn_splite_edit_disable));
        btn_splite.setEnabled(canSplit);

        boolean combine = isPause && mAdapter.getSeletedData().size() > 1 && isEdit;
        btEdit.setBackground(combine ? ContextCompat.getDrawable(getBaseContext(), R.drawable.icon_merge) :
                ContextCompat.getDrawable(getBaseContext(), R.drawable.icon_merge_unselected));
        btEdit.setEnabled(combine);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Pauses during the drag so that a TRAILS_COMPLETE arriving meanwhile does not continue
     * playback, and remembers the state it had before.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

        mTrackingFlag = isPause;

        isPause = true;
    }

    @Override
    public void onPageInfoUpdated(String pageInfo) {
        tv_page.setText(pageInfo);
    }

    /**
     * Restores the saved pause state, marks loading and redraws the first progress strokes; for
     * example, progress 3 draws strokes 0 to 2. The board's completion then lets performPlay
     * continue if playback was running.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isPause = mTrackingFlag;

        updateBtnState();
        updateIsLoading(true);

        if (null != currentTrails) {
            white_board_view.loadTrails(currentTrails.subList(0, seekBar.getProgress()), false, false);
        }
    }



}
