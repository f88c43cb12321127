/*
 * Hands out the repository that DeviceInfoModule provides and rejects null.
 */
package cn.bratafen.app.module.device;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceInfoModule_ProvideDeviceRepositoryFactory
    implements Factory<DeviceManageContract.Repository> {
  private final DeviceInfoModule module;

  public DeviceInfoModule_ProvideDeviceRepositoryFactory(DeviceInfoModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DeviceManageContract.Repository get() {
    // Each call goes through the module method, which builds a fresh DeviceRepository, so sharing
    // one instance depends on how the scoped component holds this factory.
    return Preconditions.checkNotNull(
        module.provideDeviceRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceManageContract.Repository> create(DeviceInfoModule module) {
    return new DeviceInfoModule_ProvideDeviceRepositoryFactory(module);
  }

  public static DeviceManageContract.Repository proxyProvideDeviceRepository(
      DeviceInfoModule instance) {
    return instance.provideDeviceRepository();
  }
}
