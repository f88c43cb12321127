/*
 * Builds the object graph for DebugActivity. The builder collects a parent BaseActivityComponent,
 * initialize wraps it in two providers, and inject hands the activity to a members injector fed by
 * those providers. Nothing is cached here, so every value is fetched from the parent each time a
 * provider is asked.
 */
package cn.bratafen.app.module.device;

import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.repository.UserRepository;
import cn.bratafen.model.db.DaoSession;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDebugInfoComponent implements DebugInfoComponent {
  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<DaoSession> getDaoSessionProvider;

  private MembersInjector<DebugActivity> debugActivityMembersInjector;

  private DaggerDebugInfoComponent(Builder builder) {
    // This assert only runs when assertions are enabled; the private constructor is reached only
    // through build().
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Both providers are assigned before the members injector because create takes them as
   * arguments; reversing the steps would give it null providers.
   */
  private void initialize(final Builder builder) {

    this.getUserRepositoryProvider =
        new UserRepositoryProvider(builder.baseActivityComponent);
    this.getDaoSessionProvider = new DaoSessionProvider(builder.baseActivityComponent);
    this.debugActivityMembersInjector =
        DebugActivity_MembersInjector.create(getUserRepositoryProvider, getDaoSessionProvider);
  }

  @Override
  public void inject(DebugActivity act) {
    debugActivityMembersInjector.injectMembers(act);
  }

  public static final class Builder {
    private BaseActivityComponent baseActivityComponent;

    private Builder() {}

    public DebugInfoComponent build() {
      // The parent component is the only required input. Without it the providers would wrap null
      // and fail on first use rather than here.
      if (baseActivityComponent == null) {
        throw new IllegalStateException(
            BaseActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDebugInfoComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder debugModule(DebugModule debugModule) {
      // The module is discarded, yet passing null still throws NullPointerException.
      Preconditions.checkNotNull(debugModule);
      return this;
    }

    public Builder baseActivityComponent(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = Preconditions.checkNotNull(baseActivityComponent);
      return this;
    }
  }

  private static class UserRepositoryProvider implements Provider<UserRepository> {
    private final BaseActivityComponent baseActivityComponent;

    UserRepositoryProvider(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = baseActivityComponent;
    }

    @Override
    public UserRepository get() {
      // Asks the parent on every get() without caching, and turns a null result into a
      // NullPointerException with this message.
      return Preconditions.checkNotNull(
          baseActivityComponent.getUserRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DaoSessionProvider implements Provider<DaoSession> {
    private final BaseActivityComponent baseActivityComponent;

    DaoSessionProvider(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = baseActivityComponent;
    }

    @Override
    public DaoSession get() {
      // Uses the same lazy, null-rejecting delegation as UserRepositoryProvider, for the parent's
      // DaoSession.
      return Preconditions.checkNotNull(
          baseActivityComponent.getDaoSession(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
