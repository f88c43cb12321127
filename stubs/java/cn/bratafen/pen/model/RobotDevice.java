/*
 * Stand-in for the pen maker's SDK, which can't be had: a pen as the pen service describes it.
 * deviceVersion is the pen's type number (the app's DeviceType values); connectType 0 is Bluetooth.
 */
package cn.bratafen.pen.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RobotDevice implements Parcelable {
    private String name;
    private String address;
    private int deviceVersion;
    private int battery;
    private int connectType;
    private int offlineNoteNum;
    private String bleFirmwareVerStr;
    private String mcuFirmwareVerStr;
    private String jediVerStr;

    public RobotDevice(String name, String address, int deviceVersion, int battery,
                       String bleFirmwareVerStr, String mcuFirmwareVerStr, String jediVerStr) {
        this.name = name;
        this.address = address;
        this.deviceVersion = deviceVersion;
        this.battery = battery;
        this.bleFirmwareVerStr = bleFirmwareVerStr;
        this.mcuFirmwareVerStr = mcuFirmwareVerStr;
        this.jediVerStr = jediVerStr;
    }

    protected RobotDevice(Parcel in) {
        name = in.readString();
        address = in.readString();
        deviceVersion = in.readInt();
        battery = in.readInt();
        connectType = in.readInt();
        offlineNoteNum = in.readInt();
        bleFirmwareVerStr = in.readString();
        mcuFirmwareVerStr = in.readString();
        jediVerStr = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeInt(deviceVersion);
        dest.writeInt(battery);
        dest.writeInt(connectType);
        dest.writeInt(offlineNoteNum);
        dest.writeString(bleFirmwareVerStr);
        dest.writeString(mcuFirmwareVerStr);
        dest.writeString(jediVerStr);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RobotDevice> CREATOR = new Creator<RobotDevice>() {
        @Override
        public RobotDevice createFromParcel(Parcel in) {
            return new RobotDevice(in);
        }

        @Override
        public RobotDevice[] newArray(int size) {
            return new RobotDevice[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public int getDeviceVersion() {
        return deviceVersion;
    }

    public int getBattery() {
        return battery;
    }

    public int getConnectType() {
        return connectType;
    }

    public int getOfflineNoteNum() {
        return offlineNoteNum;
    }

    public void setOfflineNoteNum(int offlineNoteNum) {
        this.offlineNoteNum = offlineNoteNum;
    }

    public String getBleFirmwareVerStr() {
        return bleFirmwareVerStr;
    }

    public void setBleFirmwareVerStr(String bleFirmwareVerStr) {
        this.bleFirmwareVerStr = bleFirmwareVerStr;
    }

    public String getMcuFirmwareVerStr() {
        return mcuFirmwareVerStr;
    }

    public void setMcuFirmwareVerStr(String mcuFirmwareVerStr) {
        this.mcuFirmwareVerStr = mcuFirmwareVerStr;
    }

    public String getJediVerStr() {
        return jediVerStr;
    }

    public void setJediVerStr(String jediVerStr) {
        this.jediVerStr = jediVerStr;
    }
}
