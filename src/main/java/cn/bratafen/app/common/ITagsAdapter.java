/*
 * Wraps a tag entity with a mutable checked flag for chip selection; the tag is fixed once built,
 * and the flag starts false until setChecked changes it.
 */
package cn.bratafen.app.common;

import cn.bratafen.model.entity.TagEntity;

/**
 * Tags shown as checkable chips.
 */
public interface ITagsAdapter {

    class TagWrap {
        private final TagEntity tag;
        private boolean checked;

        public TagWrap(TagEntity tag) {
            this.tag = tag;
        }

        public TagEntity getTag() {
            return tag;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
