/*
 * Wires LocalPhotoActivity. The Builder takes a LocalPhotoModule and a BaseActivityComponent,
 * initialize() links the providers, and inject() supplies a user repository, an adapter, a
 * presenter and a grid layout manager. Only the user repository comes from the parent component,
 * and it is fetched anew on each get(). Everything else is built by the module and cached per
 * component instance via DoubleCheck. The activity itself is obtained from the module, and the
 * view, adapter and presenter derive from it.
 */
package cn.bratafen.app.module.iresource;

import android.support.v7.widget.GridLayoutManager;

import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.repository.UserRepository;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLocalPhotoComponent implements LocalPhotoComponent {
  private MembersInjector<LocalPhotoActivity> localPhotoActivityMembersInjector;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<LocalPhotoActivity> provideLocalPhotoActivityProvider;

  private Provider<LocalPhotoContract.View> provideLocalPhotoViewProvider;

  private Provider<LocalPhotoAdapter> provideLocalPhotoAdapterProvider;

  private Provider<LocalPhotoContract.Presenter> provideLocalPhotoPresenterProvider;

  private Provider<GridLayoutManager> provideGridLayoutManagerProvider;

  private DaggerLocalPhotoComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.getUserRepositoryProvider = new UserRepositoryProvider(builder.baseActivityComponent);

    // Cached activity from the module; the view provider below captures it, so it must be created
    // first.
    this.provideLocalPhotoActivityProvider =
        DoubleCheck.provider(LocalPhotoModule_ProvideLocalPhotoActivityFactory.create(builder.localPhotoModule));

    // One cached view feeds both the adapter and the presenter, so both work with the same object.
    this.provideLocalPhotoViewProvider =
        DoubleCheck.provider(
            LocalPhotoModule_ProvideLocalPhotoViewFactory.create(
                builder.localPhotoModule, provideLocalPhotoActivityProvider));

    this.provideLocalPhotoAdapterProvider =
        DoubleCheck.provider(
            LocalPhotoModule_ProvideLocalPhotoAdapterFactory.create(
                builder.localPhotoModule, provideLocalPhotoViewProvider));

    this.provideLocalPhotoPresenterProvider =
        DoubleCheck.provider(
            LocalPhotoModule_ProvideLocalPhotoPresenterFactory.create(
                builder.localPhotoModule, provideLocalPhotoViewProvider));

    this.provideGridLayoutManagerProvider =
        DoubleCheck.provider(LocalPhotoModule_ProvideGridLayoutManagerFactory.create(builder.localPhotoModule));

    // Built last since it captures four providers already set; on each inject() call the cached
    // ones return the same instances and only the user repository is re-fetched.
    this.localPhotoActivityMembersInjector =
        LocalPhotoActivity_MembersInjector.create(
            getUserRepositoryProvider,
            provideLocalPhotoAdapterProvider,
            provideLocalPhotoPresenterProvider,
            provideGridLayoutManagerProvider);
  }

  @Override
  public void inject(LocalPhotoActivity activity) {
    localPhotoActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private LocalPhotoModule localPhotoModule;

    private BaseActivityComponent baseActivityComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException naming whichever input is missing, checking the module before
     * the parent component.
     */
    public LocalPhotoComponent build() {
      if (localPhotoModule == null) {
        throw new IllegalStateException(
            LocalPhotoModule.class.getCanonicalName() + " must be set");
      }
      if (baseActivityComponent == null) {
        throw new IllegalStateException(
            BaseActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLocalPhotoComponent(this);
    }


    public Builder localPhotoModule(LocalPhotoModule localPhotoModule) {
      this.localPhotoModule = Preconditions.checkNotNull(localPhotoModule);
      return this;
    }

    public Builder baseActivityComponent(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = Preconditions.checkNotNull(baseActivityComponent);
      return this;
    }
  }

  /**
   * Calls the parent on every get() and throws NullPointerException with this message if it
   * returns null.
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
}
