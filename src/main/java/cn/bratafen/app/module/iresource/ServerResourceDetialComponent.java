/*
 * Activity-scoped graph that depends on BaseActivityComponent and takes its bindings from
 * ServerResourceDetialActModule; it fills the activity's injected fields and exposes the presenter
 * and the grid layout manager.
 */
package cn.bratafen.app.module.iresource;

import android.support.v7.widget.GridLayoutManager;

import cn.bratafen.app.anotations.PerActivity;
import cn.bratafen.app.base.BaseActivityComponent;

import dagger.Component;

@PerActivity
@Component(dependencies = BaseActivityComponent.class, modules = ServerResourceDetialActModule.class)
public interface ServerResourceDetialComponent {
    void inject(ServerResourceDetialActivity act);

    ServerResourceDetialContract.Presenter getSRDAPresenter();

    GridLayoutManager getGridLayoutManager();
}
