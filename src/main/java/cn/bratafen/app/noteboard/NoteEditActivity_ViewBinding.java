/*
 * Binds views from the note edit layout into NoteEditActivity fields with ButterKnife, and clears
 * them again on unbind. Views are looked up by id under a root view, which is the window's decor
 * view by default. Each lookup requires the view to exist and have the stated type. The binding
 * holds the activity until unbind, which may be called only once.
 */
package cn.bratafen.app.noteboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bratafen.app.R;
import cn.bratafen.app.widget.ProgressLayout;
import cn.bratafen.views.widget.WhiteBoardView;

public class NoteEditActivity_ViewBinding implements Unbinder {
  private NoteEditActivity target;

  @UiThread
  public NoteEditActivity_ViewBinding(NoteEditActivity target) {
    // The activity's window must exist, since views are searched from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteEditActivity_ViewBinding(NoteEditActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted field name goes into that error message.
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressLayout'", ProgressLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.white_board_view = Utils.findRequiredViewAsType(source, R.id.white_board_view, "field 'white_board_view'", WhiteBoardView.class);
    target.btn_splite = Utils.findRequiredViewAsType(source, R.id.btn_splite, "field 'btn_splite'", ImageView.class);
    target.tv_page = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tv_page'", TextView.class);
    target.rlPlay = Utils.findRequiredViewAsType(source, R.id.rl_note_play, "field 'rlPlay'", LinearLayout.class);
    target.ibtn_contrl = Utils.findRequiredViewAsType(source, R.id.ibtn_play, "field 'ibtn_contrl'", ImageView.class);
    target.seekbar_rl = Utils.findRequiredViewAsType(source, R.id.seekbar_rl, "field 'seekbar_rl'", RelativeLayout.class);
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.llEditView = Utils.findRequiredViewAsType(source, R.id.ll_note_edit_view, "field 'llEditView'", LinearLayout.class);
    target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_note_edit, "field 'rlEdit'", LinearLayout.class);
    target.btEdit = Utils.findRequiredViewAsType(source, R.id.bt_edit, "field 'btEdit'", ImageView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_edit_title, "field 'llTitle'", LinearLayout.class);
    // Bound as a plain View, so any view type is accepted here.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_edit_delete, "field 'ivDelete'", ImageView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mNoteEditTitle = Utils.findRequiredViewAsType(source, R.id.note_edit_title, "field 'mNoteEditTitle'", TextView.class);
    target.mEditIcon = Utils.findRequiredViewAsType(source, R.id.edit_icon, "field 'mEditIcon'", ImageView.class);
  }

  /**
   * Subclasses overriding this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of running twice.
    NoteEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer references the views after unbind.
    target.progressLayout = null;
    target.seekBar = null;
    target.rlv = null;
    target.white_board_view = null;
    target.btn_splite = null;
    target.tv_page = null;
    target.rlPlay = null;
    target.ibtn_contrl = null;
    target.seekbar_rl = null;
    target.iv_left = null;
    target.iv_right = null;
    target.llEditView = null;
    target.rlEdit = null;
    target.btEdit = null;
    target.llTitle = null;
    target.viewLine = null;
    target.ivDelete = null;
    target.mBack = null;
    target.mNoteEditTitle = null;
    target.mEditIcon = null;
  }
}
