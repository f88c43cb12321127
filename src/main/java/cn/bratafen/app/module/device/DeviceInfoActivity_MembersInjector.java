/*
 * Copies dependencies from three Dagger providers into a DeviceInfoActivity: the user repository
 * and DAO session through the base-class injectors, and the presenter directly. It is created once
 * through create, and injectMembers runs for each activity instance, fetching a presenter from its
 * provider every time.
 */
package cn.bratafen.app.module.device;

import cn.bratafen.app.base.BaseActivity_MembersInjector;
import cn.bratafen.app.base.BasePenServiceActivity_MembersInjector;
import cn.bratafen.app.repository.UserRepository;
import cn.bratafen.model.db.DaoSession;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceInfoActivity_MembersInjector implements MembersInjector<DeviceInfoActivity> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DaoSession> daoSessionProvider;

  private final Provider<DeviceInfoContract.Presenter> presenterProvider;

  public DeviceInfoActivity_MembersInjector(
      Provider<UserRepository> userRepositoryProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<DeviceInfoContract.Presenter> presenterProvider) {
    // These null checks only run when the JVM has assertions enabled. Otherwise a null provider
    // fails later, in injectMembers.
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DeviceInfoActivity> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<DeviceInfoContract.Presenter> presenterProvider) {
    return new DeviceInfoActivity_MembersInjector(
        userRepositoryProvider, daoSessionProvider, presenterProvider);
  }

  @Override
  public void injectMembers(DeviceInfoActivity instance) {
    // A null instance fails at once with a message, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set first, then the presenter.
    BaseActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider);
    BasePenServiceActivity_MembersInjector.injectDaoSession(instance, daoSessionProvider);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only the presenter and leaves the base-class fields as they are.
   */
  public static void injectPresenter(
      DeviceInfoActivity instance, Provider<DeviceInfoContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
