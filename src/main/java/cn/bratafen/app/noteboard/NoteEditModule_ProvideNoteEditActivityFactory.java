/*
 * Dagger Factory that supplies the NoteEditActivity held by a NoteEditModule. Each get() asks the
 * module again, and a null result becomes a NullPointerException instead of being returned.
 */
package cn.bratafen.app.noteboard;

import dagger.internal.Factory;

public final class NoteEditModule_ProvideNoteEditActivityFactory implements Factory<NoteEditActivity> {
  private final NoteEditModule module;

  public NoteEditModule_ProvideNoteEditActivityFactory(NoteEditModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public NoteEditActivity get() {  
    NoteEditActivity provided = module.provideNoteEditActivity();
    if (provided == null)
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<NoteEditActivity> create(NoteEditModule module) {  
    return new NoteEditModule_ProvideNoteEditActivityFactory(module);
  }
}
