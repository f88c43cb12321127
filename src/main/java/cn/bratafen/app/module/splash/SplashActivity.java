/*
 * Shows a full-screen splash layout and, after a fixed two-second delay, posts one message to this
 * activity's own Handler.Callback. The message code is chosen from RobotApplication.isActivity.
 * The pending message is dropped in onDestroy.
 */
package cn.bratafen.app.module.splash;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import cn.bratafen.app.R;
import cn.bratafen.app.RobotApplication;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

/**
 * App的开场
 * <p/>
 */
public abstract class SplashActivity extends AppCompatActivity implements Handler.Callback {

    private WeakReference<SplashActivity> contextWeakReference;
    private Handler splashHandler;

    protected final int MSG_LAUNCH = 0;
    protected final int MSG_HELP = 1;
    protected final int MIN_DELAY_MS = 2000;

    @Inject
    SharedPreferences mSharedPreference;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        contextWeakReference = new WeakReference<>(this);
        // Handler(Callback) binds to the looper of the thread running onCreate, so the delayed
        // message is handled on the UI thread by the subclass's handleMessage.
        splashHandler = new Handler(contextWeakReference.get());
        if (!RobotApplication.isActivity) {
            splashHandler.sendEmptyMessageDelayed(4097, MIN_DELAY_MS);
        } else {
            splashHandler.sendEmptyMessageDelayed(MSG_LAUNCH, MIN_DELAY_MS);
        }
    }

    /**
     * Left empty so the back key does nothing while the splash is shown.
     */
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all messages with a null token keeps the delayed message from firing after the
        // activity is destroyed.
        splashHandler.removeCallbacksAndMessages(null);
        splashHandler = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
