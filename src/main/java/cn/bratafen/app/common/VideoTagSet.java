/*
 * Supplies the video tags parsed from the JSON cached under "video_tags", reading the cache only
 * once, at construction.
 */
package cn.bratafen.app.common;

import cn.bratafen.app.http.cache.ACache;
import cn.bratafen.model.entity.TagEntity;

import com.google.gson.Gson;

public class VideoTagSet implements ITagSet {
    private TagEntity[] tags = null;

    /**
     * Reads the JSON cached under "video_tags".
     */
    public VideoTagSet(ACache aCache) {
        String data = aCache.getAsString("video_tags");
        try {
            this.tags = new Gson().fromJson(data, TagEntity[].class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public TagEntity[] getTags() {
        // A missing key, for which Gson yields null, or unparseable JSON leaves tags null, so
        // callers get an empty array instead of null.
        return this.tags == null ? new TagEntity[0] : this.tags;
    }
}
