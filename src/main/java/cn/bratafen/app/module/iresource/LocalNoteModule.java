/*
 * Supplies the local-notes screen's dependencies, built around the activity passed to the
 * constructor. It provides the activity itself as the view, a repository wrapping a
 * NoteManageModule built from the activity and DAO session, a presenter joining that view and
 * repository, and a SettingEntity. Every binding is marked @PerActivity, so within one component
 * each is built once.
 */
package cn.bratafen.app.module.iresource;

import cn.bratafen.app.anotations.PerActivity;
import cn.bratafen.model.db.DaoSession;
import cn.bratafen.model.entity.SettingEntity;
import cn.bratafen.views.module.NoteManageModule;

import dagger.Module;
import dagger.Provides;

@Module
public class LocalNoteModule {
    private LocalNoteActivity activity;

    public LocalNoteModule(LocalNoteActivity activity) {
        this.activity = activity;
    }

    @Provides
    @PerActivity
    LocalNoteContract.Repository provideLocalNoteRepository(DaoSession dao){
        return new LocalNoteRepository(new NoteManageModule(activity,dao));
    }

    @Provides
    @PerActivity
    LocalNoteContract.View provideLocalNoteView(){
        // Returns the same activity object, so the presenter calls back into the activity
        // directly.
        return activity;
    }

    @Provides
    @PerActivity
    LocalNoteContract.Presenter provideLocalNotePrenter(LocalNoteContract.View iView,LocalNoteContract.Repository repository){
        return new LocalNotePresenter(iView,repository);
    }

    @Provides
    @PerActivity
    SettingEntity provideSettingEntity(){
        return new SettingEntity(activity);
    }
}
