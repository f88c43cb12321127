/*
 * Retrofit calls for account access: login and register return a UserEntity, code sending, code
 * checks and password reset return plain strings, and verifySession fetches a UserEntity again
 * from a stored UserID and Session.
 */
package cn.bratafen.app.api;

import cn.bratafen.model.entity.UserEntity;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Account data goes form-encoded in POST calls, registration taking whatever keys the caller puts
 * in its map, while code sending and verification carry phone, id and code in the query string.
 */
public interface LoginApi {

    /**
     * 登陆
     */
    @POST("user/login/")
    @FormUrlEncoded
    Observable<UserEntity> login(@Field("Account") String Account, @Field("Password") String Password);

    /**
     * 注册
     */
    @POST("user/register/")
    @FormUrlEncoded
    Observable<UserEntity> regist(@FieldMap Map<String, String> map);

    /**
     * 获取验证码
     */
    @GET("send/code/")
    Observable<String> getCode(@Query("PhoneNumber") String phone);

    /**
     * 验证code
     */
    @GET("verify/code/")
    Observable<String> verifyCode(@Query("id") String id, @Query("Code") String code);

    /**
     * 重置密码
     */
    @POST("user/reset/pwd/")
    @FormUrlEncoded
    Observable<String> resetPsw(@Field("id") int id, @Field("Code") String Code, @Field("PhoneNumber") String PhoneNumber, @Field("Password") String Password);

    /**
     * 后台丢失登陆专用
     */
    @GET("user/login/v2/")
    Observable<UserEntity> verifySession(@Query("UserID") long UserID, @Query("Session") String Session);
}
