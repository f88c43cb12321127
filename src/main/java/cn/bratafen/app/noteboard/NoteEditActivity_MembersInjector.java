/*
 * Injects a NoteEditActivity's dependencies by pulling each value from its provider at injection
 * time and assigning it to the activity's fields. The user repository goes through the base
 * activity's injector, and the other four fields are set here. Static methods let a single field
 * be injected on its own.
 */
package cn.bratafen.app.noteboard;

import android.support.v7.widget.LinearLayoutManager;

import cn.bratafen.app.base.BaseActivity_MembersInjector;
import cn.bratafen.app.repository.UserRepository;
import cn.bratafen.model.db.DaoSession;
import cn.bratafen.views.module.TrailsManageModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoteEditActivity_MembersInjector implements MembersInjector<NoteEditActivity> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<NoteEditThumbAdapter> mAdapterProvider;

  private final Provider<LinearLayoutManager> mLayoutManagerProvider;

  private final Provider<TrailsManageModule> mTrailsManagerProvider;

  private final Provider<DaoSession> daoSessionProvider;

  public NoteEditActivity_MembersInjector(
      Provider<UserRepository> userRepositoryProvider,
      Provider<NoteEditThumbAdapter> mAdapterProvider,
      Provider<LinearLayoutManager> mLayoutManagerProvider,
      Provider<TrailsManageModule> mTrailsManagerProvider,
      Provider<DaoSession> daoSessionProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider fails later,
    // at injection.
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert mAdapterProvider != null;
    this.mAdapterProvider = mAdapterProvider;
    assert mLayoutManagerProvider != null;
    this.mLayoutManagerProvider = mLayoutManagerProvider;
    assert mTrailsManagerProvider != null;
    this.mTrailsManagerProvider = mTrailsManagerProvider;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  public static MembersInjector<NoteEditActivity> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<NoteEditThumbAdapter> mAdapterProvider,
      Provider<LinearLayoutManager> mLayoutManagerProvider,
      Provider<TrailsManageModule> mTrailsManagerProvider,
      Provider<DaoSession> daoSessionProvider) {
    return new NoteEditActivity_MembersInjector(
        userRepositoryProvider,
        mAdapterProvider,
        mLayoutManagerProvider,
        mTrailsManagerProvider,
        daoSessionProvider);
  }

  @Override
  public void injectMembers(NoteEditActivity instance) {
    // A null target fails before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited field is set first, by the base activity's injector.
    BaseActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider);
    // Each get runs at injection time, so unscoped providers give this activity a fresh instance.
    instance.mAdapter = mAdapterProvider.get();
    instance.mLayoutManager = mLayoutManagerProvider.get();
    instance.mTrailsManager = mTrailsManagerProvider.get();
    instance.daoSession = daoSessionProvider.get();
  }

  public static void injectMAdapter(
      NoteEditActivity instance, Provider<NoteEditThumbAdapter> mAdapterProvider) {
    instance.mAdapter = mAdapterProvider.get();
  }

  public static void injectMLayoutManager(
      NoteEditActivity instance, Provider<LinearLayoutManager> mLayoutManagerProvider) {
    instance.mLayoutManager = mLayoutManagerProvider.get();
  }

  public static void injectMTrailsManager(
      NoteEditActivity instance, Provider<TrailsManageModule> mTrailsManagerProvider) {
    instance.mTrailsManager = mTrailsManagerProvider.get();
  }

  public static void injectDaoSession(
      NoteEditActivity instance, Provider<DaoSession> daoSessionProvider) {
    instance.daoSession = daoSessionProvider.get();
  }
}
