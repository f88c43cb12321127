/*
 * Wires ApplicationModule into a working ApplicationComponent. The builder takes the module, the
 * constructor runs initialize once, and initialize stores one provider per binding. Each getter
 * then only calls get on its stored provider, so objects are made lazily on first request and
 * reused after that. inject hands the application to a members injector built on the same crash
 * handler provider as getCrashHandler, so both see one instance.
 */
package cn.bratafen.app;

import android.content.SharedPreferences;

import cn.bratafen.app.http.FileUploadManager;
import cn.bratafen.app.http.cache.ACache;
import cn.bratafen.app.repository.UserRepository;
import cn.bratafen.app.utils.handler.CrashHandler;
import cn.bratafen.app.utils.helper.BitmapHelper;
import cn.bratafen.model.db.DaoSession;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component for application-wide objects. Every binding is @App scoped, so DoubleCheck makes each
 * one a single instance per component, created on first use.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Shared by the members injector and getCrashHandler, so the field set on the application and
   * the getter's result are the same object.
   */
  private Provider<CrashHandler> provideCrashHandlerProvider;
  /**
   * Built from provideCrashHandlerProvider; used only by inject.
   */
  private MembersInjector<RobotApplication> robotApplicationMembersInjector;
  /**
   * Input to the ACache, SharedPreferences and DaoSession factories, so all three are built from
   * the one application object.
   */
  private Provider<RobotApplication> provideAppContextProvider;
  private Provider<ACache> provideACacheProvider;
  private Provider<SharedPreferences> provideSharedPreferenceProvider;
  private Provider<Gson> provideGsonProvider;
  private Provider<DaoSession> provideDaoSessionProvider;
  private Provider<FileUploadManager> provideFileUpLoaderProvider;
  private Provider<BitmapHelper> provideBitmapHelperProvider;
  private Provider<UserRepository> provideUserRepositoryProvider;

  /**
   * Reachable only through Builder.build, which has already checked that the module is set.
   */
  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    // Every provider field is assigned here and never again, so each getter reads a provider that
    // is ready.
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * provideAppContextProvider is assigned before the bindings that take the application as input.
   */
  private void initialize(final Builder builder) {
    // Assigned before the members injector below because that injector keeps the provider value it
    // is given at creation; made in the other order, the injector would be handed null and fail
    // when inject runs.
    this.provideCrashHandlerProvider =
        DoubleCheck.provider(ApplicationModule_ProvideCrashHandlerFactory.create(builder.applicationModule));
    this.robotApplicationMembersInjector =
        RobotApplication_MembersInjector.create(provideCrashHandlerProvider);
    this.provideAppContextProvider =
        DoubleCheck.provider(ApplicationModule_ProvideAppContextFactory.create(builder.applicationModule));
    // The first get calls ACache.get with the application and stores the result; later gets return
    // that stored value without calling the module again.
    this.provideACacheProvider =
        DoubleCheck.provider(ApplicationModule_ProvideACacheFactory.create(builder.applicationModule, provideAppContextProvider));
    this.provideSharedPreferenceProvider =
        DoubleCheck.provider(ApplicationModule_ProvideSharedPreferenceFactory.create(builder.applicationModule, provideAppContextProvider));
    this.provideGsonProvider =
        DoubleCheck.provider(ApplicationModule_ProvideGsonFactory.create(builder.applicationModule));
    // No database is opened here: DoubleCheck defers provideDaoSession, and the file open with it,
    // until the first get.
    this.provideDaoSessionProvider =
        DoubleCheck.provider(ApplicationModule_ProvideDaoSessionFactory.create(builder.applicationModule, provideAppContextProvider));
    this.provideFileUpLoaderProvider =
        DoubleCheck.provider(ApplicationModule_ProvideFileUpLoaderFactory.create(builder.applicationModule));
    this.provideBitmapHelperProvider =
        DoubleCheck.provider(ApplicationModule_ProvideBitmapHelperFactory.create(builder.applicationModule));
    this.provideUserRepositoryProvider =
        DoubleCheck.provider(ApplicationModule_ProvideUserRepositoryFactory.create(builder.applicationModule));
  }

  @Override
  public void inject(RobotApplication application) {
    // Sets the application's crash handler field; a null application makes the injector throw
    // NullPointerException.
    robotApplicationMembersInjector.injectMembers(application);
  }

  @Override
  public RobotApplication getAppContext() {
    return provideAppContextProvider.get();
  }

  @Override
  public ACache getACache() {
    return provideACacheProvider.get();
  }

  @Override
  public SharedPreferences getSharedPreference() {
    return provideSharedPreferenceProvider.get();
  }

  @Override
  public Gson getGson() {
    return provideGsonProvider.get();
  }

  @Override
  public DaoSession getDaoSession() {
    return provideDaoSessionProvider.get();
  }

  @Override
  public CrashHandler getCrashHandler() {
    return provideCrashHandlerProvider.get();
  }

  @Override
  public FileUploadManager getFileUpLoader() {
    return provideFileUpLoaderProvider.get();
  }

  @Override
  public BitmapHelper getBitmapHelper() {
    return provideBitmapHelperProvider.get();
  }

  @Override
  public UserRepository getUserRepository() {
    return provideUserRepositoryProvider.get();
  }

  /**
   * build() fails with IllegalStateException when the module was never set.
   */
  public static final class Builder {
    /**
     * Set only through applicationModule and read by initialize to create every factory.
     */
    private ApplicationModule applicationModule;

    private Builder() {
    }

    /**
     * For example, builder().build() without applicationModule(...) throws IllegalStateException
     * naming ApplicationModule. With a module it returns a new component with fresh providers, so
     * two builds give two separate sets of single instances.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // Rejects null at once with NullPointerException, so the check in build catches only a
      // module that was never passed.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
