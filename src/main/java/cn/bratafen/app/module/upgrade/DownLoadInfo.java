/*
 * Holds a downloaded byte result tagged with a type, which is one of the static values 1, 2 or 3.
 */
package cn.bratafen.app.module.upgrade;

public class DownLoadInfo {
    public int type;
    public static int BLE_TYPE = 1;
    public static int MCU_TYPE = 2;
    public static int MODULE_TYPE = 3;
    public byte[] result;
}
