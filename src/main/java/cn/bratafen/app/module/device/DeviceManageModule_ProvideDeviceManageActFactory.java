/*
 * Factory that returns the module's view binding, which is the activity handed to the module;
 * create wraps a module, and the static proxy calls the provider method directly.
 */
package cn.bratafen.app.module.device;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceManageModule_ProvideDeviceManageActFactory
    implements Factory<DeviceManageContract.View> {
  private final DeviceManageModule module;

  public DeviceManageModule_ProvideDeviceManageActFactory(DeviceManageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DeviceManageContract.View get() {
    // The module returns its stored activity field, so a module built with a null activity fails
    // this check.
    return Preconditions.checkNotNull(
        module.provideDeviceManageAct(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceManageContract.View> create(DeviceManageModule module) {
    return new DeviceManageModule_ProvideDeviceManageActFactory(module);
  }

  /** Proxies {@link DeviceManageModule#provideDeviceManageAct()}. */
  public static DeviceManageContract.View proxyProvideDeviceManageAct(
      DeviceManageModule instance) {
    return instance.provideDeviceManageAct();
  }
}
