/*
 * Factory for the repository binding: each get asks the module for a DeviceRepository and rejects
 * null, and the static proxy does the same for a bare module instance.
 */
package cn.bratafen.app.module.device;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceManageModule_ProvideDeviceRepositoryFactory
    implements Factory<DeviceManageContract.Repository> {
  private final DeviceManageModule module;

  public DeviceManageModule_ProvideDeviceRepositoryFactory(DeviceManageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DeviceManageContract.Repository get() {
    // The module builds a new repository on every call, so two get calls on this factory yield two
    // distinct repositories.
    return Preconditions.checkNotNull(
        module.provideDeviceRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceManageContract.Repository> create(DeviceManageModule module) {
    return new DeviceManageModule_ProvideDeviceRepositoryFactory(module);
  }

  /** Proxies {@link DeviceManageModule#provideDeviceRepository()}. */
  public static DeviceManageContract.Repository proxyProvideDeviceRepository(
      DeviceManageModule instance) {
    return instance.provideDeviceRepository();
  }
}
