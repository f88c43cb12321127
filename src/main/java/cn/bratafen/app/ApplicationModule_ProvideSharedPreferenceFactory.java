/*
 * Produces the default SharedPreferences by passing the application from the context provider to
 * ApplicationModule.provideSharedPreference. A null result becomes NullPointerException.
 */
package cn.bratafen.app;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSharedPreferenceFactory implements Factory<SharedPreferences> {
  private final ApplicationModule module;

  /**
   * Supplies the context; in DaggerApplicationComponent it is the DoubleCheck provider of the
   * application object.
   */
  private final Provider<RobotApplication> contextProvider;

  public ApplicationModule_ProvideSharedPreferenceFactory(
      ApplicationModule module, Provider<RobotApplication> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The application is fetched first, then handed to
    // PreferenceManager.getDefaultSharedPreferences through the module. The preferences file
    // therefore belongs to whatever context that provider returns.
    return Preconditions.checkNotNull(
        module.provideSharedPreference(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(
      ApplicationModule module, Provider<RobotApplication> contextProvider) {
    return new ApplicationModule_ProvideSharedPreferenceFactory(module, contextProvider);
  }

  /**
   * Same lookup with a caller-supplied application and no null check.
   */
  public static SharedPreferences proxyProvideSharedPreference(
      ApplicationModule instance, RobotApplication context) {
    return instance.provideSharedPreference(context);
  }
}
