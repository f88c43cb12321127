/*
 * Factory for the contract presenter. It asks iViewProvider for the view and passes it to
 * LocalPhotoModule.provideLocalPhotoPresenter, which builds a LocalPhotoPresenter around it.
 * Nothing is cached here, so each get() builds anew unless the caller wraps this factory in a
 * scoped provider.
 */
package cn.bratafen.app.module.iresource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalPhotoModule_ProvideLocalPhotoPresenterFactory
    implements Factory<LocalPhotoContract.Presenter> {
  private final LocalPhotoModule module;
  private final Provider<LocalPhotoContract.View> iViewProvider;

  public LocalPhotoModule_ProvideLocalPhotoPresenterFactory(
      LocalPhotoModule module, Provider<LocalPhotoContract.View> iViewProvider) {
    assert module != null;
    this.module = module;
    assert iViewProvider != null;
    this.iViewProvider = iViewProvider;
  }

  @Override
  public LocalPhotoContract.Presenter get() {
    // A null presenter from the module becomes a NullPointerException with this message, so the
    // injected presenter field is never null.
    return Preconditions.checkNotNull(
        module.provideLocalPhotoPresenter(iViewProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocalPhotoContract.Presenter> create(
      LocalPhotoModule module, Provider<LocalPhotoContract.View> iViewProvider) {
    return new LocalPhotoModule_ProvideLocalPhotoPresenterFactory(module, iViewProvider);
  }
}
