package cn.bratafen.app.common;

import android.content.Context;

import cn.bratafen.app.utils.PreferencesUtil;
import cn.bratafen.model.entity.UserEntity;

import com.google.gson.Gson;

import java.util.UUID;

/**
 * Keeps the current user in the preferences; without a stored one, a local user is made.
 */
public class UserInfoManager {

    public static UserEntity loadUserInfo(Context ctx) {
        UserEntity user = PreferencesUtil.getUserJson();
        if (user == null) {
            user = generatorNewUserInfo(ctx);
            saveUserInfo(user);
        }
        return user;
    }

    public static void saveUserInfo(UserEntity user) {
        PreferencesUtil.saveUser(new Gson().toJson(user));
    }

    /**
     * A local user, not logged in: id 0 and a new file ident of its own.
     */
    public static UserEntity generatorNewUserInfo(Context ctx) {
        return new UserEntity(UUID.randomUUID().toString().replace("-", ""));
    }
}
