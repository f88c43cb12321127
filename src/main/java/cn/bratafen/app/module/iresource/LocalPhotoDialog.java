/*
 * Dialog fragment offering two actions on one photo: start a selection-for-delete mode, or share
 * the photo. The entity reaches the dialog through its arguments Bundle, and the host activity
 * must implement DialogCallback. Each button forwards its action to the host and then closes the
 * dialog.
 */
package cn.bratafen.app.module.iresource;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bratafen.app.R;

public class LocalPhotoDialog extends DialogFragment {
    /**
     * Read from the arguments in onCreate; it stays null if the fragment was created without
     * arguments.
     */
    private LocalPhotoAdapter.ImageEntity entity;

    /**
     * Storing the entity in the arguments Bundle, under "data", lets the framework restore it when
     * it recreates the fragment; onCreate reads the same key.
     */
    public static LocalPhotoDialog newInstance(LocalPhotoAdapter.ImageEntity i) {
        LocalPhotoDialog dia = new LocalPhotoDialog();
        Bundle arg = new Bundle();
        arg.putParcelable("data",i);
        dia.setArguments(arg);
        return dia;
    }

    private DialogCallback callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement DialogCallback fails at once with a
        // RuntimeException, so onClicked can always assume a callback.
        if (context instanceof DialogCallback) {
            callback = (DialogCallback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement LiveRoomPswCallback");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the dialog keeps no reference to an activity that is going away.
        callback = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            entity = getArguments().getParcelable("data");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_local_photo_dia, null);
        // Binding against the inflated content view is what wires the @OnClick handler below to
        // the two buttons inside the dialog.
        ButterKnife.bind(this, contentView);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.operation)
                .setView(contentView)
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    @OnClick({R.id.btn_select, R.id.btn_share})
    void onClicked(View v) {
        // Only the two bound ids reach this switch; whichever fires, the dialog dismisses itself
        // afterwards.
        switch (v.getId()) {
            case R.id.btn_select:
                callback.startEditMode();
                break;
            case R.id.btn_share:
                callback.shareImage(entity);
                break;
        }
        dismiss();
    }

    interface DialogCallback {
        /**
         * 分享
         */
        void shareImage(LocalPhotoAdapter.ImageEntity i);

        /**
         * 开始选择删除
         */
        void startEditMode();
    }
}
