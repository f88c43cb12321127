/*
 * Holds one Provider per injectable field. On injectMembers it takes a value from each provider
 * and assigns it to the activity; the static inject methods each set a single field. Whether
 * instances are shared between activities depends on how each provider is scoped, because get is
 * called on every injection.
 */
package cn.bratafen.app.module.iresource;

import android.support.v7.widget.GridLayoutManager;

import cn.bratafen.app.base.BaseActivity_MembersInjector;
import cn.bratafen.app.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fields of a LocalPhotoActivity: the base-class user repository first, then the
 * adapter, presenter and grid layout manager.
 */
public final class LocalPhotoActivity_MembersInjector implements MembersInjector<LocalPhotoActivity> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<LocalPhotoAdapter> adapterProvider;

  private final Provider<LocalPhotoContract.Presenter> presenterProvider;

  private final Provider<GridLayoutManager> layoutManagerProvider;

  public LocalPhotoActivity_MembersInjector(
      Provider<UserRepository> userRepositoryProvider,
      Provider<LocalPhotoAdapter> adapterProvider,
      Provider<LocalPhotoContract.Presenter> presenterProvider,
      Provider<GridLayoutManager> layoutManagerProvider) {
    // These checks run only when assertions are enabled, which Android apps normally leave off.
    // Otherwise a null provider shows up later as a NullPointerException inside injectMembers.
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert layoutManagerProvider != null;
    this.layoutManagerProvider = layoutManagerProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<LocalPhotoActivity> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<LocalPhotoAdapter> adapterProvider,
      Provider<LocalPhotoContract.Presenter> presenterProvider,
      Provider<GridLayoutManager> layoutManagerProvider) {
    return new LocalPhotoActivity_MembersInjector(
        userRepositoryProvider, adapterProvider, presenterProvider, layoutManagerProvider);
  }

  @Override
  public void injectMembers(LocalPhotoActivity instance) {
    // A null activity is rejected at once with a message, instead of failing at the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited user repository is set through BaseActivity's injector before this class's own
    // three fields.
    BaseActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider);
    instance.adapter = adapterProvider.get();
    instance.presenter = presenterProvider.get();
    instance.layoutManager = layoutManagerProvider.get();
  }

  public static void injectAdapter(
      LocalPhotoActivity instance, Provider<LocalPhotoAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }

  public static void injectPresenter(
      LocalPhotoActivity instance, Provider<LocalPhotoContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectLayoutManager(
      LocalPhotoActivity instance, Provider<GridLayoutManager> layoutManagerProvider) {
    instance.layoutManager = layoutManagerProvider.get();
  }
}
