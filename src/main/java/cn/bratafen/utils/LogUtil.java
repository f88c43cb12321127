package cn.bratafen.utils;

import android.util.Log;

/**
 * Debug log of the views.
 */
public class LogUtil {

    public static void show(String tag, String msg) {
        Log.d(tag, msg);
    }
}
