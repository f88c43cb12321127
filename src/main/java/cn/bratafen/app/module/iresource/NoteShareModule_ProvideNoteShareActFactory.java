/*
 * Lets the graph obtain the screen's view from the module: get returns the module's activity and
 * throws if it is null, because the binding is not marked nullable. create builds the factory, and
 * the static proxy calls the method directly.
 */
package cn.bratafen.app.module.iresource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoteShareModule_ProvideNoteShareActFactory implements Factory<NoteShareContract.View> {
  private final NoteShareModule module;

  public NoteShareModule_ProvideNoteShareActFactory(NoteShareModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public NoteShareContract.View get() {  
    return Preconditions.checkNotNull(
        module.provideNoteShareAct(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NoteShareContract.View> create(NoteShareModule module) {  
    return new NoteShareModule_ProvideNoteShareActFactory(module);
  }

  /** Proxies {@link NoteShareModule#provideNoteShareAct()}. */
  public static NoteShareContract.View proxyProvideNoteShareAct(NoteShareModule instance) {
    return instance.provideNoteShareAct();
  }
}
