/*
 * Checks for app updates by type, wrapping UpdateInfo in Response so HTTP status and headers stay
 * readable.
 */
package cn.bratafen.app.api;

import cn.bratafen.app.module.about.UpdateInfo;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface UpadateApi {
    /**
     * 升级接口更新
     */
    @GET("app/check")
    Observable<Response<UpdateInfo>> checkUpdate(@Query("type") String type);
}
