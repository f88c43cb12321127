/*
 * Supplies ServerResourceAdapter instances: get() builds each one with the view from vProvider and
 * then runs the members injector over it. Every get() call creates a new adapter; any caching is
 * left to the component that uses this factory.
 */
package cn.bratafen.app.module.iresource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ServerResourceAdapter_Factory implements Factory<ServerResourceAdapter> {
  private final MembersInjector<ServerResourceAdapter> serverResourceAdapterMembersInjector;

  private final Provider<ServerResourceContract.View> vProvider;

  public ServerResourceAdapter_Factory(
      MembersInjector<ServerResourceAdapter> serverResourceAdapterMembersInjector,
      Provider<ServerResourceContract.View> vProvider) {
    assert serverResourceAdapterMembersInjector != null;
    this.serverResourceAdapterMembersInjector = serverResourceAdapterMembersInjector;
    assert vProvider != null;
    this.vProvider = vProvider;
  }

  @Override
  public ServerResourceAdapter get() {
    // The constructor argument is resolved first, and field injection runs on the new adapter
    // before it is returned.
    return MembersInjectors.injectMembers(
        serverResourceAdapterMembersInjector, new ServerResourceAdapter(vProvider.get()));
  }

  public static Factory<ServerResourceAdapter> create(
      MembersInjector<ServerResourceAdapter> serverResourceAdapterMembersInjector,
      Provider<ServerResourceContract.View> vProvider) {
    return new ServerResourceAdapter_Factory(serverResourceAdapterMembersInjector, vProvider);
  }
}
