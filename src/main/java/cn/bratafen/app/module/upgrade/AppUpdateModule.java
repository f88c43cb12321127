/*
 * Dagger module that hands out a given update view and builds an AppUpdatePresenter around it,
 * each kept once per activity scope.
 */
package cn.bratafen.app.module.upgrade;

import cn.bratafen.app.anotations.PerActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class AppUpdateModule {
    AppUpdateContract.View iview;

    public AppUpdateModule(AppUpdateContract.View view){
        this.iview=view;
    }

    @PerActivity
    @Provides
    AppUpdateContract.View provideMainActivity() {
        return iview;
    }

    @PerActivity
    @Provides
    AppUpdatePresenter providePresenter(AppUpdateContract.View act) {
        return new AppUpdatePresenter(act);
    }
}
