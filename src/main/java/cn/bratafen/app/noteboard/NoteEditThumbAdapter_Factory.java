/*
 * Dagger Factory for the thumbnail adapter. Each get() builds a new NoteEditThumbAdapter with the
 * activity from its provider, then runs it through the members injector before returning it.
 * create() only wraps the two arguments.
 */
package cn.bratafen.app.noteboard;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NoteEditThumbAdapter_Factory implements Factory<NoteEditThumbAdapter> {
  private final MembersInjector<NoteEditThumbAdapter> noteEditThumbAdapterMembersInjector;
  private final Provider<NoteEditActivity> actProvider;

  public NoteEditThumbAdapter_Factory(MembersInjector<NoteEditThumbAdapter> noteEditThumbAdapterMembersInjector, Provider<NoteEditActivity> actProvider) {  
    assert noteEditThumbAdapterMembersInjector != null;
    this.noteEditThumbAdapterMembersInjector = noteEditThumbAdapterMembersInjector;
    assert actProvider != null;
    this.actProvider = actProvider;
  }

  @Override
  public NoteEditThumbAdapter get() {  
    // The constructor runs first and already reads the activity's colour resource; member
    // injection then acts on that finished object.
    return MembersInjectors.injectMembers(noteEditThumbAdapterMembersInjector, new NoteEditThumbAdapter(actProvider.get()));
  }

  public static Factory<NoteEditThumbAdapter> create(MembersInjector<NoteEditThumbAdapter> noteEditThumbAdapterMembersInjector, Provider<NoteEditActivity> actProvider) {  
    return new NoteEditThumbAdapter_Factory(noteEditThumbAdapterMembersInjector, actProvider);
  }
}
