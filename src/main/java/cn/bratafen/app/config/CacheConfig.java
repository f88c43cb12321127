package cn.bratafen.app.config;

import android.os.Environment;

import java.io.File;

/**
 * Folders on external storage where notes keep their files.
 */
public class CacheConfig {

    public static class Dir {
        private static final String ROOT = Environment.getExternalStorageDirectory().getPath() + "/Bratafen/";

        /**
         * Page images and files of the notes, one folder per note key.
         */
        public static final String DIR_NAME_DATA = make(ROOT + "data/");

        /**
         * Photos and page snapshots.
         */
        public static final String DIR_NAME_PHOTO = make(ROOT + "photo/");

        private static String make(String path) {
            new File(path).mkdirs();
            return path;
        }
    }
}
