/*
 * Binds a LocalNoteAdapter.GridItemHolder's title, image, more button and checkbox to their views
 * by ID, and clears those fields again on unbind. A view that is missing or of the wrong type
 * makes the bind fail, with the quoted field description in the message.
 */
package cn.bratafen.app.module.iresource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bratafen.app.R;

public class LocalNoteAdapter$GridItemHolder_ViewBinding implements Unbinder {
  private LocalNoteAdapter.GridItemHolder target;

  @UiThread
  public LocalNoteAdapter$GridItemHolder_ViewBinding(LocalNoteAdapter.GridItemHolder target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv_title'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.bt_More = Utils.findRequiredViewAsType(source, R.id.bt_more, "field 'bt_More'", Button.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalNoteAdapter.GridItemHolder target = this.target;
    // A second unbind throws, because the first call already set target to null; the check runs
    // before any holder field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv = null;
    target.bt_More = null;
    target.cb = null;
  }
}
