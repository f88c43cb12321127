/*
 * Loads the hot live tags for a user as a JSON string over the network on the io scheduler,
 * falling back to the string cached under "live_tags" when the request fails. Whatever string
 * arrives is written back under that key and parsed with Gson into a tag list, which is delivered
 * on the main thread.
 */
package cn.bratafen.app.repository;

import cn.bratafen.app.api.LiveApi;
import cn.bratafen.app.http.HttpService;
import cn.bratafen.app.http.cache.ACache;
import cn.bratafen.model.entity.TagEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LiveTagRepository {

    protected LiveApi liveApi;
    protected ACache aCache;
    private Type gsonType;

    public LiveTagRepository(ACache aCache) {
        liveApi = HttpService.generateWithPublicParams(LiveApi.class);
        this.aCache = aCache;
        // An anonymous TypeToken subclass keeps the List<TagEntity> element type, which a plain
        // List class literal would lose to erasure.
        gsonType = new TypeToken<List<TagEntity>>() {
        }.getType();
    }

    public Observable<List<TagEntity>> getLiveHotTags(long userId) {
        return liveApi.getTagData(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .onErrorReturn(new Func1<Throwable, String>() {
                    @Override
                    public String call(Throwable throwable) {
                        // fall back to the cached tags when the request fails
                        return aCache.getAsString("live_tags");
                    }
                })
                .flatMap(new Func1<String, Observable<List<TagEntity>>>() {

                    @Override
                    public Observable<List<TagEntity>> call(String s) {
                        // Caching before parsing means a fresh response replaces the stored copy,
                        // and a cached fallback is written back unchanged.
                        aCache.put("live_tags", s);
                        Gson gson = new Gson();
                        List<TagEntity> tagList = gson.fromJson(s, gsonType);
                        return Observable.just(tagList);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
