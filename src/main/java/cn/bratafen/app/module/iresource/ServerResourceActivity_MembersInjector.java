/*
 * Fills the @Inject fields of ServerResourceActivity from five providers. injectMembers first
 * hands the user repository to the base activity's injector, then takes one instance each of the
 * layout manager, adapter, presenter and file upload manager. The static injectX methods each set
 * one field from a given provider.
 */
package cn.bratafen.app.module.iresource;

import android.support.v7.widget.LinearLayoutManager;

import cn.bratafen.app.base.BaseActivity_MembersInjector;
import cn.bratafen.app.http.FileUploadManager;
import cn.bratafen.app.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServerResourceActivity_MembersInjector
    implements MembersInjector<ServerResourceActivity> {
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<LinearLayoutManager> layoutManagerProvider;
  private final Provider<ServerResourceAdapter> adapterProvider;
  private final Provider<ServerResourcePresenter> presenterProvider;
  private final Provider<FileUploadManager> iFileManagerProvider;

  /**
   * The null checks are assert statements, so they take effect only when assertions are enabled.
   */
  public ServerResourceActivity_MembersInjector(
      Provider<UserRepository> userRepositoryProvider,
      Provider<LinearLayoutManager> layoutManagerProvider,
      Provider<ServerResourceAdapter> adapterProvider,
      Provider<ServerResourcePresenter> presenterProvider,
      Provider<FileUploadManager> iFileManagerProvider) {
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert layoutManagerProvider != null;
    this.layoutManagerProvider = layoutManagerProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert iFileManagerProvider != null;
    this.iFileManagerProvider = iFileManagerProvider;
  }

  public static MembersInjector<ServerResourceActivity> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<LinearLayoutManager> layoutManagerProvider,
      Provider<ServerResourceAdapter> adapterProvider,
      Provider<ServerResourcePresenter> presenterProvider,
      Provider<FileUploadManager> iFileManagerProvider) {
    return new ServerResourceActivity_MembersInjector(
        userRepositoryProvider,
        layoutManagerProvider,
        adapterProvider,
        presenterProvider,
        iFileManagerProvider);
  }

  @Override
  public void injectMembers(ServerResourceActivity instance) {
    // A null target is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first, then this class's own fields.
    BaseActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider);
    // Each field gets its own get() call; whether that returns a new or shared object depends on
    // the provider's scope.
    instance.layoutManager = layoutManagerProvider.get();
    instance.adapter = adapterProvider.get();
    instance.presenter = presenterProvider.get();
    instance.iFileManager = iFileManagerProvider.get();
  }

  public static void injectLayoutManager(
      ServerResourceActivity instance, Provider<LinearLayoutManager> layoutManagerProvider) {
    instance.layoutManager = layoutManagerProvider.get();
  }

  public static void injectAdapter(
      ServerResourceActivity instance, Provider<ServerResourceAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }

  public static void injectPresenter(
      ServerResourceActivity instance, Provider<ServerResourcePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectIFileManager(
      ServerResourceActivity instance, Provider<FileUploadManager> iFileManagerProvider) {
    instance.iFileManager = iFileManagerProvider.get();
  }
}
