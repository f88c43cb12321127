/*
 * Extends UserEntity with per-user live permission state. IsWrite and IsSpeak come from JSON
 * through Gson, while the boolean flags and delay are set only in code.
 */
package cn.bratafen.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The inherited writeToParcel and CREATOR handle only UserEntity fields, so the fields declared
 * here are not carried through a Parcel.
 */
public class LiveUserEntity extends UserEntity {
    /**
     * 是否获取授权互动权利
     */
    @SerializedName("IsWrite")
    private int isWrite;
    /**
     * 是否获取授权发言权利
     */
    @SerializedName("IsSpeak")
    private int isSpeak;
    /**
     * 是否正在获取授权互动权利
     */
    boolean isWriting;
    /**
     * 是否正在获取授权发言权利
     */
    boolean isSpeaking;
    /**
     * 是否是请求获取授权互动权利用户
     */
    boolean isRequestWrite;
    /**
     * 是否是请求获取授权发言权利用户
     */
    boolean isRequestSpeak;

    int delay;

    public int getIsWrite() {
        return isWrite;
    }

    public void setIsWrite(int isWrite) {
        this.isWrite = isWrite;
    }

    public int getIsSpeak() {
        return isSpeak;
    }

    public void setIsSpeak(int isSpeak) {
        this.isSpeak = isSpeak;
    }

    /**
     * isWriting and isSpeaking have getters but no setters here, and their fields are
     * package-private, so only code in this package can change them.
     */
    public boolean getIsWriting() {
        return isWriting;
    }

    public boolean getIsSpeaking() {
        return isSpeaking;
    }

    public boolean getIsRequestWrite() {
        return isRequestWrite;
    }

    public void setIsRequestWrite(boolean isRequestWrite) {
        this.isRequestWrite = isRequestWrite;
    }

    public boolean getIsRequestSpeak() {
        return isRequestSpeak;
    }

    public void setIsRequestSpeak(boolean isRequestSpeak) {
        this.isRequestSpeak = isRequestSpeak;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getDelay() {
        return delay;
    }
}
