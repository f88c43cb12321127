/*
 * Binds the activity as the screen's view and builds the adapter from that view's icon resource;
 * both bindings are per-activity, so one component yields one adapter.
 */
package cn.bratafen.app.module.iresource;

import cn.bratafen.app.anotations.PerActivity;

import dagger.Provides;

@dagger.Module
public class LocalDocumentModule {

    private LocalDocumentActivity activity;

    public LocalDocumentModule(LocalDocumentActivity activity) {
        this.activity=activity;
    }

    @PerActivity
    @Provides
    public LocalDocumentContract.View provideLocalDocumentView(){
        return activity;
    }


    @PerActivity
    @Provides
    public LocalDocumentAdapter provideLocalResAdapter(LocalDocumentContract.View v){
        return new LocalDocumentAdapter(v.getTypeRes());
    }
}
