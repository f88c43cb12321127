/*
 * Binds views from the activity's layout to the activity's fields, and later clears them. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * set; the two-argument constructor searches any root view. Every lookup is required: a missing id
 * or a view of the wrong type throws at bind time, with the field named in the message. unbind
 * nulls every bound field and can succeed only once.
 */
package cn.bratafen.app.module.iresource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bratafen.app.R;

public class LocalNoteActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. Null marks the bindings as already cleared.
   */
  private LocalNoteActivity target;

  @UiThread
  public LocalNoteActivity_ViewBinding(LocalNoteActivity target) {
    // Searches the decor view, so call this after setContentView or the required lookups will
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalNoteActivity_ViewBinding(LocalNoteActivity target, View source) {
    this.target = target;

    // The quoted string only names the field in the error message when the view is missing or has
    // the wrong type.
    target.rlv = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rlv'", RecyclerView.class);
    target.opneBt = Utils.findRequiredViewAsType(source, R.id.open, "field 'opneBt'", LinearLayout.class);
    target.addBt = Utils.findRequiredViewAsType(source, R.id.add_note, "field 'addBt'", Button.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.close_iv, "field 'imageView'", ImageView.class);
    target.imageViewConnect = Utils.findRequiredViewAsType(source, R.id.iv_device_connect, "field 'imageViewConnect'", ImageView.class);
    target.llConnect = Utils.findRequiredViewAsType(source, R.id.ll_device_connect, "field 'llConnect'", LinearLayout.class);
    target.isHorizontal = Utils.findRequiredViewAsType(source, R.id.cb_ishorizontal, "field 'isHorizontal'", CheckBox.class);
    target.synchronIv = Utils.findRequiredViewAsType(source, R.id.iv_synchronization, "field 'synchronIv'", ImageView.class);
    target.rl_note_title = Utils.findRequiredViewAsType(source, R.id.rl_note_title, "field 'rl_note_title'", RelativeLayout.class);

    /**********edit mode view********************/
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_title_base, "field 'rlBase'", RelativeLayout.class);
    // The edit-mode views are required lookups like the rest. The layout must contain them even
    // while edit mode is not showing.
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_title_select, "field 'tvSelect'", TextView.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_local_edit, "field 'llEdit'", LinearLayout.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_note_delete, "field 'llDelete'", LinearLayout.class);
    target.tvNoteInfo = Utils.findRequiredViewAsType(source, R.id.tv_title_info, "field 'tvNoteInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalNoteActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any later call.
    this.target = null;

    // Nulling each field drops the activity's references to its views, so nothing reaches them
    // after unbinding.
    target.rlv = null;
    target.opneBt = null;
    target.addBt = null;
    target.imageView = null;
    target.imageViewConnect = null;
    target.llConnect = null;
    target.isHorizontal = null;
    target.synchronIv = null;
    target.rl_note_title = null;

    target.rlBase = null;
    target.tvSelect = null;
    target.llEdit = null;
    target.llDelete = null;
    target.tvNoteInfo = null;
  }
}
