/*
 * Wires ServerResourceActivity and exposes its presenter. The Builder collects a
 * ServerResourceModule and a BaseActivityComponent. The user repository, vertical layout manager
 * and file upload manager are fetched from the parent on every get(). The activity, view and
 * presenter come from the module and are cached per component, while the adapter is built from the
 * cached view without caching. inject() hands the values of five providers to the activity, and
 * getServerResourceActPresenter() returns the same presenter instance the activity receives.
 */
package cn.bratafen.app.module.iresource;

import android.support.v7.widget.LinearLayoutManager;

import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.http.FileUploadManager;
import cn.bratafen.app.repository.UserRepository;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerServerResourceComponent implements ServerResourceComponent {
  private MembersInjector<ServerResourceActivity> serverResourceActivityMembersInjector;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<LinearLayoutManager> getVerLinearLayoutManagerProvider;

  private Provider<ServerResourceActivity> provideServerResourceActProvider;

  /**
   * This provider yields the contract view, built from the cached activity; the adapter factory
   * below takes it as input.
   */
  private Provider<ServerResourceContract.View> provideServerResourceAdapterProvider;

  private Provider<ServerResourceAdapter> serverResourceAdapterProvider;

  private Provider<ServerResourcePresenter> providePresenterProvider;

  private Provider<FileUploadManager> getFileUpLoaderProvider;

  private DaggerServerResourceComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.getUserRepositoryProvider =
        new UserRepositoryProvider(builder.baseActivityComponent);

    this.getVerLinearLayoutManagerProvider =
        new VerLinearLayoutManagerProvider(builder.baseActivityComponent);

    // Cached activity, created first because both the view provider and the presenter provider
    // capture it.
    this.provideServerResourceActProvider =
        DoubleCheck.provider(
            ServerResourceModule_ProvideServerResourceActFactory.create(
                builder.serverResourceModule));

    this.provideServerResourceAdapterProvider =
        DoubleCheck.provider(
            ServerResourceModule_ProvideServerResourceAdapterFactory.create(
                builder.serverResourceModule, provideServerResourceActProvider));

    // No DoubleCheck here, so this component keeps no adapter instance; it gets a members injector
    // that does nothing and the cached view provider.
    this.serverResourceAdapterProvider =
        ServerResourceAdapter_Factory.create(
            MembersInjectors.noOp(), provideServerResourceAdapterProvider);

    // The presenter depends on the activity provider directly, not on the view provider.
    this.providePresenterProvider =
        DoubleCheck.provider(
            ServerResourceModule_ProvidePresenterFactory.create(
                builder.serverResourceModule, provideServerResourceActProvider));

    this.getFileUpLoaderProvider =
        new FileUpLoaderProvider(builder.baseActivityComponent);

    // Created last, after every provider it captures exists; placing it earlier would capture
    // fields that are still null.
    this.serverResourceActivityMembersInjector =
        ServerResourceActivity_MembersInjector.create(
            getUserRepositoryProvider,
            getVerLinearLayoutManagerProvider,
            serverResourceAdapterProvider,
            providePresenterProvider,
            getFileUpLoaderProvider);
  }

  @Override
  public void inject(ServerResourceActivity activity) {
    serverResourceActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public ServerResourcePresenter getServerResourceActPresenter() {
    return providePresenterProvider.get();
  }

  public static final class Builder {
    private ServerResourceModule serverResourceModule;

    private BaseActivityComponent baseActivityComponent;

    private Builder() {}

    /**
     * Rejects a missing module or parent with IllegalStateException before any provider is
     * created, so initialize() never sees a null input.
     */
    public ServerResourceComponent build() {
      if (serverResourceModule == null) {
        throw new IllegalStateException(
            ServerResourceModule.class.getCanonicalName() + " must be set");
      }
      if (baseActivityComponent == null) {
        throw new IllegalStateException(
            BaseActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerServerResourceComponent(this);
    }


    public Builder serverResourceModule(ServerResourceModule serverResourceModule) {
      this.serverResourceModule = Preconditions.checkNotNull(serverResourceModule);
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
      return Preconditions.checkNotNull(
          baseActivityComponent.getUserRepository(),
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

  /**
   * Like the other nested providers, it re-queries the parent on each get(); a null upload manager
   * raises NullPointerException with the message below rather than being injected.
   */
  private static class FileUpLoaderProvider implements Provider<FileUploadManager> {
    private final BaseActivityComponent baseActivityComponent;

    FileUpLoaderProvider(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = baseActivityComponent;
    }

    @Override
    public FileUploadManager get() {
      return Preconditions.checkNotNull(
          baseActivityComponent.getFileUpLoader(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
