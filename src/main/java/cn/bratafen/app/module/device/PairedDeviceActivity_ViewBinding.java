/*
 * Links the activity's rlv field to the RecyclerView with id rlv in the window's view tree,
 * failing at construction if that view is missing, and clears the field again on unbind.
 */
package cn.bratafen.app.module.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bratafen.app.R;

public class PairedDeviceActivity_ViewBinding implements Unbinder {
  private PairedDeviceActivity target;

  @UiThread
  public PairedDeviceActivity_ViewBinding(PairedDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PairedDeviceActivity_ViewBinding(PairedDeviceActivity target, View source) {
    this.target = target;

    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PairedDeviceActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv = null;
  }
}
