/*
 * Builds a fresh PairedDevicePresenter on each get from the view supplied by iViewProvider, then
 * runs the members injector on it and returns that same instance. This class keeps no instance
 * between calls.
 */
package cn.bratafen.app.module.device;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PairedDevicePresenter_Factory implements Factory<PairedDevicePresenter> {
  private final MembersInjector<PairedDevicePresenter> pairedDevicePresenterMembersInjector;

  private final Provider<PairedDeviceContract.View> iViewProvider;

  public PairedDevicePresenter_Factory(
      MembersInjector<PairedDevicePresenter> pairedDevicePresenterMembersInjector,
      Provider<PairedDeviceContract.View> iViewProvider) {
    // These checks run only with assertions enabled; otherwise a null argument surfaces at the
    // first get.
    assert pairedDevicePresenterMembersInjector != null;
    this.pairedDevicePresenterMembersInjector = pairedDevicePresenterMembersInjector;
    assert iViewProvider != null;
    this.iViewProvider = iViewProvider;
  }

  @Override
  public PairedDevicePresenter get() {
    // The constructor runs first, so code in it sees the view but not the member-injected fields.
    return MembersInjectors.injectMembers(
        pairedDevicePresenterMembersInjector, new PairedDevicePresenter(iViewProvider.get()));
  }

  public static Factory<PairedDevicePresenter> create(
      MembersInjector<PairedDevicePresenter> pairedDevicePresenterMembersInjector,
      Provider<PairedDeviceContract.View> iViewProvider) {
    return new PairedDevicePresenter_Factory(pairedDevicePresenterMembersInjector, iViewProvider);
  }
}
