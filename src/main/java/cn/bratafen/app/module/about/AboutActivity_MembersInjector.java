/*
 * Fills AboutActivity's injected fields from two providers: the user repository is set through
 * BaseActivity_MembersInjector and the presenter is set directly.
 */
package cn.bratafen.app.module.about;

import cn.bratafen.app.base.BaseActivity_MembersInjector;
import cn.bratafen.app.module.upgrade.AppUpdatePresenter;
import cn.bratafen.app.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<AppUpdatePresenter> presenterProvider;

  public AboutActivity_MembersInjector(
      Provider<UserRepository> userRepositoryProvider,
      Provider<AppUpdatePresenter> presenterProvider) {
    // Java assertions run only when enabled, so without them a null provider is stored and fails
    // later, on the first get.
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AboutActivity> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<AppUpdatePresenter> presenterProvider) {
    return new AboutActivity_MembersInjector(userRepositoryProvider, presenterProvider);
  }

  /**
   * The base-class field is filled first, then presenter; each call asks the providers again, so
   * their scoping decides whether instances are shared.
   */
  @Override
  public void injectMembers(AboutActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only presenter, for callers that inject that field alone; a null instance fails on the
   * assignment itself.
   */
  public static void injectPresenter(AboutActivity instance, Provider<AppUpdatePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
