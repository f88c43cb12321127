/*
 * Extends a point with a height and a rotation, stored as one 28-byte record: the 20 bytes of the
 * point fields, then the float height at offset 20 and the int rotation at offset 24. TrailsEntity
 * uses BUFFER_PHOTO_LEN as its record stride when it packs or unpacks photo points.
 */
package cn.bratafen.model.entity.note;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.nio.ByteBuffer;

/**
 * 投影图片点，附加{@link #height} {@link #rotate}。
 */
public class PhotoEntity extends PointEntity {

    public final static int BUFFER_PHOTO_LEN = 28;

    @SerializedName("h")
    @Expose
    public float height;

    @SerializedName("r")
    @Expose
    public int rotate;

    public PhotoEntity() {

    }

    public PhotoEntity(byte[] bs) {
        initPoint(bs);
    }

    protected PhotoEntity(Parcel in) {
        super(in);
        this.height = in.readFloat();
        this.rotate = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(height);
        dest.writeInt(rotate);
    }

    @Override
    public ByteBuffer initPoint(byte[] bs) {
        ByteBuffer buffer = super.initPoint(bs);
        height = buffer.getFloat(20);
        rotate = buffer.getInt(24);
        return buffer;
    }

    @Override
    public byte[] toByteArray() {
        // ByteBuffer.allocate defaults to big-endian order, and the seven puts fill exactly 5×4 +
        // 4 + 4 = 28 bytes, matching the offsets initPoint reads.
        return ByteBuffer.allocate(BUFFER_PHOTO_LEN)
                .putFloat(x)
                .putFloat(y)
                .putFloat(width)
                .putFloat(speed)
                .putInt(time)
                .putFloat(height)
                .putInt(rotate)
                .array();
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }
}
