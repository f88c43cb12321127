/*
 * Declares the native encoder that RecordModule drives: setVideoFormat, then start with an output
 * path, then appendBGR24 frames and appendAudio chunks while getTimeDifference is positive, then
 * end.
 */
package cn.bratafen.record.module;

public class RecordAdaptor {

    public native int start(String outputPath);

    /**
     * 返回音视频时间差
     *
     * @return 时间差，大于0时需要追加音频数据
     */
    public native float getTimeDifference();

    public native void setIsContinue(int isContinue);

    public native int end();

    public native Object[] rgba2yuv(byte[] rgba);

    public native byte[] rgb2yuv(byte[] rgb);

    public native int appendRGBA(byte[] rgba);

    public native int appendBGR24(byte[] rgb);

    public native int appendYUV(byte[] yuv);

    public native void setVideoFormat(int fps, int w, int h, int bmap_w, int bmap_h);

    public native int appendAudio(byte[] data);

    public native float getAudioTime();

    public native float getVideoTime();
}
