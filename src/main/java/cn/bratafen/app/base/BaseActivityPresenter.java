package cn.bratafen.app.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps a presenter's subscriptions so that {@link #destory()} ends all of them.
 */
public class BaseActivityPresenter implements BasePresenter {
    protected Subscription subscription;

    protected CompositeSubscription subs = new CompositeSubscription();

    protected void unsubscribe(Subscription s) {
        if (s != null) {
            s.unsubscribe();
            subs.remove(s);
        }
    }

    /** Ends the running request held in {@link #subscription}. */
    protected void unsubscribeApi() {
        unsubscribe(subscription);
    }

    protected void collectSubscribes(Subscription s) {
        subs.add(s);
    }

    @Override
    public void destory() {
        unsubscribe(subscription);
        subs.unsubscribe();
    }
}
