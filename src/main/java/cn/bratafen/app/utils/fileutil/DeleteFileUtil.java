package cn.bratafen.app.utils.fileutil;

import java.io.File;

/**
 * Deletes files and folders.
 */
public class DeleteFileUtil {

    /**
     * Deletes the directory with everything in it; returns false if it is not a directory or a
     * part could not be deleted.
     */
    public static boolean deleteDirectory(String dir) {
        return deleteDirectory(new File(dir));
    }

    private static boolean deleteDirectory(File dir) {
        if (!dir.isDirectory()) {
            return false;
        }
        boolean ok = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                ok &= file.isDirectory() ? deleteDirectory(file) : file.delete();
            }
        }
        return dir.delete() && ok;
    }
}
