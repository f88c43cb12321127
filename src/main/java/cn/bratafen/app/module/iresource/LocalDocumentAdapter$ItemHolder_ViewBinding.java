/*
 * Fills the view fields of a LocalDocumentAdapter.ItemHolder from a row layout and clears them
 * again later. The constructor stores the holder and looks up each view by its id. unbind drops
 * the holder and nulls every field, so the view references are released once the row is no longer
 * used.
 */
package cn.bratafen.app.module.iresource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bratafen.app.R;

public class LocalDocumentAdapter$ItemHolder_ViewBinding implements Unbinder {
    private LocalDocumentAdapter.ItemHolder target;

    @UiThread
    public LocalDocumentAdapter$ItemHolder_ViewBinding(LocalDocumentAdapter.ItemHolder target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing from the layout or the view has another
        // type, so a layout change surfaces here rather than in onBindViewHolder.
        target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
        target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", ViewGroup.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
        target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", AppCompatCheckBox.class);
        target.va = Utils.findRequiredViewAsType(source, R.id.va, "field 'va'", ViewAnimator.class);
    }

    @Override
    @CallSuper public void unbind() {
        LocalDocumentAdapter.ItemHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_logo = null;
        target.item = null;
        target.tv_name = null;
        target.tv_time = null;
        target.tv_size = null;
        target.cb = null;
        target.va = null;
    }
}
