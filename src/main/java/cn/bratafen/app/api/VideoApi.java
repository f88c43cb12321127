/*
 * Retrofit calls for videos: publishing and editing take a caller-built map of form fields,
 * newest, search and own-video lists page by PageIndex, and the remaining calls cover comments,
 * likes, tags, details and deletion. Each returns an RxJava Observable that sends its request on
 * subscription.
 */
package cn.bratafen.app.api;

import cn.bratafen.model.entity.CommentEntity;
import cn.bratafen.model.entity.VideoEntity;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface VideoApi {

    /**
     * Every field comes from the map, so the caller picks the keys; addVideoInfo and
     * updateVideoInfo differ only in path.
     */
    @FormUrlEncoded
    @POST("video/add/v2/")
    Observable<String> addVideoInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("video/update/v2/")
    Observable<String> updateVideoInfo(@FieldMap Map<String, String> map);

    @GET("video/list/")
    Observable<List<VideoEntity>> loadNewest(@Query("PageIndex") int PageIndex);

    @GET("video/list/search/")
    Observable<List<VideoEntity>> search(@Query("Key") String key, @Query("PageIndex") int page);

    /**
     * Although a POST, every value including the message text travels in the query string rather
     * than a form body.
     */
    @POST("video/comment/add/")
    Observable<String> commitComment(@Query("VideoID") long VideoID, @Query("UserID") long UserID, @Query("Session") String Session, @Query("Msg") String msg);

    @GET("video/comment/list/")
    Observable<List<CommentEntity>> getComment(@Query("VideoID") long VideoID, @Query("UserID") long UserID, @Query("PageIndex") int pageIndex);

    /**
     * Same endpoint as getVideoInfo; here the converter parses the reply into a VideoEntity, while
     * getVideoInfo keeps it as a raw String.
     */
    @GET("video/info/")
    Observable<VideoEntity> getVideoInfoEntity(@Query("VideoID") long videoID, @Query("UserID") long userID);

    @GET("video/info/")
    Observable<String> getVideoInfo(@Query("VideoID") long videoID, @Query("UserID") long userID);

    /**
     * Tag data returned unparsed as a String.
     */
    @GET("video/tag/top/")
    Observable<String> getTags(@Query("UserID") long userID);

    /**
     * Deletion is a GET carrying UserID and Session along with the VideoID.
     */
    @GET("video/del/")
    Observable<String> deleteItemVideo(@Query("VideoID") long VideoID, @Query("UserID") long UserID, @Query("Session") String Session);

    /**
     * 评论点赞
     */
    @GET("video/comment/like/")
    Observable<String> likeComment(@Query("VideoID") long videoId, @Query("id") int commentId, @Query("UserID") long userId, @Query("Session") String session, @Query("Like") int like);

    /**
     * 用户点赞
     */
    @GET("user/like/")
    Observable<String> likeUser(@Query("UserID") long userId, @Query("TargetID") long targetId, @Query("Like") int like);

    /**
     * 视频点赞
     */
    @GET("video/like/")
    Observable<String> likeVideo(@Query("VideoID") long videoId, @Query("UserID") long userId, @Query("Session") String session, @Query("Like") int like);

    /**
     * Lists the user's own videos one page at a time.
     */
    @GET("video/list/my/")
    Observable<List<VideoEntity>> getMyVideo(@Query("UserID") long UserID, @Query("Session") String Session, @Query("PageIndex") int PageIndex);

}
