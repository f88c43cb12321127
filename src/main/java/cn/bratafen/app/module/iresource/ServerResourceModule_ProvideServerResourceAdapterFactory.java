/*
 * Supplies the ServerResourceContract.View by first resolving a ServerResourceActivity through
 * actProvider and passing it to ServerResourceModule.provideServerResourceAdapter. get rejects a
 * null view with a NullPointerException, while the static proxy takes the activity directly and
 * skips that check.
 */
package cn.bratafen.app.module.iresource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServerResourceModule_ProvideServerResourceAdapterFactory implements Factory<ServerResourceContract.View> {
  private final ServerResourceModule module;
  /**
   * This provider is resolved inside get rather than in the constructor, so the activity is looked
   * up each time a view is requested.
   */
  private final Provider<ServerResourceActivity> actProvider;

  public ServerResourceModule_ProvideServerResourceAdapterFactory(ServerResourceModule module, Provider<ServerResourceActivity> actProvider) {
    assert module != null;
    this.module = module;
    assert actProvider != null;
    this.actProvider = actProvider;
  }

  @Override
  public ServerResourceContract.View get() {
    return Preconditions.checkNotNull(
        module.provideServerResourceAdapter(actProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ServerResourceContract.View> create(ServerResourceModule module, Provider<ServerResourceActivity> actProvider) {
    return new ServerResourceModule_ProvideServerResourceAdapterFactory(module, actProvider);
  }

  /** Proxies {@link ServerResourceModule#provideServerResourceAdapter(ServerResourceActivity)}. */
  public static ServerResourceContract.View proxyProvideServerResourceAdapter(ServerResourceModule instance, ServerResourceActivity act) {
    return instance.provideServerResourceAdapter(act);
  }
}
