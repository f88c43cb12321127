/*
 * Wires the dependencies of a LocalNoteActivity. The Builder collects a LocalNoteModule and a
 * BaseActivityComponent, build() hands them to initialize(), which links providers into a graph,
 * and inject() pushes six provided values into the activity. The user repository, DAO session,
 * vertical layout manager and shared preferences are asked of the BaseActivityComponent on every
 * get(). The view, repository and presenter come from the module and are cached per component
 * instance, so a second built component creates its own copies. build() must succeed before
 * inject() can be called.
 */
package cn.bratafen.app.module.iresource;

import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;

import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.repository.UserRepository;
import cn.bratafen.model.db.DaoSession;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLocalNoteComponent implements LocalNoteComponent {
  private MembersInjector<LocalNoteActivity> localNoteActivityMembersInjector;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<DaoSession> getDaoSessionProvider;

  private Provider<LinearLayoutManager> getVerLinearLayoutManagerProvider;

  /**
   * Wrapped in DoubleCheck, so the first get() calls the module and every later get() on this
   * component returns that same view; the adapter and the presenter therefore share one view.
   */
  private Provider<LocalNoteContract.View> provideLocalNoteViewProvider;

  /**
   * Not wrapped in DoubleCheck, so nothing here caches the adapter; it is made from the shared
   * view provider together with a members injector that does nothing.
   */
  private Provider<LocalNoteAdapter> localNoteAdapterProvider;

  private Provider<LocalNoteContract.Repository> provideLocalNoteRepositoryProvider;

  private Provider<LocalNoteContract.Presenter> provideLocalNotePrenterProvider;

  private Provider<SharedPreferences> getSharedPreferenceProvider;

  private DaggerLocalNoteComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is created before any provider that takes it as an argument,
   * because the reference is captured at creation time. Moving the view provider below the adapter
   * line, for example, would pass a null field into LocalNoteAdapter_Factory.create.
   */
  private void initialize(final Builder builder) {

    this.getUserRepositoryProvider =
        new UserRepositoryProvider(builder.baseActivityComponent);

    this.getDaoSessionProvider =
        new DaoSessionProvider(builder.baseActivityComponent);

    this.getVerLinearLayoutManagerProvider =
        new VerLinearLayoutManagerProvider(builder.baseActivityComponent);

    this.provideLocalNoteViewProvider =
        DoubleCheck.provider(
            LocalNoteModule_ProvideLocalNoteViewFactory.create(builder.localNoteModule));

    this.localNoteAdapterProvider =
        LocalNoteAdapter_Factory.create(
            MembersInjectors.noOp(), provideLocalNoteViewProvider);

    // DoubleCheck caches the repository, so its module method runs once per component even though
    // the DAO session provider it draws on is itself uncached.
    this.provideLocalNoteRepositoryProvider =
        DoubleCheck.provider(
            LocalNoteModule_ProvideLocalNoteRepositoryFactory.create(
                builder.localNoteModule, getDaoSessionProvider));

    // The presenter receives the same cached view as the adapter, plus the cached repository.
    this.provideLocalNotePrenterProvider =
        DoubleCheck.provider(
            LocalNoteModule_ProvideLocalNotePrenterFactory.create(
                builder.localNoteModule,
                provideLocalNoteViewProvider,
                provideLocalNoteRepositoryProvider));

    this.getSharedPreferenceProvider =
        new SharedPreferenceProvider(builder.baseActivityComponent);

    // Built last because it captures every other provider; each inject() call pulls from them
    // again, so the uncached ones query the parent component anew.
    this.localNoteActivityMembersInjector =
        LocalNoteActivity_MembersInjector.create(
            getUserRepositoryProvider,
            getDaoSessionProvider,
            getVerLinearLayoutManagerProvider,
            localNoteAdapterProvider,
            provideLocalNotePrenterProvider,
            getSharedPreferenceProvider);
  }

  @Override
  public void inject(LocalNoteActivity activity) {
    localNoteActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private LocalNoteModule localNoteModule;

    private BaseActivityComponent baseActivityComponent;

    private Builder() {}

    /**
     * Both inputs are required. For example, builder().baseActivityComponent(c).build() with no
     * module throws IllegalStateException naming LocalNoteModule's canonical class name; the
     * module is checked first.
     */
    public LocalNoteComponent build() {
      if (localNoteModule == null) {
        throw new IllegalStateException(
            LocalNoteModule.class.getCanonicalName() + " must be set");
      }
      if (baseActivityComponent == null) {
        throw new IllegalStateException(
            BaseActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLocalNoteComponent(this);
    }


    public Builder localNoteModule(LocalNoteModule localNoteModule) {
      // checkNotNull throws a NullPointerException at once for a null argument, so build()'s null
      // tests only catch a setter that was never called.
      this.localNoteModule = Preconditions.checkNotNull(localNoteModule);
      return this;
    }

    public Builder baseActivityComponent(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = Preconditions.checkNotNull(baseActivityComponent);
      return this;
    }
  }

  /**
   * Each get() asks the parent component again and caches nothing; a null result throws
   * NullPointerException with the message below instead of being injected. The other three nested
   * providers follow the same pattern.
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

  private static class VerLinearLayoutManagerProvider implements Provider<LinearLayoutManager> {
    private final BaseActivityComponent baseActivityComponent;

    VerLinearLayoutManagerProvider(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = baseActivityComponent;
    }

    @Override
    public LinearLayoutManager get() {
      return Preconditions.checkNotNull(
          baseActivityComponent.getVerLinearLayoutManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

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
