/*
 * Shows a dialog fragment of clear-screen choices (images, handwriting, everything, cancel) and
 * passes the choice to an EraserView.OnEraserCallback. setCallback must run before the dialog is
 * created, because onCreateDialog reads the whiteboard's photo count to enable or grey out the
 * image-clear button. Each click dismisses the dialog first and then calls the callback, and two
 * of the choices also send a statistics report. eraserShow removes this same fragment before
 * showing it again, and onDetach dismisses and drops the built AlertDialog.
 */
package cn.bratafen.app.module.note;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bratafen.app.R;
import cn.bratafen.app.utils.MTAReportUtil;
import cn.bratafen.views.widget.WhiteBoardView;

/**
 * 当双击橡皮擦的时候出现的选择清屏模式的弹窗
 */
public class EraserDialog extends DialogFragment {
    @BindView(R.id.btn_clean_img)
    LinearLayout btnCleanImg;
    @BindView(R.id.btn_clean_path)
    LinearLayout btnCleanPath;
    @BindView(R.id.btn_clean_all)
    LinearLayout btnCleanAll;
    @BindView(R.id.tv_clear_img)
    TextView tvClearImg;

    /**
     * Receives the chosen clear action; when null, a click only dismisses the dialog.
     */
    private EraserView.OnEraserCallback callback;
    /**
     * Read only in onCreateDialog for its photo count; when null, the image button stays enabled.
     */
    private WhiteBoardView whiteBoardView;
    /**
     * Kept so onDetach can dismiss it.
     */
    private AlertDialog dialog;

    /**
     * The arguments bundle is empty; the callback and board arrive through setCallback instead.
     */
    public static EraserDialog newInstance() {
        EraserDialog fragment = new EraserDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(EraserView.OnEraserCallback callback, WhiteBoardView whiteBoardView) {
        this.callback = callback;
        this.whiteBoardView = whiteBoardView;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateDialog has built the dialog and before its content is shown, so the
        // title bar is removed in time.
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Binding must happen before the photo-count check below, which uses btnCleanImg and
        // tvClearImg.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.eraser_dialog_layout, null);
        ButterKnife.bind(this, contentView);
        dialog = new AlertDialog.Builder(getContext())
                .setView(contentView)
                .create();

        //判断当前图片数量
        if (whiteBoardView != null && whiteBoardView.getPhotoCount() <= 0){
            // A count of 0 or less disables the button and greys its label; a null board takes the
            // else branch and stays enabled.
            btnCleanImg.setEnabled(false);
            tvClearImg.setTextColor(ContextCompat.getColor(getContext(),R.color.bg_gray));
        }else {
            btnCleanImg.setEnabled(true);
            tvClearImg.setTextColor(ContextCompat.getColor(getContext(),R.color.dialog_text_color));
        }

        return dialog;
    }


    @OnClick({R.id.btn_clean_img, R.id.btn_clean_path, R.id.btn_clean_all, R.id.btn_cancel})
    public void onClick(View view) {
        // Dismissing before dispatch closes the dialog even when callback is null or cancel was
        // pressed.
        dismiss();
        if (callback != null) {
            switch (view.getId()) {
                case R.id.btn_clean_img:
                    callback.onCleanImg();
                    break;
                case R.id.btn_clean_path:
                    // Clearing handwriting reports its event after the callback, while clearing
                    // all reports before it.
                    callback.onCleanPath();
                    // 统计上报
                    MTAReportUtil.getInstance(getContext()).reportKeystring("complete_clear_handwriting", null);
                    break;
                case R.id.btn_clean_all:
                    // 统计上报
                    MTAReportUtil.getInstance(getContext()).reportKeystring("complete_clear_all", null);
                    callback.onCleanAll();
                    break;
                case R.id.btn_cancel:
                    break;
            }
        }
    }

    /**
     * 先移除已有的同一个dialog再显示
     */
    public void eraserShow(FragmentManager fragmentManager,String tag){
        // Removing first lets the same instance be shown again under the tag; any exception from
        // either step is printed and swallowed, so a failed show leaves no dialog instead of
        // crashing.
        try{
            fragmentManager.beginTransaction().remove(this).commit();
            super.show(fragmentManager,tag);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared to null so a later onCreateDialog builds a fresh dialog.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
