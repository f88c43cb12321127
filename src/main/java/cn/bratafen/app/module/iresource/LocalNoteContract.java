/*
 * Defines the three roles of the local-notes screen. A repository returns notes as RxJava
 * observables, a presenter starts load, delete and create requests, and a view receives the
 * outcomes. The presenter calls the repository and reports back through the view methods such as
 * render, showRetry, showDeleteResult and onCreateNoteResult.
 */
package cn.bratafen.app.module.iresource;

import android.content.Context;

import cn.bratafen.app.base.BasePresenter;
import cn.bratafen.model.entity.note.NoteEntity;

import java.util.List;
import java.util.Set;

import rx.Observable;

public interface LocalNoteContract {
    interface Repository{
        Observable<List<NoteEntity>> getNotes(int pageIndex);
        /**
         * Emits the set of notes that were deleted. The presenter passes that set on to
         * showDeleteResult.
         */
        Observable<Set<NoteEntity>> deletesNotes(Set<NoteEntity> noteKeys);
        Observable<NoteEntity> createNote(String name, boolean isHorizontal,long userId);
        Observable<NoteEntity> createNote(String name, boolean isHorizontal, long userId,int productCategory, boolean isT9);
    }
    interface Presenter extends BasePresenter{
        void loadData(int pageIndex);
        void deleteNote(Set<NoteEntity> noteKeys);
        void createNote(String name, boolean isHorizontal, long userId);
        void createNote(String name,boolean isHorizontal,long userId,int productCategory, boolean isT9);
    }
    /**
     * Extends OnClickListener, so every implementation also handles view clicks.
     */
    interface View extends android.view.View.OnClickListener{
        Context getContext();
        void onCreateNoteResult(NoteEntity noteEntity);
        /**
         * In LocalNotePresenter, hasMore is false only when the requested pageIndex was
         * Integer.MAX_VALUE.
         */
        void render(List<NoteEntity> list, boolean hasMore);
        void showRetry(String s);
        void showLoading(boolean show);
        void showRefresh(boolean show);
        void onItemLongClick(NoteEntity noteEntity,int position);
        /**
         * On failure the presenter calls this with result false and a null set.
         */
        void showDeleteResult(boolean result,Set<NoteEntity> noteKeys);
    }
}
