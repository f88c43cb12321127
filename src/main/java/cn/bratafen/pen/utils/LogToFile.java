/*
 * Appends text messages to a log file under the app's storage. init must run first to choose the
 * folder: state 1 selects penLogs and any other value selects onOffLogs. Until then logPath is
 * null and writeToFile does nothing. d forwards to writeToFile, which opens the file in append
 * mode for each message and closes it again.
 */
package cn.bratafen.pen.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class LogToFile {

    private static String TAG = "LogToFile";

    private static final char VERBOSE = 'v';
    private static final char WARN = 'w';
    // 日志文件的目录
    private static String logPath = null;
    private static final char DEBUG = 'd';
    private static final char INFO = 'i';
    private static final char ERROR = 'e';
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd_HH-mm-ss", Locale.US);


    public static void init(Context context, int state) {
        if (state == 1) {
            logPath = getFilePath(context) + "/penLogs";
        } else {
            logPath = getFilePath(context) + "/onOffLogs";
        }
    }

    /**
     * Uses the internal files dir only when external storage is not mounted and is removable;
     * otherwise it uses the app-specific external files dir.
     */
    private static String getFilePath(Context context) {
        String nova_path = null;
        String state = Environment.getExternalStorageState();

        if (!Environment.MEDIA_MOUNTED.equals(state)
                && Environment.isExternalStorageRemovable()) {
            nova_path = context.getFilesDir().getPath();
        } else {
            nova_path = context.getExternalFilesDir(null).getPath();
        }
        return nova_path;
    }

    /**
     * Debug.
     * <p>
     * The <b>d</b> method for sending a
     * DEBUG message.
     *
     * @param msg The message you would like logged.
     */
    public static void d(String msg) {
        writeToFile(msg);
    }

    public static void writeToFile(String msg) {
        if (logPath != null) {
            // Every message goes to the same fixed file name in the folder, so the log keeps
            // growing across calls and app runs.
            String fileName = logPath + "/log_" + ".log";
            Log.e("fileName", fileName);
            msg = msg + "\n";
            File logFile = new File(logPath);
            // Creates the folder on first write; mkdirs also creates any missing parents.
            if (!logFile.exists()) {
                logFile.mkdirs();
            }
            BufferedWriter bw = null;
            try {
                // true opens in append mode; each call adds one newline-terminated message.
                FileOutputStream fos = new FileOutputStream(fileName, true);
                bw = new BufferedWriter(new OutputStreamWriter(fos));
                bw.write(msg);
            } catch (FileNotFoundException fnfe) {
                fnfe.printStackTrace();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            } finally {
                // Closing the writer flushes the buffered text and closes the stream; if the open
                // failed, bw is still null and nothing is closed.
                if (bw != null) {
                    try {
                        bw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
