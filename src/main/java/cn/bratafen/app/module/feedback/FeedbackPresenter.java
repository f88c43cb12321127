/*
 * Posts the contact address and text with the platform tag "android" and the current time in
 * seconds, then turns the reply into a yes-or-no result for the view. Each commit builds a new
 * Retrofit client; its host is read from the bratafen.upgrade.url system property, with a fixed
 * default. The call runs on an io thread, the result comes back on the main thread, and the
 * subscription is kept in the inherited field.
 */
package cn.bratafen.app.module.feedback;

import cn.bratafen.app.api.FeedBackApi;
import cn.bratafen.app.base.BaseActivityPresenter;
import cn.bratafen.model.entity.Head;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Sends the feedback to the update host's feedback endpoint and hands the reply to the view.
 */
public class FeedbackPresenter extends BaseActivityPresenter implements FeedbackContract.Presenter {

    private FeedbackContract.View iView;

    public FeedbackPresenter(FeedbackContract.View view) {
        iView = view;
    }

    @Override
    public void commit(String email, String adviser) {
        // The app holds no key to sign a token with, so none is sent.
        subscription = new Retrofit.Builder()
                .baseUrl(System.getProperty("bratafen.upgrade.url", "https://upgrade.vendor.example/"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(FeedBackApi.class)
                .addFeedBack(null, email, adviser, "android", System.currentTimeMillis() / 1000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response<Head>>() {
                    @Override
                    public void call(Response<Head> response) {
                        Head head = response.body();
                        // Success needs an HTTP 2xx, a parsed body and code 1; for example, a 200
                        // reply whose code is 0 counts as a failure.
                        boolean ok = response.isSuccessful() && head != null && head.code == 1;
                        // For a non-2xx reply Retrofit leaves body null, so a 500, for example,
                        // shows the status line's reason phrase instead of the server's msg.
                        iView.onCommitResult(ok, head != null ? head.msg : response.message());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network and parsing failures land here; getMessage may be null.
                        iView.onCommitResult(false, throwable.getMessage());
                    }
                });
    }
}
