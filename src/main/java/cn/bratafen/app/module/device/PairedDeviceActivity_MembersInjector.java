package cn.bratafen.app.module.device;

import cn.bratafen.app.base.BaseActivity_MembersInjector;
import cn.bratafen.app.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the user repository field declared on BaseActivity; this activity adds no injected fields
 * of its own here.
 */
public final class PairedDeviceActivity_MembersInjector
    implements MembersInjector<PairedDeviceActivity> {
  private final Provider<UserRepository> userRepositoryProvider;

  public PairedDeviceActivity_MembersInjector(
      Provider<UserRepository> userRepositoryProvider) {
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<PairedDeviceActivity> create(
      Provider<UserRepository> userRepositoryProvider) {
    return new PairedDeviceActivity_MembersInjector(userRepositoryProvider);
  }

  @Override
  public void injectMembers(PairedDeviceActivity instance) {
    // Injection into a null activity fails at once instead of later on a field access.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider);
  }
}
