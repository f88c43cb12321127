/*
 * Holds one entry of a stored-file listing and carries it between Android components as a
 * Parcelable. Only key, hash, fsize, mimeType and putTime go through a parcel. writeToParcel
 * writes them, and the Parcel constructor, called by CREATOR, reads them back in the same order,
 * so md5, time and url are empty after a round trip. setPutTime turns "yyyy-MM-dd HH:mm:ss" text
 * into epoch milliseconds, while the three-argument constructor takes milliseconds directly.
 */
package cn.bratafen.model.entity.qiniu;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FileItemEntity implements Parcelable {

    private String key;
    private String hash;
    private String md5;
    private String time;
    private long fsize;
    private String mimeType;
    private String url;
    /**
     * Epoch milliseconds; stays 0 until a constructor, a parcel or a parsable setPutTime text sets
     * it.
     */
    private long putTime;

    public FileItemEntity(long fsize){
        this.fsize = fsize;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getHash() {
        return hash;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUrl(String url) { this.url = url; }

    public String getUrl() { return url; }

    public long getFsize() {
        return fsize;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getPutTime() {
        return putTime;
    }

    /**
     * Parses in the device's default time zone, so "2020-01-01 00:00:00" becomes local midnight in
     * milliseconds. Any parse failure prints the stack trace and keeps the earlier putTime.
     */
    public void setPutTime(String putTime) {
        // 将日期字符串转换为毫秒时间戳
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt = null;
        try {
            dt = df.parse(putTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // dt is still null only when parsing threw, so the old value survives a bad string.
        if (dt != null) {
            this.putTime = dt.getTime();
        }

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor exactly. A new field has
        // to go in at the same position in both.
        dest.writeString(this.key);
        dest.writeString(this.hash);
        dest.writeLong(this.fsize);
        dest.writeString(this.mimeType);
        dest.writeLong(this.putTime);
    }

    public FileItemEntity() {
    }

    public FileItemEntity(String key,long fsize,long putTime){
        this.key = key;
        this.fsize = fsize;
        this.putTime = putTime;
    }

    /**
     * Reads in the exact order writeToParcel wrote, so the five values land in the right fields.
     */
    protected FileItemEntity(Parcel in) {
        this.key = in.readString();
        this.hash = in.readString();
        this.fsize = in.readLong();
        this.mimeType = in.readString();
        this.putTime = in.readLong();
    }

    /**
     * Android needs this static CREATOR to rebuild instances; QiNiuListResultEntity also passes it
     * to createTypedArray for its items.
     */
    public static final Parcelable.Creator<FileItemEntity> CREATOR = new Parcelable.Creator<FileItemEntity>() {
        @Override
        public FileItemEntity createFromParcel(Parcel source) {
            return new FileItemEntity(source);
        }

        @Override
        public FileItemEntity[] newArray(int size) {
            return new FileItemEntity[size];
        }
    };
}
