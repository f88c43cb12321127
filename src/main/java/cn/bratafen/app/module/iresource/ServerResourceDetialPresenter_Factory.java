/*
 * Builds a new presenter on each get call from the view its provider returns, then runs the
 * members injector on it. create is a static shortcut for the constructor. The asserts reject null
 * arguments only when assertions are enabled.
 */
package cn.bratafen.app.module.iresource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ServerResourceDetialPresenter_Factory implements Factory<ServerResourceDetialPresenter> {
  private final MembersInjector<ServerResourceDetialPresenter> serverResourceDetialPresenterMembersInjector;

  private final Provider<ServerResourceDetialContract.View> iViewProvider;

  public ServerResourceDetialPresenter_Factory(
      MembersInjector<ServerResourceDetialPresenter> serverResourceDetialPresenterMembersInjector,
      Provider<ServerResourceDetialContract.View> iViewProvider) {
    assert serverResourceDetialPresenterMembersInjector != null;
    this.serverResourceDetialPresenterMembersInjector = serverResourceDetialPresenterMembersInjector;
    assert iViewProvider != null;
    this.iViewProvider = iViewProvider;
  }

  @Override
  public ServerResourceDetialPresenter get() {
    // The view provider is read on every call, so each presenter gets whatever view the provider
    // returns at that moment.
    return MembersInjectors.injectMembers(
        serverResourceDetialPresenterMembersInjector,
        new ServerResourceDetialPresenter(iViewProvider.get()));
  }

  /**
   * Static form of the constructor, so callers can build the factory without naming the class.
   */
  public static Factory<ServerResourceDetialPresenter> create(
      MembersInjector<ServerResourceDetialPresenter> serverResourceDetialPresenterMembersInjector,
      Provider<ServerResourceDetialContract.View> iViewProvider) {
    return new ServerResourceDetialPresenter_Factory(
        serverResourceDetialPresenterMembersInjector, iViewProvider);
  }
}
