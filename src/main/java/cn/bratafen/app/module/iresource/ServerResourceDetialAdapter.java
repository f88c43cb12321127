/*
 * Shows a list of page entities as a grid of image tiles with checkboxes, plus an optional
 * trailing footer row. setData replaces the pages and drops the selection, addData appends and
 * keeps it, and showFooter adds or removes the extra row; each of these calls
 * notifyDataSetChanged. Binding a page loads its image through the file manager's download URL and
 * sets the checkbox from the selected list. A click on the tile or on its checkbox toggles that
 * page and asks the view to rebuild its menu.
 */
package cn.bratafen.app.module.iresource;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bratafen.app.R;
import cn.bratafen.app.http.FileUploadManager;
import cn.bratafen.app.widget.CheckableImageView;
import cn.bratafen.model.entity.qiniu.FileItemEntity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Grid of a document's page images; a tap selects or unselects a page, up to the view's pick
 * limit. View type 0 is the footer, which takes a whole row.
 */
public class ServerResourceDetialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_PAGE = 1;

    /**
     * Turns a page's stored url into the address Glide loads.
     */
    private final FileUploadManager fileManager;
    private final ServerResourceDetialContract.View iView;
    /**
     * Every page in grid order; grid position i shows datas[i].
     */
    private final List<FileItemEntity> datas = new ArrayList<>();
    /**
     * Picked pages, matched by equals; setData is the only thing that clears it, and a page is
     * added only while its size is below the view's pick limit.
     */
    private final List<FileItemEntity> selected = new ArrayList<>();
    private boolean showFooter;

    @Inject
    public ServerResourceDetialAdapter(FileUploadManager fm, ServerResourceDetialContract.View v) {
        this.fileManager = fm;
        this.iView = v;
    }

    public void setData(List<FileItemEntity> list) {
        datas.clear();
        selected.clear();
        addData(list);
    }

    public void addData(List<FileItemEntity> list) {
        if (list != null) datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so a caller's changes show up in the grid.
     */
    public List<FileItemEntity> getData() {
        return datas;
    }

    /**
     * Live list, shared with the click handler in onBindViewHolder.
     */
    public List<FileItemEntity> getSelectedItem() {
        return selected;
    }

    public void showFooter(boolean show) {
        showFooter = show;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 5 pages and the footer on, this is 6, and position 5 is the footer.
        return datas.size() + (showFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < datas.size() ? TYPE_PAGE : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            // ViewHolder is abstract, so the footer needs this empty anonymous subclass.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.default_footer_item, parent, false)) {
            };
        }
        return new PageHolder(inflater.inflate(R.layout.server_resource_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holds no data, so nothing is bound.
        if (!(holder instanceof PageHolder)) return;
        PageHolder h = (PageHolder) holder;
        final FileItemEntity page = datas.get(position);
        Glide.with(h.iv.getContext()).load(fileManager.getDownloadUrl(page.getUrl())).into(h.iv);
        h.cb.setChecked(selected.contains(page));
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A true result from remove means the page was picked and is now unpicked;
                // otherwise it is added only below the limit. With a limit of 3 and 3 pages
                // picked, tapping a fourth page changes nothing.
                if (!selected.remove(page) && selected.size() < iView.getMaxPickCount()) {
                    selected.add(page);
                }
                // The checkbox flips itself on click, so rebinding the row resets it to match the
                // list; in the limit case above, the fourth box goes back to unchecked. indexOf
                // finds the row even if positions have moved since binding.
                notifyItemChanged(datas.indexOf(page));
                iView.invalidateMenu();
            }
        };
        h.itemView.setOnClickListener(toggle);
        h.cb.setOnClickListener(toggle);
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        CheckableImageView iv;
        AppCompatCheckBox cb;

        PageHolder(View itemView) {
            super(itemView);
            iv = (CheckableImageView) itemView.findViewById(R.id.iv);
            cb = (AppCompatCheckBox) itemView.findViewById(R.id.cb);
        }
    }
}
