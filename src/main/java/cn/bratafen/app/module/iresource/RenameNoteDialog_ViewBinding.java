/*
 * Fills RenameNoteDialog's input field from the inflated view by the id input_et. unbind clears
 * the field and the stored target, so calling unbind a second time throws IllegalStateException.
 */
package cn.bratafen.app.module.iresource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bratafen.app.R;

public class RenameNoteDialog_ViewBinding implements Unbinder {
  private RenameNoteDialog target;

  @UiThread
  public RenameNoteDialog_ViewBinding(RenameNoteDialog target, View source) {
    this.target = target;

    target.input = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'input'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RenameNoteDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
  }
}
