/*
 * Runs a firmware download task for the given items and passes its start, progress and finished
 * result to the injected view. The task's cancel call is wrapped in a Subscription so that destory
 * can stop it later.
 */
package cn.bratafen.app.module.upgrade;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public class UpdateFirmwarePresenter implements UpdateFirmwareContract.Presenter {

    /**
     * Holds the cancel hook for the most recent download; it is null until downloadFirmwareData
     * has run.
     */
    Subscription subscription;

    UpdateFirmwareContract.View iView;

    @Inject
    public UpdateFirmwarePresenter(UpdateFirmwareContract.View iView) {
        this.iView = iView;
    }

    @Override
    public void downloadFirmwareData(DownLoadItem... urls) {
        final UpdateFirmwareDownloadTask firmDownloadTask= new UpdateFirmwareDownloadTask() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                iView.onDownFirmwareFileStart();
            }

            @Override
            protected void onPostExecute(List bytes) {
                super.onPostExecute(bytes);
                iView.onDownFirmwareFileFinished(bytes);
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                // Reads three progress values, so each update must publish at least three
                // integers; fewer would throw ArrayIndexOutOfBoundsException.
                iView.onDownFirmwareFileProgress(values[0],values[1],values[2]);
            }
        };

        firmDownloadTask.execute(urls);
        // destory cancels the task, so it calls the view no more.
        subscription = Subscriptions.create(new Action0() {
            @Override
            public void call() {
                firmDownloadTask.cancel(true);
            }
        });
    }

    @Override
    public void destory() {
        // The checks skip a presenter that never started a download and make repeated destory
        // calls harmless.
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }
}
