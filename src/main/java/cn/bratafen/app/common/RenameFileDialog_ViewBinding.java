/*
 * Binds the dialog's input field from the inflated view, and clears that field again on unbind.
 */
package cn.bratafen.app.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bratafen.app.R;

public class RenameFileDialog_ViewBinding implements Unbinder {
  private RenameFileDialog target;

  @UiThread
  public RenameFileDialog_ViewBinding(RenameFileDialog target, View source) {
    this.target = target;

    // Throws if the view has no input_et or it is not a TextInputLayout, and names the field in
    // the message.
    target.input = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'input'", TextInputLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RenameFileDialog target = this.target;
    // A second unbind is an error, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
  }
}
