/*
 * Wires PairedDeviceActivity from a PairedDeviceModule and a parent BaseActivityComponent, both of
 * which build() requires. The module supplies the view and adapter through cached providers, and
 * the presenter factory receives the cached view provider. A members injector combines these with
 * two providers backed by the parent. The component offers only inject and no getters.
 */
package cn.bratafen.app.module.device;

import android.support.v7.widget.LinearLayoutManager;

import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.repository.UserRepository;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component for PairedDeviceActivity: the user repository and vertical layout manager from the
 * parent, the view and adapter cached per component, and a new presenter per injection.
 */
public final class DaggerPairedDeviceComponent implements PairedDeviceComponent {
  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<PairedDeviceContract.View> providePairedDeviceActivityProvider;

  private Provider<PairedDevicePresenter> pairedDevicePresenterProvider;

  private Provider<PairedDeviceAdapter> providePairedDeviceAdapterProvider;

  private Provider<LinearLayoutManager> getVerLinearLayoutManagerProvider;

  private MembersInjector<PairedDeviceActivity> pairedDeviceActivityMembersInjector;

  private DaggerPairedDeviceComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The injector needs the providers, so they are assigned first. A null there would fail on
   * injection, not at build time.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.getUserRepositoryProvider =
        new UserRepositoryProvider(builder.baseActivityComponent);
    // This is assigned before the presenter factory, which receives this provider. Because the
    // view is cached, every presenter built here gets the same view.
    this.providePairedDeviceActivityProvider =
        DoubleCheck.provider(
            PairedDeviceModule_ProvidePairedDeviceActivityFactory.create(builder.pairedDeviceModule));
    // This provider has no DoubleCheck wrapper, so it keeps no instance of its own. The noOp
    // injector means the presenter gets no member injection after construction.
    this.pairedDevicePresenterProvider =
        PairedDevicePresenter_Factory.create(
            MembersInjectors.<PairedDevicePresenter>noOp(), providePairedDeviceActivityProvider);
    // The adapter is cached once per component and is read here only through the members injector.
    this.providePairedDeviceAdapterProvider =
        DoubleCheck.provider(
            PairedDeviceModule_ProvidePairedDeviceAdapterFactory.create(builder.pairedDeviceModule));
    this.getVerLinearLayoutManagerProvider =
        new VerLinearLayoutManagerProvider(builder.baseActivityComponent);
    // Four providers are passed in this argument order, and each must already be assigned above.
    this.pairedDeviceActivityMembersInjector =
        PairedDeviceActivity_MembersInjector.create(
            getUserRepositoryProvider,
            pairedDevicePresenterProvider,
            providePairedDeviceAdapterProvider,
            getVerLinearLayoutManagerProvider);
  }

  @Override
  public void inject(PairedDeviceActivity act) {
    // Each injection asks the providers again: cached ones return their single instance, and
    // parent-backed ones query the parent.
    pairedDeviceActivityMembersInjector.injectMembers(act);
  }

  public static final class Builder {
    private PairedDeviceModule pairedDeviceModule;

    private BaseActivityComponent baseActivityComponent;

    private Builder() {}

    public PairedDeviceComponent build() {
      // The module is checked first, so with both unset the message names PairedDeviceModule.
      if (pairedDeviceModule == null) {
        throw new IllegalStateException(
            PairedDeviceModule.class.getCanonicalName() + " must be set");
      }
      if (baseActivityComponent == null) {
        throw new IllegalStateException(
            BaseActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPairedDeviceComponent(this);
    }

    public Builder pairedDeviceModule(PairedDeviceModule pairedDeviceModule) {
      this.pairedDeviceModule = Preconditions.checkNotNull(pairedDeviceModule);
      return this;
    }

    public Builder baseActivityComponent(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = Preconditions.checkNotNull(baseActivityComponent);
      return this;
    }
  }

  private static class UserRepositoryProvider implements Provider<UserRepository> {
    private final BaseActivityComponent baseActivityComponent;

    UserRepositoryProvider(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = baseActivityComponent;
    }

    @Override
    public UserRepository get() {
      // Queries the parent on every call and replaces a null return with a NullPointerException
      // carrying this message.
      return Preconditions.checkNotNull(
          baseActivityComponent.getUserRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class VerLinearLayoutManagerProvider implements Provider<LinearLayoutManager> {
    private final BaseActivityComponent baseActivityComponent;

    VerLinearLayoutManagerProvider(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = baseActivityComponent;
    }

    @Override
    public LinearLayoutManager get() {
      // Uses the same lazy, null-rejecting delegation for the parent's vertical
      // LinearLayoutManager.
      return Preconditions.checkNotNull(
          baseActivityComponent.getVerLinearLayoutManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
