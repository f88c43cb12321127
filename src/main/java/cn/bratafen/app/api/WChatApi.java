/*
 * WeChat OAuth calls returning JSONObject: exchange an authorization code for a token, then read
 * the user's profile.
 */
package cn.bratafen.app.api;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface WChatApi {

    /**
     * grant_type is fixed in the path string, so only appid, secret and code are added as query
     * parameters.
     */
    @GET("sns/oauth2/access_token?grant_type=authorization_code")
    Observable<JSONObject> getToken(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code);

    /**
     * 获取微信用户信息
     */
    @GET("sns/userinfo")
    Observable<JSONObject> getUserInfo(@Query("access_token") String access_token, @Query("openid") String openid);
}
