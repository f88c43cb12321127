/*
 * Binds four views of SyncOfflineNoteActivity into its fields by id and clears them again on
 * unbind. The one-argument constructor searches the activity's whole window, while the
 * two-argument one searches a given root view. A view that is missing or of another type makes the
 * lookup fail while binding.
 */
package cn.bratafen.app.module.sync;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bratafen.app.R;

public class SyncOfflineNoteActivity_ViewBinding implements Unbinder {
    private SyncOfflineNoteActivity target;

    @UiThread
    public SyncOfflineNoteActivity_ViewBinding(SyncOfflineNoteActivity target) {
        // Uses the window's decor view as the search root, so every view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SyncOfflineNoteActivity_ViewBinding(SyncOfflineNoteActivity target, View source) {
        this.target = target;

        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.va_sync  = Utils.findRequiredViewAsType(source, R.id.va_sync, "field 'va_sync'", ViewAnimator.class);
        target.tv_remain  = Utils.findRequiredViewAsType(source, R.id.tv_remain, "field 'tv_remain'", TextView.class);
        target.synchronIv  = Utils.findRequiredViewAsType(source, R.id.complete, "field 'synchronIv'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SyncOfflineNoteActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of clearing the fields twice.
        this.target = null;

        target.progress = null;
        target.va_sync = null;
        target.tv_remain=null;
        target.synchronIv=null;
    }
}
