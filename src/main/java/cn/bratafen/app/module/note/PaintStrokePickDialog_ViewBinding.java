/*
 * Binds PaintStrokePickDialog's four view fields to views found by id under a given root, and
 * unbind sets them back to null. Binding fails when a view is missing or has the wrong type.
 * unbind may run only once: the target reference is cleared on the first call, so a second call
 * throws IllegalStateException.
 */
package cn.bratafen.app.module.note;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bratafen.app.R;

/**
 * 颜色和大小选择弹窗的视图绑定
 */
public class PaintStrokePickDialog_ViewBinding implements Unbinder {
    private PaintStrokePickDialog target;

    @UiThread
    public PaintStrokePickDialog_ViewBinding(PaintStrokePickDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class; the quoted field name goes into that error message.
        target.surebtn = Utils.findRequiredViewAsType(source,
                R.id.creat_new_note, "field 'surebtn'", Button.class);
        target.tvProgress = Utils.findRequiredViewAsType(source,
                R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.sizeSeekbar = Utils.findRequiredViewAsType(source,
                R.id.size_seekbar, "field 'sizeSeekbar'", SeekBar.class);
        target.gridview_color = Utils.findRequiredViewAsType(source,
                R.id.gridview_color, "field 'gridview_color'", GridView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PaintStrokePickDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields are nulled, so any later unbind call is detected
        // and throws.
        this.target = null;
        target.surebtn = null;
        target.tvProgress = null;
        target.sizeSeekbar = null;
        target.gridview_color = null;
    }
}
