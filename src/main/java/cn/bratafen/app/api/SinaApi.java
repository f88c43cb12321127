/*
 * Single Sina Weibo call that reads a user's profile by access token and uid as a JSONObject.
 */
package cn.bratafen.app.api;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface SinaApi {
    /**
     * 获取新浪用户信息
     */
    @GET("2/users/show.json")
    Observable<JSONObject> getUserInfo(@Query("access_token") String access_token, @Query("uid") String uid);
}
