/*
 * Eraser toolbar button: the first tap only checks it, and a tap while it is checked opens the
 * shared EraserDialog and reports the event. One EraserDialog is created in the constructor and
 * reused for every showing. setEraserCallback hands the clear callback and whiteboard to that
 * dialog, so it must run before the dialog is first created.
 */
package cn.bratafen.app.module.note;

import android.content.Context;
import android.support.design.widget.CheckableImageButton;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;

import cn.bratafen.app.R;
import cn.bratafen.app.utils.MTAReportUtil;
import cn.bratafen.views.widget.WhiteBoardView;

/**
 * 显示橡皮擦图标的view
 */
public class EraserView extends CheckableImageButton implements View.OnClickListener {

    public Context context;
    private PaintModeView paintModeView;


    public interface OnEraserCallback {
        void onCleanPath();

        void onCleanImg();

        void onCleanAll();
    }

    private EraserDialog eraserDialog;

    public EraserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        eraserDialog = EraserDialog.newInstance();
        setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // The pressed icon is set on every tap, checked or not.
        setImageResource(R.drawable.icon_rubber_pressed);
        if (isChecked()) {
            // With no activity found for the view, nothing is shown and nothing is reported.
            AppCompatActivity activity = AppCompatProvider.getAppCompatActivity(view);
            if (activity != null) {
                eraserDialog.eraserShow(activity.getSupportFragmentManager(), EraserDialog.class.getName());
                //统计上报
                MTAReportUtil.getInstance(context).reportKeystring("double_click_rubber", null);
            }
        } else {
            setChecked(true);
            // When not yet checked, the button checks itself and passes itself to a
            // SingleCheckLayout parent's setChecked.
            View parentView = (View) getParent();
            //适用父布局是SingleCheckLayout的情况。
            if (parentView instanceof SingleCheckLayout) {
                ((SingleCheckLayout) parentView).setChecked(view);//回调布局上的接口
            }
        }
    }

    public void setEraserCallback(OnEraserCallback callback, WhiteBoardView whiteBoardView, PaintModeView paintModeView) {
        this.paintModeView = paintModeView;
        eraserDialog.setCallback(callback, whiteBoardView);
    }

}
