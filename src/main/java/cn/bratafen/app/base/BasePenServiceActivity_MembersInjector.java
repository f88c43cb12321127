/*
 * Dagger members injector for BasePenServiceActivity. injectMembers pulls one value from each
 * provider and writes it into the instance's userRepository and daoSession fields, while
 * injectDaoSession sets only daoSession. A null instance throws NullPointerException.
 */
package cn.bratafen.app.base;

import cn.bratafen.app.repository.UserRepository;
import cn.bratafen.model.db.DaoSession;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePenServiceActivity_MembersInjector implements MembersInjector<BasePenServiceActivity> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DaoSession> daoSessionProvider;

  public BasePenServiceActivity_MembersInjector(
      Provider<UserRepository> userRepositoryProvider, Provider<DaoSession> daoSessionProvider) {
    // These asserts check for null only when the JVM runs with assertions enabled; otherwise a
    // null provider fails later, at get().
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  public static MembersInjector<BasePenServiceActivity> create(
      Provider<UserRepository> userRepositoryProvider, Provider<DaoSession> daoSessionProvider) {
    return new BasePenServiceActivity_MembersInjector(userRepositoryProvider, daoSessionProvider);
  }

  @Override
  public void injectMembers(BasePenServiceActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether instances are shared depends on the provider.
    instance.userRepository = userRepositoryProvider.get();
    instance.daoSession = daoSessionProvider.get();
  }

  public static void injectDaoSession(
      BasePenServiceActivity instance, Provider<DaoSession> daoSessionProvider) {
    instance.daoSession = daoSessionProvider.get();
  }
}
