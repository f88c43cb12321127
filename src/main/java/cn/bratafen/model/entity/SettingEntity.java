/*
 * Keeps three user settings in memory and mirrors each change into the SETTING_CONFIGURATION
 * SharedPreferences file, reading the saved values once at construction. Each setter updates its
 * field first and then writes it with apply(). A copy rebuilt from a Parcel carries the three
 * values but no preferences handle.
 */
package cn.bratafen.model.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

public class SettingEntity implements Parcelable {

    private static final String KEY_VIDEO_QUALITY = "video_quality";
    private static final String KEY_DIRECTION = "direction";
    private static final String KEY_PRESSURE = "pressure";

    private int videoQuality;

    /**
     * Indexed by videoQuality: index 0 gives 22, index 1 gives 12 and index 2 gives 2.
     */
    private final int[] videoQualityValues = new int[]{22, 12, 2};

    private boolean direction ;

    private boolean pressure = true;

    private SharedPreferences sp;

    /**
     * Defaults when nothing is saved: quality index 1, direction false and pressure true.
     */
    public SettingEntity(Context ctx){
        sp = ctx.getSharedPreferences("SETTING_CONFIGURATION", Context.MODE_PRIVATE);
        videoQuality = sp.getInt(KEY_VIDEO_QUALITY,1);
        direction = sp.getBoolean(KEY_DIRECTION,false);
        pressure = sp.getBoolean(KEY_PRESSURE,true);
    }

    public int getVideoQualityValue() {
        // Out-of-range indexes fall back to index 1; e.g. a stored 5 or -1 returns 12, while 0
        // returns 22.
        return videoQuality >= 0 && videoQuality < videoQualityValues.length ? videoQualityValues[videoQuality] : videoQualityValues[1];
    }

    public int getVideoQuality() {
        return videoQuality;
    }

    public void setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
        // apply() writes in the background, so the field is current at once even if the stored
        // copy lags briefly.
        sp.edit().putInt(KEY_VIDEO_QUALITY, this.videoQuality).apply();
    }

    public boolean isDirection() {
        return direction;
    }

    public void setDirection(boolean direction) {
        this.direction = direction;
        sp.edit().putBoolean(KEY_DIRECTION, this.direction).apply();
    }

    public boolean isPressure() {
        return pressure;
    }

    public void setPressure(boolean pressure) {
        this.pressure = pressure;
        sp.edit().putBoolean(KEY_PRESSURE, this.pressure).apply();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.videoQuality);
        dest.writeByte(this.direction ? (byte) 1 : (byte) 0);
        dest.writeByte(this.pressure ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves sp null. The setters all write through sp, so they need an instance built with a
     * Context.
     */
    protected SettingEntity(Parcel in) {
        this.videoQuality = in.readInt();
        this.direction = in.readByte() != 0;
        this.pressure = in.readByte() != 0;
    }

    public static final Creator<SettingEntity> CREATOR = new Creator<SettingEntity>() {
        @Override
        public SettingEntity createFromParcel(Parcel source) {
            return new SettingEntity(source);
        }

        @Override
        public SettingEntity[] newArray(int size) {
            return new SettingEntity[size];
        }
    };
}
