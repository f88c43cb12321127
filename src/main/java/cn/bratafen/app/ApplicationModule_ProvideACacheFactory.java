/*
 * Builds the ACache binding by taking the application from its context provider and passing it to
 * ApplicationModule.provideACache. A null result becomes a NullPointerException.
 */
package cn.bratafen.app;

import cn.bratafen.app.http.cache.ACache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideACacheFactory implements Factory<ACache> {
  private final ApplicationModule module;

  private final Provider<RobotApplication> contextProvider;

  public ApplicationModule_ProvideACacheFactory(
      ApplicationModule module, Provider<RobotApplication> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ACache get() {
    // Reads the context provider on every call. Keeping only one ACache comes from the DoubleCheck
    // wrapper that the component puts around this factory, not from this class.
    return Preconditions.checkNotNull(
        module.provideACache(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ACache> create(
      ApplicationModule module, Provider<RobotApplication> contextProvider) {
    return new ApplicationModule_ProvideACacheFactory(module, contextProvider);
  }

  /**
   * Calls the module method directly, with no provider and no null check.
   */
  public static ACache proxyProvideACache(
      ApplicationModule instance, RobotApplication context) {
    return instance.provideACache(context);
  }
}
