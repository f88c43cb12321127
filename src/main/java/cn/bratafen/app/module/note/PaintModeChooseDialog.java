/*
 * Dialog fragment with a title and a cancel button that offers three input modes: plain pen,
 * pressure pen and finger touch. Each mode button maps to one PaintMode value, passes it to the
 * callback and dismisses the dialog. With no callback set, the mode buttons do nothing and the
 * dialog stays open until it is cancelled.
 */
package cn.bratafen.app.module.note;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bratafen.app.R;

/**
 * 绘图模式选择 触摸/笔
 */
public class PaintModeChooseDialog extends DialogFragment {

    private PaintModeCallback mCallback;

    public static PaintModeChooseDialog newInstance() {
        PaintModeChooseDialog fragment = new PaintModeChooseDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * PaintModeView registers itself here in its constructor.
     */
    public void setCallback(PaintModeCallback mCallback) {
        this.mCallback = mCallback;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.paint_mode_choose_dialog_layout, null);
        ButterKnife.bind(this, contentView);
        // The negative button has a null listener, so it only closes the dialog and never reaches
        // the callback.
        return new AlertDialog.Builder(getContext())
                .setView(contentView)
                .setTitle(R.string.paint_mode_choose_dialog_title)
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    @OnClick({R.id.btn_pen, R.id.btn_pen_pressure, R.id.btn_finger })
    public void onClick(View view) {
        if (mCallback != null) {
            switch (view.getId()) {
                case R.id.btn_pen:
                    mCallback.onChoose(PaintModeCallback.PaintMode.PEN);
                    break;
                case R.id.btn_pen_pressure:
                    mCallback.onChoose(PaintModeCallback.PaintMode.PEN_P);
                    break;
                case R.id.btn_finger:
                    mCallback.onChoose(PaintModeCallback.PaintMode.TOUCH);
                    break;
            }
            dismiss();
        }
    }

    public interface PaintModeCallback {
        /**
         * PEN_P is sent by the pressure-pen button and TOUCH by the finger button.
         */
        enum PaintMode {PEN, PEN_P,TOUCH }

        void onChoose(PaintMode paintMode);
    }
}
