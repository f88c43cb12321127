/*
 * Holds firmware update details in three sets of fields prefixed ble, mcu and jedi, each with a
 * version, URL and MD5, plus an update time. It carries them between Android components through
 * Parcel. writeToParcel and the Parcel constructor must list the fields in the same order and with
 * the same types, since a Parcel carries no field names.
 */
package cn.bratafen.app.module.device;

import android.os.Parcel;
import android.os.Parcelable;

import cn.bratafen.model.entity.Head;

/**
 * Only the ten fields declared here go into the Parcel; nothing held in Head is written by this
 * class.
 */
public class FirmwareUpdateData extends Head implements Parcelable {
    public String ble_md5;
    public String ble_url;
    public String updated_at;
    public int ble_version;
    public int mcu_version;
    public String mcu_md5;
    public String mcu_url;
    public int jedi_version;
    public String jedi_url;
    public String jedi_md5;

    public String getBle_md5() {
        return ble_md5;
    }

    public void setBle_md5(String ble_md5) {
        this.ble_md5 = ble_md5;
    }

    public String getBle_url() {
        return ble_url;
    }

    public void setBle_url(String ble_url) {
        this.ble_url = ble_url;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public int getBle_version() {
        return ble_version;
    }

    public void setBle_version(int ble_version) {
        this.ble_version = ble_version;
    }

    public int getMcu_version() {
        return mcu_version;
    }

    public void setMcu_version(int mcu_version) {
        this.mcu_version = mcu_version;
    }

    public String getMcu_md5() {
        return mcu_md5;
    }

    public void setMcu_md5(String mcu_md5) {
        this.mcu_md5 = mcu_md5;
    }

    public String getMcu_url() {
        return mcu_url;
    }

    public void setMcu_url(String mcu_url) {
        this.mcu_url = mcu_url;
    }

    public int getJedi_version() {
        return jedi_version;
    }

    public void setJedi_version(int jedi_version) {
        this.jedi_version = jedi_version;
    }

    public String getJedi_url() {
        return jedi_url;
    }

    public void setJedi_url(String jedi_url) {
        this.jedi_url = jedi_url;
    }

    public String getJedi_md5() {
        return jedi_md5;
    }

    public void setJedi_md5(String jedi_md5) {
        this.jedi_md5 = jedi_md5;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any reordering here must be mirrored in the Parcel constructor, or values land in the
        // wrong fields or strings get read as ints.
        dest.writeString(this.ble_md5);
        dest.writeString(this.ble_url);
        dest.writeString(this.updated_at);
        dest.writeInt(this.ble_version);
        dest.writeInt(this.mcu_version);
        dest.writeString(this.mcu_md5);
        dest.writeString(this.mcu_url);
        dest.writeInt(this.jedi_version);
        dest.writeString(this.jedi_url);
        dest.writeString(this.jedi_md5);
    }

    /**
     * Leaves every field null or 0 for callers that fill them in afterwards.
     */
    public FirmwareUpdateData() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote, starting with ble_md5 and ending with
     * jedi_md5.
     */
    protected FirmwareUpdateData(Parcel in) {
        this.ble_md5 = in.readString();
        this.ble_url = in.readString();
        this.updated_at = in.readString();
        this.ble_version = in.readInt();
        this.mcu_version = in.readInt();
        this.mcu_md5 = in.readString();
        this.mcu_url = in.readString();
        this.jedi_version = in.readInt();
        this.jedi_url = in.readString();
        this.jedi_md5 = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays when unparceling; newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<FirmwareUpdateData> CREATOR = new Creator<FirmwareUpdateData>() {
        @Override
        public FirmwareUpdateData createFromParcel(Parcel source) {
            return new FirmwareUpdateData(source);
        }

        @Override
        public FirmwareUpdateData[] newArray(int size) {
            return new FirmwareUpdateData[size];
        }
    };
}
