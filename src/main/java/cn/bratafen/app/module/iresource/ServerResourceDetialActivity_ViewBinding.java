/*
 * Assigns the activity's list, progress layout, swipe-refresh layout and retry button from the
 * given view. It also makes the retry button call onReTry through a debounced listener, and unbind
 * undoes all of this once.
 */
package cn.bratafen.app.module.iresource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bratafen.app.R;
import cn.bratafen.app.widget.ProgressLayout;

public class ServerResourceDetialActivity_ViewBinding implements Unbinder {
  private ServerResourceDetialActivity target;

  private View retryView;

  @UiThread
  public ServerResourceDetialActivity_ViewBinding(ServerResourceDetialActivity target) {
    // Defaults the source to the window's decor view, which holds the content only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServerResourceDetialActivity_ViewBinding(final ServerResourceDetialActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressLayout'", ProgressLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // One lookup serves both as the btn_retry field, cast to Button, and as the click source.
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btn_retry' and method 'onReTry'");
    target.btn_retry = Utils.castView(view, R.id.btn_retry, "field 'btn_retry'", Button.class);
    // Kept separately because unbind nulls the activity's field but still needs the view to remove
    // its listener.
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
    ServerResourceDetialActivity target = this.target;
    // A second unbind throws here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressLayout = null;
    target.swipeRefreshLayout = null;
    target.btn_retry = null;

    retryView.setOnClickListener(null);
    retryView = null;
  }
}
