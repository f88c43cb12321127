/*
 * Wraps the login API and UserInfoManager storage in RxJava 1 Observables, doing network and
 * storage work on the io scheduler and delivering results on the main thread. Login and
 * registration turn request failures into an empty user instead of an error, save a non-empty user
 * through saveUser and then post it as a sticky UserInfoMessage, in that order. getUser and
 * loginOut defer their storage work until subscription, so each subscriber triggers a fresh load
 * or reset.
 */
package cn.bratafen.app.repository;

import android.content.Context;

import cn.bratafen.app.api.LoginApi;
import cn.bratafen.app.common.UserInfoManager;
import cn.bratafen.app.http.HttpService;
import cn.bratafen.app.message.UserInfoMessage;
import cn.bratafen.model.entity.UserEntity;
import cn.bratafen.utils.log.CLog;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UserRepository {

    private LoginApi loginApi;

    public UserRepository() {
        // The API proxy is built once per repository instance through HttpService.
        loginApi = HttpService.generateWithPublicParams(LoginApi.class);
    }

    public Observable<UserEntity> getUser(final Context ctx) {
        // Loads the user info on subscription, on the io scheduler.
        return Observable.defer(new Func0<Observable<UserEntity>>() {
                    @Override
                    public Observable<UserEntity> call() {
                        return Observable.just(UserInfoManager.loadUserInfo(ctx));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UserEntity> invalideUserInfo(final UserEntity userEntity)
    {
        // Checks the stored session against the server; any failure is logged and replaced by the
        // given entity, so the stream emits a user either way and never ends in an error.
        return loginApi.verifySession(userEntity.getUserID(),userEntity.getSession())
                .subscribeOn(Schedulers.io())
                .onErrorReturn(new Func1<Throwable, UserEntity>() {
                    @Override
                    public UserEntity call(Throwable throwable) {
                        CLog.d(throwable.getMessage());
                        return userEntity;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }


    public Observable<UserEntity> saveUser(final UserEntity user) {
        return Observable.just(user)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Func1<UserEntity, Observable<UserEntity>>() {
                    @Override
                    public Observable<UserEntity> call(UserEntity userEntity) {
                        // Saves the captured user, which is the same object that was just emitted,
                        // then passes it on; the write happens on the io scheduler.
                        UserInfoManager.saveUserInfo(user);
                        return Observable.just(userEntity);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Results go through a one-second delay; a non-empty one is then saved, posted as a sticky
     * event and marked "0".
     */
    public Observable<UserEntity> login(String userName, String psw) {
        // onErrorReturn comes after delay, so a failed request is turned into a value there and
        // the save and post steps below still run for it.
        return loginApi.login(userName, psw)
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, UserEntity>() {
                    @Override
                    public UserEntity call(Throwable throwable) {
                        // A failed request yields an empty user carrying error "-1002"; like any
                        // empty user it is neither saved nor posted, so the stored info stays.
                        UserEntity userEntity = new UserEntity();
                        userEntity.setError("-1002");
                        return userEntity;
                    }
                })
                .flatMap(new Func1<UserEntity, Observable<UserEntity>>() {
                    @Override
                    public Observable<UserEntity> call(UserEntity userEntity) {
                        // A non-empty user goes through saveUser, which writes on the io scheduler
                        // and re-emits it; the observeOn after this step brings it back to the
                        // main thread for the event post.
                        return userEntity.isEmpty() ? Observable.just(userEntity) : saveUser(userEntity);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<UserEntity, Observable<UserEntity>>() {
                    @Override
                    public Observable<UserEntity> call(UserEntity userEntity) {
                        // Only a non-empty user is posted and marked successful with "0"; an
                        // empty one keeps its server or "-1002" error.
                        if (!userEntity.isEmpty()) {
                            // Posted sticky, so a subscriber that registers later still receives
                            // the latest user.
                            EventBus.getDefault().postSticky(new UserInfoMessage(userEntity));
                            userEntity.setError("0");
                        }
                        return Observable.just(userEntity);
                    }
                });
    }

    /**
     * Emits true when the server returns a non-empty user, which is saved and posted like a login,
     * and false otherwise; unlike login there is no delay and no error code is set.
     */
    public Observable<Boolean> regist(Map<String, String> param) {
        return loginApi.regist(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, UserEntity>() {
                    @Override
                    public UserEntity call(Throwable throwable) {
                        // An empty user is not saved and goes on to the isEmpty call below, so
                        // a failed registration emits false.
                        return new UserEntity();
                    }
                })
                .flatMap(new Func1<UserEntity, Observable<UserEntity>>() {
                    @Override
                    public Observable<UserEntity> call(UserEntity userEntity) {
                        return userEntity.isEmpty() ? Observable.just(userEntity) : saveUser(userEntity);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<UserEntity, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(UserEntity userEntity) {
                        if (!userEntity.isEmpty()) {
                            EventBus.getDefault().postSticky(new UserInfoMessage(userEntity));
                        }
                        // For example, a registration that fails or returns an empty user posts
                        // nothing and emits false.
                        return Observable.just(!userEntity.isEmpty());
                    }
                });
    }

    public Observable<UserEntity> loginOut(final Context ctx) {
        // Builds a new user info for the context on subscription, saves it through UserInfoManager
        // on the io scheduler and emits it on the main thread.
        return Observable.defer(new Func0<Observable<UserEntity>>() {
                    @Override
                    public Observable<UserEntity> call() {
                        return Observable.just(UserInfoManager.generatorNewUserInfo(ctx));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Func1<UserEntity, Observable<UserEntity>>() {
                    @Override
                    public Observable<UserEntity> call(UserEntity userEntity) {
                        UserInfoManager.saveUserInfo(userEntity);
                        return Observable.just(userEntity);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
