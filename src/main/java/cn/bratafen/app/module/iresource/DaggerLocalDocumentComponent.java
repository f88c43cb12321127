/*
 * Injects LocalDocumentActivity with a user repository, a document list adapter, a vertical list
 * layout manager and a file upload manager. The builder needs both a LocalDocumentModule and a
 * BaseActivityComponent; initialize turns them into providers, and inject hands those providers to
 * the activity's members injector. The view and the adapter are made once per component and then
 * reused, while the other three are fetched from the base component on each request.
 */
package cn.bratafen.app.module.iresource;

import android.support.v7.widget.LinearLayoutManager;

import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.http.FileUploadManager;
import cn.bratafen.app.repository.UserRepository;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLocalDocumentComponent implements LocalDocumentComponent {
  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<LocalDocumentContract.View> provideLocalDocumentViewProvider;

  private Provider<LocalDocumentAdapter> provideLocalResAdapterProvider;

  private Provider<LinearLayoutManager> getVerLinearLayoutManagerProvider;

  private Provider<FileUploadManager> getFileUpLoaderProvider;

  private MembersInjector<LocalDocumentActivity> localDocumentActivityMembersInjector;

  private DaggerLocalDocumentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.getUserRepositoryProvider = new GetUserRepositoryProvider(builder.baseActivityComponent);

    // DoubleCheck makes the first get call the module, and every later get returns that same view,
    // without creating it twice across threads.
    this.provideLocalDocumentViewProvider =
        DoubleCheck.provider(
            LocalDocumentModule_ProvideLocalDocumentViewFactory.create(builder.localDocumentModule));

    // Built after the view provider because the adapter factory takes it; the adapter receives the
    // same cached view and is itself cached the same way.
    this.provideLocalResAdapterProvider =
        DoubleCheck.provider(
            LocalDocumentModule_ProvideLocalResAdapterFactory.create(
                builder.localDocumentModule, provideLocalDocumentViewProvider));

    // Not cached here: each get asks the base component again, so whether one layout manager is
    // shared depends on that component.
    this.getVerLinearLayoutManagerProvider =
        new GetVerLinearLayoutManagerProvider(builder.baseActivityComponent);

    this.getFileUpLoaderProvider = new GetFileUpLoaderProvider(builder.baseActivityComponent);

    // Each injection pulls from these providers when inject is called, so two injections share the
    // view and the adapter but not necessarily the other values.
    this.localDocumentActivityMembersInjector =
        LocalDocumentActivity_MembersInjector.create(
            getUserRepositoryProvider,
            provideLocalResAdapterProvider,
            getVerLinearLayoutManagerProvider,
            getFileUpLoaderProvider);
  }

  @Override
  public void inject(LocalDocumentActivity activity) {
    localDocumentActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private LocalDocumentModule localDocumentModule;

    private BaseActivityComponent baseActivityComponent;

    private Builder() {}

    public LocalDocumentComponent build() {
      // Both dependencies are required; the module is checked first, so when neither is set the
      // error names the module.
      if (localDocumentModule == null) {
        throw new IllegalStateException(
            LocalDocumentModule.class.getCanonicalName() + " must be set");
      }
      if (baseActivityComponent == null) {
        throw new IllegalStateException(
            BaseActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLocalDocumentComponent(this);
    }

    public Builder localDocumentModule(LocalDocumentModule localDocumentModule) {
      // Setters reject null at once and return the builder for chaining; setting a value twice
      // keeps the last one.
      this.localDocumentModule = Preconditions.checkNotNull(localDocumentModule);
      return this;
    }

    public Builder baseActivityComponent(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = Preconditions.checkNotNull(baseActivityComponent);
      return this;
    }
  }

  private static class GetUserRepositoryProvider implements Provider<UserRepository> {
    private final BaseActivityComponent baseActivityComponent;

    GetUserRepositoryProvider(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = baseActivityComponent;
    }

    @Override
    public UserRepository get() {
      // Like the other two bridges below, a null from the base component throws before anything is
      // injected.
      return Preconditions.checkNotNull(
          baseActivityComponent.getUserRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GetVerLinearLayoutManagerProvider implements Provider<LinearLayoutManager> {
    private final BaseActivityComponent baseActivityComponent;

    GetVerLinearLayoutManagerProvider(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = baseActivityComponent;
    }

    @Override
    public LinearLayoutManager get() {
      // Asks the base component anew on each get, passing its result through unchanged.
      return Preconditions.checkNotNull(
          baseActivityComponent.getVerLinearLayoutManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GetFileUpLoaderProvider implements Provider<FileUploadManager> {
    private final BaseActivityComponent baseActivityComponent;

    GetFileUpLoaderProvider(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = baseActivityComponent;
    }

    @Override
    public FileUploadManager get() {
      // Asks the base component anew on each get; a null manager throws here.
      return Preconditions.checkNotNull(
          baseActivityComponent.getFileUpLoader(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
