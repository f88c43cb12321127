/*
 * Looks up the views of NoteActivity's layout and stores them in its fields, and clears them again
 * on unbind. The base binding runs first and fills the board, progress and retry views. The
 * constructor does all the lookups, and unbind may be called only once. unbind nulls this class's
 * fields and then hands over to the base unbind.
 */
package cn.bratafen.app.note;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.internal.Utils;

import cn.bratafen.app.R;
import cn.bratafen.app.module.note.EraserView;
import cn.bratafen.app.module.note.InsertView;
import cn.bratafen.app.module.note.PaintStrokeView;
import cn.bratafen.app.module.note.SingleCheckLayout;
import cn.bratafen.app.noteboard.BaseNoteActivity_ViewBinding;
import cn.bratafen.app.widget.ProgressLayout;

public class NoteActivity_ViewBinding extends BaseNoteActivity_ViewBinding {
  /**
   * This field is held until unbind; null means the bindings were cleared, which makes a second
   * unbind throw.
   */
  private NoteActivity target;

  @UiThread
  public NoteActivity_ViewBinding(NoteActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteActivity_ViewBinding(NoteActivity target, View source) {
    // The base binding is constructed first, so whiteBoardView, noteProgressView and retryBut are
    // bound before the fields below.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted text names the field in that error.
    target.singleCheckLayout = Utils.findRequiredViewAsType(source, R.id.sl_tool_parent, "field 'singleCheckLayout'", SingleCheckLayout.class);
    target.paintStrokeView = Utils.findRequiredViewAsType(source, R.id.paintStrokeView, "field 'paintStrokeView'", PaintStrokeView.class);
    target.eraserView = Utils.findRequiredViewAsType(source, R.id.eraserView, "field 'eraserView'", EraserView.class);
    target.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    target.insertView = Utils.findRequiredViewAsType(source, R.id.insertView, "field 'insertView'", InsertView.class);
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.tv_page = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tv_page'", TextView.class);
    target.current_page = Utils.findRequiredViewAsType(source, R.id.current_page, "field 'current_page'", TextView.class);
    target.press_page = Utils.findRequiredViewAsType(source, R.id.press_page, "field 'press_page'", TextView.class);
    // The field name does not match the id here: button is bound to R.id.add_two.
    target.button = Utils.findRequiredViewAsType(source, R.id.add_two, "field 'button'", Button.class);
    target.va_tool_switcher = Utils.findRequiredViewAsType(source, R.id.va_tool_switcher, "field 'va_tool_switcher'", ViewAnimator.class);
    target.mComplete = Utils.findRequiredViewAsType(source, R.id.complete, "field 'mComplete'", ImageView.class);
    target.mNoteName = Utils.findRequiredViewAsType(source, R.id.note_name, "field 'mNoteName'", TextView.class);
    // This uses the same R.id.noteProgressView that the base binding stores in noteProgressView,
    // so both fields refer to the view found for that id.
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.noteProgressView, "field 'progressLayout'", ProgressLayout.class);
    target.mToDevice = Utils.findRequiredViewAsType(source, R.id.to_device, "field 'mToDevice'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and clearing the field first makes any later unbind call hit the
    // exception below.
    NoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singleCheckLayout = null;
    target.paintStrokeView = null;
    target.eraserView = null;
    target.iv_edit = null;
    target.insertView = null;
    target.iv_left = null;
    target.iv_right = null;
    target.tv_page = null;
    target.current_page = null;
    target.press_page = null;
    target.button = null;
    target.va_tool_switcher = null;
    target.mComplete = null;
    target.mNoteName = null;
    target.progressLayout = null;
    target.mToDevice = null;

    // The base unbind runs last; it clears its own fields and removes the retry button's click
    // listener.
    super.unbind();
  }
}
