/*
 * Carries one drawing record: a list of points with its colour, owner, block path and start and
 * end times, tagged with one of the TYPE_ codes in trailType. The points exist in two forms that
 * convert lazily into each other. Gson reads and writes the trails list as "data", while the
 * packed byte array in data is what crosses a Parcel. getData packs trails into fixed-size records
 * and getTrails unpacks data into PointEntity or PhotoEntity objects. isPhoto picks the record
 * size (28 or 20 bytes) for both, so trailType must be set before either is called.
 */
package cn.bratafen.model.entity.note;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TrailsEntity implements Parcelable {

    /**
     * 笔迹数据
     */
    public static final int TYPE_TRAILS = 0;
    /**
     * 投影图片
     */
    public static final int TYPE_PHOTO = 1;
    /**
     * 白板背景图片
     */
    public static final int TYPE_BG = 3;
    public static final int TYPE_NOTHING = -1;
    /**
     * 添加空白页
     */
    public static final int TYPE_PAGE = 2;
    /**
     * 清空屏幕
     */
    public static final int TYPE_CLEAR_SCREEN = 10;
    /**
     * 清空图片
     */
    public static final int TYPE_CLEAR_PHOTO = 11;
    /**
     * 清空形状
     */
    public static final int TYPE_CLEAR_SHAPE = 12;
    /**
     * 清空笔迹
     */
    public static final int TYPE_CLEAR_TRAILS = 13;
    /**
     * 删除图片型block
     */
    public static final int TYPE_DELETE_PHOTO = 21;
    /**
     * 删除文本型block/块
     */
    public static final int TYPE_DELETE_BLOCK = 22;
    /**
     * 获得书写权限
     */
    public static final int TYPE_GRANT_WRITE = 200;
    /**
     * 获得发言权限
     */
    public static final int TYPE_GRANT_SPEAK = 201;
    /**
     * 踢出转播间
     */
    public static final int TYPE_GRANT_QUIT = 210;
    /**
     * 请求发言
     */
    public static final int TYPE_REQUEST_SPEAK = 101;
    /**
     * 请求书写
     */
    public static final int TYPE_REQUEST_WRITE = 100;
    /**
     * 广播间使用
     */
    public static final int TYPE_HANDLER_MSG_MAX = 399;
    /**
     * 刷新
     */
    public static final int TYPE_REFRESH_ALL = 1000;
    /**
     * These codes, like every other code here except TYPE_REFRESH_ALL, are no greater than
     * TYPE_HANDLER_MSG_MAX.
     */
    public static final int TYPE_UPDATE_LIVE_HOUR = 300;
    public static final int TYPE_UPDATE_LIVE_NUM = 301;
    public static final int TYPE_UPDATE_LIVE_START = 302;
    public static final int TYPE_UPDATE_LIVE_STOP = 303;
    public static final int TYPE_UPDATE_LIVE_BLOCKS = 304;

    /**
     * 笔迹
     */
    @SerializedName(value = "data")
    @Expose
    private List<PointEntity> trails;
    /**
     * 笔迹色
     */
    @SerializedName(value = "color")
    @Expose
    private int color;
    /**
     * 笔迹类型 TYPE_TRAILS/TYPE_PHOTO
     */
    @SerializedName(value = "type")
    @Expose
    private int trailType;
    /**
     * 用户
     */
    @SerializedName(value = "user")
    @Expose
    private Long userId;
    /**
     * block在服务器中储存的路径
     */
    @SerializedName(value = "block")
    @Expose
    private String block;
    /**
     * 时间(s)
     */
    @SerializedName(value = "start_at")
    @Expose
    private Long startTime;
    /**
     * 时间(s)
     */
    @SerializedName(value = "end_at")
    @Expose
    private Long endTime;
    /**
     * 扩展信息 for block/块
     */
    @SerializedName(value = "ext")
    @Expose
    private String extInfo;
    /**
     * 笔迹主键
     */
    @SerializedName(value = "trailid")
    @Expose(deserialize = false, serialize = false)
    private Long trailID;
    /**
     * 上层可以不关心的段落
     */
    @Expose(deserialize = false, serialize = false)
    private byte[] data;
    /**
     * Only the colour gets a default (black). trailType stays at 0, which is TYPE_TRAILS, and
     * every other field, including both times, stays null until set.
     */
    public TrailsEntity() {
        color = Color.BLACK;
    }

    /**
     * Takes points only as packed bytes; trails stays null until getTrails decodes data, using
     * trailType to choose the record size.
     */
    public TrailsEntity(Long trailID, String extInfo, String block, int color, int trailType, Long userId, Long startTime, Long endTime, byte[] data) {
        this.trailID = trailID;
        this.extInfo = extInfo;
        this.block = block;
        this.color = color;
        this.trailType = trailType;
        this.userId = userId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.data = data;
    }

    /**
     * Reads in the order writeToParcel writes. No list is read: the points arrive as the byte
     * array and are unpacked on the first getTrails call.
     */
    private TrailsEntity(Parcel in) {
        color = Color.BLACK;
        trailID = (Long) in.readValue(Long.class.getClassLoader());
        data = in.createByteArray();
        extInfo = in.readString();
        block = in.readString();
        color = in.readInt();
        trailType = in.readInt();
        userId = (Long) in.readValue(Long.class.getClassLoader());
        startTime = (Long) in.readValue(Long.class.getClassLoader());
        endTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Goes through getData rather than the field so that points held only in trails are packed
        // first; a list built with addTrail then crosses the Parcel as bytes.
        dest.writeValue(getTrailID());
        dest.writeByteArray(getData());
        dest.writeString(getExtInfo());
        dest.writeString(getBlock());
        dest.writeInt(getColor());
        dest.writeInt(getTrailType());
        dest.writeValue(getUserId());
        // raw seconds, as read back by the Parcel constructor
        dest.writeValue(startTime);
        dest.writeValue(endTime);
    }

    public static final Creator<TrailsEntity> CREATOR = new Creator<TrailsEntity>() {
        @Override
        public TrailsEntity createFromParcel(Parcel in) {
            return new TrailsEntity(in);
        }

        @Override
        public TrailsEntity[] newArray(int size) {
            return new TrailsEntity[size];
        }
    };

    @Override
    public String toString() {
        return "TrailsEntity{" +
                ", trailID=" + trailID +
                ", extInfo='" + extInfo + '\'' +
                ", block=" + block +
                ", color=" + color +
                ", trailType=" + trailType +
                ", userId=" + userId +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getTrailID() {
        return trailID;
    }

    public void setTrailID(Long trailID) {
        this.trailID = trailID;
    }

    /**
     * Packs trails into back-to-back records only while data is null. The result is cached, so
     * later changes to trails do not reach data until setData(null). For two photo points the
     * array is 56 bytes, with the second record at offset 28; with no points it returns null.
     */
    public byte[] getData() {
        if (data == null && trails != null && trails.size() > 0) {
            int size = isPhoto() ? PhotoEntity.BUFFER_PHOTO_LEN : 20;

            data = new byte[trails.size() * size];
            for (int i = 0; i < trails.size(); i++) {
                // Each point's encoding must be at least size bytes long; only its first size
                // bytes are copied.
                System.arraycopy(trails.get(i).toByteArray(), 0, data, i * size, size);
            }
        }
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getTrailType() {
        return trailType;
    }

    public void setTrailType(int trailType) {
        this.trailType = trailType;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Stored as seconds and returned in milliseconds, so 1,500 becomes 1,500,000. Unboxing throws
     * NullPointerException when no start time is set; the end time below behaves the same way.
     */
    public long getStartTime() {
        return startTime * 1000;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime * 1000;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    /**
     * The start and end times as they were set (null when unset), for storage.
     */
    public Long getStoredStartTime() {
        return startTime;
    }

    public Long getStoredEndTime() {
        return endTime;
    }

    /**
     * Decodes data only while trails is null, one record per stride. With 20-byte records, a
     * 60-byte array yields three PointEntity objects read from offsets 0, 20 and 40. data.length
     * must be a whole multiple of the stride, or the last copy runs past the end and throws.
     */
    public List<PointEntity> getTrails() {
        if (trails == null && data != null) {
            int size = isPhoto() ? PhotoEntity.BUFFER_PHOTO_LEN : 20;
            trails = new ArrayList<>(data.length / size);

            // One scratch array is refilled for every record and handed to each new point's
            // constructor.
            byte[] pointBytes = new byte[size];
            for (int i = 0; i < data.length; i += size) {
                System.arraycopy(data, i, pointBytes, 0, size);
                PointEntity point;
                if (isPhoto()) {
                    point = new PhotoEntity(pointBytes);
                } else {
                    point = new PointEntity(pointBytes);
                }
                trails.add(point);
            }
        }
        return trails;
    }

    public void setTrails(List<PointEntity> trails) {
        this.trails = trails;
    }

    /**
     * Replaces the contents with a single point. The existing list is cleared in place, so a list
     * passed earlier to setTrails is emptied as well; any cached data is left as it was.
     */
    public void setTrail(PointEntity trail) {
        if (trails != null) {
            trails.clear();
        }
        addTrail(trail);
    }

    /**
     * Creates the list on first use; like setTrail, it does not reset cached data.
     */
    public void addTrail(PointEntity trail) {
        if (trails == null)
            trails = new ArrayList<>();
        trails.add(trail);
    }

    /**
     * Packs the points like getData but builds a new array on every call and never caches it. The
     * caller picks byte order through each point's toByteArray(boolean). Returns null when there
     * are no points and ignores data entirely.
     */
    public byte[] getTrailsData(boolean isNativeOrder) {
        byte[] trailData = null;
        if (trails != null && trails.size() > 0) {
            int size = isPhoto() ? PhotoEntity.BUFFER_PHOTO_LEN : 20;

            trailData = new byte[trails.size() * size];
            for (int i = 0; i < trails.size(); i++) {
                System.arraycopy(trails.get(i).toByteArray(isNativeOrder), 0, trailData, i * size, trails.get(i).toByteArray(isNativeOrder).length);
            }
        }
        return trailData;
    }

    /**
     * True only for TYPE_PHOTO; every other code, including TYPE_BG, uses the 20-byte point
     * record.
     */
    public boolean isPhoto() {
        return trailType == TYPE_PHOTO;
    }

}
