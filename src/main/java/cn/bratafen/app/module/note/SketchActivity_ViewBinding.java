/*
 * Binds ten views of the sketch layout to SketchActivity's fields by id, and construction fails if
 * any id is missing or has the wrong type. unbind clears all ten again. The one-argument
 * constructor looks the views up in the window's decor view, so the content view must already be
 * set.
 */
package cn.bratafen.app.module.note;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bratafen.app.R;
import cn.bratafen.app.module.note.sketch.SketchView;

public class SketchActivity_ViewBinding implements Unbinder {
  private SketchActivity target;

  @UiThread
  public SketchActivity_ViewBinding(SketchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SketchActivity_ViewBinding(SketchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field in its message, when the id is absent
    // or the view's class does not match.
    target.sketchView = Utils.findRequiredViewAsType(source, R.id.whiteBoardView, "field 'sketchView'", SketchView.class);
    target.singleCheckLayout = Utils.findRequiredViewAsType(source, R.id.sl_tool_parent, "field 'singleCheckLayout'", SingleCheckLayout.class);
    target.paintModeView = Utils.findRequiredViewAsType(source, R.id.paintModeView, "field 'paintModeView'", PaintModeView.class);
    target.paintStrokeView = Utils.findRequiredViewAsType(source, R.id.paintStrokeView, "field 'paintStrokeView'", PaintStrokeView.class);
    target.eraserView = Utils.findRequiredViewAsType(source, R.id.eraserView, "field 'eraserView'", EraserView.class);
    target.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    target.insertView = Utils.findRequiredViewAsType(source, R.id.insertView, "field 'insertView'", InsertView.class);
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.tv_page = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tv_page'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SketchActivity target = this.target;
    // Only one unbind is allowed per binding; a second call throws because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping this reference means the binding no longer holds the activity once its fields are
    // cleared.
    this.target = null;

    target.sketchView = null;
    target.singleCheckLayout = null;
    target.paintModeView = null;
    target.paintStrokeView = null;
    target.eraserView = null;
    target.iv_edit = null;
    target.insertView = null;
    target.iv_left = null;
    target.iv_right = null;
    target.tv_page = null;
  }
}
