/*
 * Exposes the module's stored ServerResourceDetialActivity as a Factory; get() returns it through
 * provideSRDA and throws a NullPointerException if it is null, for example when the module was
 * built with a null activity.
 */
package cn.bratafen.app.module.iresource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServerResourceDetialActModule_ProvideSRDAFactory
    implements Factory<ServerResourceDetialActivity> {
  private final ServerResourceDetialActModule module;

  public ServerResourceDetialActModule_ProvideSRDAFactory(ServerResourceDetialActModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ServerResourceDetialActivity get() {
    return Preconditions.checkNotNull(
        module.provideSRDA(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ServerResourceDetialActivity> create(
      ServerResourceDetialActModule module) {
    return new ServerResourceDetialActModule_ProvideSRDAFactory(module);
  }
}
