/*
 * ButterKnife binding for a thumbnail row holder. The constructor looks up the board view, click
 * area, page label and background view in the row's layout and stores them on the holder, failing
 * if a required id is absent or of the wrong type. unbind() clears these fields once; a second
 * call throws IllegalStateException.
 */
package cn.bratafen.app.noteboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bratafen.app.R;
import cn.bratafen.views.widget.WhiteBoardView;

public class NoteEditThumbAdapter$ItemHolder_ViewBinding implements Unbinder {
  private NoteEditThumbAdapter.ItemHolder target;

  @UiThread
  public NoteEditThumbAdapter$ItemHolder_ViewBinding(NoteEditThumbAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.boardView = Utils.findRequiredViewAsType(source, R.id.boardview, "field 'boardView'", WhiteBoardView.class);
    target.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
    target.note_page = Utils.findRequiredViewAsType(source, R.id.note_page, "field 'note_page'", TextView.class);
    target.bg = Utils.findRequiredView(source, R.id.bg, "field 'bg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteEditThumbAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boardView = null;
    target.item = null;
    target.note_page = null;
    target.bg = null;
  }
}
