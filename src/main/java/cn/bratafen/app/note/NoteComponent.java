/*
 * Per-activity Dagger component that injects NoteActivity using BaseActivityComponent and
 * BaseNoteModule. It also exposes the presenter and setting entity, which the module's
 * @PerActivity bindings make once per component.
 */
package cn.bratafen.app.note;

import cn.bratafen.app.anotations.PerActivity;
import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.noteboard.BaseNoteContract;
import cn.bratafen.app.noteboard.BaseNoteModule;
import cn.bratafen.model.entity.SettingEntity;

import dagger.Component;

@PerActivity
@Component(dependencies = BaseActivityComponent.class,modules = BaseNoteModule.class)
public interface NoteComponent {
    //连接视图
    void inject(NoteActivity noteActivity);
    BaseNoteContract.Presenter getNoteActivityPresenter();
    SettingEntity getSettingEntity();

}
