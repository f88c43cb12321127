/*
 * Builds a new LocalNoteAdapter on every get(). It constructs the adapter with the view taken from
 * vProvider, runs the members injector on it, and returns it. Nothing is cached, so every call
 * yields a separate adapter.
 */
package cn.bratafen.app.module.iresource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LocalNoteAdapter_Factory implements Factory<LocalNoteAdapter> {
  private final MembersInjector<LocalNoteAdapter> localNoteAdapterMembersInjector;

  private final Provider<LocalNoteContract.View> vProvider;

  public LocalNoteAdapter_Factory(
      MembersInjector<LocalNoteAdapter> localNoteAdapterMembersInjector,
      Provider<LocalNoteContract.View> vProvider) {
    assert localNoteAdapterMembersInjector != null;
    this.localNoteAdapterMembersInjector = localNoteAdapterMembersInjector;
    assert vProvider != null;
    this.vProvider = vProvider;
  }

  @Override
  public LocalNoteAdapter get() {
    // The constructor receives the view first, and field injection runs afterwards. Injected
    // fields are therefore still unset while the constructor body runs.
    return MembersInjectors.injectMembers(
        localNoteAdapterMembersInjector, new LocalNoteAdapter(vProvider.get()));
  }

  public static Factory<LocalNoteAdapter> create(
      MembersInjector<LocalNoteAdapter> localNoteAdapterMembersInjector,
      Provider<LocalNoteContract.View> vProvider) {
    return new LocalNoteAdapter_Factory(localNoteAdapterMembersInjector, vProvider);
  }
}
