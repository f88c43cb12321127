/*
 * Each button view is looked up once and used twice. It is cast into its typed field and given a
 * debounced listener that calls onClick with the view, so onClick must tell back from confirm by
 * the view it receives. unbind nulls the three fields and detaches both listeners, and may run
 * only once.
 */
package cn.bratafen.app.module.iresource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bratafen.app.R;

/**
 * Binds the grid, the back button and the confirm button of NoteShareActivity; both buttons call
 * onClick.
 */
public class NoteShareActivity_ViewBinding implements Unbinder {
  private NoteShareActivity target;

  private View backView;

  private View confirmView;

  @UiThread
  public NoteShareActivity_ViewBinding(NoteShareActivity target) {
    // The decor view is searched, so setContentView must run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteShareActivity_ViewBinding(final NoteShareActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'backImageView' and method 'onClick'");
    // castView throws with the field name if the back view is not an ImageView.
    target.backImageView = Utils.castView(view, R.id.back, "field 'backImageView'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'confirmTextView' and method 'onClick'");
    target.confirmTextView = Utils.castView(view, R.id.tv_confirm, "field 'confirmTextView'", TextView.class);
    confirmView = view;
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
    NoteShareActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.backImageView = null;
    target.confirmTextView = null;

    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
