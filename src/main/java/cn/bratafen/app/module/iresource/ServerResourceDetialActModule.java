/*
 * Provides the bindings for ServerResourceDetialActivity from the instance given to the
 * constructor: the activity itself, the same object as the contract view, a presenter built on it,
 * and a vertical, non-reversed grid layout manager with three columns. Every binding is
 * @PerActivity, so within one component each is created once.
 */
package cn.bratafen.app.module.iresource;

import android.support.v7.widget.GridLayoutManager;

import cn.bratafen.app.anotations.PerActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class ServerResourceDetialActModule {

    private ServerResourceDetialActivity activity;

    public ServerResourceDetialActModule(ServerResourceDetialActivity act){
        this.activity = act;
    }

    @PerActivity
    @Provides
    public ServerResourceDetialActivity provideSRDA(){
        return activity;
    }

    @PerActivity
    @Provides
    public ServerResourceDetialContract.View provideServiceResourceDetialView(ServerResourceDetialActivity act){
        return act;
    }

    @PerActivity
    @Provides
    public ServerResourceDetialContract.Presenter provideSRDAPresenter(ServerResourceDetialActivity act){
        return new ServerResourceDetialPresenter(act);
    }

    @PerActivity
    @Provides
    public GridLayoutManager provideGridLayoutManager(ServerResourceDetialActivity act){
        return new GridLayoutManager(act,3,GridLayoutManager.VERTICAL,false);
    }
}
