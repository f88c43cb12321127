/*
 * Pairs the feedback submit call with the view callback that reports success and a response
 * message.
 */
package cn.bratafen.app.module.feedback;

import cn.bratafen.app.base.BaseView;

public interface FeedbackContract {
    interface Presenter {
        void commit(String email, String adviser);
    }

    interface View extends BaseView {
        void onCommitResult(boolean ok,String rspMsg);
    }
}
