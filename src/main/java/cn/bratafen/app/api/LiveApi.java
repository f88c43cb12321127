/*
 * Retrofit declarations for live room endpoints, each returning an RxJava Observable that sends
 * its request when subscribed. Creating and updating a room take a LinkedHashMap as form fields,
 * so fields go out in insertion order. Most other calls pass UserID and Session explicitly, while
 * the public list and search page through results with PageIndex.
 */
package cn.bratafen.app.api;

import cn.bratafen.model.entity.LiveEntity;
import cn.bratafen.model.entity.LiveUserEntity;
import cn.bratafen.model.entity.TagEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface LiveApi {

    /**
     * 创建直播间
     */
    @POST("live/add/v2/")
    @FormUrlEncoded
    Observable<LiveEntity> createLiveRoom(@FieldMap LinkedHashMap<String, String> map);

    /**
     * 修改直播间
     */
    @POST("live/update/v2/")
    @FormUrlEncoded
    Observable<String> updateLiveRoom(@FieldMap LinkedHashMap<String, String> map);

    /**
     * 加载新直播间
     */
    @GET("live/list/")
    Observable<ArrayList<LiveEntity>> load(@Query("PageIndex") int pageIndex);

    /**
     * 搜索直播间
     */
    @GET("live/list/search/")
    Observable<ArrayList<LiveEntity>> search(@Query("Key") String text, @Query("PageIndex") int page);

    /**
     * 删除直播间
     */
    @GET("live/del/")
    Observable<String> deleteLiveRoom(@Query("LiveID") long LiveID, @Query("UserID") long UserID, @Query("Session") String Session);

    /**
     * 更新直播间开始结束状态
     */
    @FormUrlEncoded
    @POST("live/update/isstart/v2/")
    Observable<String> updateIsStart(
            @Field("UserID") long UserID, @Field("Session") String Session,
            @Field("LiveID") long LiveID, @Field("LiveSession") long LiveSession,
            @Field("DeviceType") int deviceType, @Field("IsHorizontal") int IsHorizontal, @Field("Block") String Block, @Field("Blocks") String Blocks
    );
    /**
     * Sends only the Block and Blocks strings of a room, the same two fields updateIsStart carries
     * together with its session, device type and orientation value.
     */
    @FormUrlEncoded
    @POST("live/update/block/")
    Observable<String> updateLiveBlock(@Field("UserID") long UserID, @Field("Session") String Session, @Field("LiveID") long LiveID,
                                 @Field("Block") String Block,@Field("Blocks") String Blocks
    );

    /**
     * 获取单个直播间信息
     */
    @GET("live/info/")
    Observable<LiveEntity> getLiveRoomInfo(@Query("LiveID") long LiveID, @Query("Channel") String channel, @Query("UserID") long UserID, @Query("Session") String Session);

    /**
     * 获取我的直播列表
     */
    @GET("live/list/my/")
    Observable<ArrayList<LiveEntity>> loadMyLiveList(@Query("UserID") long userId, @Query("Session") String session, @Query("PageIndex") int pageIndex);

    /**
     * 加载聊天室设置
     */
    @GET("live/room/user/")
    Observable<LiveUserEntity> getRoomUser(@Query("LiveID") long LiveID, @Query("Channel") String channel, @Query("UserID") long UserID);

    /**
     * 更新聊天室设置
     */
    @POST("live/update/user/")
    @FormUrlEncoded
    Observable<String> updateRoomUser(@Field("UserID") long userID, @Field("Session") String session, @Field("TargetID") long targetID, @Field("LiveID") long liveID, @Field("IsComment") int isComment, @Field("IsSpeak") int isSpeak, @Field("IsWrite") int isWrite);

    /**
     * Same live/tag/top/ path as getTagList, but the body comes back as a String, so the Retrofit
     * instance needs a converter that can yield String.
     */
    @GET("live/tag/top/")
    Observable<String> getTagData(@Query("UserID") long UserID);

    /**
     * Parsed form of getTagData: the converter maps the same response into a list of TagEntity.
     */
    @GET("live/tag/top/")
    Observable<List<TagEntity>> getTagList(@Query("UserID") long UserID);
}
