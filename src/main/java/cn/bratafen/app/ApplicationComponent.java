/*
 * Declares what the application-wide Dagger graph exposes. One method fills the application
 * object's @Inject fields, and the getters hand out the @App-scoped objects that ApplicationModule
 * builds. Components that depend on this one, such as BaseActivityComponent, read those objects
 * through these getters.
 */
package cn.bratafen.app;

import android.content.SharedPreferences;

import cn.bratafen.app.anotations.App;
import cn.bratafen.app.http.FileUploadManager;
import cn.bratafen.app.http.cache.ACache;
import cn.bratafen.app.repository.UserRepository;
import cn.bratafen.app.utils.handler.CrashHandler;
import cn.bratafen.app.utils.helper.BitmapHelper;
import cn.bratafen.model.db.DaoSession;

import com.google.gson.Gson;

import dagger.Component;

/**
 * Application-wide objects, one of each for the life of the process.
 */
@App
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {
    /**
     * In the generated component this sets only the crash handler field, from the same provider
     * that getCrashHandler reads.
     */
    void inject(RobotApplication application);

    RobotApplication getAppContext();

    ACache getACache();

    SharedPreferences getSharedPreference();

    Gson getGson();

    DaoSession getDaoSession();

    CrashHandler getCrashHandler();

    FileUploadManager getFileUpLoader();

    BitmapHelper getBitmapHelper();

    UserRepository getUserRepository();
}
