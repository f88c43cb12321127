/*
 * Hands out the module's activity as the DeviceInfoContract.View and rejects null.
 */
package cn.bratafen.app.module.device;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceInfoModule_ProvideDeviceInfoActFactory
    implements Factory<DeviceInfoContract.View> {
  private final DeviceInfoModule module;

  public DeviceInfoModule_ProvideDeviceInfoActFactory(DeviceInfoModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DeviceInfoContract.View get() {
    // If the module was built with a null activity, this throws a NullPointerException with the
    // message below instead of returning null.
    return Preconditions.checkNotNull(
        module.provideDeviceInfoAct(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceInfoContract.View> create(DeviceInfoModule module) {
    return new DeviceInfoModule_ProvideDeviceInfoActFactory(module);
  }

  public static DeviceInfoContract.View proxyProvideDeviceInfoAct(DeviceInfoModule instance) {
    return instance.provideDeviceInfoAct();
  }
}
