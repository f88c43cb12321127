/*
 * Stand-in for the pen maker's SDK, which can't be had: pen type numbers (as the app's DeviceType).
 */
package cn.bratafen.pen.model;

public enum RobotDeviceType {
    C7(24);

    private final int value;

    RobotDeviceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
