/*
 * Fills NoteActivity's injected fields from four Dagger providers. Rather than assigning fields
 * directly, it hands each field to the static helper of the class that declares it. create builds
 * the injector, and injectMembers runs the helpers from the topmost base class down.
 * daoSessionProvider is used twice: once for the pen-service base field and once for the
 * note-board field.
 */
package cn.bratafen.app.note;

import cn.bratafen.app.base.BaseActivity_MembersInjector;
import cn.bratafen.app.base.BasePenServiceActivity_MembersInjector;
import cn.bratafen.app.noteboard.BaseNoteActivity_MembersInjector;
import cn.bratafen.app.noteboard.BaseNoteContract;
import cn.bratafen.app.repository.UserRepository;
import cn.bratafen.model.db.DaoSession;
import cn.bratafen.pen.RobotPenService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoteActivity_MembersInjector implements MembersInjector<NoteActivity> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DaoSession> daoSessionProvider;

  private final Provider<BaseNoteContract.Presenter> mNotePresenterProvider;

  private final Provider<RobotPenService> robotPenServiceProvider;

  public NoteActivity_MembersInjector(
      Provider<UserRepository> userRepositoryProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<BaseNoteContract.Presenter> mNotePresenterProvider,
      Provider<RobotPenService> robotPenServiceProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and the failure shows up later, when injectMembers calls get() on it.
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert mNotePresenterProvider != null;
    this.mNotePresenterProvider = mNotePresenterProvider;
    assert robotPenServiceProvider != null;
    this.robotPenServiceProvider = robotPenServiceProvider;
  }

  public static MembersInjector<NoteActivity> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<BaseNoteContract.Presenter> mNotePresenterProvider,
      Provider<RobotPenService> robotPenServiceProvider) {
    return new NoteActivity_MembersInjector(
        userRepositoryProvider, daoSessionProvider, mNotePresenterProvider, robotPenServiceProvider);
  }

  @Override
  public void injectMembers(NoteActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set base class first, so a subclass helper can rely on the base fields already
    // being set.
    BaseActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider);
    BasePenServiceActivity_MembersInjector.injectDaoSession(instance, daoSessionProvider);
    // Each BaseNoteActivity helper calls get() on its provider at this moment, so creating the
    // presenter and the pen service happens during injection.
    BaseNoteActivity_MembersInjector.injectMNotePresenter(instance, mNotePresenterProvider);
    BaseNoteActivity_MembersInjector.injectRobotPenService(instance, robotPenServiceProvider);
    // This fills the daoSession field declared in BaseNoteActivity, separate from the one set two
    // lines above. Whether both fields get the same object depends on how the provider is scoped.
    BaseNoteActivity_MembersInjector.injectDaoSession(instance, daoSessionProvider);
  }
}
