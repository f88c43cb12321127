/*
 * Dagger module for the note-edit screen: it keeps the activity given to its constructor and hands
 * it out. It also builds a TrailsManageModule from that activity and an injected DaoSession.
 */
package cn.bratafen.app.noteboard;

import cn.bratafen.app.anotations.PerActivity;
import cn.bratafen.model.db.DaoSession;
import cn.bratafen.views.module.TrailsManageModule;

import dagger.Module;
import dagger.Provides;

@Module
public class NoteEditModule {

    public NoteEditModule(NoteEditActivity noteEditActivity) {
    	activity = noteEditActivity;
    }
    NoteEditActivity activity;
    @PerActivity
    @Provides
    public NoteEditActivity provideNoteEditActivity() {
        return activity;
    }

    @PerActivity
    @Provides
    TrailsManageModule provideTrailsManagerModule(NoteEditActivity act, DaoSession dao){
        return new TrailsManageModule(act,dao);
    }
}
