/*
 * Binds AboutActivity's four view fields through ButterKnife's Unbinder. The one-argument
 * constructor looks the views up in the activity's window decor view, and unbind clears the fields
 * again.
 */
package cn.bratafen.app.module.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bratafen.app.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is missing or its view has
    // another type, so the layout must contain all four views.
    target.update_display = Utils.findRequiredViewAsType(source, R.id.update_display, "field 'update_display'", ViewAnimator.class);
    target.tv_app_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_app_version'", TextView.class);
    target.tv_app_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_app_name'", TextView.class);
    target.termTextView = Utils.findRequiredViewAsType(source, R.id.term_text, "field 'termTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // target is nulled on the first call, so any later unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.update_display = null;
    target.tv_app_version = null;
    target.tv_app_name = null;
    target.termTextView = null;
  }
}
