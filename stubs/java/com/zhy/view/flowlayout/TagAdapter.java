/*
 * A stand-in for TagAdapter of the flowlayout library (com.zhy:flowlayout-lib), which no registry
 * here serves: the tags and a view for each.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    protected final List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public boolean setSelected(int position, T t) {
        return false;
    }

    /**
     * Tells the layout showing the tags to rebuild them; no layout of this stand-in shows them.
     */
    public void notifyDataChanged() {
    }
}
