/*
 * Connects an adapter row's checkbox and checkable image to the fields of its holder, and later
 * disconnects them. The constructor looks up each view by id in the row and fails if a view is
 * missing or has the wrong type; unbind nulls both fields.
 */
package cn.bratafen.app.module.iresource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bratafen.app.R;
import cn.bratafen.app.widget.CheckableImageView;

public class NoteShareAdapter$ItemHolder_ViewBinding implements Unbinder {
  private NoteShareAdapter.ItemHolder target;

  @UiThread
  public NoteShareAdapter$ItemHolder_ViewBinding(NoteShareAdapter.ItemHolder target, View source) {
    this.target = target;

    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", AppCompatCheckBox.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", CheckableImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteShareAdapter.ItemHolder target = this.target;
    // A second call to unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb = null;
    target.iv = null;
  }
}
