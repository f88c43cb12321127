/*
 * Dagger members injector for BaseActivity: sets its userRepository field. Subclass injectors call
 * the static injectUserRepository for the inherited field.
 */
package cn.bratafen.app.base;

import cn.bratafen.app.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Read on each injection, so which repository instance a screen receives depends on how the
   * component built this provider.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  public BaseActivity_MembersInjector(Provider<UserRepository> userRepositoryProvider) {
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<UserRepository> userRepositoryProvider) {
    return new BaseActivity_MembersInjector(userRepositoryProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Rejects a null activity before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // BaseActivity.onCreate subscribes through this field right after inject returns, so it must
    // be set by then or onCreate fails with NullPointerException.
    instance.userRepository = userRepositoryProvider.get();
  }

  /**
   * Static form with no null check on the instance; it reads the provider once per call.
   */
  public static void injectUserRepository(
      BaseActivity instance, Provider<UserRepository> userRepositoryProvider) {
    instance.userRepository = userRepositoryProvider.get();
  }
}
