/*
 * Supplies the screen's View on request. Each get() takes the activity from actProvider, passes it
 * to the module's provideServiceResourceDetialView, and rejects a null return through
 * Preconditions.checkNotNull. The static create() just calls the constructor.
 */
package cn.bratafen.app.module.iresource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServerResourceDetialActModule_ProvideServiceResourceDetialViewFactory implements Factory<ServerResourceDetialContract.View> {
  private final ServerResourceDetialActModule module;

  private final Provider<ServerResourceDetialActivity> actProvider;

  public ServerResourceDetialActModule_ProvideServiceResourceDetialViewFactory(
      ServerResourceDetialActModule module,
      Provider<ServerResourceDetialActivity> actProvider) {
    // These asserts only check anything when assertions are enabled; with them off, a null
    // argument fails later, when get() dereferences it.
    assert module != null;
    this.module = module;
    assert actProvider != null;
    this.actProvider = actProvider;
  }

  @Override
  public ServerResourceDetialContract.View get() {
    return Preconditions.checkNotNull(
        module.provideServiceResourceDetialView(actProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ServerResourceDetialContract.View> create(
      ServerResourceDetialActModule module,
      Provider<ServerResourceDetialActivity> actProvider) {
    return new ServerResourceDetialActModule_ProvideServiceResourceDetialViewFactory(module, actProvider);
  }
}
