/*
 * Fills the activity's @Inject fields from five providers. injectMembers rejects a null instance,
 * lets BaseActivity's injector set the user repository, and then calls get() once per field, in
 * the order presenter, adapter, layoutManager, fileManager. Whether get() returns a new object or
 * a shared one depends on each provider. The static inject* methods set a single field each, and
 * create() wraps the constructor.
 */
package cn.bratafen.app.module.iresource;

import android.support.v7.widget.GridLayoutManager;

import cn.bratafen.app.base.BaseActivity_MembersInjector;
import cn.bratafen.app.http.FileUploadManager;
import cn.bratafen.app.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServerResourceDetialActivity_MembersInjector implements MembersInjector<ServerResourceDetialActivity> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ServerResourceDetialPresenter> presenterProvider;

  private final Provider<ServerResourceDetialAdapter> adapterProvider;

  private final Provider<GridLayoutManager> layoutManagerProvider;

  private final Provider<FileUploadManager> fileManagerProvider;

  /**
   * The asserts below check for nulls only when assertions are enabled; a null provider otherwise
   * fails during injectMembers.
   */
  public ServerResourceDetialActivity_MembersInjector(Provider<UserRepository> userRepositoryProvider, Provider<ServerResourceDetialPresenter> presenterProvider, Provider<ServerResourceDetialAdapter> adapterProvider, Provider<GridLayoutManager> layoutManagerProvider, Provider<FileUploadManager> fileManagerProvider) {  
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert layoutManagerProvider != null;
    this.layoutManagerProvider = layoutManagerProvider;
    assert fileManagerProvider != null;
    this.fileManagerProvider = fileManagerProvider;
  }

  public static MembersInjector<ServerResourceDetialActivity> create(Provider<UserRepository> userRepositoryProvider,Provider<ServerResourceDetialPresenter> presenterProvider,Provider<ServerResourceDetialAdapter> adapterProvider,Provider<GridLayoutManager> layoutManagerProvider,Provider<FileUploadManager> fileManagerProvider) {
        return new ServerResourceDetialActivity_MembersInjector(userRepositoryProvider, presenterProvider,adapterProvider,layoutManagerProvider,fileManagerProvider);
  }

  @Override
  public void injectMembers(ServerResourceDetialActivity instance) {
    // An explicit throw, so a null target fails the same way whether or not assertions are on.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class's field is set first, through its own injector, before this class's fields.
    BaseActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider);
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
    instance.layoutManager = layoutManagerProvider.get();
    instance.fileManager = fileManagerProvider.get();
  }

  /**
   * Unlike injectMembers, these helpers do not check instance for null; a null instance throws a
   * NullPointerException at the field write.
   */
  public static void injectPresenter(ServerResourceDetialActivity instance, Provider<ServerResourceDetialPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectAdapter(ServerResourceDetialActivity instance, Provider<ServerResourceDetialAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }

  public static void injectLayoutManager(ServerResourceDetialActivity instance, Provider<GridLayoutManager> layoutManagerProvider) {
    instance.layoutManager = layoutManagerProvider.get();
  }

  public static void injectFileManager(ServerResourceDetialActivity instance, Provider<FileUploadManager> fileManagerProvider) {
    instance.fileManager = fileManagerProvider.get();
  }
}
