/*
 * Supplies the ProgressDialog for injection by calling FeedbackModule.provideProgressDialog with
 * the activity that actProvider returns. Each get asks the provider for the activity and calls the
 * module again, so reuse of one dialog has to come from whatever wraps this factory.
 */
package cn.bratafen.app.module.feedback;

import android.app.ProgressDialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedbackModule_ProvideProgressDialogFactory implements Factory<ProgressDialog> {
  private final FeedbackModule module;

  private final Provider<FeedbackActivity> actProvider;

  public FeedbackModule_ProvideProgressDialogFactory(
      FeedbackModule module, Provider<FeedbackActivity> actProvider) {
    // These asserts run only when the JVM has assertions enabled.
    assert module != null;
    this.module = module;
    assert actProvider != null;
    this.actProvider = actProvider;
  }

  @Override
  public ProgressDialog get() {
    // A null dialog from the module fails here with an exception instead of being injected.
    return Preconditions.checkNotNull(
        module.provideProgressDialog(actProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProgressDialog> create(
      FeedbackModule module, Provider<FeedbackActivity> actProvider) {
    return new FeedbackModule_ProvideProgressDialogFactory(module, actProvider);
  }

  /** Proxies {@link FeedbackModule#provideProgressDialog(FeedbackActivity)}. */
  public static ProgressDialog proxyProvideProgressDialog(
      FeedbackModule instance, FeedbackActivity act) {
    // Unlike get, this calls the module directly and skips the null check.
    return instance.provideProgressDialog(act);
  }
}
