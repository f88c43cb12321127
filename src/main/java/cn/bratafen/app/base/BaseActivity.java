package cn.bratafen.app.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import cn.bratafen.app.R;
import cn.bratafen.app.RobotApplication;
import cn.bratafen.app.repository.UserRepository;
import cn.bratafen.app.widget.PpWriteProgressDialog;
import cn.bratafen.model.entity.UserEntity;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Base of the app's screens: builds the activity component, lets the subclass inject itself from
 * it, then loads the stored user and hands it to {@link #onUserInfoLoaded(UserEntity)}.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Inject
    UserRepository userRepository;

    protected UserEntity userInfo;

    protected AlertDialog mAlertDialog;

    private PpWriteProgressDialog progressDialog;

    private Subscription userSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject(DaggerBaseActivityComponent.builder()
                .applicationComponent(((RobotApplication) getApplication()).getAppComponent())
                .baseActivityModule(new BaseActivityModule(this))
                .build());
        userSubscription = userRepository.getUser(this).subscribe(new Action1<UserEntity>() {
            @Override
            public void call(UserEntity userEntity) {
                userInfo = userEntity;
                onUserInfoLoaded(userEntity);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        userSubscription.unsubscribe();
    }

    protected abstract void inject(BaseActivityComponent baseActivityComponent);

    /**
     * Whether the screen needs a logged-in user. The app has no login screen, so no screen asks.
     */
    protected boolean shouldKickToLogin() {
        return false;
    }

    /**
     * Called on the main thread once the stored user is in {@link #userInfo}.
     */
    protected void onUserInfoLoaded(UserEntity userEntity) {
    }

    public void alertMsg(String msg) {
        alertMsg(msg, false, 0);
    }

    public void alertMsg(String msg, boolean showCancel, int flag) {
        alertMsg(msg, showCancel, flag, R.string.cancel);
    }

    /**
     * Shows msg; the buttons report flag to {@link #onAlertMsgConfirmHandler(int)} and
     * {@link #onAlertMsgCancelHandler(int)}. cancelTextRes labels the cancel button.
     */
    public void alertMsg(String msg, boolean showCancel, final int flag, int cancelTextRes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onAlertMsgConfirmHandler(flag);
                    }
                });
        if (showCancel) {
            builder.setNegativeButton(cancelTextRes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onAlertMsgCancelHandler(flag);
                }
            });
        }
        mAlertDialog = builder.show();
    }

    public void onAlertMsgConfirmHandler(int flag) {
    }

    public void onAlertMsgCancelHandler(int flag) {
    }

    public boolean isAlertDialogShowing() {
        return mAlertDialog != null && mAlertDialog.isShowing();
    }

    public PpWriteProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new PpWriteProgressDialog(this);
        }
        return progressDialog;
    }

    protected void setUpToolbar() {
    }

    protected int getContentLayout() {
        return 0;
    }
}
