/*
 * Produces a BitmapHelper on each get by calling ApplicationModule, and rejects a null result with
 * NullPointerException. The module makes a new helper on every call, so sharing one relies on the
 * scoping wrapper the component adds.
 */
package cn.bratafen.app;

import cn.bratafen.app.utils.helper.BitmapHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideBitmapHelperFactory implements Factory<BitmapHelper> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideBitmapHelperFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public BitmapHelper get() {
    return Preconditions.checkNotNull(
        module.provideBitmapHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BitmapHelper> create(ApplicationModule module) {
    return new ApplicationModule_ProvideBitmapHelperFactory(module);
  }

  /**
   * Goes straight to the module, with no null check.
   */
  public static BitmapHelper proxyProvideBitmapHelper(ApplicationModule instance) {
    return instance.provideBitmapHelper();
  }
}
