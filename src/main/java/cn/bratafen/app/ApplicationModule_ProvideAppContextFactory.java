/*
 * Produces the application object by returning whatever ApplicationModule.provideAppContext gives.
 * It throws NullPointerException rather than return null.
 */
package cn.bratafen.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideAppContextFactory implements Factory<RobotApplication> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideAppContextFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RobotApplication get() {
    return Preconditions.checkNotNull(
        module.provideAppContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Needs only the module, since the binding has no inputs.
   */
  public static Factory<RobotApplication> create(ApplicationModule module) {
    return new ApplicationModule_ProvideAppContextFactory(module);
  }

  /**
   * Static path to the module method that skips the null check.
   */
  public static RobotApplication proxyProvideAppContext(ApplicationModule instance) {
    return instance.provideAppContext();
  }
}
