/*
 * Builds a new ServerResourcePresenter on each get. The view comes from iViewProvider through the
 * @Inject constructor, and the members injector then fills any injected fields and methods on that
 * new instance before it is returned.
 */
package cn.bratafen.app.module.iresource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ServerResourcePresenter_Factory implements Factory<ServerResourcePresenter> {
  private final MembersInjector<ServerResourcePresenter> serverResourcePresenterMembersInjector;
  private final Provider<ServerResourceContract.View> iViewProvider;

  public ServerResourcePresenter_Factory(MembersInjector<ServerResourcePresenter> serverResourcePresenterMembersInjector, Provider<ServerResourceContract.View> iViewProvider) {
    assert serverResourcePresenterMembersInjector != null;
    this.serverResourcePresenterMembersInjector = serverResourcePresenterMembersInjector;
    assert iViewProvider != null;
    this.iViewProvider = iViewProvider;
  }

  @Override
  public ServerResourcePresenter get() {
    // Constructor injection must come first, because members injection needs an existing instance;
    // no instance is reused between calls.
    return MembersInjectors.injectMembers(
        serverResourcePresenterMembersInjector, new ServerResourcePresenter(iViewProvider.get()));
  }

  public static Factory<ServerResourcePresenter> create(MembersInjector<ServerResourcePresenter> serverResourcePresenterMembersInjector, Provider<ServerResourceContract.View> iViewProvider) {
    return new ServerResourcePresenter_Factory(serverResourcePresenterMembersInjector, iViewProvider);
  }
}
