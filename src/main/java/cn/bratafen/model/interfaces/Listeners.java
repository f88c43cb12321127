package cn.bratafen.model.interfaces;

import cn.bratafen.model.DevicePoint;
import cn.bratafen.model.symbol.LocationState;
import cn.bratafen.model.symbol.ResultState;

/**
 * Listeners - 定义监听器
 */
public class Listeners {

    /**
     * On pen gesture listener
     * 新笔势监听器
     * 用于响应新笔势的事件。
     */
    public interface OnPenGestureListener {
        /**
         * Fired on a long press, with the point where it happened.
         */
        void longClick(DevicePoint point);
    }

    /**
     * On receive data listener
     * 数据接收事件。当设备返回数据时触发。
     */
    public interface OnReceiveDataListener {
        void receive(String data);  // 收到数据的回调事件
        void version(int deviceVersion,int firmwareVersion);  // 返回设备版本信息的回调事件
    }

    /**
     * On New Fixed Point Listener
     */
    public interface OnFixedPointListener {
        /**
         * Reports the two reference points taken so far and how far locating has got.
         */
        void location(DevicePoint point1, DevicePoint point2, LocationState state);
    }

    /**
     * On upload callback
     * 上传文件之后的回调。
     */
    public interface OnUploadCallback {
        void complete(ResultState state); // 文件上传完毕的事件，传递上传结果代码信息
        /**
         * Upload progress value as sent by the uploader. Its range is not fixed here.
         */
        void progress(int progress); // 文件上传进度的事件
    }

}
