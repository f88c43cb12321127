/*
 * Injects FileUploadService with a FileUploadManager taken from the application component. The
 * builder must receive that component before build; initialize then wires a provider that asks the
 * component for the manager, and a members injector that uses the provider. inject applies that
 * injector to the given service.
 */
package cn.bratafen.app.module.iresource;

import cn.bratafen.app.ApplicationComponent;
import cn.bratafen.app.http.FileUploadManager;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFileUploadComponent implements FileUploadComponent {
  private Provider<FileUploadManager> getFileUpLoaderProvider;

  private MembersInjector<FileUploadService> fileUploadServiceMembersInjector;

  private DaggerFileUploadComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The provider asks the application component on each get, so this component caches nothing
    // itself.
    this.getFileUpLoaderProvider = new GetFileUpLoaderProvider(builder.applicationComponent);

    this.fileUploadServiceMembersInjector =
        FileUploadService_MembersInjector.create(getFileUpLoaderProvider);
  }

  @Override
  public void inject(FileUploadService fileUploadService) {
    // Fields are filled from the provider at the time of each call, not when the component is
    // built.
    fileUploadServiceMembersInjector.injectMembers(fileUploadService);
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    public FileUploadComponent build() {
      // build fails at once when the component was never set, rather than at the first injection.
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFileUploadComponent(this);
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // Null is rejected here, before build is reached.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class GetFileUpLoaderProvider implements Provider<FileUploadManager> {
    private final ApplicationComponent applicationComponent;

    GetFileUpLoaderProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FileUploadManager get() {
      // A null manager from the application component throws instead of being injected.
      return Preconditions.checkNotNull(
          applicationComponent.getFileUpLoader(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
