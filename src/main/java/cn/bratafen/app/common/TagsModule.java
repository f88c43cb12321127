/*
 * Supplies the live and video tag sets; neither method is scoped, so each injection builds a new
 * set from the cache.
 */
package cn.bratafen.app.common;

import cn.bratafen.app.http.cache.ACache;

import dagger.Provides;

@dagger.Module
public class TagsModule {

    @Provides
    public LiveTagSet provideLiveTags(ACache aCache){
        return new LiveTagSet(aCache);
    }


    @Provides
    public VideoTagSet provideVideoTags(ACache aCache){
        return new VideoTagSet(aCache);
    }
}
