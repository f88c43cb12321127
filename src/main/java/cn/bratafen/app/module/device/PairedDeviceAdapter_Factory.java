/*
 * Creates a new PairedDeviceAdapter on every get, passing the view from viewProvider to its
 * constructor and then running the members injector on it before returning it. Nothing is cached
 * here.
 */
package cn.bratafen.app.module.device;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PairedDeviceAdapter_Factory implements Factory<PairedDeviceAdapter> {
  private final MembersInjector<PairedDeviceAdapter> pairedDeviceAdapterMembersInjector;

  private final Provider<DeviceManageContract.View> viewProvider;

  public PairedDeviceAdapter_Factory(
      MembersInjector<PairedDeviceAdapter> pairedDeviceAdapterMembersInjector,
      Provider<DeviceManageContract.View> viewProvider) {
    // Asserts only run with assertions enabled; otherwise a null argument is kept and fails on the
    // first get.
    assert pairedDeviceAdapterMembersInjector != null;
    this.pairedDeviceAdapterMembersInjector = pairedDeviceAdapterMembersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public PairedDeviceAdapter get() {
    return MembersInjectors.injectMembers(
        pairedDeviceAdapterMembersInjector, new PairedDeviceAdapter(viewProvider.get()));
  }

  public static Factory<PairedDeviceAdapter> create(
      MembersInjector<PairedDeviceAdapter> pairedDeviceAdapterMembersInjector,
      Provider<DeviceManageContract.View> viewProvider) {
    return new PairedDeviceAdapter_Factory(pairedDeviceAdapterMembersInjector, viewProvider);
  }
}
