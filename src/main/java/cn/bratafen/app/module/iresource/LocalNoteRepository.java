/*
 * Wraps each NoteManageModule operation in an Observable that does nothing until subscribed and
 * then makes the call on an io thread, so callers choose where results arrive with observeOn. Each
 * Observable emits one value, or an error if the module call throws. Every subscription runs the
 * call again and nothing is cached.
 */
package cn.bratafen.app.module.iresource;

import cn.bratafen.model.entity.note.NoteEntity;
import cn.bratafen.views.module.NoteManageModule;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Reads and writes the local notes through NoteManageModule; the database work runs on the io
 * scheduler.
 */
class LocalNoteRepository implements LocalNoteContract.Repository {
    private NoteManageModule noteManageModule;

    LocalNoteRepository(NoteManageModule noteManageModule) {
        this.noteManageModule = noteManageModule;
    }

    @Override
    public Observable<List<NoteEntity>> getNotes(final int pageIndex) {
        return Observable.fromCallable(new Callable<List<NoteEntity>>() {
            @Override
            public List<NoteEntity> call() {
                return noteManageModule.getNotes(pageIndex);
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Set<NoteEntity>> deletesNotes(Set<NoteEntity> noteKeys) {
        // A copy: the caller may clear its set (the list's selection) before the io work runs.
        final Set<NoteEntity> notes = new HashSet<>(noteKeys);
        return Observable.fromCallable(new Callable<Set<NoteEntity>>() {
            @Override
            public Set<NoteEntity> call() {
                // Notes are deleted one at a time by key. If one delete throws, the remaining
                // notes are skipped and the Observable errors instead of emitting the set.
                for (NoteEntity note : notes) {
                    noteManageModule.deleteNote(note.getNoteKey());
                }
                // Emits the copied set, which tells the subscriber which notes were removed.
                return notes;
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<NoteEntity> createNote(final String name, final boolean isHorizontal, final long userId) {
        return Observable.fromCallable(new Callable<NoteEntity>() {
            @Override
            public NoteEntity call() {
                return noteManageModule.createNote(name, isHorizontal, userId);
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<NoteEntity> createNote(final String name, final boolean isHorizontal, final long userId,
                                             final int productCategory, final boolean isT9) {
        return Observable.fromCallable(new Callable<NoteEntity>() {
            @Override
            public NoteEntity call() {
                // The category is passed as its decimal string, so 3 becomes "3".
                return noteManageModule.createNote(name, isHorizontal, userId, String.valueOf(productCategory), isT9);
            }
        }).subscribeOn(Schedulers.io());
    }
}
