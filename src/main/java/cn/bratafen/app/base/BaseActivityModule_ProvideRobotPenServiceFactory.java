/*
 * Produces the pen service by reading the activity from its provider and passing it to
 * BaseActivityModule.provideRobotPenService. A null result becomes NullPointerException.
 */
package cn.bratafen.app.base;

import android.app.Activity;

import cn.bratafen.pen.RobotPenService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseActivityModule_ProvideRobotPenServiceFactory implements Factory<RobotPenService> {
  private final BaseActivityModule module;

  /**
   * Supplies the activity on which each new pen service is built.
   */
  private final Provider<Activity> activityProvider;

  public BaseActivityModule_ProvideRobotPenServiceFactory(
      BaseActivityModule module, Provider<Activity> activityProvider) {
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public RobotPenService get() {
    // The module makes a new RobotPenServiceImpl on every call. Whether a screen gets one shared
    // service depends on the wrapper the component adds around this factory.
    return Preconditions.checkNotNull(
        module.provideRobotPenService(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RobotPenService> create(
      BaseActivityModule module, Provider<Activity> activityProvider) {
    return new BaseActivityModule_ProvideRobotPenServiceFactory(module, activityProvider);
  }

  /**
   * Builds a service from a caller-supplied activity, with no null check.
   */
  public static RobotPenService proxyProvideRobotPenService(
      BaseActivityModule instance, Activity activity) {
    return instance.provideRobotPenService(activity);
  }
}
