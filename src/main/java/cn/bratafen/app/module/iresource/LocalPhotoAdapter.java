/*
 * Keeps the photo list, a selection list and an edit flag. The activity drives the adapter through
 * setData, remove, setEditMode and getSelected, and the adapter reports long presses back through
 * the view interface. Entering or leaving edit mode empties the selection and rebinds every row,
 * so the checkboxes show or hide.
 */
package cn.bratafen.app.module.iresource;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.bratafen.app.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo grid. A long press goes to the view; in edit mode a tap selects or unselects a photo.
 */
public class LocalPhotoAdapter extends RecyclerView.Adapter<LocalPhotoAdapter.ItemHolder> {
    private final LocalPhotoContract.View iView;
    private final List<ImageEntity> data = new ArrayList<>();
    /**
     * ImageEntity does not override equals, so contains, remove and indexOf match only the same
     * instance held in data.
     */
    private final List<ImageEntity> selected = new ArrayList<>();
    private boolean editMode;

    public LocalPhotoAdapter(LocalPhotoContract.View v) {
        iView = v;
    }

    public void setData(List<ImageEntity> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void remove(ImageEntity entity) {
        // If the photo is not found (index -1), nothing changes. Otherwise only that row is
        // animated out, and the photo also leaves the selection.
        int i = data.indexOf(entity);
        if (i >= 0) {
            data.remove(i);
            selected.remove(entity);
            notifyItemRemoved(i);
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // The selection is emptied on every switch, in either direction.
        selected.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. It changes as rows are tapped and is cleared by
     * setEditMode.
     */
    public List<ImageEntity> getSelected() {
        return selected;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.server_resource_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        final ImageEntity entity = data.get(position);
        // Glide loads the file asynchronously. Binding a recycled holder replaces any load still
        // pending for that view.
        Glide.with(holder.iv.getContext()).load(entity.getPhoto()).into(holder.iv);
        holder.cb.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The checked state is recomputed on every bind because holders are reused for other
        // photos.
        holder.cb.setChecked(selected.contains(entity));
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    // remove returns false when the photo was not selected, so one call both tests
                    // and toggles: a selected photo is removed and an unselected one is added.
                    if (!selected.remove(entity)) {
                        selected.add(entity);
                    }
                    // The box is set from the list again, which keeps it in step even after the
                    // checkbox toggled itself on a direct tap.
                    holder.cb.setChecked(selected.contains(entity));
                }
            }
        };
        // The same listener goes on the row and the checkbox, so a tap on either toggles exactly
        // once.
        holder.itemView.setOnClickListener(toggle);
        holder.cb.setOnClickListener(toggle);
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                iView.onItemLongClick(entity);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        AppCompatCheckBox cb;

        ItemHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            cb = (AppCompatCheckBox) itemView.findViewById(R.id.cb);
        }
    }

    public static class ImageEntity implements Parcelable {
        private final File photo;

        public ImageEntity(File photo) {
            this.photo = photo;
        }

        public File getPhoto() {
            return photo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the path is written. Unparcelling creates a new File and entity for that path,
            // a different instance from the original.
            dest.writeString(photo.getPath());
        }

        public static final Creator<ImageEntity> CREATOR = new Creator<ImageEntity>() {
            @Override
            public ImageEntity createFromParcel(Parcel in) {
                return new ImageEntity(new File(in.readString()));
            }

            @Override
            public ImageEntity[] newArray(int size) {
                return new ImageEntity[size];
            }
        };
    }
}
