/*
 * Stand-in for the pen maker's SDK, which can't be had: reads a byte of pen data as unsigned.
 */
package cn.bratafen.pen.utils;

public class BytesHelper {
    public int bytesToInteger(byte b) {
        return b & 0xff;
    }
}
