/*
 * Fetches the index/mobile/ content as an unparsed String.
 */
package cn.bratafen.app.api;

import retrofit2.http.GET;

import rx.Observable;

public interface TabHomeFragmentApi {
    @GET("index/mobile/")
    Observable<String> load();
}
