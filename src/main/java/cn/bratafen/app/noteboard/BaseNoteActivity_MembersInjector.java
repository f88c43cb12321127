/*
 * Injects BaseNoteActivity's presenter, pen service and DAO session, along with fields from its
 * base classes, from Dagger providers. injectMembers sets every field on a plain BaseNoteActivity.
 * The three static helpers let subclass injectors, such as NoteActivity's, set each field on its
 * own. Every assignment calls get() on its provider at injection time.
 */
package cn.bratafen.app.noteboard;

import cn.bratafen.app.base.BaseActivity_MembersInjector;
import cn.bratafen.app.base.BasePenServiceActivity_MembersInjector;
import cn.bratafen.app.repository.UserRepository;
import cn.bratafen.model.db.DaoSession;
import cn.bratafen.pen.RobotPenService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseNoteActivity_MembersInjector implements MembersInjector<BaseNoteActivity> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DaoSession> daoSessionProvider;

  private final Provider<BaseNoteContract.Presenter> mNotePresenterProvider;

  private final Provider<RobotPenService> robotPenServiceProvider;

  public BaseNoteActivity_MembersInjector(
      Provider<UserRepository> userRepositoryProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<BaseNoteContract.Presenter> mNotePresenterProvider,
      Provider<RobotPenService> robotPenServiceProvider) {
    // These asserts take effect only when assertions are enabled; otherwise a null provider fails
    // later, on get().
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert mNotePresenterProvider != null;
    this.mNotePresenterProvider = mNotePresenterProvider;
    assert robotPenServiceProvider != null;
    this.robotPenServiceProvider = robotPenServiceProvider;
  }

  public static MembersInjector<BaseNoteActivity> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<BaseNoteContract.Presenter> mNotePresenterProvider,
      Provider<RobotPenService> robotPenServiceProvider) {
    return new BaseNoteActivity_MembersInjector(
        userRepositoryProvider, daoSessionProvider, mNotePresenterProvider, robotPenServiceProvider);
  }

  @Override
  public void injectMembers(BaseNoteActivity instance) {
    // The explicit null check means a null instance fails here with a clear message instead of
    // inside the first helper.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set through their own injectors first, then this class's fields.
    BaseActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider);
    BasePenServiceActivity_MembersInjector.injectDaoSession(instance, daoSessionProvider);
    instance.mNotePresenter = mNotePresenterProvider.get();
    instance.robotPenService = robotPenServiceProvider.get();
    // daoSessionProvider feeds both the pen-service base field and this field; whether they share
    // one session depends on the provider's scope.
    instance.daoSession = daoSessionProvider.get();
  }

  /**
   * Subclass injectors call this directly; it does no null check on instance and relies on the
   * caller's injectMembers having done it.
   */
  public static void injectMNotePresenter(
      BaseNoteActivity instance, Provider<BaseNoteContract.Presenter> mNotePresenterProvider) {
    instance.mNotePresenter = mNotePresenterProvider.get();
  }

  public static void injectRobotPenService(
      BaseNoteActivity instance, Provider<RobotPenService> robotPenServiceProvider) {
    instance.robotPenService = robotPenServiceProvider.get();
  }

  public static void injectDaoSession(
      BaseNoteActivity instance, Provider<DaoSession> daoSessionProvider) {
    instance.daoSession = daoSessionProvider.get();
  }
}
