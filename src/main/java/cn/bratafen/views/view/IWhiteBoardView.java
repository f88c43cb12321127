/*
 * Contract a whiteboard host implements: it answers write and touch-mode queries, exposes trail
 * blocks and frame sizing, turns a device point with an event, offsets and height into a
 * TrailsEntity, saves trails, and reports photo and pen-route changes.
 */
package cn.bratafen.views.view;

import cn.bratafen.model.DevicePoint;
import cn.bratafen.model.entity.note.TrailsEntity;
import cn.bratafen.views.utils.FrameSizeUtil;

import java.util.List;

public interface IWhiteBoardView {
    boolean isWrite();

    String getTrailBlock();

    List<String> getBlockList();

    boolean isTouchSmooth();

    boolean isTouchWrite();

    TrailsEntity devicePointToTrails(DevicePoint dp, int event, float offsetX, float offsetY, int height);

    FrameSizeUtil getFrameSizeObject();

    void reportPhotoChange();

    void saveTrailsEntity(TrailsEntity trailsEntity);

    void reportPenRouteStatus(boolean touch, float offsetX, float offsetY);
}
