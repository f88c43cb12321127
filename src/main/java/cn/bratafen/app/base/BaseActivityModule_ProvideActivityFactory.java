/*
 * Produces the screen's activity by returning whatever BaseActivityModule.provideActivity gives,
 * and throws NullPointerException rather than return null.
 */
package cn.bratafen.app.base;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseActivityModule_ProvideActivityFactory implements Factory<Activity> {
  private final BaseActivityModule module;

  public BaseActivityModule_ProvideActivityFactory(BaseActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Activity get() {
    return Preconditions.checkNotNull(
        module.provideActivity(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Activity> create(BaseActivityModule module) {
    return new BaseActivityModule_ProvideActivityFactory(module);
  }

  /**
   * Static path to the module method that skips the null check.
   */
  public static Activity proxyProvideActivity(BaseActivityModule instance) {
    return instance.provideActivity();
  }
}
