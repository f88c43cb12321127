/*
 * Factory for the presenter. On each get it pulls a view and a repository from their providers and
 * passes them to the module, which builds a DeviceManagePresenter. Holding providers rather than
 * values means the dependencies are resolved only when a presenter is requested.
 */
package cn.bratafen.app.module.device;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceManageModule_ProvideDeviceManageActComponentFactory
    implements Factory<DeviceManageContract.Presenter> {
  private final DeviceManageModule module;
  private final Provider<DeviceManageContract.View> actProvider;
  private final Provider<DeviceManageContract.Repository> rProvider;

  public DeviceManageModule_ProvideDeviceManageActComponentFactory(
      DeviceManageModule module,
      Provider<DeviceManageContract.View> actProvider,
      Provider<DeviceManageContract.Repository> rProvider) {
    assert module != null;
    this.module = module;
    assert actProvider != null;
    this.actProvider = actProvider;
    assert rProvider != null;
    this.rProvider = rProvider;
  }

  @Override
  public DeviceManageContract.Presenter get() {
    // The providers are asked in argument order, view first and then repository; a null presenter
    // from the module raises an exception.
    return Preconditions.checkNotNull(
        module.provideDeviceManageActComponent(actProvider.get(), rProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceManageContract.Presenter> create(
      DeviceManageModule module,
      Provider<DeviceManageContract.View> actProvider,
      Provider<DeviceManageContract.Repository> rProvider) {
    return new DeviceManageModule_ProvideDeviceManageActComponentFactory(
        module, actProvider, rProvider);
  }

  /** Proxies {@link DeviceManageModule#provideDeviceManageActComponent(DeviceManageContract.View, DeviceManageContract.Repository)}. */
  public static DeviceManageContract.Presenter proxyProvideDeviceManageActComponent(
      DeviceManageModule instance, Object act, Object r) {
    // The arguments are typed Object and cast here, so a wrongly typed argument fails with
    // ClassCastException at this call.
    return instance.provideDeviceManageActComponent(
        (DeviceManageContract.View) act, (DeviceManageContract.Repository) r);
  }
}
