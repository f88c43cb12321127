/*
 * Describes one note (server id, key, owner, title, device type, orientation flag, and creation
 * and update times) in a form that Gson maps to and from JSON through the capitalised names in
 * @SerializedName, and that Android can pass as a Parcel. New notes take their key from newNoteKey
 * and their defaults from the no-argument constructor. The Parcel constructor and writeToParcel
 * share one field order. Times here are whole seconds held in an int, not the millisecond Longs
 * that BlockEntity uses.
 */
package cn.bratafen.model.entity.note;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.bratafen.model.symbol.DeviceType;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class NoteEntity implements Parcelable {

    public final static String KEY_NOTEKEY_TMP = "android_tmp";
    public final static String KEY_NOTEKEY_PREFIX = "android_";

    /**
     * Builds a key from the prefix and a random UUID in its standard 36-character text form, so
     * every result starts with "android_" and is 44 characters long.
     */
    public static String newNoteKey() {
        UUID uuid = UUID.randomUUID();
        return KEY_NOTEKEY_PREFIX + uuid;
    }

    @SerializedName("NoteID")
    private Long noteID;
    @SerializedName("NoteKey")
    private String noteKey;
    @SerializedName("UserId")
    private Long userId;
    @SerializedName("Title")
    private String title;
    @SerializedName("DeviceType")
    private int deviceType;
    @SerializedName("IsHorizontal")
    private int isHorizontal;
    @SerializedName("CreateTime")
    private int createTime;
    @SerializedName("UpdateTime")
    private int updateTime;

    /**
     * noteID and noteKey stay null until set; the owner defaults to 0 and the device type to the
     * value of DeviceType.TOUCH.
     */
    public NoteEntity() {
        userId = 0L;
        deviceType = DeviceType.TOUCH.getValue();
        // Milliseconds are divided by 1000 before the cast, so 12,345,678 ms becomes 12,345 s;
        // casting first would keep only the low 32 bits of the millisecond count.
        createTime = (int) (System.currentTimeMillis() / 1000);
        updateTime = createTime;
    }

    public NoteEntity(Long noteID, String noteKey, Long userId, String title, int deviceType, int isHorizontal, int createTime, int updateTime) {
        this.noteID = noteID;
        this.noteKey = noteKey;
        this.userId = userId;
        this.title = title;
        this.deviceType = deviceType;
        this.isHorizontal = isHorizontal;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    /**
     * noteID and userId are read with readValue, so a null written by writeToParcel comes back as
     * null; the four ints follow in the order they are written.
     */
    protected NoteEntity(Parcel in) {
        noteID = (Long) in.readValue(Long.class.getClassLoader());
        noteKey = in.readString();
        userId = (Long) in.readValue(Long.class.getClassLoader());
        title = in.readString();
        deviceType = in.readInt();
        isHorizontal = in.readInt();
        createTime = in.readInt();
        updateTime = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two boxed fields use writeValue to keep nulls, while the ints use writeInt; the
        // Parcel constructor must mirror this exact sequence.
        dest.writeValue(noteID);
        dest.writeString(noteKey);
        dest.writeValue(userId);
        dest.writeString(title);
        dest.writeInt(deviceType);
        dest.writeInt(isHorizontal);
        dest.writeInt(createTime);
        dest.writeInt(updateTime);
    }

    public static final Creator<NoteEntity> CREATOR = new Creator<NoteEntity>() {
        @Override
        public NoteEntity createFromParcel(Parcel in) {
            return new NoteEntity(in);
        }

        @Override
        public NoteEntity[] newArray(int size) {
            return new NoteEntity[size];
        }
    };

    public Long getNoteID() {
        return noteID;
    }

    public void setNoteID(Long noteID) {
        this.noteID = noteID;
    }

    public String getNoteKey() {
        return noteKey;
    }

    public void setNoteKey(String noteKey) {
        this.noteKey = noteKey;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Falls back to the note key when the title is null or empty, so a note saved without a title
     * still shows a label; toString prints the raw field instead.
     */
    public String getTitle() {
        return TextUtils.isEmpty(title) ? noteKey : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getIsHorizontal() {
        return isHorizontal;
    }

    public void setIsHorizontal(int isHorizontal) {
        this.isHorizontal = isHorizontal;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        return "NoteEntity{" +
                "noteID=" + noteID +
                ", noteKey='" + noteKey + '\'' +
                ", userId=" + userId +
                ", title='" + title + '\'' +
                ", deviceType=" + deviceType +
                ", isHorizontal=" + isHorizontal +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                '}';
    }
}
