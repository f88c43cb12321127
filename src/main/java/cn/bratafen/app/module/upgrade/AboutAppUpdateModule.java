/*
 * Dagger module that exposes a given AboutActivity as the update view and builds an
 * AppUpdatePresenter around it, one of each per activity scope.
 */
package cn.bratafen.app.module.upgrade;

import cn.bratafen.app.anotations.PerActivity;
import cn.bratafen.app.module.about.AboutActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class AboutAppUpdateModule {
    AboutActivity iview;

    public AboutAppUpdateModule(AboutActivity view){
        this.iview=view;
    }

    @PerActivity
    @Provides
    AppUpdateContract.View provideActivity() {
        return iview;
    }

    @PerActivity
    @Provides
    AppUpdatePresenter providePresenter(AppUpdateContract.View act) {
        return new AppUpdatePresenter(act);
    }
}
