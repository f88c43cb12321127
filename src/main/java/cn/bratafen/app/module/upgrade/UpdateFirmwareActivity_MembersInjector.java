/*
 * Fills an UpdateFirmwareActivity's injected fields from three providers: the user repository and
 * DAO session through the injectors of its base classes, then the presenter directly. The
 * constructor and create only store the providers; nothing is resolved until injectMembers runs,
 * which calls each provider's get on every call.
 */
package cn.bratafen.app.module.upgrade;

import cn.bratafen.app.base.BaseActivity_MembersInjector;
import cn.bratafen.app.base.BasePenServiceActivity_MembersInjector;
import cn.bratafen.app.repository.UserRepository;
import cn.bratafen.model.db.DaoSession;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateFirmwareActivity_MembersInjector
    implements MembersInjector<UpdateFirmwareActivity> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DaoSession> daoSessionProvider;

  private final Provider<UpdateFirmwareContract.Presenter> presenterProvider;

  public UpdateFirmwareActivity_MembersInjector(
      Provider<UserRepository> userRepositoryProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<UpdateFirmwareContract.Presenter> presenterProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider fails only
    // when first used.
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UpdateFirmwareActivity> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<UpdateFirmwareContract.Presenter> presenterProvider) {
    return new UpdateFirmwareActivity_MembersInjector(
        userRepositoryProvider, daoSessionProvider, presenterProvider);
  }

  /**
   * Base-class fields are filled first and the presenter last; a null instance is rejected with a
   * NullPointerException.
   */
  @Override
  public void injectMembers(UpdateFirmwareActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider);
    BasePenServiceActivity_MembersInjector.injectDaoSession(instance, daoSessionProvider);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only the presenter, for callers that inject the base-class fields separately.
   */
  public static void injectPresenter(
      UpdateFirmwareActivity instance,
      Provider<UpdateFirmwareContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
