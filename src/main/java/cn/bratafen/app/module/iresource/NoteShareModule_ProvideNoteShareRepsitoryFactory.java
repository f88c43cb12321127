/*
 * Obtains the share repository from the module for the graph. get asks the module on every call
 * and throws if it returns null; create wraps a module in a new factory, and the static proxy
 * calls the module's method without a factory.
 */
package cn.bratafen.app.module.iresource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoteShareModule_ProvideNoteShareRepsitoryFactory implements Factory<NoteShareContract.Repository> {
  private final NoteShareModule module;

  public NoteShareModule_ProvideNoteShareRepsitoryFactory(NoteShareModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public NoteShareContract.Repository get() {  
    return Preconditions.checkNotNull(
        module.provideNoteShareRepsitory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NoteShareContract.Repository> create(NoteShareModule module) {  
    return new NoteShareModule_ProvideNoteShareRepsitoryFactory(module);
  }

  /** Proxies {@link NoteShareModule#provideNoteShareRepsitory()}. */
  public static NoteShareContract.Repository proxyProvideNoteShareRepsitory(NoteShareModule instance) {
    return instance.provideNoteShareRepsitory();
  }
}
