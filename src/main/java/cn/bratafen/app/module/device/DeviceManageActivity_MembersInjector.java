/*
 * Fills the injected fields of a DeviceManageActivity from five providers. The first two go
 * through the base activities' own injectors, and the last three are set directly. Each provider
 * is asked again on every injectMembers call, so whether the activity gets shared or fresh objects
 * depends on each provider's scoping.
 */
package cn.bratafen.app.module.device;

import android.support.v7.widget.LinearLayoutManager;

import cn.bratafen.app.base.BaseActivity_MembersInjector;
import cn.bratafen.app.base.BasePenServiceActivity_MembersInjector;
import cn.bratafen.app.repository.UserRepository;
import cn.bratafen.model.db.DaoSession;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceManageActivity_MembersInjector implements MembersInjector<DeviceManageActivity> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DaoSession> daoSessionProvider;

  private final Provider<LinearLayoutManager> layoutManagerProvider;

  private final Provider<ScanResultAdapter> scanResultAdapterProvider;

  private final Provider<DeviceManageContract.Presenter> presenterProvider;

  public DeviceManageActivity_MembersInjector(
      Provider<UserRepository> userRepositoryProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<LinearLayoutManager> layoutManagerProvider,
      Provider<ScanResultAdapter> scanResultAdapterProvider,
      Provider<DeviceManageContract.Presenter> presenterProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider fails later,
    // inside injectMembers.
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert layoutManagerProvider != null;
    this.layoutManagerProvider = layoutManagerProvider;
    assert scanResultAdapterProvider != null;
    this.scanResultAdapterProvider = scanResultAdapterProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Does the same as the constructor, but returns the injector as a MembersInjector.
   */
  public static MembersInjector<DeviceManageActivity> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<LinearLayoutManager> layoutManagerProvider,
      Provider<ScanResultAdapter> scanResultAdapterProvider,
      Provider<DeviceManageContract.Presenter> presenterProvider) {
    return new DeviceManageActivity_MembersInjector(
        userRepositoryProvider,
        daoSessionProvider,
        layoutManagerProvider,
        scanResultAdapterProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(DeviceManageActivity instance) {
    // A null activity fails at once with a clear message, instead of inside a provider call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled first, through the injectors of BaseActivity and
    // BasePenServiceActivity, which receive the providers themselves rather than values.
    BaseActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider);
    BasePenServiceActivity_MembersInjector.injectDaoSession(instance, daoSessionProvider);
    // These three are DeviceManageActivity's own @Inject fields; their package-private access lets
    // this class, in the same package, set them directly.
    instance.layoutManager = layoutManagerProvider.get();
    instance.scanResultAdapter = scanResultAdapterProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
