/*
 * Builds the feedback screen's object graph from a FeedbackModule and a BaseActivityComponent,
 * both required by the Builder. initialize wires the providers once. The activity provider comes
 * first, since the progress dialog and presenter factories both take it. The members injector
 * comes last, because it uses the user repository, dialog and presenter providers. inject and the
 * two getters read from these same providers, so a scoped object is shared between them.
 */
package cn.bratafen.app.module.feedback;

import android.app.ProgressDialog;

import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.repository.UserRepository;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFeedbackComponent implements FeedbackComponent {
  private Provider<ProgressDialog> provideProgressDialogProvider;

  private Provider<FeedbackPresenter> providePresenterProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private MembersInjector<FeedbackActivity> feedbackActivityMembersInjector;

  private Provider<FeedbackActivity> provideFeedbackActivityProvider;

  private DaggerFeedbackComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Not cached: every get asks the base component again and rejects a null repository.
    this.getUserRepositoryProvider =
        new BaseActivityComponentUserRepositoryProvider(builder.baseActivityComponent);

    // DoubleCheck memoises the first value, so this component hands out the same activity, dialog
    // and presenter on every call.
    this.provideFeedbackActivityProvider =
        DoubleCheck.provider(
            FeedbackModule_ProvideFeedbackActivityFactory.create(builder.feedbackModule));

    this.provideProgressDialogProvider =
        DoubleCheck.provider(
            FeedbackModule_ProvideProgressDialogFactory.create(
                builder.feedbackModule, provideFeedbackActivityProvider));

    this.providePresenterProvider =
        DoubleCheck.provider(
            FeedbackModule_ProvidePresenterFactory.create(
                builder.feedbackModule, provideFeedbackActivityProvider));

    // The injector itself is not wrapped; sharing comes from the scoped providers above.
    this.feedbackActivityMembersInjector =
        FeedbackActivity_MembersInjector.create(
            getUserRepositoryProvider, provideProgressDialogProvider, providePresenterProvider);
  }

  @Override
  public void inject(FeedbackActivity activity) {
    feedbackActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Returns the dialog cached by its DoubleCheck provider, the same one injected into the
   * activity.
   */
  @Override
  public ProgressDialog getFeedbackProgressDialog() {
    return provideProgressDialogProvider.get();
  }

  @Override
  public FeedbackPresenter getFeedbackActPresenter() {
    return providePresenterProvider.get();
  }

  public static final class Builder {
    private FeedbackModule feedbackModule;

    private BaseActivityComponent baseActivityComponent;

    private Builder() {}

    /**
     * Fails with an IllegalStateException naming the missing input, checking the module first,
     * before any provider is created.
     */
    public FeedbackComponent build() {
      if (feedbackModule == null) {
        throw new IllegalStateException(FeedbackModule.class.getCanonicalName() + " must be set");
      }
      if (baseActivityComponent == null) {
        throw new IllegalStateException(
            BaseActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFeedbackComponent(this);
    }

    /**
     * A null argument throws a NullPointerException at once through checkNotNull.
     */
    public Builder feedbackModule(FeedbackModule feedbackModule) {
      this.feedbackModule = Preconditions.checkNotNull(feedbackModule);
      return this;
    }

    public Builder baseActivityComponent(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = Preconditions.checkNotNull(baseActivityComponent);
      return this;
    }
  }

  /**
   * Adapts the base component's getUserRepository method to the Provider interface.
   */
  private static class BaseActivityComponentUserRepositoryProvider
      implements Provider<UserRepository> {
    private final BaseActivityComponent baseActivityComponent;

    BaseActivityComponentUserRepositoryProvider(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = baseActivityComponent;
    }

    @Override
    public UserRepository get() {
      return Preconditions.checkNotNull(
          baseActivityComponent.getUserRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
