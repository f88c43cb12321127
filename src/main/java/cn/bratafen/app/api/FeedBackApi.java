/*
 * Retrofit interface whose single call posts form-encoded feedback with a token header, returning
 * the raw Response so callers can read HTTP status alongside the Head body.
 */
package cn.bratafen.app.api;

import cn.bratafen.model.entity.Head;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

public interface FeedBackApi {
    @POST("feedback/add")
    @FormUrlEncoded
    Observable<Response<Head>> addFeedBack(@Header("token") String downloadToken, @Field("contact") String contact, @Field("content") String Content, @Field("source") String source, @Field("e") long e);
}
