/*
 * Declares the per-activity injector for SketchActivity, built on BaseActivityComponent's bindings
 * plus the view and presenter from SketchModel.
 */
package cn.bratafen.app.module.note;

import cn.bratafen.app.anotations.PerActivity;
import cn.bratafen.app.base.BaseActivityComponent;

import dagger.Component;

@PerActivity
@Component(dependencies = BaseActivityComponent.class, modules = SketchModel.class)
interface SketchComponent {
    void inject(SketchActivity sketchActivity);
}
