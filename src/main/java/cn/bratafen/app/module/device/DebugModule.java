/*
 * A Dagger module holding the DebugActivity it was built with; it declares no providers.
 */
package cn.bratafen.app.module.device;

import dagger.Module;

@Module
public class DebugModule {
    private DebugActivity activity;

    public DebugModule(DebugActivity activity) {
        this.activity = activity;
    }

}
