/*
 * Retrofit calls against Qiniu storage: listing a bucket, reading a file's stat record, and
 * fetching the count.txt file under a path as a raw body.
 */
package cn.bratafen.app.api;

import cn.bratafen.model.entity.qiniu.QiNiuListResultEntity;
import cn.bratafen.model.entity.qiniu.StatEntity;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface QiNiuApi {
    /**
     * Prefix and marker are declared encoded, so Retrofit inserts them as given and callers must
     * pass them already URL-encoded.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("list")
    Observable<QiNiuListResultEntity> listResource(
            @Header("Authorization") String Authorization,
            @Query("bucket") String bucket,
            @Query(value = "prefix", encoded = true) String prefix,
            @Query(value = "marker", encoded = true) String maker,
            @Query("limit") int limit
    );

    /**
     * This path is not declared encoded, so Retrofit percent-encodes it, slashes included;
     * getDescriptionFile below marks its path encoded so slashes stay as separators.
     */
    @GET("stat/{path}")
    Observable<StatEntity> query(@Path(value = "path") String path,@Header("Authorization") String token);


    /**
     * 七牛统计笔迹播放次数的文件获取
     */
    @GET("{path}/count.txt")
    Observable<ResponseBody> getDescriptionFile(@Path(value = "path",encoded = true)  String path,@Query("e") long longTime,@Query("token") String token);
}
