/*
 * Static file helpers that share no state: suffix extraction, renaming, time-stamped names, the
 * external storage path, and saving a bitmap as a JPEG. Each getDateFormatName overload fills in
 * one default and calls the next.
 */
package cn.bratafen.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    /**
     * The text after the last dot of the name, without the dot; "" when there is none.
     */
    public static String getFileSuffix(String fileName) {
        if (fileName == null) {
            return null;
        }
        // lastIndexOf takes the final dot, so "a.tar.gz" gives "gz" and "name." gives the empty
        // text after its dot.
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    public static boolean fileRename(String from, String to) {
        return new File(from).renameTo(new File(to));
    }

    /**
     * A time stamp for file names.
     */
    public static String getDateFormatName() {
        // The default pattern gives year, month and day digits, an underscore, then hour, minute
        // and second, so names of equal length sort in time order.
        return getDateFormatName("yyyyMMdd_HHmmss");
    }

    public static String getDateFormatName(String pattern) {
        return getDateFormatName(pattern, System.currentTimeMillis());
    }

    public static String getDateFormatName(String pattern, long timeMillis) {
        // A new SimpleDateFormat is made on each call, so callers on different threads never share
        // one instance, which that class does not support.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    public static String getExternalSdCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Writes the bitmap as a JPEG, making the parent directories; false on failure.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        // dir is null for a bare file name, which is then written relative to the working
        // directory. If mkdirs fails, the method stops here.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
