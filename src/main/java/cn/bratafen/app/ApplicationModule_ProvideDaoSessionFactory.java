/*
 * Produces a DaoSession by passing the application from the context provider to
 * ApplicationModule.provideDaoSession, which opens the database. A null result becomes
 * NullPointerException.
 */
package cn.bratafen.app;

import cn.bratafen.model.db.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDaoSessionFactory implements Factory<DaoSession> {
  private final ApplicationModule module;

  private final Provider<RobotApplication> contextProvider;

  public ApplicationModule_ProvideDaoSessionFactory(
      ApplicationModule module, Provider<RobotApplication> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DaoSession get() {
    // Called without a scoping wrapper, each get would open the database file again and return a
    // fresh session. DaggerApplicationComponent wraps this factory in DoubleCheck so that the open
    // runs once.
    return Preconditions.checkNotNull(
        module.provideDaoSession(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DaoSession> create(
      ApplicationModule module, Provider<RobotApplication> contextProvider) {
    return new ApplicationModule_ProvideDaoSessionFactory(module, contextProvider);
  }

  /**
   * Opens the database through the module right away, with no null check.
   */
  public static DaoSession proxyProvideDaoSession(
      ApplicationModule instance, RobotApplication context) {
    return instance.provideDaoSession(context);
  }
}
