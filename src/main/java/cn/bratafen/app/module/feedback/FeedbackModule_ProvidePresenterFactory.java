/*
 * Supplies FeedbackPresenter for injection by calling FeedbackModule.providePresenter with the
 * activity that actProvider returns. Each get asks the provider for the activity and calls the
 * module again, so any reuse of one presenter has to come from whatever wraps this factory.
 */
package cn.bratafen.app.module.feedback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedbackModule_ProvidePresenterFactory implements Factory<FeedbackPresenter> {
  private final FeedbackModule module;

  private final Provider<FeedbackActivity> actProvider;

  public FeedbackModule_ProvidePresenterFactory(
      FeedbackModule module, Provider<FeedbackActivity> actProvider) {
    // These asserts run only when the JVM has assertions enabled.
    assert module != null;
    this.module = module;
    assert actProvider != null;
    this.actProvider = actProvider;
  }

  @Override
  public FeedbackPresenter get() {
    // A null from the module fails here with an exception instead of being injected.
    return Preconditions.checkNotNull(
        module.providePresenter(actProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeedbackPresenter> create(
      FeedbackModule module, Provider<FeedbackActivity> actProvider) {
    return new FeedbackModule_ProvidePresenterFactory(module, actProvider);
  }

  /** Proxies {@link FeedbackModule#providePresenter(FeedbackActivity)}. */
  public static FeedbackPresenter proxyProvidePresenter(
      FeedbackModule instance, FeedbackActivity act) {
    // Unlike get, this calls the module directly and skips the null check.
    return instance.providePresenter(act);
  }
}
