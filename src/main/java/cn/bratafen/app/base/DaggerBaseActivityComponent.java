/*
 * Builds the object graph for an activity: objects shared across the app are fetched from a parent
 * ApplicationComponent, while the activity, its two list layout managers and the pen service come
 * from a BaseActivityModule. The Builder must receive both before build() succeeds, and
 * initialize() wires every provider once, in the constructor. Parent-backed getters ask the parent
 * again on every call and reject null. Module-backed getters are wrapped in DoubleCheck, so each
 * yields one instance per component, created on first use and reused after that.
 */
package cn.bratafen.app.base;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;

import cn.bratafen.app.ApplicationComponent;
import cn.bratafen.app.RobotApplication;
import cn.bratafen.app.RobotApplication_MembersInjector;
import cn.bratafen.app.http.FileUploadManager;
import cn.bratafen.app.http.cache.ACache;
import cn.bratafen.app.repository.UserRepository;
import cn.bratafen.app.utils.handler.CrashHandler;
import cn.bratafen.app.utils.helper.BitmapHelper;
import cn.bratafen.model.db.DaoSession;
import cn.bratafen.pen.RobotPenService;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Module-backed objects are cached per instance of this class, so building a second component
 * creates them again.
 */
public final class DaggerBaseActivityComponent implements BaseActivityComponent {
  /**
   * Providers backed by the parent component; none of them caches, so each get() goes back to the
   * parent.
   */
  private Provider<ACache> getACacheProvider;
  private Provider<FileUploadManager> getFileUpLoaderProvider;
  private Provider<BitmapHelper> getBitmapHelperProvider;
  private Provider<UserRepository> getUserRepositoryProvider;
  private Provider<CrashHandler> getCrashHandlerProvider;
  private Provider<RobotApplication> getAppContextProvider;
  private Provider<Gson> getGsonProvider;
  /**
   * Fills the injectable members of RobotApplication, drawing on the crash-handler provider.
   */
  private MembersInjector<RobotApplication> robotApplicationMembersInjector;
  private Provider<DaoSession> getDaoSessionProvider;
  private Provider<SharedPreferences> getSharedPreferenceProvider;
  /**
   * Module-backed providers, each wrapped in DoubleCheck, so the first get() creates the object
   * and later calls return that same object.
   */
  private Provider<Activity> provideActivityProvider;
  private Provider<LinearLayoutManager> provideVerticatlLayoutManagerProvider;
  private Provider<LinearLayoutManager> provideHorizontalLayoutManagerProvider;
  private Provider<RobotPenService> provideRobotPenServiceProvider;

