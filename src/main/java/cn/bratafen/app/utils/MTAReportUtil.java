/*
 * Records usage events as log lines through one shared instance.
 */
package cn.bratafen.app.utils;

import android.content.Context;

import cn.bratafen.utils.log.CLog;

/**
 * Usage events; they go to the log.
 */
public class MTAReportUtil {
    private static final MTAReportUtil instance = new MTAReportUtil();

    /**
     * The context is ignored; every call returns the same object.
     */
    public static MTAReportUtil getInstance(Context context) {
        return instance;
    }

    public void reportKeystring(String key, String value) {
        // Logs key=value under the MTAReport tag, so key "open" with value "1" logs "open=1".
        CLog.i("MTAReport", key + "=" + value);
    }
}
