/*
 * Dagger component in the PerActivity scope that takes BaseActivityComponent as its dependency and
 * AboutAppUpdateModule as its module to inject AboutActivity.
 */
package cn.bratafen.app.module.about;

import cn.bratafen.app.anotations.PerActivity;
import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.module.upgrade.AboutAppUpdateModule;

import dagger.Component;

@PerActivity
@Component(dependencies = BaseActivityComponent.class, modules = AboutAppUpdateModule.class)
public interface AboutComponent {

    void inject(AboutActivity aboutActivity);
}
