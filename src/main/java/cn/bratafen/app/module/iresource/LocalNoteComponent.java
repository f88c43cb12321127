/*
 * Declares the activity-scoped injector that combines LocalNoteModule with the bindings exposed by
 * BaseActivityComponent and fills a LocalNoteActivity's fields.
 */
package cn.bratafen.app.module.iresource;

import cn.bratafen.app.anotations.PerActivity;
import cn.bratafen.app.base.BaseActivityComponent;

import dagger.Component;

@PerActivity
@Component(dependencies = BaseActivityComponent.class,modules = {LocalNoteModule.class})
public interface LocalNoteComponent {
    void inject(LocalNoteActivity activity);
}
