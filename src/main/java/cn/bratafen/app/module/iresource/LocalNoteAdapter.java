/*
 * Feeds a RecyclerView with locally stored notes grouped under day headers, shown as linear or
 * grid rows. Incoming notes are kept in data, filed into per-section lists in groupData and
 * flattened into wrapData, where a String is a section header, a NoteEntityWrap is a note row and
 * null is the footer; view types and binding read only wrapData. A tap toggles the note in
 * selectedItems and refreshes that row with a payload, while the grid's more button opens a popup
 * offering delete, rename or share. Removals update data, wrapData, groupData and selectedItems
 * together, and a registered observer shows the empty hint whenever data is empty after a change
 * or a removal.
 */
package cn.bratafen.app.module.iresource;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bratafen.app.R;
import cn.bratafen.app.config.CacheConfig;
import cn.bratafen.app.module.note.DeleteDialog;
import cn.bratafen.app.module.note.RenameDialog;
import cn.bratafen.app.utils.MTAReportUtil;
import cn.bratafen.app.utils.fileutil.DeleteFileUtil;
import cn.bratafen.model.entity.note.NoteEntity;
import cn.bratafen.utils.TimeUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.inject.Inject;

public class LocalNoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int TYPE_ITEM = 0;
    static final int TYPE_SECTION = 1;
    static final int TYPE_FOOTER = 2;
    private LocalNoteContract.View iView;
    private boolean isGridLayout = false;
    /**
     * Selection mode flag; only grid rows read it, to show or hide their checkbox.
     */
    public boolean mMode = false;
    /**
     * Set by selectToggle and kept, so notes added later are selected too while it is true.
     */
    private boolean allSelectTag = false;
    /**
     * True while the grid popup is open; the next tap on a grid row or more button only clears it.
     */
    private boolean isPopShow = false;
    private int filterColor;
    private SimpleDateFormat format;
    /**
     * Section header Strings, each followed by its NoteEntityWrap rows, with null used as the
     * footer marker.
     */
    private List<Object> wrapData;
    /**
     * Its size, not wrapData's, decides whether the empty hint is shown.
     */
    private List<NoteEntity> data;
    /**
     * When the last note of a section is removed, its entry here is dropped together with its
     * header in wrapData.
     */
    private Map<String, List<NoteEntity>> groupData;
    /**
     * A HashSet, so membership relies on NoteEntity's equals and hashCode.
     */
    private Set<NoteEntity> selectedItems;
    private DeleteDialog deleteDialog;
    private PopupWindow popupWindow;
    private RenameDialog renameDialog;
    private Calendar calendar;
    /**
     * These are taken once at construction, so section labels stay relative to the day the adapter
     * was built.
     */
    private int today;
    private int dayOfWeek;
    private long todayStart;
    private LocalNoteContract.Presenter presenter;
    private RenameNoteDialog.EditNoteNameCallback mCallback;

    @Inject
    LocalNoteAdapter(LocalNoteContract.View view) {
        this.iView = view;
        this.filterColor = iView.getContext().getResources().getColor(R.color.color_image_overlay);
        this.format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        this.wrapData = new ArrayList<>();
        this.data = new ArrayList<>();
        this.groupData = new HashMap<>();
        this.selectedItems = new HashSet<>();
        calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        today = calendar.get(Calendar.DAY_OF_YEAR);
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        todayStart = dayStart(calendar);
        // The hosting context must implement RenameNoteDialog.EditNoteNameCallback, otherwise this
        // cast throws ClassCastException.
        mCallback = (RenameNoteDialog.EditNoteNameCallback)iView.getContext();
        // Registered here so that every full change and every row removal is checked for an empty
        // list.
        registerAdapterDataObserver(new DataListener());
    }

    public void setPresenter(LocalNoteContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setNotifyDataSetChanged() {
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Zero for a null or empty list; the count includes headers and the footer, not only
        // notes.
        return wrapData != null && wrapData.size() > 0 ? wrapData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        Object data = null;
        if (wrapData != null && wrapData.size() > 0) data = wrapData.get(position);
        // Example: wrapData ["Today", wrap, null] gives TYPE_SECTION, TYPE_ITEM and TYPE_FOOTER
        // for positions 0, 1 and 2.
        return data == null ? TYPE_FOOTER : data instanceof String ? TYPE_SECTION : TYPE_ITEM;
    }


    public Object getItem(int position) {
        return wrapData != null && wrapData.size() > 0 ? wrapData.get(position) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Linear and grid rows share TYPE_ITEM; isGridLayout at creation time decides which holder
        // is built.
        switch (viewType) {
            case TYPE_ITEM:
                if (!isGridLayout) {
                    holder = new LinearItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.local_note_item_linear, parent, false));
                } else {
                    holder = new GridItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.local_note_item_grid, parent, false));
                }
                break;
            case TYPE_SECTION:
                holder = new SectionItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.local_note_section, parent, false));
                break;
            default:
                holder = new FooterItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.default_footer_item, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // No payload means a full bind; a tap passes the tapped note as the payload.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            NoteEntity note = (NoteEntity) payloads.get(0);
            // Only the grid checkbox is refreshed on a partial bind; a linear row is left as it
            // is.
            if (isGridLayout) {
                ((GridItemHolder) holder).cb.setChecked(selectedItems.contains(note));
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Object data = getItem(position);
        // Footer positions hold null and are left unbound.
        if (data != null) {
            if (holder instanceof LinearItemHolder) {
                dataLinearItem((LinearItemHolder) holder, (NoteEntityWrap) data, position);
            } else if (holder instanceof GridItemHolder) {
                dataGridItem((GridItemHolder) holder, (NoteEntityWrap) data, position);
            } else if (holder instanceof SectionItemHolder) {
                dataSection((SectionItemHolder) holder, (String) data);
            }
        }
    }

    /**
     * Read only in onCreateViewHolder and does not notify, so the caller has to trigger a refresh.
     */
    void setGridLayout(boolean gridLayout) {
        isGridLayout = gridLayout;
    }

    private void dataGridItem(final GridItemHolder holder, NoteEntityWrap noteWrap, final int position) {
        final NoteEntity note = noteWrap.getNote();
        holder.tv_title.setText(note.getTitle());
        holder.cb.setChecked(selectedItems.contains(note));
        // The checked state is set even while the box is hidden, so turning the mode on shows the
        // right marks.
        holder.cb.setVisibility(mMode ? View.VISIBLE : View.GONE);
        String imgCover = getNoteCoverImagePath(note.getNoteKey()); // 封面
        getNoteImagePath(note.getNoteKey());

        // Both Glide caches are skipped, so a rewritten temp.jpg at the same path shows up on the
        // next bind.
        Glide.with(holder.iv.getContext()).load(new File(imgCover)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.iv); // 贴封面

        // The listeners read the note from this tag rather than from the position captured at bind
        // time.
        holder.itemView.setTag(noteWrap);

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                NoteEntity entity = ((NoteEntityWrap)view.getTag()).getNote();
                // The holder's current adapter position is read at click time, so rows removed
                // above this one are taken into account.
                iView.onItemLongClick(entity, holder.getAdapterPosition());
                return true;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the popup is open this tap only clears the flag, so the tap that closes
                // the popup does not also toggle the selection.
                if (isPopShow) {
                    isPopShow = false;
                } else {
                    NoteEntityWrap noteWrap = (NoteEntityWrap) view.getTag();
                    NoteEntity note = noteWrap.getNote();
                    if (!selectedItems.contains(note)) {
                        selectedItems.add(note);
                    } else {
                        selectedItems.remove(note);
                    }
                    // The index is looked up at tap time; passing the note as payload makes the
                    // partial onBindViewHolder refresh only the checkbox.
                    int position = wrapData.indexOf(noteWrap);
                    if (position != -1) {
                        notifyItemChanged(position, note);
                    }
                    view.setTag(noteWrap);
                    if (iView != null) {
                        // iView is told after the selection set has changed, so it sees the new
                        // state.
                        iView.onClick(view);
                    }
                }
            }
        });
        holder.bt_More.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPopShow) {
                    isPopShow = false;
                } else {
                    LayoutInflater inflater = (LayoutInflater) holder.itemView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // A new popup is built on each open and replaces the popupWindow field, so
                    // onDestroy reaches only the latest one.
                    View contentview = inflater.inflate(R.layout.pop_more, null);
                    popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // 点击删除
                    contentview.findViewById(R.id.delete_iv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            isPopShow = false;
                            popupWindow.dismiss();
                            deleteDialogShow(holder.itemView, position,note);
                        }
                    });
                    // 点击重命名
                    contentview.findViewById(R.id.rename_iv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            isPopShow = false;
                            popupWindow.dismiss();
                            renameDialogShow(holder.itemView, position, note);
                        }
                    });
                    // 点击分享
                    contentview.findViewById(R.id.share_iv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NoteShareActivity.lanuch(holder.iv.getContext(), null,note.getNoteKey());
                            isPopShow = false;
                            popupWindow.dismiss();
                        }
                    });
                    popupWindow.setContentView(contentview);
                    contentview.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);

                    // Moves the popup up by 130 pixels from its usual place below the row.
                    int offsetY = -130;
                    popupWindow.showAsDropDown(holder.itemView, 0, offsetY);
                    popupWindow.update();
                    // Set after showing, so the next tap on a grid row or more button is taken by
                    // the isPopShow check.
                    isPopShow = true;
                }
            }
        });
    }

    /**
     * Returns null for an empty path or a path that cannot be listed. Otherwise it gives one File
     * per directory entry, named with the text before the entry's first dot plus .jpg, without
     * checking that the file exists. Example: entries a.png and b.tmp.png give a.jpg and b.jpg.
     */
    public  ArrayList<File> getFileList(String strPath) {
        ArrayList<File> filelist = (ArrayList<File>) new ArrayList<File>();
        if(TextUtils.isEmpty(strPath)){
            return null;
        }
        File dir = new File(strPath);
        if(dir == null){
            return null;
        }
        String[] files = dir.list();// 读取目录下的所有目录文件信息
        if(files == null){
            return null;
        }
        for(int i = 0; i < files.length; i++) {
            String fileName = "";
            try {
                // If the split throws, the exception is caught and the name stays empty, so the
                // entry maps to .jpg.
                fileName = files[i].split("\\.")[0].trim();
            }catch (Exception e){
                e.printStackTrace();
            }
            File file = new File(strPath,fileName+".jpg");
            if(!TextUtils.isEmpty(fileName) && file !=null){
            }
            filelist.add(file);
        }
        return filelist;
    }

    private void dataLinearItem(final LinearItemHolder holder, NoteEntityWrap noteWrap, final int position) {
        final NoteEntity note = noteWrap.getNote();
        boolean isSelect = selectedItems.contains(note);
        holder.tv_title.setText(note.getTitle());
        holder.tv_content.setText(TimeUtil.getFormatDateTime(note.getUpdateTime()));
        String imgCover = getNoteCoverImagePath(note.getNoteKey()); // 封面
        Glide.with(holder.iv.getContext()).load(new File(imgCover)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.iv); // 贴封面

        holder.list_item.setTag(noteWrap);
        holder.list_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                NoteEntity entity = ((NoteEntityWrap)view.getTag()).getNote();
                iView.onItemLongClick(entity, holder.getAdapterPosition());
                return true;
            }
        });
        // There is no isPopShow check here, since linear rows open no popup.
        holder.list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NoteEntityWrap noteWrap = (NoteEntityWrap) view.getTag();
                NoteEntity note = noteWrap.getNote();
                if (!selectedItems.contains(note)) {
                    selectedItems.add(note);
                } else {
                    selectedItems.remove(note);
                }
                int position = wrapData.indexOf(noteWrap);
                if (position != -1) {
                    notifyItemChanged(position, note);
                }
                view.setTag(noteWrap);
                if (iView != null) {
                    iView.onClick(view);
                }
            }
        });
    }

    private void dataSection(SectionItemHolder holder, String data) {
        holder.tv_section.setText(data);
    }

    private String getNoteCoverImagePath(String noteKey) {
        // The key is appended directly after DIR_NAME_DATA. Example: key k gives DIR_NAME_DATA
        // followed by k, the separator and temp.jpg.
        return CacheConfig.Dir.DIR_NAME_DATA + noteKey + File.separator + "temp.jpg";
    }

    private String getNoteImagePath(String noteKey) {
        return CacheConfig.Dir.DIR_NAME_DATA + noteKey;
    }

    /**
     * For each note this removes it from the selection, from data and from wrapData, and then from
     * groupData. Each removed row is notified at the index it has at that moment, so the indexes
     * of later removals stay correct.
     */
    void removeData(Set<NoteEntity> notes) {
        for (NoteEntity note : notes) {
            selectedItems.remove(note);
            data.remove(note);
            NoteEntityWrap noteEntityWrap = getNoteEntityWrap(note);
            int itemIndex = wrapData.indexOf(noteEntityWrap);
            // addDatas always places a section header before the first note row, so a note's row
            // never sits at index 0.
            if (itemIndex > 0) {
                wrapData.remove(itemIndex);
                notifyItemRemoved(itemIndex);
            }
            // Runs after the row is gone, so an emptied section's header is looked up in the
            // updated list.
            removeDataFromGroupCache(noteEntityWrap);
        }
    }

    private void removeDataFromGroupCache(NoteEntityWrap noteWrap) {
        if (noteWrap == null) return;
        String section = noteWrap.getSection();
        List<NoteEntity> sectionList = groupData.get(section);
        if (sectionList != null) {
            sectionList.remove(noteWrap.getNote());
            if (sectionList.isEmpty()) {
                groupData.remove(section);
                // Found by String equals, so the stored label matches even when it is a different
                // String instance.
                int sectionIndex = wrapData.indexOf(section);
                if (sectionIndex >= 0) {
                    wrapData.remove(sectionIndex);
                    notifyItemRemoved(sectionIndex);
                }
            }
        }
    }

    /**
     * Matches by reference rather than equals and scans the whole list; returns null if the note
     * has no row.
     */
    private NoteEntityWrap getNoteEntityWrap(NoteEntity note) {
        for (Object item : wrapData) {
            if (item instanceof NoteEntityWrap) {
                NoteEntityWrap wrap = (NoteEntityWrap) item;
                if (wrap.getNote() == note) return wrap;
            }
        }
        return null;
    }

    /**
     * Replaces everything. The selection is cleared first and refilled only when select-all is on.
     */
    public void setDatas(@NonNull List<NoteEntity> notes) {
        data.clear();
        wrapData.clear();
        selectedItems.clear();
        groupData.clear();
        addDatas(notes);
        if (allSelectTag) {
            selectedItems.addAll(notes);
        }
    }

    public void addDatas(List<NoteEntity> notes) {
        if (allSelectTag) {
            selectedItems.addAll(notes);
        }
        data.addAll(notes);
        // The footer marker is taken out first so that new headers and rows are not placed after
        // it.
        if (hasFooter()) wrapData.remove(null);
        // A header is appended the first time its section is seen. Headers therefore stay next to
        // their rows only if each section's notes arrive together, for example sorted by time.
        for (NoteEntity note : notes) addDatas(note);
        notifyDataSetChanged();
    }

    private boolean canAddFooter(int dataSize) {
        return dataSize > 0 && dataSize % 20 == 0;
    }

    private void addDatas(NoteEntity note) {
        try {
            // updateTime is treated as seconds and scaled to milliseconds. An exception skips only
            // this note, which then stays in data without a row.
            long time = ((long) note.getUpdateTime()) * 1000;
            String section = getSection(time);
            List<NoteEntity> groupList = groupData.get(section);
            if (groupList == null) {
                groupList = new ArrayList<>();
                groupData.put(section, groupList);
                // A new section gets its header just before its first row.
                wrapData.add(section);
            }
            groupList.add(note);
            NoteEntityWrap noteWrap = new NoteEntityWrap(section, note);
            wrapData.add(noteWrap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasFooter() {
        return wrapData.contains(null);
    }

    private String getSection(long timeStem) {
        // This moves the shared calendar's time; todayStart was computed earlier and is not
        // affected.
        calendar.setTimeInMillis(timeStem);
        // The difference is counted in whole days between the starts of both days, so the year
        // is taken into account.
        int pastDay = (int) Math.round((todayStart - dayStart(calendar)) / 86400000.0);
        // Rounding absorbs days that are 23 or 25 hours long. Example: if today is Wednesday
        // (DAY_OF_WEEK 4), a note 3 days old gives pastDay 3 ≤ 4 and the Sunday label, while one 6
        // days old gives 6 > 4 and a yyyy-MM-dd date. Math.abs lets future dates in that range get
        // a weekday label too.
        return pastDay == 0 ? getString(R.string.today) : Math.abs(pastDay) <= Math.min(dayOfWeek, 7) ? getWeekDay(calendar.get(Calendar.DAY_OF_WEEK)) : format.format(calendar.getTime());
    }

    /**
     * Midnight of c's date in c's time zone, computed on a clone so that c keeps its time.
     */
    private static long dayStart(Calendar c) {
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d.getTimeInMillis();
    }

    private String getString(@StringRes int res) {
        return iView.getContext().getString(res);
    }

    /**
     * Any value not matched above, Saturday included, falls through to the saturday string.
     */
    private String getWeekDay(int dayOfWeek) {
        String string;
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                string = getString(R.string.sunday);
                break;
            case Calendar.MONDAY:
                string = getString(R.string.monday);
                break;
            case Calendar.TUESDAY:
                string = getString(R.string.tuesday);
                break;
            case Calendar.WEDNESDAY:
                string = getString(R.string.wednesday);
                break;
            case Calendar.THURSDAY:
                string = getString(R.string.turesday);
                break;
            case Calendar.FRIDAY:
                string = getString(R.string.friday);
                break;
            default:
                string = getString(R.string.saturday);
                break;
        }
        return string;
    }

    public List<NoteEntity> getData() {
        // Returns the field itself, so callers see later changes.
        return data;
    }

    public boolean isScrolledBottom(int position) {
        // Headers and the footer are counted too, so position is an index into wrapData.
        return wrapData.size() - 1 == position;
    }


    void setMode(boolean mode) {
        mMode = mode;
        notifyDataSetChanged();
    }

    public Set<NoteEntity> getSelectedNotes() {
        // Returns the live set, not a copy.
        return selectedItems;
    }

    void selectToggle(boolean selectAll) {
        allSelectTag = selectAll;
        if (selectAll) {
            // All of data is selected; notes added later join the selection while allSelectTag
            // stays true.
            selectedItems.addAll(data);
        } else {
            selectedItems.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Confirm sends a one-note set to the presenter and then deletes the note's data directory.
     * With no presenter set, confirm only closes the dialog.
     */
    public void deleteDialogShow(final View view, final int position, final NoteEntity noteEntity) {
        deleteDialog = new DeleteDialog(view.getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalNoteAdapter.this.deleteDialog.dismiss();
                HashSet<NoteEntity> noteEntities = new HashSet<NoteEntity>();
                noteEntities.add(noteEntity);
                if (presenter != null) {
                    presenter.deleteNote(noteEntities);
                    for (NoteEntity myNote : noteEntities) {
                        String noteKey = myNote.getNoteKey();
                        String file = CacheConfig.Dir.DIR_NAME_DATA + noteKey;
                        DeleteFileUtil.deleteDirectory(file);
                    }
                }

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.setCanceledOnTouchOutside(true);
        deleteDialog.show();
    }

    public void renameDialogShow(final View view, final int position, final NoteEntity noteEntity) {
        // An empty name shows a toast and keeps the dialog open. Otherwise the entity's title is
        // changed in place, the host callback and the analytics event run, and every row is
        // rebound.
        renameDialog = new RenameDialog(view.getContext(), noteEntity.getTitle(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String rename = renameDialog.getRename();
                if (!TextUtils.isEmpty(rename)) {
                    renameDialog.dismiss();
                    noteEntity.setTitle(rename);
                    mCallback.renameCallback(noteEntity);
                    MTAReportUtil.getInstance(view.getContext()).reportKeystring("complete_rename",null);
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(view.getContext(), R.string.rename_is_empty, Toast.LENGTH_SHORT).show();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renameDialog.dismiss();
            }
        });
        renameDialog.setCanceledOnTouchOutside(true);
        renameDialog.show();
    }

    /**
     * Only dismisses the given dialog.
     */
    public void deleteDialogConfirm(DeleteDialog deleteDialog, int position) {
        deleteDialog.dismiss();
    }

    public boolean isPopShow() {
        return isPopShow;
    }

    public void setPopShow(boolean popShow) {
        isPopShow = popShow;
    }

    public void onDestroy() {
        // Only the most recently opened popup is held, so that is the one dismissed.
        if (popupWindow != null) popupWindow.dismiss();
    }

    /**
     * Reacts only to full changes and range removals, and checks data, not wrapData, for
     * emptiness.
     */
    class DataListener extends RecyclerView.AdapterDataObserver {
        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (data.size() == 0) {
                iView.showRetry(iView.getContext().getString(R.string.note_empty_hint));
            }
        }

        @Override
        public void onChanged() {
            if (data.size() == 0) {
                iView.showRetry(iView.getContext().getString(R.string.note_empty_hint));
            }
        }
    }

    /**
     * Keeps the section label the note was filed under, so removal can find its groupData list and
     * header without recomputing the label from the time.
     */
    static class NoteEntityWrap {
        private String section;
        private NoteEntity note;

        NoteEntityWrap(String section, NoteEntity note) {
            this.section = section;
            this.note = note;
        }

        public String getSection() {
            return section;
        }

        public NoteEntity getNote() {
            return note;
        }
    }

    static class SectionItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_section)
        TextView tv_section;

        SectionItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * For a linear row, list_item rather than itemView carries the tag and the listeners.
     */
    static class LinearItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.list_item)
        View list_item;
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_content)
        TextView tv_content;

        LinearItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class GridItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.cb)
        AppCompatCheckBox cb;
        /**
         * In the grid layout the title field is bound to R.id.tv.
         */
        @BindView(R.id.tv)
        TextView tv_title;
        @BindView(R.id.bt_more)
        Button bt_More;

        GridItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Has no bound views; used for null entries in wrapData.
     */
    static class FooterItemHolder extends RecyclerView.ViewHolder {
        FooterItemHolder(View itemView) {
            super(itemView);
        }
    }

}
