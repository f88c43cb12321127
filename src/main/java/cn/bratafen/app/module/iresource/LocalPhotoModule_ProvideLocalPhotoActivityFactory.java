/*
 * Factory that returns the activity held by LocalPhotoModule. The activity was passed to the
 * module's constructor. get() forwards to provideLocalPhotoActivity and rejects a null result.
 */
package cn.bratafen.app.module.iresource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalPhotoModule_ProvideLocalPhotoActivityFactory
    implements Factory<LocalPhotoActivity> {
  private final LocalPhotoModule module;

  public LocalPhotoModule_ProvideLocalPhotoActivityFactory(LocalPhotoModule module) {
    // Asserts only run when assertions are enabled; otherwise a null module fails later, inside
    // get().
    assert module != null;
    this.module = module;
  }

  @Override
  public LocalPhotoActivity get() {
    return Preconditions.checkNotNull(
        module.provideLocalPhotoActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocalPhotoActivity> create(LocalPhotoModule module) {
    return new LocalPhotoModule_ProvideLocalPhotoActivityFactory(module);
  }
}
