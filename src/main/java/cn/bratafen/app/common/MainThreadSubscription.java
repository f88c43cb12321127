package cn.bratafen.app.common;

/**
 * A subscription whose {@link #onUnsubscribe()} runs on the main thread.
 */
public abstract class MainThreadSubscription extends rx.android.MainThreadSubscription {
}
