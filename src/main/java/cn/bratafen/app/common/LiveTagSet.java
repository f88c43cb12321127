/*
 * Parses the cache entry "live_tags" as a JSON array of tags once, at construction. A missing
 * entry or unparsable JSON leaves tags null, and getTags then returns an empty array instead.
 */
package cn.bratafen.app.common;

import cn.bratafen.app.http.cache.ACache;
import cn.bratafen.model.entity.TagEntity;

import com.google.gson.Gson;

public class LiveTagSet implements ITagSet {
    private TagEntity[] tags = null;

    public LiveTagSet(ACache aCache) {
        String data = aCache.getAsString("live_tags");
        try {
            this.tags = new Gson().fromJson(data, TagEntity[].class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public TagEntity[] getTags() {
        return this.tags==null?new TagEntity[0]:this.tags;
    }


}
