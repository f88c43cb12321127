/*
 * Holds one provider per injected field and copies a value from each into an activity when
 * injectMembers is called. The component that owns the providers calls create once and reuses the
 * injector for each activity it fills.
 */
package cn.bratafen.app.module.device;

import android.support.v7.widget.LinearLayoutManager;

import cn.bratafen.app.base.BaseActivity_MembersInjector;
import cn.bratafen.app.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the user repository field declared on BaseActivity, then the activity's presenter, adapter
 * and layout manager.
 */
public final class PairedDeviceActivity_MembersInjector
    implements MembersInjector<PairedDeviceActivity> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<PairedDevicePresenter> presenterProvider;

  private final Provider<PairedDeviceAdapter> adapterProvider;

  private final Provider<LinearLayoutManager> layoutManagerProvider;

  public PairedDeviceActivity_MembersInjector(
      Provider<UserRepository> userRepositoryProvider,
      Provider<PairedDevicePresenter> presenterProvider,
      Provider<PairedDeviceAdapter> adapterProvider,
      Provider<LinearLayoutManager> layoutManagerProvider) {
    // These asserts run only when assertions are enabled, so with them off a null provider is
    // stored and fails later at its first get.
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert layoutManagerProvider != null;
    this.layoutManagerProvider = layoutManagerProvider;
  }

  public static MembersInjector<PairedDeviceActivity> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<PairedDevicePresenter> presenterProvider,
      Provider<PairedDeviceAdapter> adapterProvider,
      Provider<LinearLayoutManager> layoutManagerProvider) {
    return new PairedDeviceActivity_MembersInjector(
        userRepositoryProvider, presenterProvider, adapterProvider, layoutManagerProvider);
  }

  /**
   * Each call asks every provider again, so whether two activities share a presenter or adapter
   * depends on the providers' scoping, not on this class.
   */
  @Override
  public void injectMembers(PairedDeviceActivity instance) {
    // A null activity is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class field goes first, through BaseActivity's own injector.
    BaseActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider);
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
    instance.layoutManager = layoutManagerProvider.get();
  }
}
