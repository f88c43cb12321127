/*
 * Holds one update description from the server: version number, file URL, update time, MD5 string
 * and description text. Gson fills the fields by their SerializedName keys. The Parcel methods
 * write and read the Head part first and then these five fields, so the object can be passed
 * between components, as AboutActivity's callbacks pass it back to the presenter.
 */
package cn.bratafen.app.module.about;

import android.os.Parcel;
import android.os.Parcelable;

import cn.bratafen.model.entity.Head;

import com.google.gson.annotations.SerializedName;

public class UpdateInfoData extends Head {

    /**
     * AboutActivity compares this with the installed versionCode; only a larger value counts as
     * newer.
     */
    @SerializedName("version")
    public int version;
    @SerializedName("file_url")
    public String file_url;
    @SerializedName("updated_at")
    public String updated_at;
    @SerializedName("file_md5")
    public String file_md5;
    @SerializedName("description")
    public String description;


    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getFile_md5() {
        return file_md5;
    }

    public void setFile_md5(String file_md5) {
        this.file_md5 = file_md5;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Head's part goes first, then the fields in a fixed order that the Parcel constructor
        // reads back the same way; changing one order without the other mixes up the values.
        super.writeToParcel(dest, flags);
        dest.writeString(this.file_url);
        dest.writeString(this.updated_at);
        dest.writeString(this.file_md5);
        dest.writeString(this.description);
        dest.writeInt(this.version);
    }

    /**
     * The no-argument constructor lets Gson and other code build an empty object.
     */
    public UpdateInfoData() {
    }

    protected UpdateInfoData(Parcel in) {
        // Reads Head's part first, then the strings and the int, in writeToParcel's order.
        super(in);
        this.file_url = in.readString();
        this.updated_at = in.readString();
        this.file_md5 = in.readString();
        this.description = in.readString();
        this.version = in.readInt();
    }

    /**
     * The Parcelable contract needs this static CREATOR; it rebuilds objects through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<UpdateInfoData> CREATOR = new Parcelable.Creator<UpdateInfoData>() {
        @Override
        public UpdateInfoData createFromParcel(Parcel source) {
            return new UpdateInfoData(source);
        }

        @Override
        public UpdateInfoData[] newArray(int size) {
            return new UpdateInfoData[size];
        }
    };
}
