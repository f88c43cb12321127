/*
 * Stand-in for the pen maker's SDK, which can't be had: the header JSON of an offline note
 * (createTime in seconds).
 */
package cn.bratafen.pen.model;

public class OffLineNoteHead {
    private int deviceType;
    private int noteNumber;
    private int category;
    private int createTime;

    public int getDeviceType() {
        return deviceType;
    }

    public int getNoteNumber() {
        return noteNumber;
    }

    public int getCategory() {
        return category;
    }

    public int getCreateTime() {
        return createTime;
    }
}
