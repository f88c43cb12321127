/*
 * Runs the local-notes screen's load, delete and create requests against the repository and
 * delivers the results to the view on the Android main thread. Each kind of request keeps its
 * latest subscription, and starting a new request unsubscribes the previous one, so only the
 * newest load, delete or create reaches the view. Errors become null values through onErrorReturn,
 * and each subscriber turns null into the view's failure callback. Every subscription is also
 * passed to collectSubscribes in the base presenter.
 */
package cn.bratafen.app.module.iresource;

import cn.bratafen.app.base.BaseActivityPresenter;
import cn.bratafen.model.entity.note.NoteEntity;

import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

class LocalNotePresenter extends BaseActivityPresenter implements LocalNoteContract.Presenter{
    private LocalNoteContract.Repository repository;
    private LocalNoteContract.View iView;

    /**
     * One field per request kind. Both createNote overloads share subCreate, so starting a create
     * of either form cancels one still running from the other.
     */
    private Subscription subLoad;
    private Subscription subDelete;
    private Subscription subCreate;
    LocalNotePresenter(LocalNoteContract.View iView,LocalNoteContract.Repository repository){
        this.iView = iView;
        this.repository = repository;
    }
    @Override
    public void loadData(final int pageIndex) {
        // Cancels any previous load, so an older page cannot be rendered after a newer request.
        unsubscribe(subLoad);
        // debounce drops any list that is followed by another within 300 ms and passes on only the
        // last one of a burst.
        subLoad = repository.getNotes(pageIndex)
                .debounce(300, TimeUnit.MILLISECONDS)
                .onErrorReturn(new Func1<Throwable, List<NoteEntity>>() {
                    @Override
                    public List<NoteEntity> call(Throwable throwable) {
                        // Any error becomes a null value, so the stream ends normally instead of
                        // reaching onError, which the single-action subscribe has no handler for.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<NoteEntity>>() {
                    @Override
                    public void call(List<NoteEntity> noteEntityWrappers) {
                        if(noteEntityWrappers!=null){
                            // For example, loadData(0) renders with hasMore true, even when the
                            // list is empty, and loadData(Integer.MAX_VALUE) renders with hasMore
                            // false.
                            iView.render(noteEntityWrappers,pageIndex!=Integer.MAX_VALUE);
                        }else{
                            // Passes an empty message, so the view shows its retry state with no
                            // specific text.
                            iView.showRetry("");
                        }
                    }
                });
        // Also registered with the base presenter, which tracks it together with the other
        // subscriptions.
        collectSubscribes(subLoad);
    }

    @Override
    public void deleteNote(Set<NoteEntity> noteKeys) {
        // Cancels any delete still running before starting a new one.
        unsubscribe(subDelete);
        subDelete = repository.deletesNotes(noteKeys)
                .onErrorReturn(new Func1<Throwable, Set<NoteEntity>>() {
                    @Override
                    public Set<NoteEntity> call(Throwable throwable) {
                        // A null set marks the failure; it is reported after observeOn.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Set<NoteEntity>>() {
                    @Override
                    public void call(Set<NoteEntity> list) {
                        // A null set means the delete failed in onErrorReturn.
                        if(list!=null){
                            // Reports the set the repository emitted, which may differ from the
                            // noteKeys that were requested.
                            iView.showDeleteResult(true,list);
                        }else{
                            iView.showDeleteResult(false,null);
                        }
                    }
                });
        collectSubscribes(subDelete);
    }

    @Override
    public void createNote(String name, boolean isHorizontal, long userId) {
        unsubscribe(subCreate);
        // On failure onCreateNoteResult receives null.
        subCreate = repository.createNote(name,isHorizontal,userId)
                .onErrorReturn(new Func1<Throwable, NoteEntity>() {
                    @Override
                    public NoteEntity call(Throwable throwable) {
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NoteEntity>() {
                    @Override
                    public void call(NoteEntity noteEntity) {
                        iView.onCreateNoteResult(noteEntity);
                    }
                });
        collectSubscribes(subCreate);
    }

    @Override
    public void createNote(String name, boolean isHorizontal,long userId ,int productCategory, boolean isT9) {
        // Follows the same flow as the three-argument overload but also passes productCategory and
        // isT9 to the repository.
        unsubscribe(subCreate);
        subCreate = repository.createNote(name,isHorizontal,userId,productCategory,isT9)
                .onErrorReturn(new Func1<Throwable, NoteEntity>() {
                    @Override
                    public NoteEntity call(Throwable throwable) {
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NoteEntity>() {
                    @Override
                    public void call(NoteEntity noteEntity) {
                        iView.onCreateNoteResult(noteEntity);
                    }
                });
        collectSubscribes(subCreate);
    }
}
