/*
 * Builds and wires the objects for the server-resource detail screen. The Builder takes a
 * ServerResourceDetialActModule and a parent BaseActivityComponent, and build() refuses to run
 * without either. initialize then creates each provider after the providers it takes as arguments.
 * The activity, its view, the grid layout manager and the module's presenter are wrapped in
 * DoubleCheck, so each is created once per component and shared. The presenter and adapter
 * injected into the activity come from uncached factories, and the user repository and upload
 * manager are read from the parent on every get.
 */
package cn.bratafen.app.module.iresource;

import android.support.v7.widget.GridLayoutManager;

import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.http.FileUploadManager;
import cn.bratafen.app.repository.UserRepository;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerServerResourceDetialComponent implements ServerResourceDetialComponent {
  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<ServerResourceDetialActivity> provideSRDAProvider;

  private Provider<ServerResourceDetialContract.View> provideServiceResourceDetialViewProvider;

  private Provider<ServerResourceDetialPresenter> serverResourceDetialPresenterProvider;

  private Provider<FileUploadManager> getFileUpLoaderProvider;

  private Provider<ServerResourceDetialAdapter> serverResourceDetialAdapterProvider;

  private Provider<GridLayoutManager> provideGridLayoutManagerProvider;

  private MembersInjector<ServerResourceDetialActivity> serverResourceDetialActivityMembersInjector;

  private Provider<ServerResourceDetialContract.Presenter> provideSRDAPresenterProvider;

  /**
   * Only Builder.build calls this, and only after both required parts are set, so the builder is
   * complete here.
   */
  private DaggerServerResourceDetialComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the activity provider must exist before the view, layout manager and presenter
   * that take it, and the view before the presenter and adapter.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Not cached: every get asks the parent component again.
    this.getUserRepositoryProvider =
        new GetUserRepositoryProvider(builder.baseActivityComponent);

    // DoubleCheck caches the module's activity, so the view, layout manager and module presenter
    // built below all share one instance.
    this.provideSRDAProvider =
        DoubleCheck.provider(
            ServerResourceDetialActModule_ProvideSRDAFactory.create(
                builder.serverResourceDetialActModule));

    this.provideServiceResourceDetialViewProvider =
        DoubleCheck.provider(
            ServerResourceDetialActModule_ProvideServiceResourceDetialViewFactory.create(
                builder.serverResourceDetialActModule, provideSRDAProvider));

    // The no-op injector means the presenter gets no field injection. Each get builds a new
    // presenter around the cached view.
    this.serverResourceDetialPresenterProvider =
        ServerResourceDetialPresenter_Factory.create(
            MembersInjectors.<ServerResourceDetialPresenter>noOp(),
            provideServiceResourceDetialViewProvider);

    this.getFileUpLoaderProvider = new GetFileUpLoaderProvider(builder.baseActivityComponent);

    // The adapter shares the same cached view as the presenter and gets the upload manager from
    // the parent component.
    this.serverResourceDetialAdapterProvider =
        ServerResourceDetialAdapter_Factory.create(
            MembersInjectors.<ServerResourceDetialAdapter>noOp(),
            getFileUpLoaderProvider,
            provideServiceResourceDetialViewProvider);

    this.provideGridLayoutManagerProvider =
        DoubleCheck.provider(
            ServerResourceDetialActModule_ProvideGridLayoutManagerFactory.create(
                builder.serverResourceDetialActModule, provideSRDAProvider));

    // Arguments are passed positionally and must match the parameter order of
    // ServerResourceDetialActivity_MembersInjector.create.
    this.serverResourceDetialActivityMembersInjector =
        ServerResourceDetialActivity_MembersInjector.create(
            getUserRepositoryProvider,
            serverResourceDetialPresenterProvider,
            serverResourceDetialAdapterProvider,
            provideGridLayoutManagerProvider,
            getFileUpLoaderProvider);

    // This is a separate provider from serverResourceDetialPresenterProvider, so the presenter
    // returned by getSRDAPresenter is not necessarily the one injected into the activity.
    this.provideSRDAPresenterProvider =
        DoubleCheck.provider(
            ServerResourceDetialActModule_ProvideSRDAPresenterFactory.create(
                builder.serverResourceDetialActModule, provideSRDAProvider));
  }

  @Override
  public void inject(ServerResourceDetialActivity act) {
    serverResourceDetialActivityMembersInjector.injectMembers(act);
  }

  @Override
  public ServerResourceDetialContract.Presenter getSRDAPresenter() {
    // DoubleCheck makes repeated calls return the same presenter.
    return provideSRDAPresenterProvider.get();
  }

  @Override
  public GridLayoutManager getGridLayoutManager() {
    // Returns the same cached manager that the activity receives through injection.
    return provideGridLayoutManagerProvider.get();
  }

  public static final class Builder {
    private ServerResourceDetialActModule serverResourceDetialActModule;

    private BaseActivityComponent baseActivityComponent;

    private Builder() {}

    /**
     * Checks the module first. A missing part raises IllegalStateException naming that part's
     * class.
     */
    public ServerResourceDetialComponent build() {
      if (serverResourceDetialActModule == null) {
        throw new IllegalStateException(
            ServerResourceDetialActModule.class.getCanonicalName() + " must be set");
      }
      if (baseActivityComponent == null) {
        throw new IllegalStateException(
            BaseActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerServerResourceDetialComponent(this);
    }

    public Builder serverResourceDetialActModule(
        ServerResourceDetialActModule serverResourceDetialActModule) {
      // Preconditions.checkNotNull throws NullPointerException on null, so build only ever has to
      // catch an unset part, never a null one.
      this.serverResourceDetialActModule = Preconditions.checkNotNull(serverResourceDetialActModule);
      return this;
    }

    public Builder baseActivityComponent(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = Preconditions.checkNotNull(baseActivityComponent);
      return this;
    }
  }

  /**
   * Adapts the parent's getFileUpLoader method to a Provider. A null return fails on each get with
   * a NullPointerException carrying the message below.
   */
  private static class GetFileUpLoaderProvider implements Provider<FileUploadManager> {
    private final BaseActivityComponent baseActivityComponent;

    GetFileUpLoaderProvider(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = baseActivityComponent;
    }

    @Override
    public FileUploadManager get() {
      return Preconditions.checkNotNull(
          baseActivityComponent.getFileUpLoader(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter as GetFileUpLoaderProvider, for the parent's getUserRepository.
   */
  private static class GetUserRepositoryProvider implements Provider<UserRepository> {
    private final BaseActivityComponent baseActivityComponent;

    GetUserRepositoryProvider(BaseActivityComponent baseActivityComponent) {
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
