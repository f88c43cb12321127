/*
 * Static helpers for the app context, network state, dp conversion, locale and quiet closing. init
 * must run before getContext returns anything but null.
 */
package cn.bratafen.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.Closeable;
import java.io.IOException;
import java.util.Locale;

/**
 * App-wide helpers; {@link #getContext()} is the application context that RobotApplication sets.
 */
public class Utils {
    private static Context context;

    public static void init(Context ctx) {
        // Keeping the application context rather than ctx avoids holding an Activity in a static
        // field.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int convertDpToPixel(Context ctx, int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5, which becomes 28.
        return Math.round(dp * ctx.getResources().getDisplayMetrics().density);
    }

    /**
     * Whether the device language is Chinese.
     */
    public static boolean isChinese() {
        // Only the language code is compared, so zh with any region counts as Chinese.
        return Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage());
    }

    public static void closeCloseable(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
