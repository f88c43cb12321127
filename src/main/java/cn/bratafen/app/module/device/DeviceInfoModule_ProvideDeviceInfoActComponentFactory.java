/*
 * Builds the device info presenter on demand by taking the View and the Repository from their
 * providers and passing both to the module's provider method. get asks both providers again on
 * every call. create and the static proxy offer the same construction, with or without a factory
 * instance.
 */
package cn.bratafen.app.module.device;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceInfoModule_ProvideDeviceInfoActComponentFactory
    implements Factory<DeviceInfoContract.Presenter> {
  private final DeviceInfoModule module;

  private final Provider<DeviceInfoContract.View> actProvider;

  private final Provider<DeviceManageContract.Repository> rProvider;

  public DeviceInfoModule_ProvideDeviceInfoActComponentFactory(
      DeviceInfoModule module,
      Provider<DeviceInfoContract.View> actProvider,
      Provider<DeviceManageContract.Repository> rProvider) {
    // These checks run only when assertions are enabled; otherwise a null is accepted here and
    // fails later in get.
    assert module != null;
    this.module = module;
    assert actProvider != null;
    this.actProvider = actProvider;
    assert rProvider != null;
    this.rProvider = rProvider;
  }

  @Override
  public DeviceInfoContract.Presenter get() {
    // A null presenter from the module becomes a NullPointerException with this message instead of
    // being handed on.
    return Preconditions.checkNotNull(
        module.provideDeviceInfoActComponent(actProvider.get(), rProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceInfoContract.Presenter> create(
      DeviceInfoModule module,
      Provider<DeviceInfoContract.View> actProvider,
      Provider<DeviceManageContract.Repository> rProvider) {
    return new DeviceInfoModule_ProvideDeviceInfoActComponentFactory(module, actProvider, rProvider);
  }

  public static DeviceInfoContract.Presenter proxyProvideDeviceInfoActComponent(
      DeviceInfoModule instance, Object act, Object r) {
    // Takes plain Object arguments and casts them, so an argument of the wrong type fails here
    // with a ClassCastException.
    return instance.provideDeviceInfoActComponent(
        (DeviceInfoContract.View) act, (DeviceManageContract.Repository) r);
  }
}
