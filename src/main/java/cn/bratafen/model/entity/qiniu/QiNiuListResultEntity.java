/*
 * Holds one page of a file-listing result: a marker string and an array of FileItemEntity, both
 * parcelable. The array is written with writeTypedArray and rebuilt through
 * FileItemEntity.CREATOR, so each item keeps only the fields its own parcel format carries. In the
 * code here, only the Parcel constructor assigns the two fields; the getters expose them.
 */
package cn.bratafen.model.entity.qiniu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class QiNiuListResultEntity implements Parcelable {

    private String marker;
    private FileItemEntity[] items;

    public String getMarker() {
        return marker;
    }

    public FileItemEntity[] getItems() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.marker);
        // writeTypedArray also accepts a null array, and createTypedArray then gives back null, so
        // a missing items list survives the round trip as null.
        dest.writeTypedArray(this.items, flags);
    }

    public QiNiuListResultEntity() {
    }

    protected QiNiuListResultEntity(Parcel in) {
        this.marker = in.readString();
        this.items = in.createTypedArray(FileItemEntity.CREATOR);
    }

    public static final Parcelable.Creator<QiNiuListResultEntity> CREATOR = new Parcelable.Creator<QiNiuListResultEntity>() {
        @Override
        public QiNiuListResultEntity createFromParcel(Parcel source) {
            return new QiNiuListResultEntity(source);
        }

        @Override
        public QiNiuListResultEntity[] newArray(int size) {
            return new QiNiuListResultEntity[size];
        }
    };

    @Override
    public String toString() {
        // Arrays.toString prints "null" for a null array. Items print with Object's default
        // toString, since FileItemEntity defines none.
        return "QiNiuListResultEntity{" +
                "marker='" + marker + '\'' +
                ", items=" + Arrays.toString(items) +
                '}';
    }
}
