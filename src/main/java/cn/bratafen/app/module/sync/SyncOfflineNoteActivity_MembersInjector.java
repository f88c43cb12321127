/*
 * Fills a SyncOfflineNoteActivity's injected fields from three providers captured at construction.
 * The user repository and DaoSession go to the inherited fields through the base classes' own
 * static injectors, then the activity's own daoSession and mGson fields are set. Every
 * injectMembers call draws fresh values from the providers.
 */
package cn.bratafen.app.module.sync;

import cn.bratafen.app.base.BaseActivity_MembersInjector;
import cn.bratafen.app.base.BasePenServiceActivity_MembersInjector;
import cn.bratafen.app.repository.UserRepository;
import cn.bratafen.model.db.DaoSession;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncOfflineNoteActivity_MembersInjector
    implements MembersInjector<SyncOfflineNoteActivity> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DaoSession> daoSessionProvider;

  private final Provider<Gson> mGsonProvider;

  public SyncOfflineNoteActivity_MembersInjector(
      Provider<UserRepository> userRepositoryProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<Gson> mGsonProvider) {
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert mGsonProvider != null;
    this.mGsonProvider = mGsonProvider;
  }

  public static MembersInjector<SyncOfflineNoteActivity> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<Gson> mGsonProvider) {
    return new SyncOfflineNoteActivity_MembersInjector(
        userRepositoryProvider, daoSessionProvider, mGsonProvider);
  }

  @Override
  public void injectMembers(SyncOfflineNoteActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are set first through the base-class injectors, and this class's own fields
    // after them.
    BaseActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider);
    BasePenServiceActivity_MembersInjector.injectDaoSession(instance, daoSessionProvider);
    // DaoSession is requested a second time for this class's own daoSession field. Whether both
    // fields get the same object depends on what the provider returns.
    instance.daoSession = daoSessionProvider.get();
    instance.mGson = mGsonProvider.get();
  }

  /**
   * These static single-field setters draw one value from a caller-given provider, with no null
   * check on the activity.
   */
  public static void injectDaoSession(
      SyncOfflineNoteActivity instance, Provider<DaoSession> daoSessionProvider) {
    instance.daoSession = daoSessionProvider.get();
  }

  public static void injectMGson(
      SyncOfflineNoteActivity instance, Provider<Gson> mGsonProvider) {
    instance.mGson = mGsonProvider.get();
  }
}
