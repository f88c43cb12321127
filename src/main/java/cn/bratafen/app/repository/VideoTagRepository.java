/*
 * Loads the hot video tags for a user as a JSON string on the io scheduler, falling back to the
 * string cached under "video_tags" when the request fails. The string is logged, written back to
 * the cache and parsed with one shared Gson instance into a tag list delivered on the main thread.
 */
package cn.bratafen.app.repository;

import cn.bratafen.app.api.VideoApi;
import cn.bratafen.app.http.HttpService;
import cn.bratafen.app.http.cache.ACache;
import cn.bratafen.model.entity.TagEntity;
import cn.bratafen.utils.log.CLog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VideoTagRepository {

    private VideoApi videoApi;
    private ACache aCache;
    private Gson gson;
    private Type gsonType;
    public VideoTagRepository(ACache aCache) {

        this.aCache = aCache;
        gson = new Gson();
        videoApi = HttpService.generateWithPublicParams(VideoApi.class);
        gsonType = new TypeToken<List<TagEntity>>() {
        }.getType();
    }


    public Observable<List<TagEntity>> getVideoHotTags(long userId) {


        return videoApi.getTags(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .onErrorReturn(new Func1<Throwable, String>() {
                    @Override
                    public String call(Throwable throwable) {
                        // fall back to the cached tags when the request fails
                        return aCache.getAsString("video_tags");
                    }
                })
                .flatMap(new Func1<String, Observable<List<TagEntity>>>() {

                    @Override
                    public Observable<List<TagEntity>> call(String s) {

                        // A missing cached string becomes empty so the cache write and the log get
                        // a string; Gson parses an empty string to null, so the emitted list is
                        // null when neither the request nor the cache supplied tags.
                        if(s == null)
                        {
                            s = "";
                        }
                        aCache.put("video_tags", s);
                        CLog.json(s);
                        List<TagEntity> tagList = gson.fromJson(s, gsonType);

                        return Observable.just(tagList);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
