/*
 * Supplies the application-wide objects, all @App scoped. The application passed to the
 * constructor is the root of the graph. The cache, the preferences and the database session are
 * built from it; the Gson, crash handler, upload manager, bitmap helper and user repository are
 * made with no arguments.
 */
package cn.bratafen.app;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.bratafen.app.anotations.App;
import cn.bratafen.app.http.FileUploadManager;
import cn.bratafen.app.http.cache.ACache;
import cn.bratafen.app.repository.UserRepository;
import cn.bratafen.app.utils.handler.CrashHandler;
import cn.bratafen.app.utils.helper.BitmapHelper;
import cn.bratafen.model.db.DaoMaster;
import cn.bratafen.model.db.DaoSession;

import com.google.gson.Gson;

import dagger.Provides;

@dagger.Module
public class ApplicationModule {
    /**
     * The process's application object; every provider method that needs a context receives it
     * through provideAppContext.
     */
    private final RobotApplication application;

    public ApplicationModule(RobotApplication application) {
        this.application = application;
    }

    @App
    @Provides
    RobotApplication provideAppContext() {
        return application;
    }

    @App
    @Provides
    ACache provideACache(RobotApplication context) {
        return ACache.get(context);
    }

    @App
    @Provides
    SharedPreferences provideSharedPreference(RobotApplication context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @App
    @Provides
    Gson provideGson() {
        return new Gson();
    }

    @App
    @Provides
    DaoSession provideDaoSession(RobotApplication context) {
        // Opens or creates the named database file and wraps its writable handle in a new DAO
        // session. Because the binding is @App scoped, this open runs once, on the first request,
        // on the thread that makes it.
        return new DaoMaster(new DaoMaster.DevOpenHelper(context, "defaut.db").getWritableDb()).newSession();
    }

    @App
    @Provides
    CrashHandler provideCrashHandler() {
        return new CrashHandler();
    }

    @App
    @Provides
    FileUploadManager provideFileUpLoader() {
        return new FileUploadManager();
    }

    @App
    @Provides
    BitmapHelper provideBitmapHelper() {
        return new BitmapHelper();
    }

    @App
    @Provides
    UserRepository provideUserRepository() {
        return new UserRepository();
    }
}
