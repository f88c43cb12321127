/*
 * Holds one stroke point and moves it three ways: to and from JSON through Gson with the short
 * keys x, y, w, s and t, through Android parcels in field order, and as the fixed 20-byte record
 * that initPoint reads and toByteArray writes. The record is four 4-byte floats followed by one
 * 4-byte int, 16 + 4 = 20 bytes.
 */
package cn.bratafen.model.entity.note;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * One point of a stroke. Packed as 20 bytes: x, y, width and speed as floats, then time as int.
 */
public class PointEntity implements Parcelable {

    @SerializedName("x")
    @Expose
    protected float x;

    @SerializedName("y")
    @Expose
    protected float y;

    @SerializedName("w")
    @Expose
    protected float width;

    @SerializedName("s")
    @Expose
    protected float speed;

    @SerializedName("t")
    @Expose
    protected int time;

    public PointEntity() {
    }

    public PointEntity(byte[] bs) {
        initPoint(bs);
    }

    protected PointEntity(Parcel in) {
        x = in.readFloat();
        y = in.readFloat();
        width = in.readFloat();
        speed = in.readFloat();
        time = in.readInt();
    }

    /**
     * Reads the five fields from the start of the big-endian record and returns the buffer.
     */
    public ByteBuffer initPoint(byte[] bs) {
        // wrap gives a big-endian buffer, and the absolute get calls leave its position at 0. An
        // array shorter than 20 bytes throws IndexOutOfBoundsException.
        ByteBuffer buffer = ByteBuffer.wrap(bs);
        x = buffer.getFloat(0);
        y = buffer.getFloat(4);
        width = buffer.getFloat(8);
        speed = buffer.getFloat(12);
        time = buffer.getInt(16);
        return buffer;
    }

    public byte[] toByteArray() {
        return toByteArray(false);
    }

    /**
     * The 20-byte record, in native byte order when asked, else big-endian.
     */
    public byte[] toByteArray(boolean isNativeOrder) {
        // The relative puts fill offsets 0, 4, 8, 12 and 16, the same offsets initPoint reads, so
        // the big-endian form round-trips. initPoint always reads big-endian, so the native-order
        // form reads back correctly only where native order is big-endian.
        return ByteBuffer.allocate(20)
                .order(isNativeOrder ? ByteOrder.nativeOrder() : ByteOrder.BIG_ENDIAN)
                .putFloat(x)
                .putFloat(y)
                .putFloat(width)
                .putFloat(speed)
                .putInt(time)
                .array();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeFloat(width);
        dest.writeFloat(speed);
        dest.writeInt(time);
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
