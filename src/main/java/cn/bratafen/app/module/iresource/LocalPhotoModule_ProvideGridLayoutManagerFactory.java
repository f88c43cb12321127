/*
 * Factory that hands out the GridLayoutManager from LocalPhotoModule.provideGridLayoutManager. It
 * holds only the module. Each get() call asks the module again, and scoping is left to whoever
 * wraps this factory.
 */
package cn.bratafen.app.module.iresource;

import android.support.v7.widget.GridLayoutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalPhotoModule_ProvideGridLayoutManagerFactory
    implements Factory<GridLayoutManager> {
  private final LocalPhotoModule module;

  public LocalPhotoModule_ProvideGridLayoutManagerFactory(LocalPhotoModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public GridLayoutManager get() {
    // A null from the module becomes a NullPointerException with this message instead of reaching
    // the injected field.
    return Preconditions.checkNotNull(
        module.provideGridLayoutManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GridLayoutManager> create(LocalPhotoModule module) {
    return new LocalPhotoModule_ProvideGridLayoutManagerFactory(module);
  }
}
