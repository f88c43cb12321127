/*
 * Supplies the activity passed at construction and builds a presenter and a progress dialog from
 * it, each made once per component under the activity scope.
 */
package cn.bratafen.app.module.feedback;

import android.app.ProgressDialog;

import cn.bratafen.app.R;
import cn.bratafen.app.anotations.PerActivity;

import dagger.Provides;

@dagger.Module
public class FeedbackModule {

    private FeedbackActivity activity;
    public FeedbackModule(FeedbackActivity activity){
        this.activity = activity;
    }

    @Provides @PerActivity
    FeedbackActivity provideFeedbackActivity(){
        return activity;
    }

    @Provides @PerActivity
    FeedbackPresenter providePresenter(FeedbackActivity act){
        return new FeedbackPresenter(act);
    }

    @Provides @PerActivity
    ProgressDialog provideProgressDialog(FeedbackActivity act){
        // The dialog uses the activity as its context and only gets its message here; it is not
        // shown by this method.
        ProgressDialog pd = new ProgressDialog(act);
        pd.setMessage(act.getString(R.string.commit_data));
        return pd;
    }
}
