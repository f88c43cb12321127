/*
 * Returns the view supplied by LocalNoteModule, which is the activity given to the module, and
 * throws if that value is null. The static proxy reads the same value without the null check.
 */
package cn.bratafen.app.module.iresource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalNoteModule_ProvideLocalNoteViewFactory
    implements Factory<LocalNoteContract.View> {
  private final LocalNoteModule module;

  public LocalNoteModule_ProvideLocalNoteViewFactory(LocalNoteModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LocalNoteContract.View get() {
    return Preconditions.checkNotNull(
        module.provideLocalNoteView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocalNoteContract.View> create(LocalNoteModule module) {
    return new LocalNoteModule_ProvideLocalNoteViewFactory(module);
  }

  public static LocalNoteContract.View proxyProvideLocalNoteView(LocalNoteModule instance) {
    return instance.provideLocalNoteView();
  }
}
