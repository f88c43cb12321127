/*
 * Builds the dependency graph for the splash screen. A Builder collects the required
 * BaseActivityComponent, and initialize() wires a SharedPreferences provider that reads from it.
 * inject() then hands a SplashActivity to the members injector, which fills its preference field.
 * build() throws IllegalStateException unless the base component was set first.
 */
package cn.bratafen.app.module.splash;

import android.content.SharedPreferences;

import cn.bratafen.app.base.BaseActivityComponent;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSplashComponent implements SplashComponent {
  private Provider<SharedPreferences> getSharedPreferenceProvider;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private DaggerSplashComponent(Builder builder) {

    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // The provider keeps only the base component reference, so the preferences are fetched from it
    // on each get(), at injection time, not here.
    this.getSharedPreferenceProvider =
        new SharedPreferenceProvider(builder.baseActivityComponent);
    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(getSharedPreferenceProvider);
  }

  @Override
  public void inject(SplashActivity activity) {
    splashActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private BaseActivityComponent baseActivityComponent;

    private Builder() {}

    public SplashComponent build() {
      if (baseActivityComponent == null) {
        throw new IllegalStateException(BaseActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSplashComponent(this);
    }

    public Builder baseActivityComponent(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = Preconditions.checkNotNull(baseActivityComponent);
      return this;
    }
  }

  /**
   * Adapts the base component's getSharedPreference() accessor to a Provider, and turns a null
   * result into a NullPointerException instead of injecting null.
   */
  private static class SharedPreferenceProvider implements Provider<SharedPreferences> {
    private final BaseActivityComponent baseActivityComponent;

    SharedPreferenceProvider(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = baseActivityComponent;
    }

    @Override
    public SharedPreferences get() {
      return Preconditions.checkNotNull(
          baseActivityComponent.getSharedPreference(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
