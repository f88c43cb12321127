/*
 * Fills SplashActivity's injected SharedPreferences field from a provider captured at
 * construction; each injectMembers call pulls a fresh value from it.
 */
package cn.bratafen.app.module.splash;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<SharedPreferences> mSharedPreferenceProvider;

  public SplashActivity_MembersInjector(Provider<SharedPreferences> mSharedPreferenceProvider) {
    assert mSharedPreferenceProvider != null;
    this.mSharedPreferenceProvider = mSharedPreferenceProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<SharedPreferences> mSharedPreferenceProvider) {
    return new SplashActivity_MembersInjector(mSharedPreferenceProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSharedPreference = mSharedPreferenceProvider.get();
  }

  /**
   * Static variant that sets the same field from a caller-given provider, with no null check on
   * the activity.
   */
  public static void injectMSharedPreference(
      SplashActivity instance, Provider<SharedPreferences> mSharedPreferenceProvider) {
    instance.mSharedPreference = mSharedPreferenceProvider.get();
  }
}
