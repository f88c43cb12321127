/*
 * Per-activity component for the resource list screen; it draws on BaseActivityComponent and
 * ServerResourceModule, injects ServerResourceActivity and exposes its presenter.
 */
package cn.bratafen.app.module.iresource;

import cn.bratafen.app.anotations.PerActivity;
import cn.bratafen.app.base.BaseActivityComponent;

import dagger.Component;

@PerActivity
@Component(
  dependencies = BaseActivityComponent.class,
  modules = {ServerResourceModule.class}
)
public interface ServerResourceComponent {
    void inject(ServerResourceActivity activity);
    ServerResourcePresenter getServerResourceActPresenter();
}
