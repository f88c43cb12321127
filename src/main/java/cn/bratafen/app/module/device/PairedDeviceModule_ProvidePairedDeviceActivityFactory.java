/*
 * Wraps PairedDeviceModule's view method: each get calls the module and rejects a null result with
 * a NullPointerException carrying a message, so consumers never receive a null view.
 */
package cn.bratafen.app.module.device;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PairedDeviceModule_ProvidePairedDeviceActivityFactory
    implements Factory<PairedDeviceContract.View> {
  private final PairedDeviceModule module;

  public PairedDeviceModule_ProvidePairedDeviceActivityFactory(PairedDeviceModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PairedDeviceContract.View get() {
    return Preconditions.checkNotNull(
        module.providePairedDeviceActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut that builds the factory from a module.
   */
  public static Factory<PairedDeviceContract.View> create(PairedDeviceModule module) {
    return new PairedDeviceModule_ProvidePairedDeviceActivityFactory(module);
  }
}
