/*
 * Builds the note screen's dependency graph: a Builder collects a BaseNoteModule and a parent
 * BaseActivityComponent, then initialize wires providers from both into an injector for
 * NoteActivity. The repository, DAO session and pen service come from the parent on each request,
 * while the module makes the presenter and setting entity once per component. inject and both
 * getters read these same providers, so they share the cached objects.
 */
package cn.bratafen.app.note;

import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.noteboard.BaseNoteContract;
import cn.bratafen.app.noteboard.BaseNoteModule;
import cn.bratafen.app.noteboard.BaseNoteModule_ProvidePresenterFactory;
import cn.bratafen.app.noteboard.BaseNoteModule_ProvideSettingEntityFactory;
import cn.bratafen.app.repository.UserRepository;
import cn.bratafen.model.db.DaoSession;
import cn.bratafen.model.entity.SettingEntity;
import cn.bratafen.pen.RobotPenService;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerNoteComponent implements NoteComponent {
  private MembersInjector<NoteActivity> noteActivityMembersInjector;
  private Provider<UserRepository> getUserRepositoryProvider;
  private Provider<DaoSession> getDaoSessionProvider;
  private Provider<BaseNoteContract.Presenter> providePresenterProvider;
  private Provider<RobotPenService> getRobotPenServiceProvider;
  private Provider<SettingEntity> provideSettingEntityProvider;

  /**
   * initialize reads both builder fields, which build has already checked for null.
   */
  private DaggerNoteComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters: the three parent-backed providers and the presenter provider must exist before
   * NoteActivity_MembersInjector.create receives them; the setting provider can come last because
   * the injector does not take it.
   */
  private void initialize(final Builder builder) {  
    this.getUserRepositoryProvider =
        new UserRepositoryProvider(builder.baseActivityComponent);
    this.getDaoSessionProvider =
        new DaoSessionProvider(builder.baseActivityComponent);
    // DoubleCheck runs the module's factory at most once per component, so the presenter injected
    // into NoteActivity is the same one getNoteActivityPresenter returns.
    this.providePresenterProvider =
        DoubleCheck.provider(
            BaseNoteModule_ProvidePresenterFactory.create(
                builder.baseNoteModule));
    this.getRobotPenServiceProvider =
        new RobotPenServiceProvider(builder.baseActivityComponent);
    this.noteActivityMembersInjector =
        NoteActivity_MembersInjector.create(
            getUserRepositoryProvider,
            getDaoSessionProvider,
            providePresenterProvider,
            getRobotPenServiceProvider);
    // This is cached the same way, so every getSettingEntity call returns one instance.
    this.provideSettingEntityProvider =
        DoubleCheck.provider(
            BaseNoteModule_ProvideSettingEntityFactory.create(
                builder.baseNoteModule));
  }

  @Override
  public void inject(NoteActivity target) {  
    // Sets the activity's repository, DAO session, presenter and pen service from the providers
    // built in initialize.
    noteActivityMembersInjector.injectMembers(target);
  }

  @Override
  public BaseNoteContract.Presenter getNoteActivityPresenter() {  
    return providePresenterProvider.get();
  }

  @Override
  public SettingEntity getSettingEntity() {  
    return provideSettingEntityProvider.get();
  }

  public static final class Builder {
    private BaseNoteModule baseNoteModule;
    private BaseActivityComponent baseActivityComponent;

    private Builder() {  
    }

    /**
     * Both inputs are required; a missing one fails here with IllegalStateException rather than
     * later during injection.
     */
    public NoteComponent build() {  
      if (baseNoteModule == null) {
        throw new IllegalStateException(BaseNoteModule.class.getCanonicalName() + " must be set");
      }
      if (baseActivityComponent == null) {
        throw new IllegalStateException(BaseActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNoteComponent(this);
    }

    public Builder baseNoteModule(BaseNoteModule baseNoteModule) {  
      // A null argument throws NullPointerException at once, so build's null checks only catch
      // setters that were never called.
      this.baseNoteModule = Preconditions.checkNotNull(baseNoteModule);
      return this;
    }

    public Builder baseActivityComponent(BaseActivityComponent baseActivityComponent) {  
      this.baseActivityComponent = Preconditions.checkNotNull(baseActivityComponent);
      return this;
    }
  }

  /**
   * Asks the parent component on every get with no caching; a null result throws
   * NullPointerException with the message below. DaoSessionProvider and RobotPenServiceProvider
   * follow the same pattern for their own getters.
   */
  private static class UserRepositoryProvider implements Provider<UserRepository> {
    private final BaseActivityComponent baseActivityComponent;

    UserRepositoryProvider(BaseActivityComponent baseActivityComponent) {  
      this.baseActivityComponent = baseActivityComponent;
    }

    @Override
    public UserRepository get() {  
      return Preconditions.checkNotNull(
          baseActivityComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DaoSessionProvider implements Provider<DaoSession> {
    private final BaseActivityComponent baseActivityComponent;

    DaoSessionProvider(BaseActivityComponent baseActivityComponent) {  
      this.baseActivityComponent = baseActivityComponent;
    }

    @Override
    public DaoSession get() {  
      return Preconditions.checkNotNull(
          baseActivityComponent.getDaoSession(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RobotPenServiceProvider implements Provider<RobotPenService> {
    private final BaseActivityComponent baseActivityComponent;

    RobotPenServiceProvider(BaseActivityComponent baseActivityComponent) {  
      this.baseActivityComponent = baseActivityComponent;
    }

    @Override
    public RobotPenService get() {  
      return Preconditions.checkNotNull(
          baseActivityComponent.getRobotPenService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
