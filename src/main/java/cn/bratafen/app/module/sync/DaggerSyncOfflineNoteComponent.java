/*
 * Builds the dependency graph for the offline-note sync screen. The Builder requires a
 * BaseActivityComponent. initialize() wraps three of its accessors (user repository, DaoSession,
 * Gson) in Provider adapters and hands them to SyncOfflineNoteActivity_MembersInjector, which
 * inject() uses to fill the activity's fields. Each provider calls the base component anew on
 * every get(), so whether instances are shared is decided by the base component, not here.
 */
package cn.bratafen.app.module.sync;

import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.repository.UserRepository;
import cn.bratafen.model.db.DaoSession;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSyncOfflineNoteComponent implements SyncOfflineNoteComponent {
  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<DaoSession> getDaoSessionProvider;

  private Provider<Gson> getGsonProvider;

  private MembersInjector<SyncOfflineNoteActivity> syncOfflineNoteActivityMembersInjector;

  private DaggerSyncOfflineNoteComponent(Builder builder) {

    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The providers are passed to create() in the order it expects its arguments: user repository,
   * DaoSession, Gson.
   */
  private void initialize(final Builder builder) {
    this.getUserRepositoryProvider =
        new UserRepositoryProvider(builder.baseActivityComponent);
    this.getDaoSessionProvider =
        new DaoSessionProvider(builder.baseActivityComponent);
    this.getGsonProvider =
        new GsonProvider(builder.baseActivityComponent);
    this.syncOfflineNoteActivityMembersInjector =
        SyncOfflineNoteActivity_MembersInjector.create(
            getUserRepositoryProvider, getDaoSessionProvider, getGsonProvider);
  }

  @Override
  public void inject(SyncOfflineNoteActivity act) {
    syncOfflineNoteActivityMembersInjector.injectMembers(act);
  }

  public static final class Builder {
    private BaseActivityComponent baseActivityComponent;

    private Builder() {}

    /**
     * Failing here, before construction, keeps any provider from holding a null base component
     * that would only fail later inside get().
     */
    public SyncOfflineNoteComponent build() {
      if (baseActivityComponent == null) {
        throw new IllegalStateException(BaseActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSyncOfflineNoteComponent(this);
    }

    /**
     * Rejects null at once through checkNotNull. A second call replaces the earlier component, and
     * the builder is returned for chaining.
     */
    public Builder baseActivityComponent(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = Preconditions.checkNotNull(baseActivityComponent);
      return this;
    }
  }

  /**
   * Each provider adapter forwards get() to one base component accessor and turns a null result
   * into a NullPointerException with a fixed message.
   */
  private static class UserRepositoryProvider implements Provider<UserRepository> {
    private final BaseActivityComponent baseActivityComponent;

    UserRepositoryProvider(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = baseActivityComponent;
    }

    @Override
    public UserRepository get() {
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
      return Preconditions.checkNotNull(
          baseActivityComponent.getDaoSession(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final BaseActivityComponent baseActivityComponent;

    GsonProvider(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = baseActivityComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          baseActivityComponent.getGson(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
