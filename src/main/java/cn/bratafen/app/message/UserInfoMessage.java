package cn.bratafen.app.message;

import cn.bratafen.model.entity.UserEntity;

/**
 * Posted (sticky) when the current user changes.
 */
public class UserInfoMessage {
    public final UserEntity userEntity;

    public UserInfoMessage(UserEntity userEntity) {
        this.userEntity = userEntity;
    }
}
