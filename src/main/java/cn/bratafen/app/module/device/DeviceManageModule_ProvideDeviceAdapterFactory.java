/*
 * Factory that hands out the module's scan-result adapter and checks that the provider method did
 * not return null; create wraps a module in a factory, and the static proxy calls the provider
 * without one.
 */
package cn.bratafen.app.module.device;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceManageModule_ProvideDeviceAdapterFactory implements Factory<ScanResultAdapter> {
  private final DeviceManageModule module;

  public DeviceManageModule_ProvideDeviceAdapterFactory(DeviceManageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ScanResultAdapter get() {
    // A null from the module fails here with an exception instead of reaching the caller.
    return Preconditions.checkNotNull(
        module.provideDeviceAdapter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScanResultAdapter> create(DeviceManageModule module) {
    return new DeviceManageModule_ProvideDeviceAdapterFactory(module);
  }

  /** Proxies {@link DeviceManageModule#provideDeviceAdapter()}. */
  public static ScanResultAdapter proxyProvideDeviceAdapter(DeviceManageModule instance) {
    return instance.provideDeviceAdapter();
  }
}
