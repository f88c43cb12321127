/*
 * Fills SketchActivity's injected fields from three providers: first the user repository and DAO
 * session through the base-class injectors, then the presenter directly. create and the
 * constructor only store the providers. Each injectMembers call asks the providers for their
 * values, so values come from them at injection time rather than at construction.
 */
package cn.bratafen.app.module.note;

import cn.bratafen.app.base.BaseActivity_MembersInjector;
import cn.bratafen.app.base.BasePenServiceActivity_MembersInjector;
import cn.bratafen.app.repository.UserRepository;
import cn.bratafen.model.db.DaoSession;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SketchActivity_MembersInjector implements MembersInjector<SketchActivity> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DaoSession> daoSessionProvider;

  private final Provider<SketchContract.Presenter> presenterProvider;

  public SketchActivity_MembersInjector(
      Provider<UserRepository> userRepositoryProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<SketchContract.Presenter> presenterProvider) {
    // Asserts run only when the JVM has assertions enabled; otherwise a null provider is not
    // caught here and fails later, during injection.
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SketchActivity> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<SketchContract.Presenter> presenterProvider) {
    return new SketchActivity_MembersInjector(
        userRepositoryProvider, daoSessionProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SketchActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first, before the activity's own presenter.
    BaseActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider);
    BasePenServiceActivity_MembersInjector.injectDaoSession(instance, daoSessionProvider);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only the presenter, for callers that fill the other fields some other way.
   */
  public static void injectPresenter(
      SketchActivity instance, Provider<SketchContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
