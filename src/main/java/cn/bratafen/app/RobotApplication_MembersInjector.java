/*
 * Dagger members injector for RobotApplication: fills its crash handler field from the provider
 * captured at construction.
 */
package cn.bratafen.app;

import cn.bratafen.app.utils.handler.CrashHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the crashHandler field of RobotApplication. The component uses injectMembers;
 * injectCrashHandler offers the same write as a static call.
 */
public final class RobotApplication_MembersInjector implements MembersInjector<RobotApplication> {
  /**
   * Captured once. In DaggerApplicationComponent it is the DoubleCheck provider, so every
   * injection sets the same handler that getCrashHandler returns.
   */
  private final Provider<CrashHandler> crashHandlerProvider;

  public RobotApplication_MembersInjector(Provider<CrashHandler> crashHandlerProvider) {
    assert crashHandlerProvider != null;
    this.crashHandlerProvider = crashHandlerProvider;
  }

  public static MembersInjector<RobotApplication> create(
      Provider<CrashHandler> crashHandlerProvider) {
    return new RobotApplication_MembersInjector(crashHandlerProvider);
  }

  @Override
  public void injectMembers(RobotApplication instance) {
    // A null application is rejected before the provider is read or any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the package-private field directly, which only works because this class is in the
    // same package as RobotApplication.
    instance.crashHandler = crashHandlerProvider.get();
  }

  /**
   * Does the same write without the null check; a null instance fails on the field write with
   * NullPointerException instead.
   */
  public static void injectCrashHandler(
      RobotApplication instance, Provider<CrashHandler> crashHandlerProvider) {
    instance.crashHandler = crashHandlerProvider.get();
  }
}
