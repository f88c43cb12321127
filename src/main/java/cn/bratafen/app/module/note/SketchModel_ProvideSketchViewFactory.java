/*
 * Wraps SketchModel.provideSketchView as a Factory that returns the module's activity on each get
 * and throws if it is null.
 */
package cn.bratafen.app.module.note;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SketchModel_ProvideSketchViewFactory implements Factory<SketchContract.View> {
  private final SketchModel module;

  /**
   * Holds the module by reference, so every get returns whichever activity that module was built
   * with.
   */
  public SketchModel_ProvideSketchViewFactory(SketchModel module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public SketchContract.View get() {  
    return Preconditions.checkNotNull(
        module.provideSketchView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SketchContract.View> create(SketchModel module) {  
    return new SketchModel_ProvideSketchViewFactory(module);
  }
}
