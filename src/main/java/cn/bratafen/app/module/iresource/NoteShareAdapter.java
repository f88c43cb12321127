/*
 * Shows a grid of image files, each with a checkbox, and tracks which files the user picks.
 * addWrapDatas replaces the list, clears the picks and marks each position unchecked in a static
 * map from position to flag. Binding reads that map to set each checkbox. A click flips the flag
 * and adds the file to, or removes it from, the list that getSelectBlockList returns.
 */
package cn.bratafen.app.module.iresource;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bratafen.app.R;
import cn.bratafen.app.config.CacheConfig;
import cn.bratafen.app.widget.CheckableImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class NoteShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int mostCount = 9;
    private ArrayList<File> datas;
    private ArrayList<File> selectBlockList;
    private String noteKey;
    /**
     * Static, so every adapter instance reads and writes the same flags, and the flags are keyed
     * by row position rather than by file.
     */
    public static HashMap<Integer, Boolean> dataMap = new HashMap<>();
    NoteShareContract.View iView;

    public NoteShareAdapter(NoteShareContract.View iView) {
        this.datas = new ArrayList<>();
        this.selectBlockList = new ArrayList<>();
        this.iView = iView;
    }

    /**
     * Must run before binding so that each shown position has a flag; an empty list writes no
     * flags and leaves the grid empty.
     */
    public void addWrapDatas(ArrayList<File> wrapDatas, String noteKey) {
        this.noteKey = noteKey;
        this.datas = wrapDatas;
        this.selectBlockList.clear();
        if (wrapDatas.size() > 0) {
            int size = wrapDatas.size();
            for (int i = 0; i < size; i++) {
                dataMap.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    public ArrayList<File> getSelectBlockList() {
        return selectBlockList;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.server_resource_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        // Both caches are skipped, so each bind decodes the file again, and a file rewritten under
        // the same path shows its new content.
        Glide.with(itemHolder.iv.getContext()).load(datas.get(position)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(itemHolder.iv);
        if (dataMap != null && dataMap.size() > 0) {
            if (dataMap.get(position)) {

                itemHolder.cb.setChecked(true);
            } else {

                itemHolder.cb.setChecked(false);
            }
        }

        // The listener keeps the position it was bound with. For example, clicking unchecked row 2
        // sets flag 2 to true and appends datas[2]; a second click sets the flag to false and
        // removes that file by equality.
        itemHolder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataMap.get(position)) {
                    dataMap.put(position, false);
                    selectBlockList.remove(datas.get(position));
                } else {
                    dataMap.put(position, true);
                    selectBlockList.add(datas.get(position));
                }
            }
        });

    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        CheckableImageView iv;
        @BindView(R.id.cb)
        AppCompatCheckBox cb;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Joins the data directory, the current note key, a separator, the given name and ".jpg" into
     * one path string.
     */
    private String getImagePath(String imageName) {
        return CacheConfig.Dir.DIR_NAME_DATA + noteKey + File.separator + imageName + ".jpg";
    }

    /**
     * Pairs a path with a selected flag, which are read and written through plain getters and
     * setters.
     */
    static class WrapData {
        private String path;
        private boolean isSelected;

        public WrapData(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public boolean getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }

}
