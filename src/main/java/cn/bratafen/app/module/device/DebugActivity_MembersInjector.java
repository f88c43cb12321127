/*
 * Injects DebugActivity's members for Dagger. It holds providers for the user repository and the
 * DAO session. On injectMembers it hands each provider to the injector of the base class that owns
 * the field: BaseActivity's for the repository and BasePenServiceActivity's for the session. The
 * constructor asserts that both providers are non-null.
 */
package cn.bratafen.app.module.device;

import cn.bratafen.app.base.BaseActivity_MembersInjector;
import cn.bratafen.app.base.BasePenServiceActivity_MembersInjector;
import cn.bratafen.app.repository.UserRepository;
import cn.bratafen.model.db.DaoSession;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DebugActivity_MembersInjector implements MembersInjector<DebugActivity> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DaoSession> daoSessionProvider;

  public DebugActivity_MembersInjector(
      Provider<UserRepository> userRepositoryProvider, Provider<DaoSession> daoSessionProvider) {
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  public static MembersInjector<DebugActivity> create(
      Provider<UserRepository> userRepositoryProvider, Provider<DaoSession> daoSessionProvider) {
    return new DebugActivity_MembersInjector(userRepositoryProvider, daoSessionProvider);
  }

  @Override
  public void injectMembers(DebugActivity instance) {
    // A null instance is rejected before either field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider);
    BasePenServiceActivity_MembersInjector.injectDaoSession(instance, daoSessionProvider);
  }
}
