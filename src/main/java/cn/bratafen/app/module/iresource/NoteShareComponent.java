/*
 * Declares the per-activity object graph for the share screen, built from the base activity
 * component and the share module; it injects the activity and exposes its presenter, adapter and
 * grid layout manager.
 */
package cn.bratafen.app.module.iresource;

import android.support.v7.widget.GridLayoutManager;

import cn.bratafen.app.anotations.PerActivity;
import cn.bratafen.app.base.BaseActivityComponent;

import dagger.Component;

@PerActivity
@Component(dependencies = BaseActivityComponent.class, modules = NoteShareModule.class)
public interface NoteShareComponent {

    void inject(NoteShareActivity activity);

    NoteShareContract.Presenter getNoteSharePresenter();

    NoteShareAdapter getNoteShareAdapter();

    GridLayoutManager getGridLayoutManager();
}
