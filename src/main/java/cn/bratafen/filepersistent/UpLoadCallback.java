/*
 * Base for upload listeners: subclasses supply the completion handling, while cancellation, the
 * readiness wait and progress default to doing nothing, so uploads are never cancelled.
 */
package cn.bratafen.filepersistent;

import com.qiniu.android.storage.NetReadyHandler;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;

public abstract class UpLoadCallback implements UpCompletionHandler, UpProgressHandler, UpCancellationSignal, NetReadyHandler {
    /**
     * Passes this same object as its own progress, cancellation and network-ready handler;
     * FileManager sends these options with each upload.
     */
    private UploadOptions uploadOptions = new UploadOptions(null, null, false, this, this, this);

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public void waitReady() {

    }

    @Override
    public void progress(String key, double percent) {

    }

    UploadOptions getUploadOptions() {
        return uploadOptions;
    }
}
