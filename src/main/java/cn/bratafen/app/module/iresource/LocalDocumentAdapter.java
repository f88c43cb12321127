/*
 * Lists local files in a RecyclerView, each row with a checkbox so the user can pick files to
 * upload. setData loads UploadFileDescriptor rows, and setUploadedData records names already on
 * the server. onBindViewHolder shows name, time, size and icon, and whether a row can still be
 * chosen. A row click toggles the descriptor's isChecked flag and redraws that row through a
 * payload, and getSelectedItems returns the checked descriptors. setContext has to be called
 * before any click, because the click handler uses context for the network check and the toasts.
 */
package cn.bratafen.app.module.iresource;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bratafen.app.R;
import cn.bratafen.app.utils.Utils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LocalDocumentAdapter extends RecyclerView.Adapter<LocalDocumentAdapter.ItemHolder> {
    Context context;
    List<UploadFileDescriptor> mDatas = new ArrayList<>();
    /**
     * Used as a set of uploaded file names; the values are always empty strings and only
     * containsKey is read.
     */
    HashMap<String, String> uploadedMap = new HashMap<>();

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * '#.00' always prints two decimals and drops a leading zero, so 0.5 shows as '.50'.
     */
    DecimalFormat df = new DecimalFormat("#.00");

    /**
     * Drawable shown as the icon of every row.
     */
    int fileTypeRes;

    public LocalDocumentAdapter(@DrawableRes int fileType) {
        fileTypeRes = fileType;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The caller's list is copied into mDatas, but the descriptors are shared, so their isChecked
     * flags change in place; null or empty input leaves the list empty.
     */
    public void setData(List<UploadFileDescriptor> list) {
        mDatas.clear();
        if (list != null && list.size() > 0) mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Each server key is reduced to its last path segment with '.error' removed, so
     * 'dir/report.pdf.error' becomes 'report.pdf' and matches a local name. It does not notify the
     * adapter, so rows already on screen keep their state until they are bound again.
     */
    public void setUploadedData(List<ServerResourceAdapter.FileItemWrap> wraps) {
        uploadedMap.clear();

        if (wraps != null) {
            for (ServerResourceAdapter.FileItemWrap wrap : wraps) {
                String name = getName(wrap.getFileItemEntity().getKey()).replace(".error", "");
                uploadedMap.put(name, "");
            }
        }
    }

    /**
     * With no separator, lastIndexOf gives -1 and substring(0) keeps the whole string; null or
     * empty input is returned unchanged.
     */
    private String getName(String fullPath) {
        if (!TextUtils.isEmpty(fullPath)) {
            int index = fullPath.lastIndexOf(File.separator);
            fullPath = fullPath.substring(index + 1);
        }
        return fullPath;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.file_res_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        final UploadFileDescriptor ufd = mDatas.get(position);
        holder.tv_name.setText(ufd.getName());

        // Falls back to the 'unknown' string when the date is not numeric; the date is in seconds,
        // hence the multiplication by 1000.
        String time = holder.itemView.getResources().getString(R.string.unknow);
        try {
            Long date = Long.parseLong(ufd.getDate());
            time = sdf.format(date * 1000);
        } catch ( NumberFormatException e) {
            e.printStackTrace();
        }

        holder.tv_time.setText(time);

        holder.tv_size.setText(formatFileSize(ufd.getSize()));

        holder.iv_logo.setImageResource(fileTypeRes);

        // Uploaded rows show child 0 of the ViewAnimator, others child 1.
        final boolean isUploaded = uploadedMap.containsKey(ufd.getName());

        holder.va.setDisplayedChild(isUploaded ? 0 : 1);

        // Bytes to megabytes for the 100 MB limit: 157286400 bytes is 150 MB, so the box is shown
        // unchecked; only the displayed box changes, and the descriptor's flag is left as is.
        float sizeMb = 0;

        try {
            sizeMb = ((float) ufd.getSize()) * 1.0f / 1024 / 1024;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (sizeMb > 100) {
            holder.cb.setChecked(false);
        } else {
            holder.cb.setChecked(!isUploaded && ufd.isChecked);
        }

        final float finalSizeMb = sizeMb;

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the map at click time, so rows marked uploaded after binding also ignore
                // clicks.
                if (uploadedMap.containsKey(ufd.getName())) return;

                // Looks up the current index instead of the bound position, which can be out of
                // date after the list changes.
                final int adapterPosition = mDatas.indexOf(ufd);

                if (Utils.isNetworkAvailable(context)) {
                    if (finalSizeMb > 100) {
                        Toast.makeText(context, context.getString(R.string.more_100m), Toast.LENGTH_SHORT).show();
                    } else {
                        // Passing the descriptor as payload routes the refresh through the payload
                        // overload of onBindViewHolder.
                        ufd.setChecked(!isUploaded && !ufd.isChecked());
                        notifyItemChanged(adapterPosition, ufd);
                    }

                } else {
                    Toast.makeText(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position, List<Object> payloads) {
        // The base implementation calls the two-argument onBindViewHolder, so the row is fully
        // bound first. The loop then reapplies the animator child and the checkbox from each
        // payload; the only payload this class sends is a descriptor.
        super.onBindViewHolder(holder, position, payloads);

        for (Object o : payloads) {
            UploadFileDescriptor ufd = (UploadFileDescriptor) o;
            final boolean isUploaded = uploadedMap.containsKey(ufd.getName());
            holder.va.setDisplayedChild(isUploaded ? 0 : 1);
            holder.cb.setChecked(!isUploaded && ufd.isChecked);
        }
    }

    /**
     * Checked descriptors in list order, or an empty list if none are checked.
     */
    public ArrayList<UploadFileDescriptor> getSelectedItems() {

        ArrayList<UploadFileDescriptor> res = new ArrayList<>();
        for (UploadFileDescriptor ufd : mDatas) {
            if (ufd.isChecked) res.add(ufd);
        }

        return res;
    }

    /**
     * The unit is chosen by strict thresholds: 2097152 gives '2.00Mb', 1536 gives '1.50kb', and
     * exactly 1024 stays '1024B'.
     */
    private String formatFileSize(long fileS) {
        return fileS > 1024 * 1024 ? (df.format(fileS * 1.0f / 1024 / 1024) + "Mb")
                : fileS > 1024 ? (df.format(fileS * 1.0f / 1024) + "kb") : fileS + "B";
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_logo)
        ImageView iv_logo;
        @BindView(R.id.item)
        ViewGroup item;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_size)
        TextView tv_size;
        @BindView(R.id.cb)
        AppCompatCheckBox cb;
        @BindView(R.id.va)
        ViewAnimator va;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * One local file offered for upload, with its selection state; it is Parcelable so it can be
     * written into a Parcel.
     */
    public static class UploadFileDescriptor implements Parcelable {

        private String name;
        private long size;
        private String date;
        private String path;
        private String md5;
        private boolean isChecked;
        private String type;
        private String userKeyFloder;

        /**
         * type is derived from name, isChecked starts false, and md5 stays null until setMd5.
         */
        public UploadFileDescriptor(String name, long size, String date, String path, String userKeyFolder) {
            this.name = name;
            this.size = size;
            this.date = date;
            this.path = path;
            this.type = getFileType(name);
            this.userKeyFloder = userKeyFolder;
        }

        /**
         * Fields are read in exactly the order writeToParcel writes them; md5 is not written, so
         * it is null after restoring.
         */
        protected UploadFileDescriptor(Parcel in) {
            name = in.readString();
            size = in.readLong();
            date = in.readString();
            path = in.readString();
            isChecked = in.readByte() == 1;
            type = in.readString();
            userKeyFloder = in.readString();
        }

        public static final Creator<UploadFileDescriptor> CREATOR = new Creator<UploadFileDescriptor>() {
            @Override
            public UploadFileDescriptor createFromParcel(Parcel in) {
                return new UploadFileDescriptor(in);
            }

            @Override
            public UploadFileDescriptor[] newArray(int size) {
                return new UploadFileDescriptor[size];
            }
        };

        /**
         * The text after the last dot is mapped to a label: 'a.docx' gives 'WORD', 'a.jpg' gives
         * '', 'a.txt' gives 'TXT'. Matching is case-sensitive, so 'a.DOC' falls to the default and
         * gives 'DOC'. A name with no dot, or a null or empty name, gives ''.
         */
        private String getFileType(String name) {

            String res= "";

            if (!TextUtils.isEmpty(name)) {

                int index = name.lastIndexOf(".");

                if (index != -1 && index < name.length()) {
                    String ends = name.substring(index + 1);
                    switch (ends) {
                        case "doc":
                        case "docx":
                            res = "WORD";
                            break;
                        case "pdf":
                            res = "PDF";
                            break;
                        case "ppt":
                        case "pptx":
                            res = "PPT";
                            break;
                        // images and videos get no type label
                        case "jpg":
                        case "png":
                        case "mp4":
                            res = "";
                            break;
                        default:
                            res = ends.toUpperCase();
                            break;
                    }
                }else{
                    res = "";
                }
            }


            return res;
        }

        public String getUserKeyFloder() {
            return userKeyFloder;
        }

        public String getName() {
            return name;
        }

        public long getSize() {
            return size;
        }

        public String getDate() {
            return date;
        }

        public String getPath() {
            return path;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getType() {
            return type;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(name);
            parcel.writeLong(size);
            parcel.writeString(date);
            parcel.writeString(path);
            parcel.writeByte((byte) (isChecked ? 1 : 0));
            parcel.writeString(type);
            parcel.writeString(userKeyFloder);
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        @Override
        public String toString() {
            return "UploadFileDescriptor{" +
                    "name='" + name + '\'' +
                    ", size=" + size +
                    ", date='" + date + '\'' +
                    ", path='" + path + '\'' +
                    ", isChecked=" + isChecked +
                    ", type='" + type + '\'' +
                    ", userKeyFloder='" + userKeyFloder + '\'' +
                    '}';
        }
    }
}
