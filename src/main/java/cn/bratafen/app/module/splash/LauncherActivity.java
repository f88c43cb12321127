/*
 * Starts the app: it builds the splash component on top of a fresh base activity component before
 * the base onCreate runs, and on a launch message it opens the local note list and closes itself.
 */
package cn.bratafen.app.module.splash;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;

import cn.bratafen.app.RobotApplication;
import cn.bratafen.app.base.BaseActivityModule;
import cn.bratafen.app.base.DaggerBaseActivityComponent;
import cn.bratafen.app.module.iresource.LocalNoteActivity;

/**
 * The launcher: shows the splash and then opens the local note list.
 */
public class LauncherActivity extends SplashActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        DaggerSplashComponent.builder()
                .baseActivityComponent(DaggerBaseActivityComponent.builder()
                        .applicationComponent(((RobotApplication) getApplication()).getAppComponent())
                        .baseActivityModule(new BaseActivityModule(this))
                        .build())
                .build()
                .inject(this);
        // Injection comes first, so the injected fields are already set when SplashActivity's
        // onCreate runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LAUNCH:
            // This code and MSG_LAUNCH take the same path.
            case 4097:
                LocalNoteActivity.launch(this);
                finish();
                return true;
        }
        // Other messages are left unhandled.
        return false;
    }
}
