/*
 * Holds FileItemWrap rows, a footer flag and a document type. getItemCount and getItemViewType add
 * the footer as one extra position after the rows. Rows are replaced by setData, appended by
 * addData, and updated in place by updateItem, which matches a pending row by its file key. A
 * row's percent controls its status text and whether a tap reaches iView.onItemClick.
 */
package cn.bratafen.app.module.iresource;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bratafen.app.R;
import cn.bratafen.model.entity.qiniu.FileItemEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Rows of the user's documents on the server (percent 100) and of queued uploads (percent 0 until
 * FileUploadService reports 100 or -100), with an optional footer row.
 */
public class ServerResourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private final ServerResourceContract.View iView;
    private final ArrayList<FileItemWrap> datas = new ArrayList<>();
    private boolean showFooter;
    private String dataType;
    /**
     * One formatter serves every row and uses the device's default time zone. Locale.CHINA affects
     * only the locale used for formatting.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    @Inject
    public ServerResourceAdapter(ServerResourceContract.View v) {
        this.iView = v;
    }

    public void setDataType(String type) {
        dataType = type;
    }

    public void setData(List<FileItemWrap> list) {
        datas.clear();
        // Replacing goes through addData, so a null list leaves the adapter empty and still
        // triggers a refresh.
        addData(list);
    }

    public void addData(List<FileItemWrap> list) {
        if (list != null) datas.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(FileItemWrap item) {
        datas.add(item);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list. Changes made by the caller send no change notifications.
     */
    public ArrayList<FileItemWrap> getData() {
        return datas;
    }

    public void showFooter(boolean show) {
        showFooter = show;
        notifyDataSetChanged();
    }

    /**
     * key is "name,md5" after an upload (percent 100), or "name" when it failed; the first pending
     * row of that name takes the percent and the md5.
     */
    public void updateItem(String key, int percent) {
        String name = key;
        String md5 = null;
        int comma = key.lastIndexOf(',');
        // Only a successful key is split, at its last comma, so commas inside the name survive:
        // "a,b.pdf,abc" with 100 gives name "a,b.pdf" and md5 "abc". A failure such as -100, or a
        // 100 with no comma, uses the whole key as the name.
        if (percent == 100 && comma >= 0) {
            name = key.substring(0, comma);
            md5 = key.substring(comma + 1);
        }
        for (int i = 0; i < datas.size(); i++) {
            FileItemWrap wrap = datas.get(i);
            // Rows at 100 are skipped, so with two uploads of one name each report lands on the
            // earliest row still pending. A failed row (-100) can still be matched by a later
            // report, and an unmatched key changes nothing.
            if (wrap.getPercent() != 100 && TextUtils.equals(name, wrap.getFileItemEntity().getKey())) {
                wrap.setPercent(percent);
                if (md5 != null) wrap.getFileItemEntity().setMd5(md5);
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, 5 rows with the footer shown give 6 positions, and the last one is the
        // footer.
        return datas.size() + (showFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < datas.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.default_footer_item, parent, false)) {
            };
        }
        return new ItemHolder(inflater.inflate(R.layout.server_resource_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder has nothing to bind.
        if (!(holder instanceof ItemHolder)) return;
        ItemHolder h = (ItemHolder) holder;
        final FileItemWrap wrap = datas.get(position);
        final FileItemEntity entity = wrap.getFileItemEntity();
        // "PPT" and "PDF" get their own icons; any other type, null included, gets the word icon.
        h.iv_logo.setImageResource("PPT".equals(dataType) ? R.mipmap.icon_ppt
                : "PDF".equals(dataType) ? R.mipmap.icon_pdf : R.mipmap.icon_word);
        h.tv_name.setText(entity.getKey());
        // putTime is passed to Date as milliseconds since the epoch.
        h.tv_time.setText(sdf.format(new Date(entity.getPutTime())));
        int percent = wrap.getPercent();
        // 100 hides the status. Any negative value shows the failure text, and anything else, such
        // as 0 to 99, shows uploading.
        h.tv_status.setVisibility(percent == 100 ? View.GONE : View.VISIBLE);
        h.tv_status.setText(percent < 0 ? R.string.upload_failed : R.string.uploading);
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only documents that are on the server have pages to show.
                if (wrap.getPercent() == 100) iView.onItemClick(entity.getKey(), entity.getKey());
            }
        });
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ImageView iv_logo;
        TextView tv_name;
        TextView tv_time;
        TextView tv_status;

        ItemHolder(View itemView) {
            super(itemView);
            iv_logo = (ImageView) itemView.findViewById(R.id.iv_logo);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }

    /**
     * A server file with the local path of its upload (null for files listed from the server) and
     * the upload percent.
     */
    public static class FileItemWrap implements Parcelable {
        private FileItemEntity fileItemEntity;
        private String path;
        /**
         * Zero unless set. Only rows at 100 are treated as on the server.
         */
        private int percent;

        public FileItemWrap(FileItemEntity fileItemEntity, String path) {
            this.fileItemEntity = fileItemEntity;
            this.path = path;
        }

        /**
         * Fields are read in the order writeToParcel writes them. Changing one side without the
         * other corrupts restored rows.
         */
        protected FileItemWrap(Parcel in) {
            fileItemEntity = in.readParcelable(FileItemEntity.class.getClassLoader());
            path = in.readString();
            percent = in.readInt();
        }

        public static final Creator<FileItemWrap> CREATOR = new Creator<FileItemWrap>() {
            @Override
            public FileItemWrap createFromParcel(Parcel in) {
                return new FileItemWrap(in);
            }

            @Override
            public FileItemWrap[] newArray(int size) {
                return new FileItemWrap[size];
            }
        };

        public FileItemEntity getFileItemEntity() {
            return fileItemEntity;
        }

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(fileItemEntity, flags);
            dest.writeString(path);
            dest.writeInt(percent);
        }
    }
}
