/*
 * Supplies the upgrade screen's object graph: the activity given at construction and a presenter
 * built around it. Both are scoped per activity, so one component hands out one presenter.
 */
package cn.bratafen.app.module.upgrade;

import cn.bratafen.app.anotations.PerActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class UpdateFirmwareModule {
  UpdateFirmwareActivity activity;

  public UpdateFirmwareModule(UpdateFirmwareActivity activity) {
    this.activity = activity;
  }

  @PerActivity
  @Provides
  UpdateFirmwareActivity provideUFActivity(){
    return activity;
  }

  @Provides
  @PerActivity
  UpdateFirmwareContract.Presenter providePresenter(UpdateFirmwareActivity act) {
    return new UpdateFirmwarePresenter(act);
  }
}
