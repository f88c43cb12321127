/*
 * Shows a dialog fragment of insert choices (gallery photo, take photo, new page, PDF, Word or PPT
 * import, cancel) and passes the choice to an InsertView.InsertCallback. Taking a photo first
 * requests camera permission through RxPermissions, which is created in onActivityCreated.
 * onTakePhoto is called only when permission is granted; otherwise a long toast is shown. With a
 * non-null callback, every click dismisses the dialog after dispatch; with a null callback, clicks
 * do nothing, not even dismiss.
 */
package cn.bratafen.app.module.note;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bratafen.app.R;
import cn.bratafen.app.utils.MTAReportUtil;
import cn.bratafen.app.utils.PPWriteToast;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 当点击插入的时候，出现的选择插入模式的弹窗
 */
public class InsertDialog extends DialogFragment {

    /**
     * Set by InsertView before showing; while null, every button, cancel included, is inert.
     */
    private InsertView.InsertCallback callback;
    /**
     * Built in onActivityCreated, so it exists before any button click can reach takePhoto.
     */
    private RxPermissions rxPermissions;

    public static InsertDialog newInstance() {
        InsertDialog fragment = new InsertDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(InsertView.InsertCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.insert_dialog_layout, null);
        // Binds the @OnClick handler to the inflated buttons; no view fields are bound.
        ButterKnife.bind(this, contentView);
        return new AlertDialog.Builder(getContext())
                .setView(contentView)
                .create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rxPermissions = new RxPermissions(getActivity());
    }

    @OnClick({R.id.btn_insert_photo, R.id.btn_take_photo, R.id.btn_insert_page, R.id.btn_import_pdf, R.id.btn_import_word, R.id.btn_import_ppt, R.id.btn_cancel})
    public void onClick(View view) {
        if (callback != null) {
            switch (view.getId()) {
                case R.id.btn_insert_photo:
                    // Of all the choices, only the gallery insert sends a statistics report.
                    callback.onInsertPhoto();
                    //统计上报
                    MTAReportUtil.getInstance(getActivity()).reportKeystring("click_insert_picture", null);
                    break;
                case R.id.btn_take_photo:
                    takePhoto();
                    break;
                case R.id.btn_insert_page:
                    callback.onPageInsert();
                    break;
                case R.id.btn_import_pdf:
                    callback.onImportPDF();
                    break;
                case R.id.btn_import_word:
                    callback.onImportWord();
                    break;
                case R.id.btn_import_ppt:
                    callback.onImportPPT();
                    break;
                case R.id.btn_cancel:
                    break;
            }
            // For take-photo this runs while the permission request is still pending, so the
            // result arrives after the dialog has closed.
            dismiss();
        }
    }

    private void takePhoto() {
        // The application context is captured now, so the denial toast can still be shown after
        // the fragment has been dismissed.
        final Context appContext = getActivity().getApplicationContext();
        rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // true means CAMERA was granted.
                        if (aBoolean) {
                            callback.onTakePhoto();
                        }else{
                            PPWriteToast.show(appContext,R.string.camera_permission,Toast.LENGTH_LONG);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
