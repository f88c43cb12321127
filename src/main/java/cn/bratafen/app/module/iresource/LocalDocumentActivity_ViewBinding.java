/*
 * Looks up the list, progress layout and swipe-refresh views of a LocalDocumentActivity by id and
 * stores them in its fields. It also sends debounced taps on the retry button to onReTry. unbind
 * later clears those fields and removes the listener.
 */
package cn.bratafen.app.module.iresource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bratafen.app.R;
import cn.bratafen.app.widget.ProgressLayout;

public class LocalDocumentActivity_ViewBinding implements Unbinder {
  private LocalDocumentActivity target;

  /**
   * Kept so that unbind can detach the click listener from the retry button.
   */
  private View retryView;

  @UiThread
  public LocalDocumentActivity_ViewBinding(LocalDocumentActivity target) {
    // With no source given, the window's decor view is searched, so the activity's content view
    // must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalDocumentActivity_ViewBinding(final LocalDocumentActivity target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.local_res_progress, "field 'progressLayout'", ProgressLayout.class);
    target.swipRefresh = Utils.findRequiredViewAsType(source, R.id.swipRefresh, "field 'swipRefresh'", SwipeRefreshLayout.class);
    View view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onReTry'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReTry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalDocumentActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call nulls target before
    // clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.progressLayout = null;
    target.swipRefresh = null;

    retryView.setOnClickListener(null);
    retryView = null;
  }
}
