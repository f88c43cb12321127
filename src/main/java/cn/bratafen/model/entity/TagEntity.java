/*
 * Holds one tag string that Gson fills from the JSON key Tag and that crosses Android parcels as a
 * single string.
 */
package cn.bratafen.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One tag of a video or a live room.
 */
public class TagEntity implements Parcelable {

    /**
     * The JSON key is capitalised and the field name is not, so this annotation is what links
     * them.
     */
    @SerializedName("Tag")
    private String tag;

    public TagEntity() {
    }

    public TagEntity(String tag) {
        this.tag = tag;
    }

    protected TagEntity(Parcel in) {
        tag = in.readString();
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
    }

    /**
     * CREATOR rebuilds the object through the parcel constructor, which reads back the one string
     * writeToParcel writes.
     */
    public static final Creator<TagEntity> CREATOR = new Creator<TagEntity>() {
        @Override
        public TagEntity createFromParcel(Parcel in) {
            return new TagEntity(in);
        }

        @Override
        public TagEntity[] newArray(int size) {
            return new TagEntity[size];
        }
    };
}
