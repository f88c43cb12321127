/*
 * Factory for LocalPhotoAdapter that chains two sources. The view comes from vProvider and is
 * handed to LocalPhotoModule.provideLocalPhotoAdapter. Every get() pulls a fresh value from the
 * view provider before building, so any caching depends on the providers passed in.
 */
package cn.bratafen.app.module.iresource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalPhotoModule_ProvideLocalPhotoAdapterFactory
    implements Factory<LocalPhotoAdapter> {
  private final LocalPhotoModule module;
  private final Provider<LocalPhotoContract.View> vProvider;

  public LocalPhotoModule_ProvideLocalPhotoAdapterFactory(
      LocalPhotoModule module, Provider<LocalPhotoContract.View> vProvider) {
    assert module != null;
    this.module = module;
    assert vProvider != null;
    this.vProvider = vProvider;
  }

  @Override
  public LocalPhotoAdapter get() {
    // The view provider is read first, so a failure to produce the view surfaces before the
    // adapter is built.
    return Preconditions.checkNotNull(
        module.provideLocalPhotoAdapter(vProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocalPhotoAdapter> create(
      LocalPhotoModule module, Provider<LocalPhotoContract.View> vProvider) {
    return new LocalPhotoModule_ProvideLocalPhotoAdapterFactory(module, vProvider);
  }
}
