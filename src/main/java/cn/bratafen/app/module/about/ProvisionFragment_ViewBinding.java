/*
 * Binds ProvisionFragment's provision field to the LinearLayout with id Provision inside the given
 * view and clears the field again on unbind.
 */
package cn.bratafen.app.module.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bratafen.app.R;

public class ProvisionFragment_ViewBinding implements Unbinder {
  private ProvisionFragment target;

  @UiThread
  public ProvisionFragment_ViewBinding(ProvisionFragment target, View source) {
    this.target = target;

    // ButterKnife throws if the view is missing or is not a LinearLayout.
    target.provision = Utils.findRequiredViewAsType(source, R.id.Provision, "field 'provision'", LinearLayout.class);
  }

  /**
   * Works once; a second call throws because target has been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProvisionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.provision = null;
  }
}
