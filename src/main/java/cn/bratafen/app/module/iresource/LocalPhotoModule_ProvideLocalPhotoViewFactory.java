/*
 * Factory for the contract view. It takes the activity from actProvider and returns it through
 * LocalPhotoModule.provideLocalPhotoView, which hands back the same object. The adapter and
 * presenter factories depend on this result, so the activity provider sits at the root of that
 * chain.
 */
package cn.bratafen.app.module.iresource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalPhotoModule_ProvideLocalPhotoViewFactory
    implements Factory<LocalPhotoContract.View> {
  private final LocalPhotoModule module;
  private final Provider<LocalPhotoActivity> actProvider;

  public LocalPhotoModule_ProvideLocalPhotoViewFactory(
      LocalPhotoModule module, Provider<LocalPhotoActivity> actProvider) {
    assert module != null;
    this.module = module;
    assert actProvider != null;
    this.actProvider = actProvider;
  }

  @Override
  public LocalPhotoContract.View get() {
    // The activity is fetched on every get(), so it is only as shared as actProvider makes it.
    return Preconditions.checkNotNull(
        module.provideLocalPhotoView(actProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocalPhotoContract.View> create(
      LocalPhotoModule module, Provider<LocalPhotoActivity> actProvider) {
    return new LocalPhotoModule_ProvideLocalPhotoViewFactory(module, actProvider);
  }
}
