/*
 * Supplies a PairedDeviceAdapter to Dagger: each get() asks the held PairedDeviceModule anew and
 * keeps no adapter itself, so any reuse depends on the module.
 */
package cn.bratafen.app.module.device;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PairedDeviceModule_ProvidePairedDeviceAdapterFactory
    implements Factory<PairedDeviceAdapter> {
  private final PairedDeviceModule module;

  public PairedDeviceModule_ProvidePairedDeviceAdapterFactory(PairedDeviceModule module) {
    // The assert runs only when assertions are enabled; otherwise a null module fails later, at
    // the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public PairedDeviceAdapter get() {
    // Throws if the module returns null.
    return Preconditions.checkNotNull(
        module.providePairedDeviceAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PairedDeviceAdapter> create(PairedDeviceModule module) {
    return new PairedDeviceModule_ProvidePairedDeviceAdapterFactory(module);
  }
}
