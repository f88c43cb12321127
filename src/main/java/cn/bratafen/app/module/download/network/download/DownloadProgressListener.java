/*
 * Callback receiving the bytes read so far, the total length and completion.
 */
package cn.bratafen.app.module.download.network.download;

public interface DownloadProgressListener {
    /**
     * 下载进度
     */
    void update(long bytesRead, long contentLength, boolean done);
}
