/*
 * Dagger Factory whose create() always returns one shared instance, while get() builds a new
 * NoteEditPresenter on each call.
 */
package cn.bratafen.app.noteboard;

import dagger.internal.Factory;

public final class NoteEditPresenter_Factory implements Factory<NoteEditPresenter> {
  private static final NoteEditPresenter_Factory INSTANCE = new NoteEditPresenter_Factory();

  @Override
  public NoteEditPresenter get() {  
    return new NoteEditPresenter();
  }

  public static Factory<NoteEditPresenter> create() {  
    return INSTANCE;
  }
}
