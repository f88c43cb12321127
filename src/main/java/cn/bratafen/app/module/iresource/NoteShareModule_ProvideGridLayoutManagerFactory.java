/*
 * Wraps the module's grid layout method so that the injection graph can ask for a
 * GridLayoutManager on demand. get calls the module each time and rejects a null result; create
 * builds the factory, and the static proxy calls the module method directly.
 */
package cn.bratafen.app.module.iresource;

import android.support.v7.widget.GridLayoutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoteShareModule_ProvideGridLayoutManagerFactory implements Factory<GridLayoutManager> {
  private final NoteShareModule module;

  public NoteShareModule_ProvideGridLayoutManagerFactory(NoteShareModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public GridLayoutManager get() {  
    return Preconditions.checkNotNull(
        module.provideGridLayoutManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GridLayoutManager> create(NoteShareModule module) {  
    return new NoteShareModule_ProvideGridLayoutManagerFactory(module);
  }

  /** Proxies {@link NoteShareModule#provideGridLayoutManager()}. */
  public static GridLayoutManager proxyProvideGridLayoutManager(NoteShareModule instance) {
    return instance.provideGridLayoutManager();
  }
}
