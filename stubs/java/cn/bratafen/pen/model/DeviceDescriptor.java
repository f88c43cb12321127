/*
 * Stand-in for the pen maker's SDK, which can't be had: a paired pen as the paired history keeps it.
 */
package cn.bratafen.pen.model;

public class DeviceDescriptor {
    private String mac;
    private String name;
    private int deviceType;

    public DeviceDescriptor(String mac, String name, int deviceType) {
        this.mac = mac;
        this.name = name;
        this.deviceType = deviceType;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public int getDeviceType() {
        return deviceType;
    }
}
