/*
 * Wires SketchActivity's dependencies. The builder demands both a SketchModel and a
 * BaseActivityComponent. initialize then creates the view provider, the presenter provider that
 * depends on it, and a members injector that draws UserRepository and DaoSession from the parent
 * component. inject hands the activity to that injector.
 */
package cn.bratafen.app.module.note;

import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.repository.UserRepository;
import cn.bratafen.model.db.DaoSession;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSketchComponent implements SketchComponent {
  private Provider<SketchContract.View> provideSketchViewProvider;

  private Provider<SketchContract.Presenter> provideSketchPresenterProvider;

  private MembersInjector<SketchActivity> sketchActivityMembersInjector;

  private DaggerSketchComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck calls the factory only on the first get and returns that same instance
    // afterwards, so one component holds a single view and a single presenter.
    this.provideSketchViewProvider =
        DoubleCheck.provider(
            SketchModel_ProvideSketchViewFactory.create(builder.sketchModel));

    // Must follow the view provider's assignment, since that field is passed here and would
    // otherwise still be null.
    this.provideSketchPresenterProvider =
        DoubleCheck.provider(
            SketchModel_ProvideSketchPresenterFactory.create(
                builder.sketchModel, provideSketchViewProvider));

    // The parent lookups are not wrapped in DoubleCheck, so each injection asks the
    // BaseActivityComponent again.
    this.sketchActivityMembersInjector =
        SketchActivity_MembersInjector.create(
            new BaseActivityComponentGetUserRepository(builder.baseActivityComponent),
            new BaseActivityComponentGetDaoSession(builder.baseActivityComponent),
            provideSketchPresenterProvider);
  }

  @Override
  public void inject(SketchActivity activity) {
    sketchActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private SketchModel sketchModel;

    private BaseActivityComponent baseActivityComponent;

    private Builder() {}

    /**
     * A missing module fails here with an IllegalStateException naming its class, rather than
     * later during injection.
     */
    public SketchComponent build() {
      if (sketchModel == null) {
        throw new IllegalStateException(SketchModel.class.getCanonicalName() + " must be set");
      }
      if (baseActivityComponent == null) {
        throw new IllegalStateException(
            BaseActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSketchComponent(this);
    }

    public Builder sketchModel(SketchModel sketchModel) {
      // A null argument is rejected at once by checkNotNull with a NullPointerException.
      this.sketchModel = Preconditions.checkNotNull(sketchModel);
      return this;
    }

    public Builder baseActivityComponent(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = Preconditions.checkNotNull(baseActivityComponent);
      return this;
    }
  }

  private static class BaseActivityComponentGetUserRepository implements Provider<UserRepository> {
    private final BaseActivityComponent baseActivityComponent;

    BaseActivityComponentGetUserRepository(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = baseActivityComponent;
    }

    @Override
    public UserRepository get() {
      // A null from the parent component becomes a NullPointerException with this message at
      // injection time.
      return Preconditions.checkNotNull(
          baseActivityComponent.getUserRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class BaseActivityComponentGetDaoSession implements Provider<DaoSession> {
    private final BaseActivityComponent baseActivityComponent;

    BaseActivityComponentGetDaoSession(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = baseActivityComponent;
    }

    @Override
    public DaoSession get() {
      return Preconditions.checkNotNull(
          baseActivityComponent.getDaoSession(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
