/*
 * Supplies ServerResourceActivity to Dagger by calling
 * ServerResourceModule.provideServerResourceAct on each get, and turns a null result into a
 * NullPointerException with a fixed message. The static proxy calls the same module method without
 * that check.
 */
package cn.bratafen.app.module.iresource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServerResourceModule_ProvideServerResourceActFactory implements Factory<ServerResourceActivity> {
  private final ServerResourceModule module;

  public ServerResourceModule_ProvideServerResourceActFactory(ServerResourceModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ServerResourceActivity get() {
    // Nothing is cached here, so every get asks the module again.
    return Preconditions.checkNotNull(
        module.provideServerResourceAct(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ServerResourceActivity> create(ServerResourceModule module) {
    return new ServerResourceModule_ProvideServerResourceActFactory(module);
  }

  /** Proxies {@link ServerResourceModule#provideServerResourceAct()}. */
  public static ServerResourceActivity proxyProvideServerResourceAct(ServerResourceModule instance) {
    return instance.provideServerResourceAct();
  }
}
