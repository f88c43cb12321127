/*
 * Binds FuckActivity's back button, title texts and content container, and routes back-button
 * clicks to onViewClicked. unbind clears the fields and detaches the listener.
 */
package cn.bratafen.app.module.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bratafen.app.R;

public class FuckActivity_ViewBinding implements Unbinder {
  private FuckActivity target;

  /**
   * Kept so unbind can still remove the click listener after target.backBut has been nulled.
   */
  private View backButView;

  @UiThread
  public FuckActivity_ViewBinding(FuckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FuckActivity_ViewBinding(final FuckActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and used both as the backBut field and as the click source.
    view = Utils.findRequiredView(source, R.id.backBut, "field 'backBut' and method 'onViewClicked'");
    target.backBut = Utils.castView(view, R.id.backBut, "field 'backBut'", ImageView.class);
    backButView = view;
    // DebouncingOnClickListener ignores further clicks until its reset has run on the main thread,
    // so a quick double tap calls onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FuckActivity target = this.target;
    // A repeated unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBut = null;
    target.titleText = null;
    target.titleRight = null;
    target.contentView = null;

    // Removing the listener drops the anonymous class's reference to the activity, which it
    // captured through the final target.
    backButView.setOnClickListener(null);
    backButView = null;
  }
}
