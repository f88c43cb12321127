package cn.bratafen.views.utils;

import cn.bratafen.model.DevicePoint;
import cn.bratafen.model.entity.note.PointEntity;
import cn.bratafen.model.entity.note.TrailsEntity;
import cn.bratafen.model.symbol.DeviceType;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the pen's offline note data into strokes.
 */
public class PenDataUtil {

    /**
     * The data is a run of 5-byte point records as DevicePoint reads them. Each run of pen-down
     * points becomes one stroke in device coordinates; an up or leave record ends it, and a record
     * DevicePoint rejects is skipped. All strokes are stamped with createTime (ms), stored in
     * seconds.
     */
    public static List<TrailsEntity> getTrailList(byte[] data, String block, DeviceType type, Long userId,
                                                  long createTime, String mcuVersion) {
        List<TrailsEntity> trailList = new ArrayList<>();
        TrailsEntity trails = null;
        for (int i = 0; i + 5 <= data.length; i += 5) {
            DevicePoint devicePoint;
            try {
                devicePoint = new DevicePoint(type, data, i, mcuVersion);
            } catch (RuntimeException e) {
                continue;
            }
            if (!devicePoint.isRoute()) {
                trails = null;
                continue;
            }
            if (trails == null) {
                trails = new TrailsEntity();
                trails.setUserId(userId);
                trails.setBlock(block);
                trails.setTrailType(TrailsEntity.TYPE_TRAILS);
                trails.setStartTime(createTime / 1000);
                trails.setEndTime(createTime / 1000);
                trails.setExtInfo(type.getDeviceIdent() + "_" + userId);
                trailList.add(trails);
            }
            PointEntity point = new PointEntity();
            point.setX(devicePoint.getOriginalX());
            point.setY(devicePoint.getOriginalY());
            point.setWidth(DevicePoint.getPenWidth(type));
            trails.addTrail(point);
        }
        return trailList;
    }
}
