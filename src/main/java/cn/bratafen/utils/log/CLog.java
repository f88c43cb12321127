package cn.bratafen.utils.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static logger over android.util.Log; messages without a tag go under {@link #TAG}.
 */
public class CLog {
    public static final String TAG = "CLog";

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Logs a JSON object or array indented; other text is logged as it is.
     */
    public static void json(String json) {
        String msg = json;
        try {
            if (json != null && json.trim().startsWith("{")) {
                msg = new JSONObject(json).toString(2);
            } else if (json != null && json.trim().startsWith("[")) {
                msg = new JSONArray(json).toString(2);
            }
        } catch (JSONException ignored) {
        }
        Log.d(TAG, String.valueOf(msg));
    }
}
