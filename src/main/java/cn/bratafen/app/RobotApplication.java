package cn.bratafen.app;

import android.app.Application;

import cn.bratafen.app.utils.Utils;
import cn.bratafen.app.utils.handler.CrashHandler;

import javax.inject.Inject;

/**
 * The application: builds the ApplicationComponent that every screen's component depends on.
 */
public class RobotApplication extends Application {

    /**
     * Read by SplashActivity to pick the message it sends after the splash delay.
     */
    public static boolean isActivity;

    @Inject
    CrashHandler crashHandler;

    private ApplicationComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // First, so that classes which read Utils.getContext() when they load get this context.
        Utils.init(this);
        appComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        appComponent.inject(this);
        crashHandler.init();
    }

    public ApplicationComponent getAppComponent() {
        return appComponent;
    }
}
