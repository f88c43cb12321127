/*
 * Produces a CrashHandler on each get through ApplicationModule, turning a null result into
 * NullPointerException. The module makes a new handler each call, so the single handler that both
 * RobotApplication and getCrashHandler see comes from the component's DoubleCheck wrapper.
 */
package cn.bratafen.app;

import cn.bratafen.app.utils.handler.CrashHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideCrashHandlerFactory implements Factory<CrashHandler> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideCrashHandlerFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CrashHandler get() {
    return Preconditions.checkNotNull(
        module.provideCrashHandler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CrashHandler> create(ApplicationModule module) {
    return new ApplicationModule_ProvideCrashHandlerFactory(module);
  }

  /**
   * Goes straight to the module, with no null check.
   */
  public static CrashHandler proxyProvideCrashHandler(ApplicationModule instance) {
    return instance.provideCrashHandler();
  }
}
