/*
 * Binds BaseNoteActivity's board, progress view and retry button, routes retry clicks to onClick,
 * and undoes both on unbind. Subclass bindings call this constructor first and this unbind last.
 */
package cn.bratafen.app.noteboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bratafen.app.R;
import cn.bratafen.app.widget.ProgressLayout;
import cn.bratafen.views.widget.WhiteBoardView;

public class BaseNoteActivity_ViewBinding implements Unbinder {
  private BaseNoteActivity target;

  /**
   * The retry view is kept here so unbind can detach its listener after the target's fields are
   * cleared.
   */
  private View retryView;

  @UiThread
  public BaseNoteActivity_ViewBinding(BaseNoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseNoteActivity_ViewBinding(final BaseNoteActivity target, View source) {
    this.target = target;

    View view;
    target.whiteBoardView = Utils.findRequiredViewAsType(source, R.id.whiteBoardView, "field 'whiteBoardView'", WhiteBoardView.class);
    target.noteProgressView = Utils.findRequiredViewAsType(source, R.id.noteProgressView, "field 'noteProgressView'", ProgressLayout.class);
    // The raw view is fetched first so it can be cast into retryBut and also given the click
    // listener; this throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'retryBut' and method 'onClick'");
    target.retryBut = Utils.castView(view, R.id.btn_retry, "field 'retryBut'", Button.class);
    retryView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseNoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.whiteBoardView = null;
    target.noteProgressView = null;
    target.retryBut = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
