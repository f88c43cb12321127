/*
 * Turns FeedbackModule's activity method into a Factory that throws a NullPointerException with a
 * message when the module returns null.
 */
package cn.bratafen.app.module.feedback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedbackModule_ProvideFeedbackActivityFactory
    implements Factory<FeedbackActivity> {
  private final FeedbackModule module;

  public FeedbackModule_ProvideFeedbackActivityFactory(FeedbackModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FeedbackActivity get() {
    return Preconditions.checkNotNull(
        module.provideFeedbackActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut for the constructor.
   */
  public static Factory<FeedbackActivity> create(FeedbackModule module) {
    return new FeedbackModule_ProvideFeedbackActivityFactory(module);
  }

  /**
   * Calls the module directly with no null check, unlike get.
   */
  public static FeedbackActivity proxyProvideFeedbackActivity(FeedbackModule instance) {
    return instance.provideFeedbackActivity();
  }
}
