package cn.bratafen.model.symbol;

/**
 * 设备的符号化常量。
 */
public class DeviceVersion {
    /**
     * 新680C1B 支持蓝牙压感笔
     */
    public static final int XN680 = 0x0001;
    /**
     * 新680C1B 支持蓝牙指定分页
     */
    public static final int XN680T = 0x0002;
    /**
     * 数码笔
     */
    public static final int DIGITALPEN = 0xe20;
    /**
     * 触控显示
     */
    public static final int TOUCHDISPLAY = 0xed1;
}
