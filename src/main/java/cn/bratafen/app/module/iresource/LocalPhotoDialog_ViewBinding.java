/*
 * Wires both dialog buttons to one handler, which tells them apart by the view passed in. The
 * button views are kept so that unbind can detach both listeners.
 */
package cn.bratafen.app.module.iresource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bratafen.app.R;

/**
 * Routes the select and share buttons of the photo dialog to onClicked.
 */
public class LocalPhotoDialog_ViewBinding implements Unbinder {
  private LocalPhotoDialog target;

  private View selectView;

  private View shareView;

  /**
   * Needs the dialog's root view as the source; there is no one-argument form.
   */
  @UiThread
  public LocalPhotoDialog_ViewBinding(final LocalPhotoDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_select, "method 'onClicked'");
    selectView = view;
    // The debouncing listener ignores taps that arrive before its posted reset, so a fast double
    // tap calls onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws on a second unbind, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    selectView.setOnClickListener(null);
    selectView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
