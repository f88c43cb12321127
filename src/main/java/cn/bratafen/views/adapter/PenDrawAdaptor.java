/*
 * Exposes a native library's functions as static methods that exchange points and float arrays
 * with native code; the library is loaded once, when the class is initialized.
 */
package cn.bratafen.views.adapter;

public class PenDrawAdaptor {

    static {
        // Runs on first use of the class; if the library cannot be loaded, class initialization
        // fails and none of these methods can be called.
        System.loadLibrary("PenDrawAdaptor");
    }

    public static native float[] toSpline(float[] src);

    public static native float[] toTrails(float x, float y, float p);

    public static native float[] toTrailsAndPredict( float x, float y, float p);

    public static native float[] toLines(float x, float y, float p);

    public static native float[] toLinesAndPredict(float x, float y, float p);

    public static native float[] getLines();

    public static native float[] getOrigins();

    public static native float[] getLinesAndPredict();

    public static native void initPoints(float x, float y, float brushSize, float pressure);
}
