/*
 * Dagger component in activity scope that takes bindings from BaseActivityComponent and injects
 * SyncOfflineNoteActivity.
 */
package cn.bratafen.app.module.sync;

import cn.bratafen.app.anotations.PerActivity;
import cn.bratafen.app.base.BaseActivityComponent;

import dagger.Component;

@PerActivity
@Component(dependencies = BaseActivityComponent.class)
public interface SyncOfflineNoteComponent {
    void inject(SyncOfflineNoteActivity activity) ;
}
