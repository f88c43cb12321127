package cn.bratafen.filepersistent;

import android.support.annotation.NonNull;

import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

public class FileManager {

    private UploadManager uploadManager = null;

    private FileManager(Configuration configuration) {
        uploadManager = new UploadManager(configuration);
    }

    /**
     * UpLoad File
     *
     * @param data     upload file
     * @param key      unique filekey
     * @param token    auth token
     * @param callback
     */
    public void uploadFile(@NonNull File data, @NonNull String key, @NonNull String token, @NonNull UpLoadCallback callback) {
        uploadManager.put(data, key, token, callback, callback.getUploadOptions());
    }

    /**
     * Upload data
     *
     * @param data     upload data
     * @param key      unique data key
     * @param token    auth token
     * @param callback
     */

    public void uploadData(@NonNull byte[] data, @NonNull String key, @NonNull String token, @NonNull UpLoadCallback callback) {
        uploadManager.put(data, key, token, callback, callback.getUploadOptions());
    }

    public static class Builder {
        int chunkSize = 256 * 1024;
        int threshhold = 512 * 1024;
        int timeOutSec = 10;
        int responseTimeoutSec = 60;
        Recorder recoder = null;

        public Builder setTimeOut(int sec) {
            this.timeOutSec = sec;
            return this;
        }

        public Builder setResponseTimeout(int sec) {
            this.responseTimeoutSec = sec;
            return this;
        }

        public FileManager build() {
            Configuration configuration = new Configuration.Builder()
                    .chunkSize(chunkSize)
                    .putThreshhold(threshhold)
                    .connectTimeout(timeOutSec)
                    .responseTimeout(responseTimeoutSec)
                    .recorder(recoder)
                    .zone(Zone.zone0)
                    .build();
            return new FileManager(configuration);
        }

        public int getChunkSize() {
            return chunkSize;
        }

        /**
         * set file upload chunk size default is '256k'
         *
         * @param size Byte size
         * @return
         */
        public Builder setChunkSize(int size) {
            this.chunkSize = size;
            return this;
        }

        public int getThreshhold() {
            return threshhold;
        }

        /**
         * set file chuck upload size threshhold, default is '512k'
         *
         * @param size Byte size
         * @return
         */

        public Builder setThreshhold(int size) {
            threshhold = size;
            return this;
        }

        public int getTimeOutSec() {
            return timeOutSec;
        }

        public int getResponseTimeoutSec() {
            return responseTimeoutSec;
        }

        public Recorder getRecoder() {
            return recoder;
        }

        public Builder setRecoder(Recorder r) {
            recoder = r;
            return this;
        }
    }
}
