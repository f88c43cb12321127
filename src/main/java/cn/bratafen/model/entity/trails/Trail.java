/*
 * JSON-mapped form of one trail for Gson, filled from a TrailsEntity and its NoteEntity by
 * fromEntity. fromEntity copies block, type, color and ext info. It converts each point's
 * coordinates through a DevicePoint set up with the note's device type and orientation, then
 * stores the trail's binary data as Base64 text along with the start and end times. trailKey is
 * set only through its setter.
 */
package cn.bratafen.model.entity.trails;

import android.util.Base64;

import cn.bratafen.model.DevicePoint;
import cn.bratafen.model.entity.note.NoteEntity;
import cn.bratafen.model.entity.note.PointEntity;
import cn.bratafen.model.entity.note.TrailsEntity;

import com.google.gson.annotations.SerializedName;

public class Trail {
    /** 轨迹编号 */
    @SerializedName("trail_key")
    private String trailKey;
    /** 数据块编号 */
    @SerializedName("block")
    private String blockKey;
    /** 类型 */
    @SerializedName("type")
    private int type;
    /** 颜色 */
    @SerializedName("color")
    private int color;
    /** 扩展信息 */
    @SerializedName("ext")
    private String extInfo;
    /** 数据：二进制数据进行 Base64 编码而成的文本 */
    @SerializedName("data")
    private String data;
    /** 此轨迹第一个点的时间 */
    @SerializedName("start_at")
    private double startTime;
    /** 此轨迹最后一个点的时间 */
    @SerializedName("end_at")
    private double endTime;


    public Trail() {
    }

    public void setTrailKey(String trailKey) {
        this.trailKey = trailKey;
    }

    public void setBlockKey(String blockKey) {
        this.blockKey = blockKey;
    }

    public String getData() {
        return data;
    }

    public double getStartTime() {
        return startTime;
    }

    public double getEndTime() {
        return endTime;
    }

    public void fromEntity(TrailsEntity trailsEntity, NoteEntity noteEntity) {
        this.blockKey = trailsEntity.getBlock();
        this.type = trailsEntity.getTrailType();
        this.color = trailsEntity.getColor();
        this.extInfo = trailsEntity.getExtInfo();

        // 坐标点数据需要转换成文件中的格式
        DevicePoint devicePoint = new DevicePoint();
        devicePoint.setDeviceType(noteEntity.getDeviceType());
        // Any positive isHorizontal value counts as horizontal; zero or negative counts as not
        // horizontal.
        devicePoint.setIsHorizontal((noteEntity.getIsHorizontal() > 0));

        // Each PointEntity from getTrails gets its X and Y replaced by the window coordinates.
        // This loop runs before getTrailsData, so the encoding step comes after the rewrite.
        for (PointEntity p : trailsEntity.getTrails()) {
            devicePoint.setOriginalX(p.getX());
            devicePoint.setOriginalY(p.getY());

            p.setX(devicePoint.getWindowX());
            p.setY(devicePoint.getWindowY());
        }
        byte[] dataBytes = trailsEntity.getTrailsData(true);
        // NO_WRAP gives a single line with no line feeds, so the text fits a JSON string value as
        // it is.
        this.data = Base64.encodeToString(dataBytes, Base64.NO_WRAP);

        this.startTime = trailsEntity.getStartTime();
        this.endTime = trailsEntity.getEndTime();
    }
}
