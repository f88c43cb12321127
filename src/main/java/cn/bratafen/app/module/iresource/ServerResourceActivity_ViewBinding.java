/*
 * Binds the views and the click handler that ServerResourceActivity declares by annotation. The
 * constructor finds the swipe layout, progress layout and list by id, failing if any is missing or
 * of the wrong type, and connects the retry button to onReTry through a debouncing listener.
 * unbind reverses this and can run once.
 */
package cn.bratafen.app.module.iresource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bratafen.app.R;
import cn.bratafen.app.widget.ProgressLayout;
import cn.bratafen.app.widget.VerticalSwipeRefreshLayout;

public class ServerResourceActivity_ViewBinding implements Unbinder {
  private ServerResourceActivity target;

  private View retryView;

  @UiThread
  public ServerResourceActivity_ViewBinding(ServerResourceActivity target) {
    // With only the activity given, the lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServerResourceActivity_ViewBinding(final ServerResourceActivity target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipRefresh, "field 'swipeRefreshLayout'", VerticalSwipeRefreshLayout.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressLayout'", ProgressLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onReTry'");
    retryView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so one burst of
    // taps starts a single reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onReTry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServerResourceActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.progressLayout = null;
    target.recyclerView = null;

    retryView.setOnClickListener(null);
    retryView = null;
  }
}