  private DaggerBaseActivityComponent(Builder builder) {  
    // Checked only when the JVM runs with assertions enabled; build() is the sole caller and
    // always passes its own Builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters where one provider feeds another. The crash-handler provider must exist before
   * the members injector is created from it, and provideActivityProvider must be assigned before
   * the three factories that take it, or they would capture null.
   */
  private void initialize(final Builder builder) {  
    this.getCrashHandlerProvider =
        new cn_bratafen_app_ApplicationComponent_getCrashHandler(builder.applicationComponent);
    this.robotApplicationMembersInjector =
        RobotApplication_MembersInjector.create(getCrashHandlerProvider);
    this.getAppContextProvider =
        new cn_bratafen_app_ApplicationComponent_getAppContext(builder.applicationComponent);
    this.getACacheProvider =
        new cn_bratafen_app_ApplicationComponent_getACache(builder.applicationComponent);
    this.getSharedPreferenceProvider =
        new cn_bratafen_app_ApplicationComponent_getSharedPreference(builder.applicationComponent);
    this.getGsonProvider =
        new cn_bratafen_app_ApplicationComponent_getGson(builder.applicationComponent);
    this.getDaoSessionProvider =
        new cn_bratafen_app_ApplicationComponent_getDaoSession(builder.applicationComponent);
    this.getFileUpLoaderProvider =
        new cn_bratafen_app_ApplicationComponent_getFileUpLoader(builder.applicationComponent);
    this.getBitmapHelperProvider =
        new cn_bratafen_app_ApplicationComponent_getBitmapHelper(builder.applicationComponent);
    this.getUserRepositoryProvider =
        new cn_bratafen_app_ApplicationComponent_getUserRepository(builder.applicationComponent);
    // The single cached Activity; the layout managers and the pen service below are all handed
    // this same provider.
    this.provideActivityProvider =
        DoubleCheck.provider(BaseActivityModule_ProvideActivityFactory.create(builder.baseActivityModule));
    // Vertical and horizontal managers are separate providers, so each is its own single instance;
    // both factories receive provideActivityProvider.
    this.provideVerticatlLayoutManagerProvider =
        DoubleCheck.provider(BaseActivityModule_ProvideVerticatlLayoutManagerFactory.create(builder.baseActivityModule, provideActivityProvider));
    this.provideHorizontalLayoutManagerProvider =
        DoubleCheck.provider(BaseActivityModule_ProvideHorizontalLayoutManagerFactory.create(builder.baseActivityModule, provideActivityProvider));
    this.provideRobotPenServiceProvider = DoubleCheck.provider(BaseActivityModule_ProvideRobotPenServiceFactory.create(builder.baseActivityModule, provideActivityProvider));
  }

  @Override
  public void inject(RobotApplication app) {  
    // Sets the application's injectable members; the crash handler is fetched from the parent on
    // each injection, not from a cache here.
    robotApplicationMembersInjector.injectMembers(app);
  }

  @Override
  public RobotApplication getAppContext() {  
    // Each call reaches the parent's getAppContext; a null result throws NullPointerException.
    return getAppContextProvider.get();
  }

  @Override
  public ACache getACache() {  
    return getACacheProvider.get();
  }

  @Override
  public SharedPreferences getSharedPreference() {  
    return getSharedPreferenceProvider.get();
  }

  @Override
  public Gson getGson() {  
    return getGsonProvider.get();
  }

  @Override
  public DaoSession getDaoSession() {  
    return getDaoSessionProvider.get();
  }

  @Override
  public CrashHandler getCrashHandler() {  
    return getCrashHandlerProvider.get();
  }

  @Override
  public FileUploadManager getFileUpLoader() {  
    return getFileUpLoaderProvider.get();
  }

  @Override
  public BitmapHelper getBitmapHelper() {  
    return getBitmapHelperProvider.get();
  }

  @Override
  public UserRepository getUserRepository() {  
    return getUserRepositoryProvider.get();
  }

  @Override
  public Activity getActivity() {  
    // Returns the same Activity for this component's whole life because of DoubleCheck.
    return provideActivityProvider.get();
  }

  @Override
  public LinearLayoutManager getVerLinearLayoutManager() {
    // Created on the first call, then reused; this is a different object from the horizontal
    // manager.
    return provideVerticatlLayoutManagerProvider.get();
  }

  @Override
  public LinearLayoutManager getHorLinearLayoutManager() {
    return provideHorizontalLayoutManagerProvider.get();
  }

  @Override
  public RobotPenService getRobotPenService() {
    // Created lazily once per component, then returned as the same instance on every call.
    return provideRobotPenServiceProvider.get();
  }

  /**
   * Collects the two required inputs; its constructor is private, so builder() is the only way to
   * get one.
   */
  public static final class Builder {
    private BaseActivityModule baseActivityModule;
    private ApplicationComponent applicationComponent;
    
    private Builder() {  
    }
    
    public BaseActivityComponent build() {  
      // Both checks run before construction, so a component never exists with a missing module or
      // parent; the message names the missing type by its canonical name.
      if (baseActivityModule == null) {
        throw new IllegalStateException(BaseActivityModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBaseActivityComponent(this);
    }
    
    public Builder baseActivityModule(BaseActivityModule baseActivityModule) {  
      // Passing null fails at once with NullPointerException, rather than later in build().
      this.baseActivityModule = Preconditions.checkNotNull(baseActivityModule);
      return this;
    }
    
    public Builder applicationComponent(ApplicationComponent applicationComponent) {  
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Adapts the parent's getACache into a Provider so it can be stored beside the module providers;
   * it keeps no value of its own.
   */
  private static class cn_bratafen_app_ApplicationComponent_getACache implements Provider<ACache> {
    private final ApplicationComponent applicationComponent;
  
    cn_bratafen_app_ApplicationComponent_getACache(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }
  
    @Override
    public ACache get() {  
      // Every call reaches the parent again; a null return throws NullPointerException with this
      // message instead of passing null on.
      return Preconditions.checkNotNull(applicationComponent.getACache(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern as the ACache adapter: forwards each get() to the parent's getAppContext and
   * rejects null.
   */
  private static class cn_bratafen_app_ApplicationComponent_getAppContext implements Provider<RobotApplication> {
    private final ApplicationComponent applicationComponent;
  
    cn_bratafen_app_ApplicationComponent_getAppContext(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }
  
    @Override
    public RobotApplication get() {  
      return Preconditions.checkNotNull(applicationComponent.getAppContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class cn_bratafen_app_ApplicationComponent_getBitmapHelper implements Provider<BitmapHelper> {
    private final ApplicationComponent applicationComponent;
  
    cn_bratafen_app_ApplicationComponent_getBitmapHelper(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }
  
    @Override
    public BitmapHelper get() {  
      return Preconditions.checkNotNull(applicationComponent.getBitmapHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Also the source for the members injector, so each inject call reaches the parent's
   * getCrashHandler.
   */
  private static class cn_bratafen_app_ApplicationComponent_getCrashHandler implements Provider<CrashHandler> {
    private final ApplicationComponent applicationComponent;
  
    cn_bratafen_app_ApplicationComponent_getCrashHandler(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }
  
    @Override
    public CrashHandler get() {  
      return Preconditions.checkNotNull(applicationComponent.getCrashHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to the parent's getDaoSession on each get(); no session is held here.
   */
  private static class cn_bratafen_app_ApplicationComponent_getDaoSession implements Provider<DaoSession> {
    private final ApplicationComponent applicationComponent;
  
    cn_bratafen_app_ApplicationComponent_getDaoSession(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }
  
    @Override
    public DaoSession get() {  
      return Preconditions.checkNotNull(applicationComponent.getDaoSession(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class cn_bratafen_app_ApplicationComponent_getFileUpLoader implements Provider<FileUploadManager> {
    private final ApplicationComponent applicationComponent;
  
    cn_bratafen_app_ApplicationComponent_getFileUpLoader(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }
  
    @Override
    public FileUploadManager get() {  
      return Preconditions.checkNotNull(applicationComponent.getFileUpLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class cn_bratafen_app_ApplicationComponent_getGson implements Provider<Gson> {
    private final ApplicationComponent applicationComponent;
  
    cn_bratafen_app_ApplicationComponent_getGson(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }
  
    @Override
    public Gson get() {  
      return Preconditions.checkNotNull(applicationComponent.getGson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class cn_bratafen_app_ApplicationComponent_getSharedPreference implements Provider<SharedPreferences> {
    private final ApplicationComponent applicationComponent;
  
    cn_bratafen_app_ApplicationComponent_getSharedPreference(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }
  
    @Override
    public SharedPreferences get() {  
      return Preconditions.checkNotNull(applicationComponent.getSharedPreference(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to getUserRepository and rejects a null result, like the other adapters.
   */
  private static class cn_bratafen_app_ApplicationComponent_getUserRepository implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;
  
    cn_bratafen_app_ApplicationComponent_getUserRepository(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }
  
    @Override
    public UserRepository get() {  
      return Preconditions.checkNotNull(applicationComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
