/*
 * Adds the landscape toolbar to the bindings of NoteActivity_ViewBinding: the parent binds its
 * views first, this class binds the toolbar, and unbind clears the toolbar before handing over to
 * the parent.
 */
package cn.bratafen.app.note;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import cn.bratafen.app.R;

/**
 * Binds the landscape toolbar on top of the views bound by NoteActivity_ViewBinding.
 */
public class NoteActivity_land_ViewBinding extends NoteActivity_ViewBinding {
  /**
   * This class's own reference, typed as the landscape activity so the toolbar field can be
   * reached.
   */
  private NoteActivity_land target;

  @UiThread
  public NoteActivity_land_ViewBinding(NoteActivity_land target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteActivity_land_ViewBinding(NoteActivity_land target, View source) {
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    NoteActivity_land target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    // A second unbind throws above, before it reaches the parent.
    super.unbind();
  }
}
