/*
 * Builds a new adapter on each get call from the file manager and view its two providers return,
 * then runs the members injector on it before returning it. create is a static shortcut for the
 * constructor. The asserts reject null arguments only when the JVM runs with assertions enabled.
 */
package cn.bratafen.app.module.iresource;

import cn.bratafen.app.http.FileUploadManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ServerResourceDetialAdapter_Factory implements Factory<ServerResourceDetialAdapter> {
  private final MembersInjector<ServerResourceDetialAdapter> serverResourceDetialAdapterMembersInjector;

  private final Provider<FileUploadManager> fmProvider;

  private final Provider<ServerResourceDetialContract.View> vProvider;

  public ServerResourceDetialAdapter_Factory(
      MembersInjector<ServerResourceDetialAdapter> serverResourceDetialAdapterMembersInjector,
      Provider<FileUploadManager> fmProvider,
      Provider<ServerResourceDetialContract.View> vProvider) {
    assert serverResourceDetialAdapterMembersInjector != null;
    this.serverResourceDetialAdapterMembersInjector = serverResourceDetialAdapterMembersInjector;
    assert fmProvider != null;
    this.fmProvider = fmProvider;
    assert vProvider != null;
    this.vProvider = vProvider;
  }

  @Override
  public ServerResourceDetialAdapter get() {
    // injectMembers hands back the same adapter it was given, after injecting it.
    return MembersInjectors.injectMembers(
        serverResourceDetialAdapterMembersInjector,
        new ServerResourceDetialAdapter(fmProvider.get(), vProvider.get()));
  }

  /**
   * Same result as calling the constructor, so callers can build the factory without naming the
   * class.
   */
  public static Factory<ServerResourceDetialAdapter> create(
      MembersInjector<ServerResourceDetialAdapter> serverResourceDetialAdapterMembersInjector,
      Provider<FileUploadManager> fmProvider,
      Provider<ServerResourceDetialContract.View> vProvider) {
    return new ServerResourceDetialAdapter_Factory(
        serverResourceDetialAdapterMembersInjector, fmProvider, vProvider);
  }
}
