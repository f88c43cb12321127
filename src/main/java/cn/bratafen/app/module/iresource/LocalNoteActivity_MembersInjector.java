/*
 * Fills the injectable fields of a LocalNoteActivity from six providers. injectMembers first runs
 * the base-class injectors for the user repository and DAO session, then sets the activity's own
 * fields, calling get() on each provider every time it runs. The static inject methods each set
 * one field from a provider the caller passes in. The constructor and create take the same six
 * providers in the same order, so callers must keep that sequence.
 */
package cn.bratafen.app.module.iresource;

import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;

import cn.bratafen.app.base.BaseActivity_MembersInjector;
import cn.bratafen.app.base.BasePenServiceActivity_MembersInjector;
import cn.bratafen.app.repository.UserRepository;
import cn.bratafen.model.db.DaoSession;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalNoteActivity_MembersInjector
    implements MembersInjector<LocalNoteActivity> {
  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Serves two fields: the base class's DAO session and this activity's dao. Both take their value
   * from this one source through separate get() calls.
   */
  private final Provider<DaoSession> daoAndDaoSessionProvider;

  private final Provider<LinearLayoutManager> linearManagerProvider;

  private final Provider<LocalNoteAdapter> adapterProvider;

  private final Provider<LocalNoteContract.Presenter> presenterProvider;

  private final Provider<SharedPreferences> spProvider;

  public LocalNoteActivity_MembersInjector(
      Provider<UserRepository> userRepositoryProvider,
      Provider<DaoSession> daoAndDaoSessionProvider,
      Provider<LinearLayoutManager> linearManagerProvider,
      Provider<LocalNoteAdapter> adapterProvider,
      Provider<LocalNoteContract.Presenter> presenterProvider,
      Provider<SharedPreferences> spProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // fails only when get() is first called on it.
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert daoAndDaoSessionProvider != null;
    this.daoAndDaoSessionProvider = daoAndDaoSessionProvider;
    assert linearManagerProvider != null;
    this.linearManagerProvider = linearManagerProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert spProvider != null;
    this.spProvider = spProvider;
  }

  /**
   * Forwards to the constructor unchanged. Callers must pass the providers in the constructor's
   * order.
   */
  public static MembersInjector<LocalNoteActivity> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<DaoSession> daoAndDaoSessionProvider,
      Provider<LinearLayoutManager> linearManagerProvider,
      Provider<LocalNoteAdapter> adapterProvider,
      Provider<LocalNoteContract.Presenter> presenterProvider,
      Provider<SharedPreferences> spProvider) {
    return new LocalNoteActivity_MembersInjector(
        userRepositoryProvider,
        daoAndDaoSessionProvider,
        linearManagerProvider,
        adapterProvider,
        presenterProvider,
        spProvider);
  }

  @Override
  public void injectMembers(LocalNoteActivity instance) {
    // Rejects a null target before any field is written, so no partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled before the activity's own fields. Each helper calls get() on
    // the provider it receives.
    BaseActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider);
    BasePenServiceActivity_MembersInjector.injectDaoSession(instance, daoAndDaoSessionProvider);
    instance.linearManager = linearManagerProvider.get();
    instance.adapter = adapterProvider.get();
    instance.presenter = presenterProvider.get();
    // Calls get() again on the provider already used for the base DAO session. Whether both fields
    // end up holding the same session object depends on that provider.
    instance.dao = daoAndDaoSessionProvider.get();
    instance.sp = spProvider.get();
  }

  /**
   * Sets only the activity's dao field and leaves the base-class session untouched.
   */
  public static void injectDao(
      LocalNoteActivity instance, Provider<DaoSession> daoProvider) {
    instance.dao = daoProvider.get();
  }

  public static void injectLinearManager(
      LocalNoteActivity instance, Provider<LinearLayoutManager> linearManagerProvider) {
    instance.linearManager = linearManagerProvider.get();
  }

  public static void injectAdapter(
      LocalNoteActivity instance, Provider<LocalNoteAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }

  public static void injectPresenter(
      LocalNoteActivity instance, Provider<LocalNoteContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectSp(
      LocalNoteActivity instance, Provider<SharedPreferences> spProvider) {
    instance.sp = spProvider.get();
  }
}
