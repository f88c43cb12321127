package cn.bratafen.app.module.device;

import cn.bratafen.app.base.BasePresenter;
import cn.bratafen.pen.model.RobotDevice;

/**
 * Contract between the debug view and its presenter for firmware version checks and showing device
 * info.
 */
public class DebugContract {

    /**
     * exatFind in checkFirmwareVerError is passed through as given.
     */
    interface View{
        /**
         * 显示最新固件版本信息
         * @param fwVer 最新固件版本
         * @param upgradeInfo 更新信息
         */
        void setLastFirmwareVer(String fwVer, FirmwareUpdate upgradeInfo);

        /**
         * 检查固件更新失败
         * @param errInfo 错误原因
         */
        void checkFirmwareVerError(String errInfo, boolean exatFind);

        /**
         * 设置连接的设备信息
         */
        void setConnectedDeviceInfo(RobotDevice robotDevice);
    }

    /**
     * Both request methods take the currently connected device.
     */
    interface Presenter extends BasePresenter{
        /**
         * 请求最新固件版本信息
         * @param deviceInfo 当前连接的设备信息
         */
        void requestLastFirmwareVersion(RobotDevice deviceInfo);

        /**
         * 通过请求获取最新固件版本信息
         * @param deviceInfo 当前连接的设备信息
         */
        void requestLastFirwareVersionByRequest(RobotDevice deviceInfo);
    }
}
