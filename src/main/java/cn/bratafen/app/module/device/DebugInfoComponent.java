/*
 * An activity-scoped Dagger component that draws bindings from BaseActivityComponent and
 * DebugModule and injects them into a DebugActivity.
 */
package cn.bratafen.app.module.device;

import cn.bratafen.app.anotations.PerActivity;
import cn.bratafen.app.base.BaseActivityComponent;

import dagger.Component;

@PerActivity
@Component(dependencies = {BaseActivityComponent.class},modules = {DebugModule.class})
public interface DebugInfoComponent {
    void inject(DebugActivity debugActivity);
}
