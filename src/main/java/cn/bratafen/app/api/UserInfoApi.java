/*
 * User profile calls keyed by UserID and Session: updateUser posts sex, name, avatar, about, phone
 * and email in one form, getUserInfo reads the profile back, and modifyUserPasswd sends the
 * current and new password.
 */
package cn.bratafen.app.api;

import cn.bratafen.model.entity.UserEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface UserInfoApi {

    /**
     * 更新个人信息
     */
    @POST("user/update/info/")
    @FormUrlEncoded
    Observable<String> updateUser(@Field("UserID") long userId, @Field("Session") String session, @Field("Sex") int sex, @Field("UserName") String UserName, @Field("Avatar") String Avatar, @Field("About") String About, @Field("PhoneNumber") String PhoneNumber, @Field("Email") String Email);

    /**
     * Read counterpart to updateUser and the only GET here; the converter parses the reply into a
     * UserEntity.
     */
    @GET("user/info/")
    Observable<UserEntity> getUserInfo(@Query("UserID") long userId, @Query("Session") String session);

    /**
     * 修改用户密码
     */
    @POST("user/update/pwd/")
    @FormUrlEncoded
    Observable<String> modifyUserPasswd(@Field("UserID") long userId, @Field("Session") String session, @Field("Password") String password, @Field("NewPassword") String newPassword);

}
