/*
 * Firmware lookups returning a raw ResponseBody for the caller to parse: one queries fw/check by
 * type and version, the other fetches the path given by name.
 */
package cn.bratafen.app.api;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface OtaApi {
    @GET("fw/check")
    Observable<ResponseBody> getFireWareInfoNew(@Query("type") String type, @Query("version") int version);

    @GET("{name}")
    Observable<ResponseBody> getFirmwareInfo(@Path("name") String name);
}
