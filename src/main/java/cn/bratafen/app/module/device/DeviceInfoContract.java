/*
 * Contract between the device info screen and its presenter: the presenter fetches the latest
 * firmware version for a RobotDevice and reports the version, or an error, back through the View
 * methods.
 */
package cn.bratafen.app.module.device;

import cn.bratafen.app.base.BasePresenter;
import cn.bratafen.pen.model.RobotDevice;

public class DeviceInfoContract {

    interface View{
        //获取并显示当前已连接设备信息
        void setConnectedDeviceInfo(RobotDevice device);
        //获取并显示最新固件版本信息
        void setLastFirmwareVer(String ver, FirmwareUpdate update);
        //固件版本检测错误
        void checkFirmwareVerError(String message,boolean noVersionFile);
    }
    interface Presenter extends BasePresenter{
        //获取当前最新固件版本
        void requestLastFirmwareVersion(RobotDevice device);
        //获取当前最新固件版本
        void requestLastFirwareVersionByRequest(RobotDevice device);


    }
}
