package cn.bratafen.app.utils.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes image files at a reduced size.
 */
public class BitmapHelper {
    private static final BitmapHelper helper = new BitmapHelper();

    /**
     * The shared helper; the file to decode is named again in the call on it.
     */
    public static BitmapHelper instance(String path) {
        return helper;
    }

    /**
     * Decodes the image at path, halving its width and height until the pixels take at most
     * targetMb megabytes. Null when the file can't be decoded.
     */
    public Bitmap compressToTargetSize(String path, int targetMb) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while ((long) (options.outWidth / sample) * (options.outHeight / sample) * 4 > targetMb * 1024L * 1024L) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
