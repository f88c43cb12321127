/*
 * Source of tag entities; implementations return the tags they hold.
 */
package cn.bratafen.app.common;

import cn.bratafen.model.entity.TagEntity;

public interface ITagSet {
    public TagEntity[] getTags();
}
