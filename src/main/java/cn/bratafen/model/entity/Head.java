/*
 * Carries a server reply's code and msg through Android parcels and out to JSON. The parcel
 * constructor reads the fields in the same order writeToParcel writes them: code, then msg.
 */
package cn.bratafen.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Envelope of a server reply: a result code and its message.
 */
public class Head implements Parcelable {

    public int code;

    public String msg;

    public Head() {
    }

    protected Head(Parcel in) {
        code = in.readInt();
        msg = in.readString();
    }

    public static final Creator<Head> CREATOR = new Creator<Head>() {
        @Override
        public Head createFromParcel(Parcel in) {
            return new Head(in);
        }

        @Override
        public Head[] newArray(int size) {
            return new Head[size];
        }
    };

    public String toJsonString() {
        // Gson serializes the public fields by reflection, so the JSON keys are code and msg.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(msg);
    }
}
