/*
 * Per-activity graph over BaseActivityComponent and FeedbackModule that fills FeedbackActivity and
 * also exposes its scoped progress dialog and presenter.
 */
package cn.bratafen.app.module.feedback;

import android.app.ProgressDialog;

import cn.bratafen.app.anotations.PerActivity;
import cn.bratafen.app.base.BaseActivityComponent;

import dagger.Component;

@PerActivity @Component(dependencies = BaseActivityComponent.class,modules = FeedbackModule.class)
public interface FeedbackComponent {
    void inject(FeedbackActivity act);

    ProgressDialog getFeedbackProgressDialog();
    FeedbackPresenter getFeedbackActPresenter();
}
