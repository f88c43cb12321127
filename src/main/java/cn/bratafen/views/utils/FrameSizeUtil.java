package cn.bratafen.views.utils;

import cn.bratafen.model.DevicePoint;
import cn.bratafen.model.symbol.DeviceType;

/**
 * Size of the board's frame and of the draw area inside it: the largest area with the device's
 * aspect ratio that fits the frame, so that window and device coordinates map one to one.
 */
public class FrameSizeUtil {
    public int frameWidth;
    public int frameHeight;
    public float windowWidth;
    public float windowHeight;

    private DeviceType mDeviceType = DeviceType.TOUCH;
    private boolean isHorizontal;

    public void setSize(int frameWidth, int frameHeight, DeviceType deviceType, boolean isHorizontal) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.mDeviceType = deviceType;
        this.isHorizontal = isHorizontal;
        float w = DevicePoint.getWidth(deviceType, isHorizontal);
        float h = DevicePoint.getHeight(deviceType, isHorizontal);
        float scale = Math.min(frameWidth / w, frameHeight / h);
        windowWidth = (int) (w * scale);
        windowHeight = (int) (h * scale);
    }

    public DeviceType getDeviceType() {
        return mDeviceType;
    }

    public boolean getIsHorizontal() {
        return isHorizontal;
    }

    /**
     * Window pixels per device unit.
     */
    public float getWindowScale() {
        return windowWidth / DevicePoint.getWidth(mDeviceType, isHorizontal);
    }
}
