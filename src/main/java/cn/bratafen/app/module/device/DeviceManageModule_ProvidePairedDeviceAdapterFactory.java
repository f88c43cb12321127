/*
 * Factory for the paired-device adapter: get delegates to the module, which builds the adapter
 * around the activity, and throws if that yields null.
 */
package cn.bratafen.app.module.device;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceManageModule_ProvidePairedDeviceAdapterFactory
    implements Factory<PairedDeviceAdapter> {
  private final DeviceManageModule module;

  public DeviceManageModule_ProvidePairedDeviceAdapterFactory(DeviceManageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PairedDeviceAdapter get() {
    // Each call constructs another adapter, because this factory holds only the module and caches
    // nothing itself.
    return Preconditions.checkNotNull(
        module.providePairedDeviceAdapter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PairedDeviceAdapter> create(DeviceManageModule module) {
    return new DeviceManageModule_ProvidePairedDeviceAdapterFactory(module);
  }

  /** Proxies {@link DeviceManageModule#providePairedDeviceAdapter()}. */
  public static PairedDeviceAdapter proxyProvidePairedDeviceAdapter(
      DeviceManageModule instance) {
    return instance.providePairedDeviceAdapter();
  }
}
