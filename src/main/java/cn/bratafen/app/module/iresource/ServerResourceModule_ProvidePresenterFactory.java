/*
 * Wraps ServerResourceModule.providePresenter as a factory: get reads the activity from its
 * provider and asks the module for a presenter on every call, rejecting a null result.
 */
package cn.bratafen.app.module.iresource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServerResourceModule_ProvidePresenterFactory implements Factory<ServerResourcePresenter> {
  private final ServerResourceModule module;

  private final Provider<ServerResourceActivity> actProvider;

  public ServerResourceModule_ProvidePresenterFactory(
      ServerResourceModule module, Provider<ServerResourceActivity> actProvider) {
    assert module != null;
    this.module = module;
    assert actProvider != null;
    this.actProvider = actProvider;
  }

  @Override
  public ServerResourcePresenter get() {
    // A null from the module becomes a NullPointerException carrying this message, not a null
    // presenter.
    return Preconditions.checkNotNull(
        module.providePresenter(actProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ServerResourcePresenter> create(
      ServerResourceModule module, Provider<ServerResourceActivity> actProvider) {
    return new ServerResourceModule_ProvidePresenterFactory(module, actProvider);
  }

  /** Proxies {@link ServerResourceModule#providePresenter(ServerResourceActivity)}. */
  public static ServerResourcePresenter proxyProvidePresenter(
      ServerResourceModule instance, ServerResourceActivity act) {
    // Calls the module directly, without the null check that get applies.
    return instance.providePresenter(act);
  }
}
