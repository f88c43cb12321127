/*
 * Binds the activity's progress ring and two version labels to their layout views, and clears them
 * again. The one-argument constructor searches the window's decor view, so it must run after
 * setContentView; unbind nulls the fields and may be called only once.
 */
package cn.bratafen.app.module.upgrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bratafen.app.R;
import cn.bratafen.app.widget.DonutProgress;

public class UpdateFirmwareActivity_ViewBinding implements Unbinder {
  private UpdateFirmwareActivity target;

  @UiThread
  public UpdateFirmwareActivity_ViewBinding(UpdateFirmwareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateFirmwareActivity_ViewBinding(UpdateFirmwareActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", DonutProgress.class);
    target.tv_current = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tv_current'", TextView.class);
    target.tv_new = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tv_new'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateFirmwareActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.tv_current = null;
    target.tv_new = null;
  }
}
