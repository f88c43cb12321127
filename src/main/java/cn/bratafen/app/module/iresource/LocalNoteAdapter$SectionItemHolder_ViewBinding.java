/*
 * Fills the holder's tv_section field from its item view and empties it again on unbind, which may
 * run only once.
 */
package cn.bratafen.app.module.iresource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bratafen.app.R;

/**
 * ButterKnife binding for SectionItemHolder: the section header's text view.
 */
public class LocalNoteAdapter$SectionItemHolder_ViewBinding implements Unbinder {
  private LocalNoteAdapter.SectionItemHolder target;

  @UiThread
  public LocalNoteAdapter$SectionItemHolder_ViewBinding(LocalNoteAdapter.SectionItemHolder target,
      View source) {
    this.target = target;

    // The lookup throws with a message naming tv_section if the item layout has no view with that
    // id.
    target.tv_section = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'tv_section'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalNoteAdapter.SectionItemHolder target = this.target;
    // Repeat calls throw, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_section = null;
  }
}
