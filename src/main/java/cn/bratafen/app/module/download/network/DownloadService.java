/*
 * Retrofit endpoint that GETs any URL and streams the raw response body instead of buffering it.
 */
package cn.bratafen.app.module.download.network;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface DownloadService {
    /**
     * 下载文件
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
