/*
 * Holds the activity it is built with and provides it to the graph both as itself and as the
 * ServerResourceContract.View, plus a presenter wrapped around it. All three are PerActivity, so
 * one component hands out a single instance of each.
 */
package cn.bratafen.app.module.iresource;

import cn.bratafen.app.anotations.PerActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class ServerResourceModule {

    private ServerResourceActivity activity;

    public ServerResourceModule(ServerResourceActivity act) {
        this.activity = act;
    }

    @PerActivity
    @Provides
    public ServerResourceActivity provideServerResourceAct() {
        return activity;
    }

    /**
     * The activity is the view that the adapter reports to.
     */
    @PerActivity
    @Provides
    public ServerResourceContract.View provideServerResourceAdapter(ServerResourceActivity act) {
        return act;
    }

    @PerActivity
    @Provides
    public ServerResourcePresenter providePresenter(ServerResourceActivity act) {
        return new ServerResourcePresenter(act);
    }
}
