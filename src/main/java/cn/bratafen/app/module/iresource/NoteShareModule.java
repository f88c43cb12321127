/*
 * Supplies the share screen's dependencies from one activity: the activity serves as the view, and
 * the presenter gets that view plus a new repository. Every binding is scoped per activity, so one
 * graph yields one instance of each.
 */
package cn.bratafen.app.module.iresource;

import android.support.v7.widget.GridLayoutManager;

import cn.bratafen.app.anotations.PerActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class NoteShareModule {
    private NoteShareActivity activity;

    public NoteShareModule(NoteShareActivity activity) {
        this.activity = activity;
    }

    @PerActivity
    @Provides
    NoteShareContract.Repository provideNoteShareRepsitory() {
        return new NoteShareRepository();
    }

    @PerActivity
    @Provides
    NoteShareContract.View provideNoteShareAct() {
        return this.activity;
    }

    @PerActivity
    @Provides
    NoteShareContract.Presenter provideNoteSharePresenter(NoteShareContract.View act, NoteShareContract.Repository repository) {
        return new NoteSharePresenter(act, repository);
    }

    @PerActivity
    @Provides
    NoteShareAdapter provideNoteShareAdapter() {
        return new NoteShareAdapter(activity);
    }
    @PerActivity
    @Provides
    GridLayoutManager provideGridLayoutManager() {
        // Three columns, scrolling vertically, not reversed.
        return new GridLayoutManager(activity,3,GridLayoutManager.VERTICAL,false);
    }

}
