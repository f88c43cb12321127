/*
 * Produces the horizontally qualified LinearLayoutManager. It reads the activity from its provider
 * and asks BaseActivityModule for a layout manager, throwing NullPointerException if the module
 * returns null.
 */
package cn.bratafen.app.base;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseActivityModule_ProvideHorizontalLayoutManagerFactory implements Factory<LinearLayoutManager> {
  private final BaseActivityModule module;

  /**
   * Supplies the activity that the layout manager is created with.
   */
  private final Provider<Activity> activityProvider;

  public BaseActivityModule_ProvideHorizontalLayoutManagerFactory(
      BaseActivityModule module, Provider<Activity> activityProvider) {
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public LinearLayoutManager get() {
    // The module makes a new layout manager on every call. Whether two requests share one depends
    // on the wrapper the component puts around this factory.
    return Preconditions.checkNotNull(
        module.provideHorizontalLayoutManager(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LinearLayoutManager> create(
      BaseActivityModule module, Provider<Activity> activityProvider) {
    return new BaseActivityModule_ProvideHorizontalLayoutManagerFactory(module, activityProvider);
  }

  /**
   * Same construction with a caller-supplied activity and no null check.
   */
  public static LinearLayoutManager proxyProvideHorizontalLayoutManager(
      BaseActivityModule instance, Activity activity) {
    return instance.provideHorizontalLayoutManager(activity);
  }
}
