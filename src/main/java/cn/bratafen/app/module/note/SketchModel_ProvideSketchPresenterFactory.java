/*
 * Wraps SketchModel.provideSketchPresenter as a Factory. Each get asks the view provider for the
 * current view, builds a presenter through the module, and rejects a null result.
 */
package cn.bratafen.app.module.note;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SketchModel_ProvideSketchPresenterFactory implements Factory<SketchContract.Presenter> {
  private final SketchModel module;

  private final Provider<SketchContract.View> vProvider;

  public SketchModel_ProvideSketchPresenterFactory(SketchModel module, Provider<SketchContract.View> vProvider) {  
    assert module != null;
    this.module = module;
    assert vProvider != null;
    this.vProvider = vProvider;
  }

  @Override
  public SketchContract.Presenter get() {  
    // checkNotNull throws a NullPointerException with the given message if the module returned
    // null.
    return Preconditions.checkNotNull(
        module.provideSketchPresenter(vProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SketchContract.Presenter> create(SketchModel module, Provider<SketchContract.View> vProvider) {  
    return new SketchModel_ProvideSketchPresenterFactory(module, vProvider);
  }
}
