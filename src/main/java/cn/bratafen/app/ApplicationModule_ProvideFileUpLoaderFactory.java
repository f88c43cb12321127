/*
 * Produces a FileUploadManager on each get through ApplicationModule and throws
 * NullPointerException on a null result. The module makes a new manager every call, so one shared
 * manager depends on the component's scoping wrapper.
 */
package cn.bratafen.app;

import cn.bratafen.app.http.FileUploadManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideFileUpLoaderFactory implements Factory<FileUploadManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideFileUpLoaderFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FileUploadManager get() {
    return Preconditions.checkNotNull(
        module.provideFileUpLoader(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FileUploadManager> create(ApplicationModule module) {
    return new ApplicationModule_ProvideFileUpLoaderFactory(module);
  }

  /**
   * Goes straight to the module, with no null check.
   */
  public static FileUploadManager proxyProvideFileUpLoader(ApplicationModule instance) {
    return instance.provideFileUpLoader();
  }
}
