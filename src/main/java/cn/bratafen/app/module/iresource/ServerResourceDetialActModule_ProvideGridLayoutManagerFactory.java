/*
 * Turns the module's provideGridLayoutManager method into a Factory. get() resolves the activity
 * from actProvider, asks the module for a grid layout manager built on it, and turns a null result
 * into a NullPointerException with the given message. Any caching comes from the component that
 * wraps this factory.
 */
package cn.bratafen.app.module.iresource;

import android.support.v7.widget.GridLayoutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServerResourceDetialActModule_ProvideGridLayoutManagerFactory
    implements Factory<GridLayoutManager> {
  private final ServerResourceDetialActModule module;

  private final Provider<ServerResourceDetialActivity> actProvider;

  public ServerResourceDetialActModule_ProvideGridLayoutManagerFactory(
      ServerResourceDetialActModule module, Provider<ServerResourceDetialActivity> actProvider) {
    assert module != null;
    this.module = module;
    assert actProvider != null;
    this.actProvider = actProvider;
  }

  @Override
  public GridLayoutManager get() {
    return Preconditions.checkNotNull(
        module.provideGridLayoutManager(actProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GridLayoutManager> create(
      ServerResourceDetialActModule module,
      Provider<ServerResourceDetialActivity> actProvider) {
    return new ServerResourceDetialActModule_ProvideGridLayoutManagerFactory(module, actProvider);
  }
}
