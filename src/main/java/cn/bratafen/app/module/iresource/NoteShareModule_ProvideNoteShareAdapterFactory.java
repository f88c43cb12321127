/*
 * Hands out the module's grid adapter to the graph. Each get asks the module for a new adapter and
 * checks that it is not null, because this factory caches nothing itself. create and the static
 * proxy build the factory or call the method directly.
 */
package cn.bratafen.app.module.iresource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoteShareModule_ProvideNoteShareAdapterFactory implements Factory<NoteShareAdapter> {
  private final NoteShareModule module;

  public NoteShareModule_ProvideNoteShareAdapterFactory(NoteShareModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public NoteShareAdapter get() {  
    return Preconditions.checkNotNull(
        module.provideNoteShareAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NoteShareAdapter> create(NoteShareModule module) {  
    return new NoteShareModule_ProvideNoteShareAdapterFactory(module);
  }

  /** Proxies {@link NoteShareModule#provideNoteShareAdapter()}. */
  public static NoteShareAdapter proxyProvideNoteShareAdapter(NoteShareModule instance) {
    return instance.provideNoteShareAdapter();
  }
}
