/*
 * Copies a user repository, a progress dialog and a presenter into a FeedbackActivity from
 * providers given by the component. injectMembers fills the BaseActivity field first and then both
 * of the activity's own fields. injectPd and injectPresenter each set a single field from the
 * provider passed in.
 */
package cn.bratafen.app.module.feedback;

import android.app.ProgressDialog;

import cn.bratafen.app.base.BaseActivity_MembersInjector;
import cn.bratafen.app.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackActivity_MembersInjector implements MembersInjector<FeedbackActivity> {
  private final Provider<ProgressDialog> pdProvider;

  private final Provider<FeedbackPresenter> presenterProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public FeedbackActivity_MembersInjector(
      Provider<UserRepository> userRepositoryProvider,
      Provider<ProgressDialog> pdProvider,
      Provider<FeedbackPresenter> presenterProvider) {
    // Asserts run only when enabled; otherwise a null provider is stored and fails at its first
    // get.
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert pdProvider != null;
    this.pdProvider = pdProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FeedbackActivity> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<ProgressDialog> pdProvider,
      Provider<FeedbackPresenter> presenterProvider) {
    return new FeedbackActivity_MembersInjector(userRepositoryProvider, pdProvider, presenterProvider);
  }

  @Override
  public void injectMembers(FeedbackActivity instance) {
    // Rejects a null activity before touching any field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider);
    instance.pd = pdProvider.get();
    instance.presenter = presenterProvider.get();
  }

  /**
   * Unlike injectMembers, there is no null check here: a null instance fails on the field write.
   */
  public static void injectPd(FeedbackActivity instance, Provider<ProgressDialog> pdProvider) {
    instance.pd = pdProvider.get();
  }

  public static void injectPresenter(FeedbackActivity instance, Provider<FeedbackPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
