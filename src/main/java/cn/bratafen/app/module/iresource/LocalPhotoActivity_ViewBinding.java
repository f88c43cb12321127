/*
 * Finds the activity's RecyclerView by the recyclerview id and assigns it to recyclerView, then
 * clears that field on unbind. A second unbind throws.
 */
package cn.bratafen.app.module.iresource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bratafen.app.R;

public class LocalPhotoActivity_ViewBinding implements Unbinder {
  private LocalPhotoActivity target;

  @UiThread
  public LocalPhotoActivity_ViewBinding(LocalPhotoActivity target) {
    // The whole window is searched, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalPhotoActivity_ViewBinding(LocalPhotoActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
