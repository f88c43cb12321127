/*
 * Declares the note edit screen's Dagger component, scoped per activity, which injects
 * NoteEditActivity and exposes its trails manager using BaseActivityComponent and NoteEditModule.
 */
package cn.bratafen.app.noteboard;

import cn.bratafen.app.anotations.PerActivity;
import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.views.module.TrailsManageModule;

import dagger.Component;

@PerActivity
@Component(
    dependencies = BaseActivityComponent.class,
    modules = NoteEditModule.class)
public abstract interface NoteEditComponent {

  abstract void inject(NoteEditActivity act);

  abstract TrailsManageModule getTrailsManageModule();
}
